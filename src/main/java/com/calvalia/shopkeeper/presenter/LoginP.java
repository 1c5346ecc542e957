/*
 * Exchanges a code for user information and passes the server's full response model to the login
 * screen, or a message string on a transport failure.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.LoginActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.UserInfoBean;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginP extends BasePresenter<LoginActivity> {

    /**
     * 根据code获取用户信息
     */
    public void getUserInfo(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        // Besides the code, every request carries the fixed sdk value APP_SDK.
        map.put("sdk", "APP_SDK");
        request(getApi().getUserInfo(map), new OnRespListener<BaseModel<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseModel<UserInfoBean> userInfoBeanBaseModel) {
                // isSuccess is not checked here; the activity receives the whole model and must
                // decide how to handle it.
                getV().onSuccess(userInfoBeanBaseModel);
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onError(MyUtils.getErrorMsg(e));
            }
        });
    }
}
