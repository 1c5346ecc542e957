/*
 * Cart adapter in which each row is one shop with a nested list of its goods from
 * CartChildAdapter. The shared selectIds list and the listener are handed to every child adapter,
 * so checkbox state and callbacks all reach one owner. Quantity taps are checked against the
 * purchase limit and a minimum of one before the listener is asked to change the count. Item taps
 * pass the goods bean to the listener.
 */
package com.calvalia.shopkeeper.adapter;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.CartBean;

import java.util.List;

public class CartAdapter extends BaseQuickAdapter<CartBean.ShoppingCarShopListBean, BaseViewHolder> {

    private final OnCartAdapterListener listener;
    /**
     * Held by reference and shared with each child adapter; the owner must change this list and
     * refresh the view for ticks to change.
     */
    private final List<Integer> selectIds;

    public CartAdapter(List<CartBean.ShoppingCarShopListBean> data, OnCartAdapterListener listener, List<Integer> selectIds) {
        super(R.layout.adapter_cart, data);
        this.listener = listener;
        this.selectIds = selectIds;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CartBean.ShoppingCarShopListBean bean) {
        holder.setText(R.id.shop, bean.getShopName());

        CartChildAdapter childAdapter = new CartChildAdapter(bean.getShoppingCarGoodsList(), selectIds, listener);
        RecyclerView recyclerView = holder.getView(R.id.recycler_item);
        recyclerView.setAdapter(childAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);

        // The listener sits on the child adapter, so position is the index within this shop's
        // goods list.
        childAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean goodsBean = bean.getShoppingCarGoodsList().get(position);
            int number = goodsBean.getNumber();
            int astrictNum = goodsBean.getAstrictNum();
            if (view.getId() == R.id.btn_add) {
                // An astrictNum of 0 means no limit. With a limit of 3 and a number of 3, plus
                // shows a toast and stops; with a number of 2 it goes on.
                if (astrictNum != 0 && number >= astrictNum) {
                    Toast.makeText(mContext, "此商品限购" + astrictNum + "件", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // Any child click other than plus is treated as minus. A number of 1 shows a toast
                // and stops, so this path never takes the count below 1.
                if (number <= 1) {
                    Toast.makeText(mContext, "至少购买1件", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The adapter never changes number itself; the listener gets the direction and the
            // goods id and must update the data.
            if (null != listener) {
                listener.onBtnCountClickListener(view.getId() == R.id.btn_add, goodsBean.getId());
            }
        });
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (null != listener) {
                listener.onGoodsItemClickListener(bean.getShoppingCarGoodsList().get(position));
            }
        });
    }

    public interface OnCartAdapterListener {
        void onCheckBoxChangeListener(boolean isCheck, CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean goodsBean);

        void onBtnCountClickListener(boolean isAdd, Integer goodsID);

        void onGoodsItemClickListener(CartBean.ShoppingCarShopListBean.ShoppingCarGoodsListBean goodsBean);
    }
}
