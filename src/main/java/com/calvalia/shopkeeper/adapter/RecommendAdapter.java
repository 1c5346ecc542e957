/*
 * Binds a goods record to a row showing its image, loaded through GlideUtils.loadFileImage, its
 * name, and its price formatted by MyUtils.getPrice behind a ￥ sign. Each bind overwrites all
 * three views, so reused rows need no reset.
 */
package com.calvalia.shopkeeper.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.GoodsBean;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

@SuppressLint("SetTextI18n")
public class RecommendAdapter extends BaseQuickAdapter<GoodsBean.RecordsBean, BaseViewHolder> {
    public RecommendAdapter(List<GoodsBean.RecordsBean> list) {
        super(R.layout.adapter_goods, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean.RecordsBean item) {
        GlideUtils.loadFileImage(mContext, item.getImage(), helper.getView(R.id.goods_img));
        helper.setText(R.id.goods_name, item.getGoodsName());
        helper.setText(R.id.goods_money, "￥" + MyUtils.getPrice(item.getPrice()));
    }
}
