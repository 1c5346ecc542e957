/*
 * Keeps the application context and a WeChat API handle in static fields so other code can reach
 * them without its own Context.
 */
package com.calvalia.shopkeeper.base;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseApp extends Application {
    private static Context context;
    private static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // 注册微信SDK
        wxApi = WXAPIFactory.createWXAPI(this, BaseConstant.WX_APP_ID, true);
        wxApi.registerApp(BaseConstant.WX_APP_ID);
    }

    public static Context getContext() {
        return context;
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }
}
