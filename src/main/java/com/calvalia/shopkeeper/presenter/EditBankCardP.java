/*
 * Sends a bank card to the server either to be added or, by its id, to be deleted, and reports the
 * outcome on the edit screen. Both methods follow the same path. On a successful response the same
 * BankBean passed in is posted on the default EventBus and the screen closes. A rejected response
 * shows the server's message, and a transport failure goes to the view's onError.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.EditBankCardActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.BankBean;

import org.greenrobot.eventbus.EventBus;

public class EditBankCardP extends BasePresenter<EditBankCardActivity> {

    public void saveData(BankBean data) {
        request(getApi().addBankCard(data), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                // Only a successful response posts and closes. Otherwise the screen stays open and
                // shows the server's message.
                if (model.isSuccess()) {
                    getV().showToast("操作成功");
                    // Both methods post the BankBean itself, so a subscriber keyed on that type
                    // cannot tell a save from a delete by the event alone.
                    EventBus.getDefault().post(data);
                    getV().finish();
                } else {
                    getV().showToast(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onError(e);
            }
        });
    }

    public void deleteCard(BankBean data) {
        request(getApi().deleteBank(data.getId()), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess()) {
                    getV().showToast("银行卡已删除");
                    EventBus.getDefault().post(data);
                    getV().finish();
                } else {
                    getV().showToast(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onError(e);
            }
        });
    }
}
