/*
 * Loads the current user's favourited goods one page at a time and removes single favourites from
 * that list. Both calls read the user code from SpUtils, so neither method takes it as a
 * parameter. List results go to onSuccess, or to onFail with a message, and removals report back
 * by list position.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.GoodLikeActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.LikeBean;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

public class GoodLikeP extends BasePresenter<GoodLikeActivity> {


    public void getLikeList(int page) {
        // The caller supplies the page number; the page size is always BaseConstant.pageSize.
        request(getApi().getLikeList(SpUtils.getUserCode(), page, BaseConstant.pageSize), new OnRespListener<BaseModel<LikeBean>>() {
            @Override
            public void onSuccess(BaseModel<LikeBean> likeBeanBaseModel) {
                if (likeBeanBaseModel.isSuccess()) {
                    getV().onSuccess(likeBeanBaseModel.getData());
                } else {
                    getV().onFail(likeBeanBaseModel.getMessage());
                }

            }

            @Override
            public void onFailed(Throwable e) {
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });
    }

    public void unLike(int position, String goodsCode) {
        request(getApi().cancelLike(SpUtils.getUserCode(), goodsCode), new OnRespListener<BaseModel<LikeBean>>() {
            @Override
            public void onSuccess(BaseModel<LikeBean> likeBeanBaseModel) {
                if (likeBeanBaseModel.isSuccess()) {
                    // position is not sent to the server; it is handed back so the view can drop
                    // that row after the cancel succeeds.
                    getV().onUnLikeSuccess(position);
                } else {
                    getV().showToast(likeBeanBaseModel.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onError(e);
            }
        });
    }
}
