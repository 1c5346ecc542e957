/*
 * Loads one page of a product's comments, sending the goods code, the page number and the shared
 * BaseConstant page size. A successful reply passes its CommentBean to onSuccess. A server message
 * or a failure's text goes to onFail.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.CommentListActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.CommentBean;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.HashMap;

public class CommentListP extends BasePresenter<CommentListActivity> {

    /**
     * 加载评论列表
     * @param goodsCode
     * @param page      页码
     */
    public void loadComment(String goodsCode, int page) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("goodsCode", goodsCode);//商品编号
        SpUtils.getUserCode();
        // page is forwarded unchanged, so the caller decides where numbering starts.
        map.put("page", page);
        map.put("pageSize", BaseConstant.pageSize);

        request(getApi().getCommentList(map), new OnRespListener<BaseModel<CommentBean>>() {
            @Override
            public void onSuccess(BaseModel<CommentBean> data) {
                if (data.isSuccess()) {
                    getV().onSuccess(data.getData());
                } else {
                    getV().onFail(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });
    }
}
