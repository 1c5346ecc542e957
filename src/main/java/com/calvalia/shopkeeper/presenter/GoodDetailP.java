/*
 * Loads a product's details, price and first comments for the detail screen, and sends the cart,
 * favourite and share requests made from it. Each method builds its request, passes it to the
 * inherited request helper with a listener, and routes the result back to the view. A successful
 * response goes to a view method specific to the action, and a rejected one usually becomes a
 * toast. A transport failure goes to onError or to a failure callback. getDetail and
 * getActivityGoods finish the screen when the server rejects the request.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.GoodDetailActivity;
import com.calvalia.shopkeeper.api.Api;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.CartBean;
import com.calvalia.shopkeeper.bean.CommentBean;
import com.calvalia.shopkeeper.bean.GoodsDetailDataBean;
import com.calvalia.shopkeeper.bean.GoodsRequestBodyBean;
import com.calvalia.shopkeeper.bean.LikeBean;
import com.calvalia.shopkeeper.bean.WxShareBean;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

public class GoodDetailP extends BasePresenter<GoodDetailActivity> {

    /**
     * Shows the loading indicator before the request; both callbacks hide it, so it is cleared on
     * every outcome.
     */
    public void getDetail(String goodsCode, String userCode) {
        getV().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("goodsCode", goodsCode);
        // The user code is optional: when it is null the key is left out of the map entirely
        // rather than sent as null.
        if (userCode != null) {
            map.put("userCode", userCode);
        }

        request(Api.getApiService().getGoodsDetail(map), new OnRespListener<BaseModel<GoodsDetailDataBean>>() {
            @Override
            public void onSuccess(BaseModel<GoodsDetailDataBean> model) {
                getV().hideLoading();
                if (model.isSuccess()) {
                    getV().onSuccess(model.getData());
                } else {
                    getV().showToast(model.getMessage());
                    // A rejected detail request closes the screen after the toast, so the screen
                    // is not left open without product data.
                    getV().finish();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().hideLoading();
                getV().onError(e);
            }
        });
    }

    /**
     * Same flow as getDetail, but the product is looked up by activity id through a separate
     * endpoint; userCode is again omitted when null, and a rejected response also closes the
     * screen.
     */
    public void getActivityGoods(String activityId, String userCode) {
        getV().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        if (userCode != null) {
            map.put("userCode", userCode);
        }

        request(Api.getApiService().getActivityGoodsDetail(map), new OnRespListener<BaseModel<GoodsDetailDataBean>>() {
            @Override
            public void onSuccess(BaseModel<GoodsDetailDataBean> model) {
                getV().hideLoading();
                if (model.isSuccess()) {
                    getV().onSuccess(model.getData());
                } else {
                    getV().showToast(model.getMessage());
                    getV().finish();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().hideLoading();
                getV().onError(e);
            }
        });
    }

    public void addCart(GoodsRequestBodyBean requestBodyBean) {
        getV().showLoading();
        request(getApi().addCart(requestBodyBean), new OnRespListener<BaseModel<CartBean>>() {
            @Override
            public void onSuccess(BaseModel<CartBean> model) {
                getV().hideLoading();
                // A successful add hands the returned CartBean to the view; a rejection only shows
                // a toast and leaves the screen open.
                if (model.isSuccess()) {
                    getV().onAddCartSuccess(model.getData());
                } else {
                    getV().showToast(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().hideLoading();

                getV().onError(e);
            }
        });
    }

    public void addLike(String userCode, String goodsCode) {
        request(getApi().addLike(userCode, goodsCode), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> likeBeanBaseModel) {
                if (likeBeanBaseModel.isSuccess()) {
                    getV().showSuccessToast("收藏成功");
                    // The view's favourite flag changes only after the server confirms; a rejected
                    // or failed request leaves the previous state.
                    getV().setLikeState(true);
                } else {
                    getV().showToast(likeBeanBaseModel.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().hideLoading();
                getV().showToast(MyUtils.getErrorMsg(e));
            }
        });
    }


    /**
     * Reverses addLike through the cancel endpoint; the view's favourite flag is set to false only
     * on a successful response.
     */
    public void unLike(String userCode, String goodsCode) {
        request(getApi().cancelLike(userCode, goodsCode), new OnRespListener<BaseModel<LikeBean>>() {
            @Override
            public void onSuccess(BaseModel<LikeBean> likeBeanBaseModel) {
                if (likeBeanBaseModel.isSuccess()) {
                    getV().showToast("取消收藏");
                    getV().setLikeState(false);
                } else {
                    getV().showToast(likeBeanBaseModel.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().showToast(MyUtils.getErrorMsg(e));
            }
        });
    }


    public void wxShare(boolean isToFriendArea, String goodsCode, String shopCode, String userCode, String url) {

        HashMap map = new HashMap<>();
        // The share request is tagged with shareType 1 alongside the goods, shop and user codes
        // and the page url.
        map.put("shareType", 1);
        map.put("goodsCode", goodsCode);
        map.put("shopCode", shopCode);
        map.put("userCode", userCode);
        map.put("url", url);
        request(getApi().wxShare(map), new OnRespListener<BaseModel<WxShareBean>>() {
            @Override
            public void onSuccess(BaseModel<WxShareBean> wxBaseModel) {
                getV().hideLoading();
                if (wxBaseModel.isSuccess()) {
                    // On success the view receives the request map built above, not the
                    // WxShareBean from the response, along with the target flag; the response data
                    // is not read here.
                    getV().share(map, isToFriendArea);
                } else {
                    getV().showToast(wxBaseModel.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().hideLoading();

                getV().onError(e);
            }

        });

    }

    public void loadComment(String goodsCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("goodsCode", goodsCode);
        // Always asks for page 1 with a page size of 5, so the detail screen gets at most five
        // comments as a preview.
        map.put("page", 1);
        map.put("pageSize", 5);
        request(getApi().getCommentList(map), new OnRespListener<BaseModel<CommentBean>>() {
            @Override
            public void onSuccess(BaseModel<CommentBean> model) {
                if (model.isSuccess()) {
                    getV().onSetCommentData(model.getData());
                } else {
                    getV().onGetCommentFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onGetCommentFail(MyUtils.getErrorMsg(e));
            }
        });
    }

    public void getPrice(Integer activityId, String code) {
        HashMap<String, Object> map = new HashMap<>();
        // activityId is boxed so it can be null; when it is null the key is omitted and only the
        // spec code is sent.
        if (activityId != null) {
            map.put("activityId", activityId);
        }
        map.put("code", code);
        request(getApi().getPrice(map), new OnRespListener<BaseModel<GoodsDetailDataBean.SpecPriceListBean>>() {
            @Override
            public void onSuccess(BaseModel<GoodsDetailDataBean.SpecPriceListBean> model) {
                if (model.isSuccess()) {
                    getV().onGetPriceSuccess(model.getData());
                } else {
                    getV().onGetPriceFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A transport failure both reports the error and calls onGetPriceFail with a fixed
                // message, so the price callbacks see a failure just as they do for a rejected
                // response.
                getV().onError(e);
                getV().onGetPriceFail("服务器连接失败");
            }
        });
    }
}
