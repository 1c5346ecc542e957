/*
 * Shows payment transactions in the commission row layout. It overwrites the layout's four title
 * labels on every bind, then fills in the order number, order kind, time and payment method, and
 * shows the amount with a minus sign.
 */
package com.calvalia.shopkeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.DealBean;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

public class DealAdapter extends BaseQuickAdapter<DealBean.RecordsBean, BaseViewHolder> {

    public DealAdapter(List<DealBean.RecordsBean> list) {
        super(R.layout.adapter_commission, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.RecordsBean item) {
        // The shared layout is relabelled on every bind so these rows show titles for order
        // number, type, time and payment method.
        helper.setText(R.id.title_text1, "订单编号：");
        helper.setText(R.id.title_text2, "订单类型：");
        helper.setText(R.id.title_text3, "下单时间：");
        helper.setText(R.id.title_text4, "支付类型：");

        helper.setText(R.id.tv1, item.getOrderNo());
        // Type 1 is a goods purchase; every other value is labelled as an offline payment.
        helper.setText(R.id.tv2, item.getType()==1 ? "购买商品" : "线下商品支付");
        helper.setText(R.id.tv3, item.getCreateTime().replace("T", " "));
        helper.setText(R.id.tv4, getPayWay(item.getPayType()));
        helper.setText(R.id.price, "-" + MyUtils.getPrice(item.getAccount()));
    }

    private String getPayWay(int way) {
        // Pay codes 0 to 4 map to unpaid, balance, pay on delivery, WeChat and Alipay, and
        // anything else shows unknown.
        switch (way) {
            case 0:
                return "未支付";
            case 1:
                return "余额";
            case 2:
                return "到付";
            case 3:
                return "微信";
            case 4:
                return "支付宝";
            default:
                return "未知";
        }
    }
}
