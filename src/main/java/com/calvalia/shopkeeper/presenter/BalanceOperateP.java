/*
 * Sends withdraw and recharge requests for the current user and routes each reply to
 * BalanceOperateActivity. A withdrawal success posts an UpdatePersonalEvent on the default
 * EventBus so other subscribers can refresh. The two recharge methods pass the payment data to
 * wxPay or aliPay for the view to start the payment. Failures show the server message as a toast,
 * or go to onError for transport errors.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.BalanceOperateActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.WxPayBean;
import com.calvalia.shopkeeper.event.UpdatePersonalEvent;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BalanceOperateP extends BasePresenter<BalanceOperateActivity> {

    public void withdraw(int amount, Integer bankCardId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userCode", SpUtils.getUserCode());
        map.put("amount", amount);
        // bankCardId is an Integer and is put into the map as given, null included.
        map.put("bankCardId", bankCardId);
        request(getApi().withdraw(map), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess()) {
                    getV().showSuccessToast("提现成功");
                    // The event is posted only after the server confirms success, never on
                    // failure.
                    EventBus.getDefault().post(new UpdatePersonalEvent());
                } else {
                    getV().showToast(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onError(e);
            }
        });
    }

    public void recharge(int amount) {
        Map<String, Object> map = new HashMap<>();
        map.put("userCode", SpUtils.getUserCode());
        map.put("amount", amount);
        map.put("payType", "APP");
        map.put("appId", "YOUR_WECHAT_APP_ID");
        // The loading view is shown before the request and hidden in both callbacks, so it cannot
        // be left on screen.
        getV().showLoading();
        request(getApi().recharge(map), new OnRespListener<BaseModel<WxPayBean>>() {
            @Override
            public void onSuccess(BaseModel<WxPayBean> model) {
                getV().hideLoading();
                if (model.isSuccess()) {
                    // The order data goes to the view, which starts the WeChat payment itself.
                    getV().wxPay(model.getData());
                } else {
                    getV().showToast(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().hideLoading();
                getV().onError(e);
            }
        });
    }

    public void rechargeWithAliPay(int amount) {
        // This method hides a loading view but never shows one, so showing it is left to the
        // caller.
        request(getApi().aliPayRecharge(SpUtils.getUserCode(), amount), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                getV().hideLoading();
                if (model.isSuccess()) {
                    // The returned string is handed to aliPay unchanged.
                    getV().aliPay(model.getData());
                } else {
                    getV().showToast(model.getMessage());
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
