/*
 * Lists balance log records with a remark, a time and a signed amount. The isMoney flag, fixed at
 * construction, decides whether the amount is formatted through MyUtils.getPrice or printed as a
 * raw number.
 */
package com.calvalia.shopkeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.AmountLogBean;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

public class BalanceAdapter extends BaseQuickAdapter<AmountLogBean.RecordsBean, BaseViewHolder> {

    private boolean isMoney;

    public BalanceAdapter(List<AmountLogBean.RecordsBean> data, boolean isMoney) {
        super(R.layout.adapter_balance, data);
        this.isMoney = isMoney;
    }

    @Override
    protected void convert(BaseViewHolder helper, AmountLogBean.RecordsBean item) {
        helper.setText(R.id.title, item.getRemark());
        // Replacing T with a space turns a time of the form dateTtime into date time.
        helper.setText(R.id.tv4, item.getCreateTime().replace("T", " "));
        // Type 1 is shown as a deduction; every other type, including 0, gets a plus sign.
        String sign = item.getType() == 1 ? "-" : "+";
        if (isMoney) {
            helper.setText(R.id.money, sign + MyUtils.getPrice(item.getAmount()));
        } else {
            // Without isMoney the amount prints unformatted, so an amount of 250 shows as +250.
            helper.setText(R.id.money, sign + item.getAmount());
        }
    }
}
