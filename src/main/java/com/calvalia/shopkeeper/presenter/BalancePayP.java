/*
 * Checks the payment password and, if it is accepted, pays the view's current order from the
 * balance. checkPwd must succeed before pay runs; it changes the loading text and then calls pay
 * with getV().getOrderNo(). A rejected password or failed payment goes to onPwdFail, and transport
 * errors hide the loading view and go to onError.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.BalancePayActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class BalancePayP extends BasePresenter<BalancePayActivity> {

    public void checkPwd(String password) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("userCode", SpUtils.getUserCode());
        hashMap.put("password", password);
        request(getApi().checkPwd(hashMap), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> baseModel) {
                if (baseModel.isSuccess()) {
                    // The loading view stays up between the two requests; only its text changes.
                    getV().setLoadingMsg("正在支付");
                    pay(getV().getOrderNo());
                } else {
                    // The loading view is not hidden here, so onPwdFail must handle it.
                    getV().onPwdFail(baseModel.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().hideLoading();
                getV().onError(e);
            }
        });
    }

    public void pay(String orderNo) {
        // The raw BaseModel type is used because only isSuccess and the message are read.
        request(getApi().balancePay(orderNo), new OnRespListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseModel.isSuccess()) {
                    getV().onPaySuccess();
                } else {
                    // A server-side payment failure reuses onPwdFail, the same path as a wrong
                    // password.
                    getV().onPwdFail(baseModel.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().hideLoading();
                getV().onError(e);
            }
        });
    }
}
