/*
 * Backs the order list fragment. It pages through orders and runs the same payment and order
 * actions as the detail presenter, but reports results to OrderFragment instead of reloading. Each
 * state-changing action takes the row position. On success it calls onOrderStatusChange with that
 * position and a code: 6 after cancel, 3 after confirmed receipt, 2 after shipping, and -1 after
 * delete or refund cancel. The fragment then updates that one row. Nothing here posts EventBus
 * events or refetches the list, and the caller keeps the paging state and passes currentPage on
 * each call.
 */
package com.calvalia.shopkeeper.presenter;

import android.text.TextUtils;

import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.OrderListBean;
import com.calvalia.shopkeeper.bean.WxPayBean;
import com.calvalia.shopkeeper.fragment.OrderFragment;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter bound to OrderFragment. The position arguments are never read here, only handed back
 * to the fragment in onOrderStatusChange.
 */
public class OrderP extends BasePresenter<OrderFragment> {

    // 获取订单列表
    public void getOrderList(int status, int currentPage, String keyword) {
        // ORDER_TYPE_ALL and ORDER_TYPE_SHOP send no status filter. ORDER_TYPE_SHOP sends the
        // stored user code as chainCode instead of userCode. For example,
        // getOrderList(ORDER_TYPE_SHOP, 3, null) sends page, pageSize and chainCode only.
        HashMap<String, Object> map = new HashMap<>();
        // Every request carries page and pageSize. The size is fixed by BaseConstant.pageSize
        // rather than chosen per call.
        map.put("page", currentPage);
        map.put("pageSize", BaseConstant.pageSize);
        if (status == OrderFragment.ORDER_TYPE_SHOP){
            map.put("chainCode", SpUtils.getUserCode());
        }else {
            map.put("userCode", SpUtils.getUserCode());
        }
        if (status != OrderFragment.ORDER_TYPE_ALL && status != OrderFragment.ORDER_TYPE_SHOP) {
            map.put("status", status);
        }
        // TextUtils.isEmpty is true for both null and "", so either value omits searchKeyWord.
        // Plain paging and search therefore share this one method.
        if (!TextUtils.isEmpty(keyword)) {
            map.put("searchKeyWord", keyword);
        }
        request(getApi().getOrderList(map), new OnRespListener<BaseModel<OrderListBean>>() {
            @Override
            public void onSuccess(BaseModel<OrderListBean> model) {
                // A rejected reply and a transport failure both end in onFail with a message
                // string. The fragment sees one failure path and never receives the Throwable.
                if (model.isSuccess()){
                    getV().onSuccess(model.getData());
                }else {
                    getV().onFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });
    }

    // 微信支付
    public void wxPay(String orderNo){
        // Same body and callbacks as the detail screen's WeChat request, but the pay data goes to
        // OrderFragment.wxPay.
        Map<String, Object> map = new HashMap<>();
        map.put("userCode",SpUtils.getUserCode());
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
        // As with WeChat, an Alipay rejection and a network error both reach onGetPayDataFail.
        request(getApi().aliPay(orderNo), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess()){
                    getV().aliPay(model.getData());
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

    /**
     * Loading wraps the request as on the detail screen. On success the row at position is marked
     * 6 locally instead of refetching the page. A failed reply leaves the row untouched and only
     * toasts.
     */
    public void cancelOrder(String orderNo, int position) {
        getV().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        request(getApi().orderCancel(map), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                getV().hideLoading();
                if (model.isSuccess()) {
                    getV().showToast("订单已取消");
                    getV().onOrderStatusChange(position, 6);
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
     * Deletion is an updateOrder call with orderStatus 7. The fragment is then given -1 for the
     * row, the same code cancelRequest sends.
     */
    public void deleteOrder(String orderNo, int position) {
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
                    getV().onOrderStatusChange(position, -1);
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
        // Takes no position, so a successful reminder changes no row and is reported only by a
        // toast.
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
    public void sureTake(String orderNo, int id, int position) {
        // Unlike the detail version, this takes the row position. It reports 3 for that row before
        // the success toast.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("id", id);
        request(getApi().sureTake(map), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess()) {
                    getV().onOrderStatusChange(position, 3);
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
    public void cancelRequest(String orderNo, int position){
        // A successful refund cancel reports -1 for the row, the same code used after deletion.
        request(getApi().cancelOrderRefund(orderNo), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess()) {
                    getV().onOrderStatusChange(position, -1);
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
    public void sendGoods(String orderNo, int position) {
        // The raw BaseModel reply carries no payload. Success marks the row with 2 before the
        // toast.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        request(getApi().sendDelivery(map), new OnRespListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.isSuccess()) {
                    getV().onOrderStatusChange(position, 2);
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
