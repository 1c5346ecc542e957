/*
 * Read-only row for one settlement item, reusing the cart item layout. It loads the image and
 * shows the name, spec, price and an xN quantity. It hides the checkbox and the plus and minus
 * buttons, so nothing can be changed at checkout.
 */
package com.calvalia.shopkeeper.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.BuyGoodsBean;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

public class BuyChildAdapter extends BaseQuickAdapter<BuyGoodsBean.SettlementShopGoodsListBean.SettlementGoodsListBean, BaseViewHolder> {

    public BuyChildAdapter(List<BuyGoodsBean.SettlementShopGoodsListBean.SettlementGoodsListBean> list) {
        super(R.layout.adapter_cart_child, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BuyGoodsBean.SettlementShopGoodsListBean.SettlementGoodsListBean bean) {
        GlideUtils.loadImage(mContext, bean.getGoodsImage(), holder.getView(R.id.img));
        // In BaseViewHolder the flag of setGone means visible, so false sets the view to GONE.
        holder.setGone(R.id.checkBox, false);
        holder.setText(R.id.title, bean.getGoodsName());
        holder.setText(R.id.specification, bean.getSpecName());
        // Clears any background the shared layout gives the spec text.
        holder.setBackgroundColor(R.id.specification, Color.TRANSPARENT);
        String price = MyUtils.getPrice(bean.getPrice());
        holder.setText(R.id.price, "￥" + price);
        // A count of 3 is shown as x3, unlike the cart, which shows the bare number.
        holder.setText(R.id.buy_count, "x" + bean.getNumber());
        // Replaces the layout's count background with the no colour resource.
        holder.setBackgroundColor(R.id.buy_count, ContextCompat.getColor(mContext, R.color.no));
        holder.setGone(R.id.btn_add, false);
        holder.setGone(R.id.btn_cut, false);
    }
}
