/*
 * Small shared helpers: logging under one tag, user-facing messages for network errors, the app's
 * version name, cent-to-yuan formatting, time formatting, hiding the keyboard and copying to the
 * clipboard.
 */
package com.calvalia.shopkeeper.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calvalia.shopkeeper.base.BaseApp;

import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.HttpException;

public class MyUtils {
    private static final String TAG = "Shopkeeper";

    public static void logi(String msg) {
        // String.valueOf makes a null message log as the text null.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void loge(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /* 请求失败的提示文字，与BaseActivity.onError一致 */
    public static String getErrorMsg(Throwable throwable) {
        // Each known connection failure gets a fixed message; anything else shows its own message
        // after a prefix, which reads null when the throwable carries none.
        if (throwable instanceof UnknownHostException) {
            return "请打开网络";
        } else if (throwable instanceof SocketTimeoutException) {
            return "请求超时";
        } else if (throwable instanceof ConnectException) {
            return "连接失败";
        } else if (throwable instanceof HttpException) {
            return "请求超时";
        } else {
            return "请求失败:" + throwable.getMessage();
        }
    }

    /* 当前版本名，取不到时为null */
    public static String getCurrentVersion() {
        Context context = BaseApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /* 分转元，保留两位小数：1230 -> "12.30" */
    public static String getPrice(int fen) {
        // valueOf(fen, 2) treats the int as an unscaled value with two decimals, so 5 gives 0.05
        // and -150 gives -1.50; toPlainString never uses exponent notation.
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /* 分转元，去掉末尾的0：1000 -> "10"，1050 -> "10.5" */
    public static String getPriceNoZero(int fen) {
        // stripTrailingZeros turns 1000 into 1E+1, which toPlainString prints as 10; 0 gives 0.
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    public static String getTime(long millis) {
        // Builds a new formatter on every call and formats in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) BaseApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
