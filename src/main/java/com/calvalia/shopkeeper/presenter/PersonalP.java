/*
 * Loads the personal page fragment's data: the user's profile and the order counts, each keyed by
 * the userCode passed in. The two requests share no state and may be issued in either order.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.OrderCountBean;
import com.calvalia.shopkeeper.bean.UserInfoBean;
import com.calvalia.shopkeeper.fragment.PersonalFragment;

public class PersonalP extends BasePresenter<PersonalFragment> {

    // 获取用户信息
    public void getUserInfo(String userCode) {
        // The whole BaseModel goes to onSuccess without checking isSuccess, so the fragment
        // handles rejected replies itself. Loading is hidden here but never shown, so the caller
        // shows it first.
        request(getApi().getUserInfo(userCode), new OnRespListener<BaseModel<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseModel<UserInfoBean> model) {
                getV().hideLoading();
                getV().onSuccess(model);
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onError(e);
                getV().hideLoading();
            }
        });
    }

    // 获取订单数目
    public void getOrderNumber(String userCode) {
        // Any failure, whether a rejected reply or a network error, calls initOrderCount instead
        // of setOrderCount.
        request(getApi().getOrderCount(userCode), new OnRespListener<BaseModel<OrderCountBean>>() {
            @Override
            public void onSuccess(BaseModel<OrderCountBean> model) {
                if (model.isSuccess()) {
                    getV().setOrderCount(model.getData());
                } else {
                    getV().initOrderCount();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().initOrderCount();
            }
        });
    }
}
