/*
 * Builds goods-search query maps from optional filters and requests either activity goods or
 * general goods, plus a category list. An argument of -1 for a number, or an empty or null string,
 * leaves that filter out. Missing sort fields get defaults: create_time for sort, with orderBy set
 * to asc for activity goods and desc for general goods. Goods callbacks hand the whole BaseModel
 * to the view, so the view must check isSuccess itself; only transport errors go to
 * onGetGoodsError.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.AreaActivity;
import com.calvalia.shopkeeper.api.Api;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.ClassListBean;
import com.calvalia.shopkeeper.bean.GoodsBean;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaP extends BasePresenter<AreaActivity> {

    /**
     * Searches goods for one activity type; the keyword is sent under goodsName, unlike getData,
     * which uses keyWords.
     */
    public void getActivityData(int page, int activityType, String keyWords, int minPrice, int maxPrice, String orderBy, String sort,int categoryId) {
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("pageSize", BaseConstant.pageSize);
        map.put("activityType",activityType);
        if (keyWords!=null&&!keyWords.isEmpty()){
            map.put("goodsName",keyWords);
        }
        // The price range is sent only when both ends are set: min 10 with max -1 sends neither
        // bound.
        if (minPrice !=-1&&maxPrice !=-1){
            map.put("minPrice", minPrice);
            map.put("maxPrice", maxPrice);
        }
        if (orderBy!=null&&!orderBy.isEmpty()){
            map.put("orderBy", orderBy);
        }else{
            // Without an explicit orderBy this search defaults to ascending.
            map.put("orderBy", "asc");
        }
        if (sort!=null&&!sort.isEmpty()){
            map.put("sort", sort);
        }else {
            map.put("sort", "create_time");
        }
        // The category argument is sent under the categoryFirstCode key.
        if (categoryId !=-1)map.put("categoryFirstCode",categoryId);
        request(Api.getApiService().getActivityGoods(map), new OnRespListener<BaseModel<GoodsBean>>() {
            @Override
            public void onSuccess(BaseModel<GoodsBean> goodsBeanBaseModel) {
                getV().onGetGoodsSuccess(goodsBeanBaseModel);
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onGetGoodsError(MyUtils.getErrorMsg(e));
            }
        });
    }

    /**
     * Searches general goods; type is sent only when no second-level category is given.
     */
    public void getData(int page, int type, String keyWords, int minPrice, int maxPrice, String orderBy, String sort,int categoryFirstCode,int categorySecondCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("pageSize", BaseConstant.pageSize);
        if (keyWords!=null&&!keyWords.isEmpty()){
            map.put("keyWords",keyWords);
        }
        if (minPrice !=-1&&maxPrice !=-1){
            map.put("minPrice", minPrice);
            map.put("maxPrice", maxPrice);
        }
        if (orderBy!=null&&!orderBy.isEmpty()){
            map.put("orderBy", orderBy);
        }else{
            // Without an explicit orderBy this search defaults to descending, the opposite of
            // getActivityData.
            map.put("orderBy", "desc");
        }
        if (sort!=null&&!sort.isEmpty()){
            map.put("sort", sort);
        }else {
            map.put("sort", "create_time");
        }
        if (categoryFirstCode != -1) {
            map.put("categoryFirstCode", categoryFirstCode);
        }
        // A second-level category replaces type: with categorySecondCode 5 the map holds
        // categorySecondCode and no type, and with -1 it holds type.
        if (categorySecondCode != -1) {
            map.put("categorySecondCode", categorySecondCode);
        } else {
            map.put("type", type);
        }
        request(Api.getApiService().getAppletGoodsPage(map), new OnRespListener<BaseModel<GoodsBean>>() {
            @Override
            public void onSuccess(BaseModel<GoodsBean> goodsBeanBaseModel) {
                // The full model is forwarded, so a server-side failure also arrives at
                // onGetGoodsSuccess.
                getV().onGetGoodsSuccess(goodsBeanBaseModel);
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onGetGoodsError(MyUtils.getErrorMsg(e));
            }
        });
    }

    /**
     * Requests the category list with type and source both fixed at 1, and no user code.
     */
    public void getClassData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type",1);
        map.put("source",1);
        request(Api.getApiService().getList(map),new OnRespListener<BaseModel<List<ClassListBean>>>(){

            @Override
            public void onSuccess(BaseModel<List<ClassListBean>> classBean) {
                // As with the goods calls, the raw model goes to the view unchecked.
                getV().onGetClassSuccess(classBean);
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onGetClassError(MyUtils.getErrorMsg(e));
            }
        });
    }
}
