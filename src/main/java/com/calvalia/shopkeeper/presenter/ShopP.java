/*
 * Loads one shop's data for the shop screen: its details, a page of its goods, a page of its
 * coupons, and claims a coupon for the user. Each method builds its query, makes one request and
 * reports back to the activity through getV(). Only getShop hides loading, so the view owns
 * loading state for the other calls.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.ShopActivity;
import com.calvalia.shopkeeper.api.Api;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.CouponListBean;
import com.calvalia.shopkeeper.bean.GoodsBean;
import com.calvalia.shopkeeper.bean.ShopBean;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

public class ShopP extends BasePresenter<ShopActivity> {


    /**
     * Both the server-refusal path and the transport-failure path go to onGetShopFail, so the view
     * handles one failure path with a message string.
     */
    public void getShop(String userCode, String shopCode) {
        request(getApi().getShop(userCode, shopCode), new OnRespListener<BaseModel<ShopBean>>() {
            @Override
            public void onSuccess(BaseModel<ShopBean> model) {
                getV().hideLoading();
                if (model.isSuccess()) {
                    getV().onGetShopSuccess(model.getData());
                } else {
                    getV().onGetShopFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                getV().hideLoading();
                getV().onGetShopFail(MyUtils.getErrorMsg(throwable));
            }
        });
    }

    /**
     * Pages use BaseConstant.pageSize, are sorted ascending by creation time, and are limited by
     * recommendFlag 1. userCode is only sent when non-null, so an anonymous query leaves the key
     * out.
     */
    public void getGoods(int page, String shopCode, String userCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", BaseConstant.pageSize);
        params.put("sort","create_time");
        params.put("shopCode", shopCode);
        params.put("recommendFlag", 1);
        params.put("orderBy", "asc");
        if (userCode != null) {
            params.put("userCode", userCode);
        }
        request(Api.getApiService().getAppletGoodsPage(params), new OnRespListener<BaseModel<GoodsBean>>() {
            @Override
            public void onSuccess(BaseModel<GoodsBean> model) {
                // The raw model is passed on without checking isSuccess, so the view has to check
                // it.
                getV().onGetPageSuccess(model);
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A transport failure notifies the view twice: first the general error handler,
                // then the page-level error with a fixed message.
                getV().onError(throwable);
                getV().onGetPageError("加载失败");
            }
        });
    }

    /**
     * Same paging and optional userCode rules as getGoods, but with no sort or filter keys.
     */
    public void getCoupon(int page, String shopCode, String userCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", BaseConstant.pageSize);
        params.put("shopCode", shopCode);
        if (userCode != null) {
            params.put("userCode", userCode);
        }
        request(Api.getApiService().getCouponList(params), new OnRespListener<BaseModel<CouponListBean>>() {
            @Override
            public void onSuccess(BaseModel<CouponListBean> model) {
                if (model.isSuccess()) {
                    getV().onGetCouponSuccess(model.getData());
                } else {
                    getV().onGetCouponFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                getV().onError(throwable);
                // The failure text here is throwable.toString(), not the MyUtils.getErrorMsg form
                // used elsewhere in this class.
                getV().onGetCouponFail(throwable.toString());
            }
        });
    }

    public void takeCoupon(String actCode, String userCode, int position) {
        Map<String,Object> params = new HashMap<>();
        params.put("actCode",actCode);
        params.put("userCode",userCode);
        // expirationTime is the current time at the moment of the claim, formatted by
        // MyUtils.getTime.
        params.put("expirationTime",MyUtils.getTime(System.currentTimeMillis()));
        request(getApi().takeCoupon(params),new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess()){
                    // position is echoed back unchanged so the view can update the claimed
                    // coupon's row.
                    getV().onTakeCouponSuccess(position);
                }else {
                    getV().showToast(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                getV().showToast(MyUtils.getErrorMsg(throwable));
            }
        });
    }
}
