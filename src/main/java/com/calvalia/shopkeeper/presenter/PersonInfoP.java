package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.PersonInfoActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.UserInfoBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter that saves edited profile data.
 */
public class PersonInfoP extends BasePresenter<PersonInfoActivity> {

    // 修改用户信息
    public void editUserInfo(UserInfoBean bean) {
        // The updated UserInfoBean is posted on the default EventBus for subscribers. Server
        // errors and network failures are shown by the view.
        request(getApi().editUserInfo(bean), new OnRespListener<BaseModel<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseModel<UserInfoBean> model) {
                if (model.isSuccess()) {
                    EventBus.getDefault().post(model.getData());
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
