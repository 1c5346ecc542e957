/*
 * Loads one page of the current user's addresses and reports the result to AddressActivity. The
 * page size is fixed by BaseConstant.pageSize, and the user code comes from SpUtils. Every outcome
 * ends in exactly one view callback: onSuccess with data, or onFailed with a message.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.AddressActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.AddressListBean;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

public class AddressP extends BasePresenter<AddressActivity> {
    public void getAddressList(int page) {
        request(getApi().getAddressList(SpUtils.getUserCode(), page, BaseConstant.pageSize), new OnRespListener<BaseModel<AddressListBean>>() {
            @Override
            public void onSuccess(BaseModel<AddressListBean> model) {
                if (model.isSuccess()) {
                    // A successful reply with no data is turned into a failure, so the view's
                    // onSuccess never receives null.
                    if (model.getData() == null) {
                        getV().onFailed("数据为空");
                        return;
                    }
                    getV().onSuccess(model.getData());
                } else {
                    getV().onFailed(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // Transport errors are turned into text by MyUtils.getErrorMsg, so the view
                // handles them as plain messages.
                getV().onFailed(MyUtils.getErrorMsg(e));
            }
        });
    }
}
