/*
 * Loads paged details about another user in the team view: either their commission records or
 * their order records, keyed by parentCode. Both methods use BaseConstant.pageSize and report to
 * the fragment's onSuccess and onFail callbacks. A server refusal and a transport failure both end
 * in onFail with a message string, so the fragment sees one failure path.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.CommissionDetailBean;
import com.calvalia.shopkeeper.bean.OtherUserOrderDetailBean;
import com.calvalia.shopkeeper.fragment.TeamDetailFragment;
import com.calvalia.shopkeeper.utils.MyUtils;

public class TeamDetailP extends BasePresenter<TeamDetailFragment> {

    /**
     * The API takes parentCode before page, which is the reverse of this method's own parameter
     * order.
     */
    public void getCommissionDetail(int page,String parentCode) {
        request(getApi().getOtherUserCommissionDetail(parentCode,page, BaseConstant.pageSize), new OnRespListener<BaseModel<CommissionDetailBean>>() {
            @Override
            public void onSuccess(BaseModel<CommissionDetailBean> model) {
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

    /**
     * Same flow as getCommissionDetail, but it calls the order endpoint and returns an
     * OtherUserOrderDetailBean.
     */
    public void getOrderDetail(int page, String parentCode) {
        request(getApi().getOtherUserOrderDetail(parentCode, page, BaseConstant.pageSize), new OnRespListener<BaseModel<OtherUserOrderDetailBean>>() {
            @Override
            public void onSuccess(BaseModel<OtherUserOrderDetailBean> model) {
                if (model.isSuccess()){
                    getV().onSuccess(model.getData());
                }else {
                    getV().onFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                getV().onFail(MyUtils.getErrorMsg(throwable));
            }
        });
    }
}
