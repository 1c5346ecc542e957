/*
 * Binds one cart item row. It shows the image, name, spec, price and count, and shows the plus and
 * minus buttons unless the item is free. A checkbox takes its checked state from the shared
 * selectIds list. Button taps go through the child-click listener that CartAdapter sets, while a
 * user's checkbox changes go straight to the cart listener.
 */
package com.calvalia.shopkeeper.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.CartBean;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

public class CartChildAdapter extends BaseQuickAdapter<CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean, BaseViewHolder> {

    private final List<Integer> selectIds;
    private final CartAdapter.OnCartAdapterListener listener;

    public CartChildAdapter(List<CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean> list, List<Integer> selectIds, CartAdapter.OnCartAdapterListener listener) {
        super(R.layout.adapter_cart_child, list);
        this.selectIds = selectIds;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean bean) {
        GlideUtils.loadImage(mContext, bean.getGoodsImage(), holder.getView(R.id.img));
        holder.setText(R.id.title, bean.getGoodsName());
        holder.setText(R.id.specification, bean.getSpecName());
        String price = MyUtils.getPrice(bean.getPrice());
        holder.setText(R.id.price, price);
        holder.setText(R.id.buy_count, String.valueOf(bean.getNumber()));

        // Free items cannot have their quantity changed
        int bargain = bean.getPrice();
        // The price is compared as an int, so only exactly 0 hides the buttons.
        if (bargain == 0) {
            holder.setGone(R.id.btn_add,false);
            holder.setGone(R.id.btn_cut,false);
        } else {
            holder.setGone(R.id.btn_add,true);
            holder.setGone(R.id.btn_cut,true);
        }
        holder.addOnClickListener(R.id.btn_add, R.id.btn_cut);
        // The checked state is worked out again from selectIds on every bind, so a recycled row
        // never keeps another item's tick.
        holder.setChecked(R.id.checkBox, selectIds.contains(bean.getId()));
        // A null id hides the checkbox but keeps its space, because setVisible uses INVISIBLE
        // rather than GONE.
        holder.setVisible(R.id.checkBox, bean.getId() != null);
        holder.setOnCheckedChangeListener(R.id.checkBox, (buttonView, isChecked) -> {
            // setChecked above can fire a listener already attached to a recycled checkbox.
            // isPressed filters that out, so only a user's tap reaches the listener.
            if (buttonView.isPressed()) {
                listener.onCheckBoxChangeListener(isChecked, bean);
            }
        });
    }
}
