/*
 * Drives the order detail screen. Each public method sends one request through the inherited
 * request helper and routes the reply to the OrderDetailActivity returned by getV(). Replies are
 * split on isSuccess() into a data callback or a message for the view. Transport failures go to
 * onError, or to onGetPayDataFail for the two payment requests. Actions that change the order
 * (cancel, confirm receipt, cancel refund, ship) reload the detail by calling getOrderDetail again
 * and post an UpdateOrderListEvent on the default EventBus for subscribers. Delete posts the event
 * and closes the screen instead of reloading.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.OrderDetailActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.OrderListBean;
import com.calvalia.shopkeeper.bean.WxPayBean;
import com.calvalia.shopkeeper.event.UpdateOrderListEvent;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The order number given to each method is forwarded unchanged, and the callbacks capture it so
 * that any follow-up reload targets the same order.
 */
public class OrderDetailP extends BasePresenter<OrderDetailActivity> {

    /**
     * Shows the loading indicator before the request and hides it in both callbacks before doing
     * anything else. A reply that is not successful closes the screen: the message is toasted and
     * the activity finishes, because there is no order to display.
     */
    public void getOrderDetail(String orderNo){
        getV().showLoading();

        request(getApi().getOrderDetail(orderNo), new OnRespListener<BaseModel<OrderListBean.RecordsBean>>() {
            @Override
            public void onSuccess(BaseModel<OrderListBean.RecordsBean> model) {
                getV().hideLoading();
                if (model.isSuccess()){
                    getV().onSuccess(model.getData());
                }else {
                    getV().showToast(model.getMessage());
                    getV().finish();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().hideLoading();
                getV().onError(e);
            }
        });
    }

    // 微信支付
    public void wxPay(String orderNo){
        // The WeChat pay body holds the stored user code, the order number, payType "APP" and an
        // appId. No loading indicator is shown. On success the WxPayBean goes to the view's wxPay.
        // A server rejection and a network error both reach onGetPayDataFail as a string, built
        // with MyUtils.getErrorMsg for exceptions.
        Map<String, Object> map = new HashMap<>();
        map.put("userCode", SpUtils.getUserCode());
        map.put("orderNo", orderNo);
        map.put("payType", "APP");
        map.put("appId", "YOUR_WX_APP_ID");
        request(getApi().wxPay(map), new OnRespListener<BaseModel<WxPayBean>>() {
            @Override
            public void onSuccess(BaseModel<WxPayBean> model) {
                if (model.isSuccess()){
                    getV().wxPay(model.getData());
                }else {
                    getV().onGetPayDataFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onGetPayDataFail(MyUtils.getErrorMsg(e));
            }
        });

    }

    // 支付宝支付
    public void aliPay(String orderNo){
        // The Alipay endpoint takes the order number directly. Its String payload is passed
        // unchanged to the view's aliPay on success.
        request(getApi().aliPay(orderNo), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess()){
                    getV().aliPay(model.getData());
                }else {
                    // Alipay failures use the same onGetPayDataFail callback as WeChat, so the
                    // view handles both through one path.
                    getV().onGetPayDataFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onGetPayDataFail(MyUtils.getErrorMsg(e));
            }
        });
    }

    /**
     * Loading wraps the orderCancel request and is hidden in both callbacks. On success
     * getOrderDetail shows loading again and refetches, so the screen shows the new state without
     * closing. The list event carries 1.
     */
    public void cancelOrder(String orderNo) {
        getV().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        request(getApi().orderCancel(map), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                getV().hideLoading();
                if (model.isSuccess()) {
                    getV().showToast("订单已取消");
                    getOrderDetail(orderNo);
                    EventBus.getDefault().post(new UpdateOrderListEvent(1));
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

    /**
     * Deletion goes through updateOrder with orderStatus 7 rather than through its own endpoint.
     * The order is not reloaded afterwards. The list event is posted before finish(), so
     * subscribers hear of the change even though this screen closes.
     */
    public void deleteOrder(String orderNo) {
        getV().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("orderStatus", 7);
        request(getApi().updateOrder(map), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                getV().hideLoading();
                if (model.isSuccess()) {
                    getV().showToast("订单已删除");
                    EventBus.getDefault().post(new UpdateOrderListEvent(1));
                    getV().finish();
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

    // 提醒发货
    public void remindSend(String orderNo, int id) {
        // Sends the order number and the int id without a loading indicator. Success only toasts;
        // nothing is reloaded and no event is posted.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("id", id);
        request(getApi().remindSend(map), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess()) {
                    getV().showToast("已提醒卖家发货");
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

    // 确认收货
    public void sureTake(String orderNo, int id) {
        // Uses the same request body as remindSend. On success the detail is refetched, the list
        // event is posted with 1, and a success toast follows. The toast is issued as soon as the
        // reload starts, not when it completes.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("id", id);
        request(getApi().sureTake(map), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess()) {
                    getOrderDetail(orderNo);
                    EventBus.getDefault().post(new UpdateOrderListEvent(1));
                    getV().showSuccessToast("确认收货成功");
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

    // 取消退款
    public void cancelRequest(String orderNo){
        // cancelOrderRefund takes the order number as a direct argument instead of a map. Success
        // follows the same reload, event and toast sequence as sureTake.
        request(getApi().cancelOrderRefund(orderNo), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess()) {
                    getOrderDetail(orderNo);
                    EventBus.getDefault().post(new UpdateOrderListEvent(1));
                    getV().showSuccessToast("取消成功");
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

    // 发货
    public void sendGoods(String orderNo) {
        // The reply is the raw BaseModel, since only isSuccess and getMessage are read. This is
        // the only action here whose list event carries -1 instead of 1.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        request(getApi().sendDelivery(map), new OnRespListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.isSuccess()) {
                    getOrderDetail(orderNo);
                    EventBus.getDefault().post(new UpdateOrderListEvent(-1));
                    getV().showSuccessToast("已发货");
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
}
