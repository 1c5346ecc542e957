/*
 * Shared constants: preference file name and keys, list page size, API and H5 addresses, and
 * payment method codes.
 */
package com.calvalia.shopkeeper.base;

public class BaseConstant {
    public static final String SP_NAME = "Shopkeeper";
    public static final int pageSize = 10;
    public static final String SP_KEY_TOKEN = "token";
    public static final String SP_KEY_USER_CODE = "userCode";
    public static final String SP_KEY_USER_TYPE = "userType";
    public static final String SP_KEY_HISTORY_SEARCH = "search_history";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Taken from the api.url system property when set, otherwise the default host; API_FILE is
     * built from it when the class loads, so the property must be set before then.
     */
    public static final String API_URL = System.getProperty("api.url", "http://www.app-host.example");
    /*文件*/
    public static final String API_FILE = API_URL + "/file";

    /*默认客服号码*/
    public static final String CUSTOMER_PHONE = "000-00000000";

    // 支付方式
    public static final int PAY_WAY_APP = 0;
    /**
     * Payment method codes 0, 1 and 2 for app, WeChat and Alipay.
     */
    public static final int PAY_WAY_WECHAT = 1;
    public static final int PAY_WAY_ALIPAY = 2;

    /* H5 */
    public static final String URL_SHARE_COUPON = "http://h5.app-host.example/couponShare?partnerCode=%s&partnerCouponId=%s";
    /**
     * URL templates for String.format, whose %s slots are filled in order; URL_SHARE_COUPON, for
     * example, takes a partner code and then a coupon id.
     */
    public static final String URL_DIY_PAY = "http://h5.app-host.example/customPayment?shopCode=%s";
    public static final String URL_SHOP_ADDRESS = "https://apis.map.qq.com/uri/v1/search?keyword=%s&region=%s&referer=YOUR_MAP_KEY";
    public static final String APP_URL = "http://www.app-host.example/app/shopkeeper.apk";
    /**
     * In this template each %% becomes a single % after String.format, so only the one %s takes an
     * argument.
     */
    public static final String URL_USER_CODE = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WX_H5_APP_ID&redirect_uri=http%%3a%%2f%%2fh5.app-host.example/home&response_type=code&scope=snsapi_userinfo&state=,%s,62510729#wechat_redirect";
    // 协议
    public static final String URL_AGREEMENT = "http://www.app-host.example/UserPrivacyAgreement.html";

}
