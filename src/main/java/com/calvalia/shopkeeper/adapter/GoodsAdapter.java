/*
 * Binds each product to the adapter_spike row: its image, its name, its sales count with a buyers
 * suffix, and a price line that can combine points and cash.
 */
package com.calvalia.shopkeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.GoodsBean;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<GoodsBean.RecordsBean, BaseViewHolder> {

    public GoodsAdapter(List<GoodsBean.RecordsBean> list) {
        super(R.layout.adapter_spike, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean.RecordsBean item) {
        GlideUtils.loadFileImage(mContext, item.getImage(), helper.getView(R.id.img));
        helper.setText(R.id.name, item.getGoodsName());
        helper.setText(R.id.buyCount, item.getSales() + "人购买");

        String cashPrice = "￥" + MyUtils.getPrice(item.getPrice());
        // A zero integral shows cash only, while a non-zero one puts points first, so 100 points
        // reads as 100积分+ followed by the ￥ cash price.
        String price = item.getIntegral() != 0 ? item.getIntegral() + "积分+" + cashPrice : cashPrice;
        helper.setText(R.id.price, price);
    }
}
