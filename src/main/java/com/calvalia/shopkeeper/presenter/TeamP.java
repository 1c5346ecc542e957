/*
 * Loads pages of the signed-in user's team and changes a member's level for the team fragment.
 * getData reads the user code from SpUtils on each call, and updateLevel toggles a member between
 * two user types. Results go back through getV().
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.TeamBean;
import com.calvalia.shopkeeper.fragment.TeamFragment;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class TeamP extends BasePresenter<TeamFragment> {

    /**
     * isParent picks the endpoint: true queries getParentCode and false queries getLowerLevel,
     * both with the stored user code and BaseConstant.pageSize.
     */
    public void getData(boolean isParent, int page) {
        String userCode = SpUtils.getUserCode();
        request(isParent ? getApi().getParentCode(userCode, page, BaseConstant.pageSize) : getApi().getLowerLevel(userCode, page, BaseConstant.pageSize), new OnRespListener<BaseModel<TeamBean>>() {
            @Override
            public void onSuccess(BaseModel<TeamBean> model) {
                if (model.isSuccess()) {
                    getV().onSuccess(model.getData());
                } else {
                    getV().onFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                getV().onFail(MyUtils.getErrorMsg(throwable));
            }
        });
    }

    public void updateLevel(String userCode, int type, int position) {
        // Toggles the type: 3 becomes 4, and any other value, including 4, becomes 3. The new type
        // is what the view gets on success, so the view can update the row at position without
        // reloading.
        final int userType = type == 3 ? 4 : 3;
        Map<String, Object> params = new HashMap<>();
        params.put("userCode", userCode);
        params.put("userType", userType);
        request(getApi().updateLevel(params), new OnRespListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.isSuccess()) {
                    getV().onUpdateLevelSuccess(userType, position);
                } else {
                    getV().showToast(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                getV().onError(throwable);
            }
        });

    }
}
