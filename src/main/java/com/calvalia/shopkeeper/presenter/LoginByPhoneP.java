/*
 * Logs in with a mobile number and password. On success the view gets the UserInfoBean, and both a
 * rejected response and a transport failure reach onFail as a message string.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.LoginByPhoneActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.UserInfoBean;
import com.calvalia.shopkeeper.utils.MyUtils;

public class LoginByPhoneP extends BasePresenter<LoginByPhoneActivity> {
    public void login(String mobile,String pwd){
        request(getApi().phoneLogin(mobile,pwd),new OnRespListener<BaseModel<UserInfoBean>>(){
            @Override
            public void onSuccess(BaseModel<UserInfoBean> model) {
                if (model.isSuccess()) {
                    getV().onSuccess(model.getData());
                } else {
                    getV().onFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // MyUtils.getErrorMsg turns transport errors into text, so the view handles them
                // the same way as server messages.
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });
    }
}
