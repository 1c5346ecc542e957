/*
 * Binds one purchased item of an order to a row: its image loaded through GlideUtils, its name,
 * its spec, its unit price behind a ￥ sign and its quantity. OrderListAdapter creates one of these
 * per order row and forwards its item clicks to that row.
 */
package com.calvalia.shopkeeper.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.OrderListBean;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

@SuppressLint("SetTextI18n")
public class OrderListChildAdapter extends BaseQuickAdapter<OrderListBean.RecordsBean.OrderDetailListBean, BaseViewHolder> {
    public OrderListChildAdapter(List<OrderListBean.RecordsBean.OrderDetailListBean> data) {
        super(R.layout.adapter_order_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.RecordsBean.OrderDetailListBean item) {
        GlideUtils.loadImage(mContext, item.getGoodsImg(), helper.getView(R.id.img));
        helper.setText(R.id.title, item.getGoodsName());
        helper.setText(R.id.specification, item.getGoodsSpec());
        helper.setText(R.id.price, "￥" + MyUtils.getPrice(item.getPrice()));
        // The quantity is prefixed with x, so a num of 2 reads x2.
        helper.setText(R.id.buy_count, "x" + item.getNum());
    }
}
