/*
 * Renders the order settlement screen one shop per row. Each row holds the shop name and a nested,
 * non-scrolling list of that shop's goods from BuyChildAdapter. It also has a remark field that
 * writes straight back into the shop bean, the item count and total, and the shop's activity
 * discount. Taps on the coupon row go out through the adapter's child-click listener.
 */
package com.calvalia.shopkeeper.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.BuyGoodsBean;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

public class BuyAdapter extends BaseQuickAdapter<BuyGoodsBean.SettlementShopGoodsListBean, BaseViewHolder> {

    private BuyAdapterListener listener;

    public BuyAdapter(List<BuyGoodsBean.SettlementShopGoodsListBean> list) {
        super(R.layout.adapter_buy, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BuyGoodsBean.SettlementShopGoodsListBean bean) {
        holder.setText(R.id.shop, bean.getShopName());
        RecyclerView recyclerView = holder.getView(R.id.recycler);
        // A new child adapter is built on every bind, so a recycled row always shows the current
        // shop's goods.
        BuyChildAdapter buyChildAdapter = new BuyChildAdapter(bean.getSettlementGoodsList());
        recyclerView.setAdapter(buyChildAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);

        final EditText remark = holder.getView(R.id.ed_remark);
        remark.clearFocus();
        // The watcher of the shop this view showed before is removed, so setText can't copy
        // this shop's remark into it.
        remark.removeTextChangedListener((TextWatcher) remark.getTag());
        // setText runs after the old watcher is removed and before the new one is added, so
        // loading the remark never writes it into any bean.
        remark.setText(bean.getRemark());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is written back too, so clearing the field clears the remark.
                bean.setRemark(remark.getText().toString());
            }
        };
        remark.addTextChangedListener(watcher);
        // The watcher is kept in the view's tag so the next bind of this recycled view can find it
        // and remove it.
        remark.setTag(watcher);

        int goodsSum = bean.getGoodsSum();
        holder.setText(R.id.list_count, "共" + goodsSum + "件商品，合计");
        int price = bean.getPrice();
        holder.setText(R.id.list_sum, "￥" + MyUtils.getPrice(price));

        String activityName = bean.getActivityName();
        // A shop with no activity name shows an empty coupon text. Otherwise it shows the name
        // followed by the discount in parentheses, formatted by getPriceNoZero.
        holder.setText(R.id.shop_coupon, activityName == null ? "" : activityName + "(-￥" + MyUtils.getPriceNoZero(bean.getDiscountPrice()) + ")");
        holder.addOnClickListener(R.id.shop_coupon_lin);
    }

    public void setListener(BuyAdapterListener listener) {
        this.listener = listener;
    }

    public interface BuyAdapterListener {
        void onBtnCountClickListener(boolean add);
    }
}
