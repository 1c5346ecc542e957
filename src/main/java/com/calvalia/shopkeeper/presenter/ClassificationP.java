/*
 * Loads the category list with type and source both set to 1, and passes the whole reply, or any
 * failure as a throwable, to the view.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.api.Api;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.ClassListBean;
import com.calvalia.shopkeeper.fragment.ClassificationFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassificationP extends BasePresenter<ClassificationFragment> {
    /**
     * 获取类别列表
     */
    public void getData(){
        Map<String,Object> map=new HashMap<>(16);
        map.put("type",1);
        map.put("source",1);
       // Unlike the other presenters here, this gets the service from Api.getApiService() directly
       // instead of getApi(), and the view gets the reply without an isSuccess check.
       request(Api.getApiService().getList(map), new OnRespListener<BaseModel<List<ClassListBean>>>() {
           @Override
           public void onSuccess(BaseModel<List<ClassListBean>> data) {
               getV().onSuccess(data);
           }

           @Override
           public void onFailed(Throwable e) {
               getV().onError(e);
           }
       });
    }
}
