/*
 * Renders commission records. Each row shows whether the order was online or offline, a status
 * label and a commission-type label looked up from integer codes, the creation time, and the
 * amount with a plus sign. The two private lookups are plain switch tables with a fallback label
 * for unrecognized codes.
 */
package com.calvalia.shopkeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.CommissionDetailBean;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

public class CommissionAdapter extends BaseQuickAdapter<CommissionDetailBean.RecordsBean, BaseViewHolder> {

    public CommissionAdapter(List<CommissionDetailBean.RecordsBean> list) {
        super(R.layout.adapter_commission, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionDetailBean.RecordsBean item) {
        // Only order type 1 counts as online; every other value, including 0, is labelled offline.
        helper.setText(R.id.tv1, item.getOrderType()==1 ? "线上订单" : "线下订单");
        helper.setText(R.id.tv2, getState(item.getStatus()));
        helper.setText(R.id.tv3, getType(item.getCommissionType()));
        // Replacing T with a space turns a timestamp like yyyy-MM-ddTHH:mm:ss into a readable date
        // and time.
        helper.setText(R.id.tv4, item.getCreateTime().replace("T", " "));
        // The plus sign is put in front of whatever MyUtils.getPrice returns for the amount.
        helper.setText(R.id.price, "+" + MyUtils.getPrice(item.getAmount()));
    }

    // 佣金记录状态（1未到账 2 已到账 3 订单取消 4 平台账户 5.已付钱）
    private String getState(int state) {
        // Codes outside 1 to 5 fall to the default unknown label rather than failing.
        switch (state) {
            case 1:
                return "未到账";
            case 2:
                return "已到账";
            case 3:
                return "订单取消";
            case 4:
                return "平台账户";
            case 5:
                return "已付钱";
            default:
                return "未知";
        }
    }

    // 佣金记录类型（1 平台 2 商家 3 合伙人 4 普通用户分享  5 员工 6 一级分销 7 二级分销）
    private String getType(int commissionType) {
        // Codes outside 1 to 7 show the unknown label.
        switch (commissionType) {
            case 1:
                return "平台";
            case 2:
                return "商家";
            case 3:
                return "合伙人";
            case 4:
                return "普通用户分享";
            case 5:
                return "员工";
            case 6:
                return "一级分销";
            case 7:
                return "二级分销";
            default:
                return "未知";
        }
    }
}
