/*
 * Serves the coupon fragment: getCoupon pages through one of three coupon lists chosen by type,
 * and takeCoupon claims a coupon by its activity code. Both send the stored user code. List
 * results go to onSuccess or onFail. A claim reports its list position back on success and shows
 * any failure as a toast.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.CouponListBean;
import com.calvalia.shopkeeper.fragment.CouponFragment;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CouponP extends BasePresenter<CouponFragment> {

    /**
     * 获取优惠券列表
     *
     * @param page
     * @param type 0：获取自己的优惠券，2：获取代理商优惠券，其他：获取优惠券列表
     */
    public void getCoupon(int page, int type) {
        // One map serves all three list endpoints; only the chosen observable differs.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", BaseConstant.pageSize);
        map.put("userCode", SpUtils.getUserCode());

        Observable<BaseModel<CouponListBean>> observable;
        // Any other type, including COUPON_TYPE_ALL, falls back to getCouponList.
        if (type == CouponFragment.COUPON_TYPE_USER) {
            observable = getApi().getUserCouponList(map);
        } else if (type == CouponFragment.COUPON_TYPE_PARTNER) {
            observable = getApi().getPartnerCouponList(map);
        } else {
            observable = getApi().getCouponList(map);
        }

        request(observable, new OnRespListener<BaseModel<CouponListBean>>() {
            @Override
            public void onSuccess(BaseModel<CouponListBean> data) {
                if (data.isSuccess()) {
                    getV().onSuccess(data.getData());
                } else {
                    getV().onFail(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });
    }

    /**
     * 领取优惠券
     *
     * @param actCode
     * @param position
     */
    public void takeCoupon(String actCode, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("actCode", actCode);
        map.put("userCode", SpUtils.getUserCode());
        // The expirationTime sent is the current device time formatted by MyUtils.getTime when the
        // call is made.
        map.put("expirationTime", MyUtils.getTime(System.currentTimeMillis()));

        request(getApi().takeCoupon(map), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> data) {
                if (data.isSuccess()) {
                    // position is never sent to the server; the listener captures it so the view
                    // gets back the row that was claimed.
                    getV().onTakeCouponSuccess(position);
                } else {
                    getV().showToast(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().showToast(MyUtils.getErrorMsg(e));
            }
        });
    }
}
