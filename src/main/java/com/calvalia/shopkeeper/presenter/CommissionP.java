/*
 * Loads the commission total for the stored user code from SpUtils and gives the CommissionBean to
 * the view's setAmount. A server refusal becomes a toast, and a thrown failure goes to onError as
 * a throwable.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.CommissionActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.CommissionBean;
import com.calvalia.shopkeeper.utils.SpUtils;

public class CommissionP extends BasePresenter<CommissionActivity> {

    /**
     * 获取数据
     */
    public void getData(){
       request(getApi().getCommissionSum(SpUtils.getUserCode()), new OnRespListener<BaseModel<CommissionBean>>() {
           @Override
           public void onSuccess(BaseModel<CommissionBean> data) {
               if(data.isSuccess()){
                   getV().setAmount(data.getData());
               }else {
                   getV().showToast(data.getMessage());
               }
           }

           @Override
           public void onFailed(Throwable e) {
               getV().onError(e);
           }
       });
    }
}
