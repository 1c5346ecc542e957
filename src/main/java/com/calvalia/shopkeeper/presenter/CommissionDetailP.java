/*
 * Fetches one page of commission detail records for a caller-supplied user code. The
 * CommissionDetailBean goes to onSuccess, and the server message or a failure's text goes to
 * onFail.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.CommissionDetailActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.CommissionDetailBean;
import com.calvalia.shopkeeper.utils.MyUtils;

public class CommissionDetailP extends BasePresenter<CommissionDetailActivity> {

    /**
     * 获取数据
     * @param userCode
     * @param page
     */
    public void getData(String userCode,int page){
        // userCode and page are passed as given; page size is fixed at 10. Every failure reaches
        // onFail as text.
        request(getApi().getCommissionDetail(userCode,page, BaseConstant.pageSize), new OnRespListener<BaseModel<CommissionDetailBean>>() {
            @Override
            public void onSuccess(BaseModel<CommissionDetailBean> data) {
                // The user code comes from the caller, not SpUtils, so the records fetched follow
                // whatever code the view passes.
                if(data.isSuccess()){
                    getV().onSuccess(data.getData());
                }else {
                    getV().onFail(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });

    }
}
