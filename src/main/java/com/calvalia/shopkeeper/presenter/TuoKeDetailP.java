/*
 * Fetches a coupon's detail for TuoKeDetailActivity and wraps its HTML description so it can be
 * shown as a full page.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.TuoKeDetailActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.CouponDetailBean;

public class TuoKeDetailP extends BasePresenter<TuoKeDetailActivity> {

    /**
     * 获取卡券详情
     */
    public void getData(String actCode) {
        request(getApi().getCouponDetail(actCode), new OnRespListener<BaseModel<CouponDetailBean>>() {
            @Override
            public void onSuccess(BaseModel<CouponDetailBean> model) {
                // Loading is hidden on every outcome; an unsuccessful answer is shown as a toast
                // with its message, while a network failure goes to the view's onError.
                getV().hideLoading();
                if (model.isSuccess()) {
                    getV().onSuccess(model.getData());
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
     * 包装卡券描述为完整网页，图片按屏宽显示
     */
    public String getHtmlData(String bodyHTML) {
        // The viewport is pinned to device width without zoom, and images are capped at 100%
        // width; a null body yields an empty page body.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, minimum-scale=1.0, "
                + "maximum-scale=1.0, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>"
                + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }
}
