/*
 * Fetches a category list for AreaClassActivity and forwards either the list or an error message.
 * Server and transport failures both end in the view's onFail.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.AreaClassActivity;
import com.calvalia.shopkeeper.api.Api;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.ClassListBean;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaClassP extends BasePresenter<AreaClassActivity> {

    /**
     * The type argument is sent as the "type" field, together with the current user code.
     */
    public void getData(int type) {
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("userCode", SpUtils.getUserCode());
        // The service is taken from Api.getApiService() instead of getApi(); the reply type is a
        // list of ClassListBean.
        request(Api.getApiService().getList(map),new OnRespListener<BaseModel<List<ClassListBean>>>(){

            @Override
            public void onSuccess(BaseModel<List<ClassListBean>> classBean) {
                if (classBean.isSuccess()){
                    // On success only the data is passed on, so the view never sees the server
                    // message.
                    getV().onSuccess(classBean.getData());
                }else {
                    getV().onFail(classBean.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A network error uses the same onFail callback as a server-reported failure.
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });
    }
}
