/*
 * Binds rows showing an order number, an order time and an amount in yuan, for one of two record
 * types chosen at construction. The list is untyped, so every item must be the type the flag
 * names.
 */
package com.calvalia.shopkeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.CommissionDetailBean;
import com.calvalia.shopkeeper.bean.OtherUserOrderDetailBean;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

public class TeamDetailAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * When true, items are OtherUserOrderDetailBean.RecordsBean and show payPrice; when false,
     * they are CommissionDetailBean.RecordsBean and show amount. An item of the other type throws
     * ClassCastException in convert.
     */
    private final boolean isOrderDetail;

    public TeamDetailAdapter(List<Object> list, boolean isOrderDetail) {
        super(R.layout.adapter_balance, list);
        this.isOrderDetail = isOrderDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if (isOrderDetail) {
            OtherUserOrderDetailBean.RecordsBean bean = (OtherUserOrderDetailBean.RecordsBean) item;
            helper.setText(R.id.title, "订单号：" + bean.getOrderNo());
            // String.replace swaps every T in createTime for a space, so a date-T-time value shows
            // as date and time separated by a space. createTime must be non-null.
            helper.setText(R.id.tv4, "下单时间：" + bean.getCreateTime().replace("T", " "));
            helper.setText(R.id.money, MyUtils.getPriceNoZero(bean.getPayPrice()) + "元");
        } else {
            CommissionDetailBean.RecordsBean bean = (CommissionDetailBean.RecordsBean) item;
            helper.setText(R.id.title, "订单号：" + bean.getOrderNo());
            helper.setText(R.id.tv4, "下单时间：" + bean.getCreateTime().replace("T", " "));
            helper.setText(R.id.money, MyUtils.getPriceNoZero(bean.getAmount()) + "元");
        }
    }
}
