/*
 * Requests team member counts for the stored user and hands the returned map of string keys to
 * integer values to the team screen.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.MyTeamActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.Map;

public class MyTeamP extends BasePresenter<MyTeamActivity> {
    public void getPeopleCount() {
        request(getApi().getPersonNum(SpUtils.getUserCode()), new OnRespListener<BaseModel<Map<String, Integer>>>() {
            @Override
            public void onSuccess(BaseModel<Map<String, Integer>> model) {
                if (model.isSuccess()) {
                    getV().onSuccess(model.getData());
                } else {
                    // A rejected response only shows the server's message; the view's onSuccess is
                    // not called, so it receives no map.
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
