/*
 * Fetches the full bank list in one unpaged request and sends it to AllBankListActivity. A
 * server-side failure and a transport error both reach onFailed as a message string.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.AllBankListActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.AllBankBean;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

public class AllBankListP extends BasePresenter<AllBankListActivity> {
    public void getList() {
        request(getApi().getAllBankList(), new OnRespListener<BaseModel<List<AllBankBean>>>() {
            @Override
            public void onSuccess(BaseModel<List<AllBankBean>> model) {
                if (model.isSuccess()) {
                    // The data is passed on exactly as received, with no check for null.
                    getV().onSuccess(model.getData());
                } else {
                    getV().onFailed(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // The Throwable is converted to readable text so the view has a single failure
                // path.
                getV().onFailed(MyUtils.getErrorMsg(e));
            }
        });
    }
}
