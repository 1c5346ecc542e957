/*
 * Backs the cart fragment: it loads the cart, moves one line's quantity by one, and removes lines.
 * Each reply goes whole to the view's onSuccess with a flag that is true for a load or removal and
 * false for a quantity change. Quantity changes and removals first set the view's isDataChange
 * field. Every thrown failure reaches onFail as text.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.CartBean;
import com.calvalia.shopkeeper.fragment.CartFragment;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartP extends BasePresenter<CartFragment> {

    /**
     * 获取购物车数据
     */
    public void getCartData() {
        request(getApi().getCartData(), new OnRespListener<BaseModel<CartBean>>() {
            @Override
            public void onSuccess(BaseModel<CartBean> data) {
                // isSuccess is not checked here, so the view decides how to treat a server-side
                // refusal.
                getV().onSuccess(data, true);
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });
    }

    /**
     * 商品数增减
     */
    public void onCountChange(boolean isAdd, Integer id) {
        // Set before the request, so the view is marked changed even if the call then fails. num
        // is always 1: each call moves the count by one through addNum or minus.
        getV().isDataChange = true;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("carId", id);
        paramMap.put("num", 1);

        Observable<BaseModel<CartBean>> observable;
        if (isAdd) {
            observable = getApi().addNum(paramMap);
        } else {
            observable = getApi().minus(paramMap);
        }
        request(observable, new OnRespListener<BaseModel<CartBean>>() {
            @Override
            public void onSuccess(BaseModel<CartBean> data) {
                getV().onSuccess(data, false);
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });
    }

    /**
     * 移出购物车
     */
    public void removeGoods(List<Integer> ids) {
        getV().isDataChange = true;
        Map<String, Object> paramMap = new HashMap<>();
        // The whole id list goes under carId, the same key onCountChange uses for a single id.
        paramMap.put("carId", ids);
        paramMap.put("userCode", SpUtils.getUserCode());
        request(getApi().removeCarGoods(paramMap), new OnRespListener<BaseModel<CartBean>>() {
            @Override
            public void onSuccess(BaseModel<CartBean> data) {
                getV().onSuccess(data, true);
                // initPriceZero runs only after the view has received the refreshed cart.
                getV().initPriceZero();
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });
    }
}
