/*
 * Drives checkout. It loads an order preview, either from a single-goods request body or from a
 * list of cart ids, lets the view resend an edited preview, and fetches usable coupons. It then
 * creates the order and fetches WeChat Pay or Alipay data. Each method passes one API observable
 * to request, with a listener that forwards the outcome to the BuyActivity view. wxPay and aliPay
 * take the order number that createOrder reports. The preview and update paths hide the loading
 * indicator on both outcomes. The coupon, order and payment paths never call hideLoading.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.BuyActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.BuyGoodsBean;
import com.calvalia.shopkeeper.bean.CouponListBean;
import com.calvalia.shopkeeper.bean.CouponRequestBodyBean;
import com.calvalia.shopkeeper.bean.GoodsRequestBodyBean;
import com.calvalia.shopkeeper.bean.WxPayBean;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyP extends BasePresenter<BuyActivity> {


    /**
     * Direct purchase: the body is posted to buyGoods, and the reply goes through the private
     * getDetail, so it reaches the view the same way as a cart checkout.
     */
    public void getDetail(GoodsRequestBodyBean bean) {
        getDetail(getApi().buyGoods(bean));
    }

    /**
     * 购物车结算
     * @param ids
     */
    public void getDetail(List<Integer> ids) {
        // The selected cart ids go under shoppingCarIds with the stored user code; the list is put
        // in as given, so an empty list is still sent.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("shoppingCarIds", ids);
        paramMap.put("userCode", SpUtils.getUserCode());
        getDetail(getApi().cartBuy(paramMap));
    }

    /**
     * 获取数据
     * @param observable
     */
    private void getDetail(Observable<BaseModel<BuyGoodsBean>> observable) {
        // Used by both public getDetail overloads. The loading indicator is hidden first on every
        // outcome. A reply with isSuccess false becomes a toast with the server message, while a
        // thrown failure goes to onError as a throwable.
        request(observable, new OnRespListener<BaseModel<BuyGoodsBean>>() {
            @Override
            public void onSuccess(BaseModel<BuyGoodsBean> data) {
                getV().hideLoading();
                if (data.isSuccess()) {
                    getV().onSuccess(data.getData());
                } else {
                    getV().showToast(data.getMessage());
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
     * 更新商品
     * @param bean
     */
    public void updateDetail(BuyGoodsBean bean) {
        // The edited bean is posted to updateGoods, and the reply is handled exactly as in
        // getDetail, so the view's onSuccess gets the returned BuyGoodsBean.
        request(getApi().updateGoods(bean), new OnRespListener<BaseModel<BuyGoodsBean>>() {
            @Override
            public void onSuccess(BaseModel<BuyGoodsBean> data) {
                getV().hideLoading();
                if (data.isSuccess()) {
                    getV().onSuccess(data.getData());
                } else {
                    getV().showToast(data.getMessage());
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
     * 获取可用优惠券列表
     * @param bean
     */
    public void getCouponData(CouponRequestBodyBean bean, int position) {
        // position is not sent; the listener captures it and returns it with the list, so the view
        // knows which entry asked. Both failure kinds reach getCouponListFail as text.
        request(getApi().getUsableCoupons(bean), new OnRespListener<BaseModel<List<CouponListBean.RecordsBean>>>() {
            @Override
            public void onSuccess(BaseModel<List<CouponListBean.RecordsBean>> data) {
                if (data.isSuccess()) {
                    getV().getCouponListSuccess(data.getData(), position);
                } else {
                    getV().getCouponListFail(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().getCouponListFail(MyUtils.getErrorMsg(e));
            }
        });
    }

    /**
     * 创建订单
     * @param bean
     */
    public void createOrder(BuyGoodsBean bean) {
        // The reply data is a map, and its orderNo entry identifies the new order. The loading
        // text switches to the payment step before createOrderSuccess receives that number; a map
        // without orderNo passes null.
        request(getApi().createOrder(bean), new OnRespListener<BaseModel<Map<String, String>>>() {
            @Override
            public void onSuccess(BaseModel<Map<String, String>> data) {
                if (data.isSuccess()) {
                    getV().setLoadingMsg("正在支付");
                    String orderNo = data.getData().get("orderNo");
                    getV().createOrderSuccess(orderNo);
                } else {
                    getV().createOrderFail(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().createOrderFail(MyUtils.getErrorMsg(e));
            }
        });
    }

    /**
     * 微信支付
     * @param orderNo
     */
    public void wxPay(String orderNo) {
        // Sends the user code, the order number, payType APP and an appId. The WxPayBean goes to
        // the view's wxPay, and both failure kinds go to onGetPayDataFail.
        Map<String, Object> map = new HashMap<>();
        map.put("userCode", SpUtils.getUserCode());//用户编码
        map.put("orderNo", orderNo);//订单编号
        map.put("payType", "APP");//支付类型
        map.put("appId", "YOUR_WX_APP_ID");//appId
        request(getApi().wxPay(map), new OnRespListener<BaseModel<WxPayBean>>() {
            @Override
            public void onSuccess(BaseModel<WxPayBean> data) {
                if (data.isSuccess()) {
                    getV().wxPay(data.getData());
                } else {
                    getV().onGetPayDataFail(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onGetPayDataFail(MyUtils.getErrorMsg(e));
            }
        });
    }

    /**
     * 支付宝支付
     * @param orderNo
     */
    public void aliPay(String orderNo){
        // Only the order number is sent; the string data is handed to the view's aliPay unchanged,
        // and failures share onGetPayDataFail with wxPay.
        request(getApi().aliPay(orderNo), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> data) {
                if (data.isSuccess()) {
                    getV().aliPay(data.getData());
                } else {
                    getV().onGetPayDataFail(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onGetPayDataFail(MyUtils.getErrorMsg(e));
            }
        });
    }
}
