/*
 * Drives the password screens. It asks the server to send a verification code, then submits either
 * a payment-password change or a login-password change with that code. Both password calls finish
 * the screen only on success. A rejected or failed call reports a message through onFail and
 * leaves the screen open, so the user can correct the input and retry.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.EditPwdActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class EditPwdP extends BasePresenter<EditPwdActivity> {
    public void getCode(String phone) {
        request(getApi().getCode(phone), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess()) {
                    getV().showToast("验证码已发送");
                } else {
                    getV().showToast(model.getMessage());
                    // The code button is reset on a rejected request and on a transport failure,
                    // but not on success, so it is re-enabled only when no code was sent.
                    getV().onInitGetCodeBtn();

                }

            }

            @Override
            public void onFailed(Throwable e) {
                getV().onError(e);
                getV().onInitGetCodeBtn();
            }
        });
    }

    public void checkCode(String phone, String checkCode, String passwordOne, String passwordTwo) {
        Map<String, Object> map = new HashMap<>();
        // The payment-password request carries the stored user code plus both password entries
        // exactly as given; nothing here compares the two entries before sending.
        map.put("userCode", SpUtils.getUserCode());
        map.put("phone", phone);
        map.put("passwordOne", passwordOne);
        map.put("passwordTwo", passwordTwo);
        map.put("checkCode", checkCode);
        request(getApi().editPwd(map), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess()) {
                    getV().showToast("支付密码修改成功");
                    getV().finish();
                } else {
                    getV().onFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });

    }

    public void editLoginPwd(String mobile, String verificationCode, String pwd) {
        Map<String, Object> map = new HashMap<>();
        // The login-password request uses different key names from checkCode (mobile,
        // verificationCode, pwd) and sends no user code.
        map.put("mobile", mobile);
        map.put("verificationCode", verificationCode);
        map.put("pwd",pwd);
        request(getApi().editLoginPwd(map),  new OnRespListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.isSuccess()) {
                    getV().showToast("密码修改成功");
                    getV().finish();
                } else {
                    getV().onFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });

    }
}
