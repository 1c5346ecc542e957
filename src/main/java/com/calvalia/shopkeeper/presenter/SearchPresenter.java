/*
 * Fetches hot search words for the search screen and passes the whole response model to the
 * activity without checking its success flag, which is left to the view; transport failures go to
 * onError.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.SearchActivity;
import com.calvalia.shopkeeper.api.Api;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchActivity> {

    public void getHotWord() {
        request(Api.getApiService().getHotWord(), new OnRespListener<BaseModel<List<String>>>() {
            @Override
            public void onSuccess(BaseModel<List<String>> model) {
                getV().onSuccess(model);
            }

            @Override
            public void onFailed(Throwable throwable) {
                getV().onError(throwable);
            }
        });
    }

}
