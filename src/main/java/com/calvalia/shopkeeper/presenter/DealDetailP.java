/*
 * Fetches one page of deal records for the given user code and hands the DealBean to onSuccess, or
 * the server message or a failure's text to onFail.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.DealDetailActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.DealBean;
import com.calvalia.shopkeeper.utils.MyUtils;

public class DealDetailP extends BasePresenter<DealDetailActivity> {

    /**
     * 获取数据
     * @param userCode
     * @param page
     */
    public void getData(String userCode, int page){
      // Page size is fixed at 10.
      request(getApi().getDealDetail(userCode,page, BaseConstant.pageSize), new OnRespListener<BaseModel<DealBean>>() {
          @Override
          public void onSuccess(BaseModel<DealBean> data) {
              // Both failure kinds reach the same onFail, so that callback alone does not tell a
              // server refusal from a thrown error.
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
