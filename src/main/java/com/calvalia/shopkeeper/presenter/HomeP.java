/*
 * Fetches the home screen's banners and pages of recommended goods, and hands the raw response
 * models to the fragment.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.api.Api;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.BannerBean;
import com.calvalia.shopkeeper.bean.GoodsBean;
import com.calvalia.shopkeeper.fragment.HomeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeP extends BasePresenter<HomeFragment> {

    public void getBannerData() {

        request(Api.getApiService().getBannerList(), new OnRespListener<BaseModel<List<BannerBean>>>() {
            @Override
            public void onSuccess(BaseModel<List<BannerBean>> model) {
                // The whole model is passed on without checking isSuccess, so the fragment must
                // handle a rejected response itself.
                getV().onGetBannerSuccess(model);
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onError(e);
            }
        });
    }

    public void getPage(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("pageSize",BaseConstant.pageSize);
        // recommendFlag is fixed at 1 and the page size comes from BaseConstant.pageSize, so
        // callers vary only the page number.
        map.put("recommendFlag",1);
        request(Api.getApiService().getAppletGoodsPage(map), new OnRespListener<BaseModel<GoodsBean>>() {
            @Override
            public void onSuccess(BaseModel<GoodsBean> model) {
                getV().onGetPageSuccess(model);
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onError(e);
                // A transport failure goes to onError and also to onGetPageError with a fixed
                // message, so the paging code sees the failure as well.
                getV().onGetPageError("加载失败");
            }
        });
    }
}
