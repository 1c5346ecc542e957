/*
 * Shows a 400×400 QR code and saves it to the album after a long press and a confirmation. The
 * code holds either a payment link for the shopCode intent extra or a promotion link carrying the
 * stored user code. initData picks the mode from the extra and sets the title, and initListener
 * reads that mode when it builds the code.
 */
package com.calvalia.shopkeeper.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import butterknife.BindView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.utils.ImageSaveUtils;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class MyCodeActivity extends BaseActivity {
    /**
     * Shop code from the intent. When it is non-null, the payment code is shown.
     */
    String shopCode;
    boolean isPayCode;
    @BindView(R.id.img)
    ImageView img;

    @Override
    public int getLayoutId() {
        return R.layout.activity_code;
    }

    @Override
    public void initListener() {
        Bitmap bitmap = CodeCreator.createQRCode(getQRCodeUrl(), 400, 400, null);
        img.setImageBitmap(bitmap);
        img.setOnLongClickListener((view) -> {
            checkDoDialog("确定保存二维码？", (dailogView) -> {
                // A null result from saveAlbum counts as failure, and the toast points to
                // permissions. On success, the path of the saved Uri is shown.
                Uri saveAlbumResult = ImageSaveUtils.saveAlbum(this,
                        bitmap, Bitmap.CompressFormat.PNG, 100, false);
                if (saveAlbumResult == null) {
                    showToast("保存失败，请检查权限");
                    return;
                }
                showLongToast("保存成功，路径：" + saveAlbumResult.getPath());
            });
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    private String getQRCodeUrl() {
        if (isPayCode) {
            return getPayQRCodeUrl();
        } else {
            return getUserQRCodeUrl();
        }
    }

    /**
     * Authorization link whose state parameter carries the user code from SpUtils, between commas.
     */
    private String getUserQRCodeUrl() {
        return "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&" +
                "redirect_uri=http%3a%2f%2fh5.app-host.example/home&response_type=code&scope=snsapi_userinfo&" +
                "state=," + SpUtils.getUserCode() + ",62510729#wechat_redirect";
    }

    private String getPayQRCodeUrl() {
        return String.format("http://h5.app-host.example/customPayment?shopCode=%s", shopCode);
    }

    @Override
    public void initData() {
        shopCode = getIntent().getStringExtra("shopCode");
        // A missing shopCode extra selects the user's promotion code.
        isPayCode = shopCode != null;
        if (isPayCode) {
            setTitle("自定义收款");
        } else {
            setTitle("我的推广二维码");
        }
    }
}
