/*
 * Fetches the current user's bank cards in one request and passes the list to BankCardActivity. A
 * failure reply, missing data or a transport error all end in onFailed with a message.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.BankCardActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.BankBean;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.List;

public class BankCardP extends BasePresenter<BankCardActivity> {
    public void getCardList() {
        request(getApi().getBankCardList(SpUtils.getUserCode()), new OnRespListener<BaseModel<List<BankBean>>>() {
            @Override
            public void onSuccess(BaseModel<List<BankBean>> model) {
                if (model.isSuccess()) {
                    // A success with no data is reported as a failure, so onSuccess always gets a
                    // non-null list.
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
                // Network errors are converted to text and share the onFailed path with server
                // failures.
                getV().onFailed(MyUtils.getErrorMsg(e));
            }
        });
    }
}
