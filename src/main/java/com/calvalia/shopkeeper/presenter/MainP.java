/*
 * Asks the server whether an update is available and passes the returned string to the main
 * screen.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.MainActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;

public class MainP extends BasePresenter<MainActivity> {

    public void checkUpdate() {
        request(getApi().checkUpdate(), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                // Rejected responses and transport failures are both ignored, so a failed check
                // leaves the screen unchanged and shows no message.
                if (model.isSuccess()) {
                    getV().onCheckUpdateSuccess(model.getData());
                }

            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }
}
