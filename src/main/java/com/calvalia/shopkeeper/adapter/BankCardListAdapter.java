/*
 * Shows each BankBean as a row with the bank name and the card number exactly as stored; no
 * masking is applied here.
 */
package com.calvalia.shopkeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.BankBean;

import java.util.List;

public class BankCardListAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {
    public BankCardListAdapter(List<BankBean> list) {
        super(R.layout.adapter_backcard, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        helper.setText(R.id.name, item.getBankName());
        helper.setText(R.id.number, item.getCardNumber());
    }
}
