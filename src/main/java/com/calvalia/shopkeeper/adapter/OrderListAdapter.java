/*
 * Binds each order record to a row showing its shop name, a nested list of its goods, the paid
 * amount, a status label and the action buttons that status allows. Each bind first hides every
 * action button, then the status switch reveals the ones that apply and registers them as child
 * clicks, so a reused row never keeps another order's buttons. A dealer flag, set from outside,
 * narrows the buttons to a single ship action. Taps on a goods row inside the nested list are
 * passed up as a click on the whole order row.
 */
package com.calvalia.shopkeeper.adapter;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.OrderListBean;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

@SuppressLint("SetTextI18n")
public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.RecordsBean, BaseViewHolder> {

    /**
     * When true, rows show only the status label, plus the ship button for status 1. The flag is
     * read at bind time, so changing it affects only rows bound afterwards, for example after
     * notifyDataSetChanged.
     */
    private boolean isDealerOrder = false;

    public OrderListAdapter(List<OrderListBean.RecordsBean> data) {
        super(R.layout.adapter_order_list, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.RecordsBean item) {
        btnVisible(helper, item);
        helper.setText(R.id.shop, item.getShopName());
        RecyclerView recyclerView = helper.getView(R.id.recycler_item);
        // A new child adapter is built on every bind, so the nested list always shows this order's
        // own detail list rather than one left in a reused holder.
        OrderListChildAdapter childAdapter = new OrderListChildAdapter(item.getOrderDetailList());
        recyclerView.setAdapter(childAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Turns off the inner list's own nested scrolling, so the outer list handles the
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        helper.setText(R.id.order_amount, "实付：￥" + MyUtils.getPrice(item.getPayPrice()));
        // The layout position is read when the tap happens, not when the row was bound, so the
        // parent's item click listener gets the row's current index even if items above it have
        // moved.
        childAdapter.setOnItemClickListener((adapter, view, position) -> setOnItemClick(helper.itemView, helper.getLayoutPosition()));
    }

    public void setDealerOrder(boolean dealerOrder) {
        isDealerOrder = dealerOrder;
    }

    /**
     * Status codes 0 to 6 each set a label; any other code leaves every button hidden. For
     * example, status 2 outside dealer mode shows the refund request, tracking and confirm-receipt
     * buttons, and all three report through child clicks.
     */
    private void btnVisible(BaseViewHolder helper, OrderListBean.RecordsBean item) {
        int state = item.getStatus();
        // Needed because holders are reused: without this reset, a button shown for an earlier
        // order would stay visible on this one.
        allBtnGone(helper);
        //状态：0-待付款，1-待发货，2-已发货，3-待评价 4-已完成, 5-退款/售后, 6-已取消
        switch (state) {
            //0-待付款，
            case 0:
                helper.setText(R.id.tv_order_state, "待付款");
                if (isDealerOrder) {
                    return;
                }
                helper.setGone(R.id.btn_order_cancel, true);//取消订单
                helper.setGone(R.id.btn_order_go_pay, true);
                // Registered ids are reported through the adapter's item child click listener,
                // which tells the buttons apart by view id.
                helper.addOnClickListener(R.id.btn_order_cancel, R.id.btn_order_go_pay);
                break;
            //1-待发货
            case 1:
                helper.setText(R.id.tv_order_state, "待发货");
                if (isDealerOrder) {//经销商订单:具备【发货】按钮
                    helper.setGone(R.id.btn_order_send, true);
                    helper.addOnClickListener(R.id.btn_order_send);
                    return;
                }
                helper.setGone(R.id.btn_order_remind_send, true);//提醒发货
                helper.setGone(R.id.btn_order_request_back, true);//申请退款
                helper.addOnClickListener(R.id.btn_order_remind_send, R.id.btn_order_request_back);
                break;
            //2-待收货
            case 2:
                helper.setText(R.id.tv_order_state, "已发货");
                if (isDealerOrder) {//经销商订单
                    return;
                }
                helper.setGone(R.id.btn_order_request_back, true);//申请退款
                helper.setGone(R.id.btn_order_look_mail, true);
                helper.setGone(R.id.btn_order_sure_take, true);//确认收货
                helper.addOnClickListener(R.id.btn_order_request_back, R.id.btn_order_look_mail, R.id.btn_order_sure_take);
                break;
            //3-待评论
            case 3:
                helper.setText(R.id.tv_order_state, "待评价");
                if (isDealerOrder) {//经销商订单
                    return;
                }
                helper.setGone(R.id.btn_order_go_comment, true);//去评论
                helper.addOnClickListener(R.id.btn_order_go_comment);
                break;
            //4-已完成
            case 4:
                helper.setText(R.id.tv_order_state, "已完成");
                if (isDealerOrder) {//经销商订单
                    return;
                }
                helper.setGone(R.id.btn_order_request_after, true);//申请售后
                helper.addOnClickListener(R.id.btn_order_request_after);
                break;
            //5-退款/售后
            case 5:
                helper.setText(R.id.tv_order_state, "退款/售后");
                if (isDealerOrder) {//经销商订单
                    return;
                }
                helper.setGone(R.id.btn_order_after_detail, true);//售后详情
                helper.addOnClickListener(R.id.btn_order_after_detail);
                // The cancel button is added next to the detail button for every refund status
                // except 13; with 13, only the detail button appears.
                if (item.getRefundStatus() != 13) {
                    helper.setGone(R.id.btn_order_cancel_request, true);//取消售后
                    helper.addOnClickListener(R.id.btn_order_cancel_request);
                }
                break;
            //6-已取消
            case 6:
                helper.setText(R.id.tv_order_state, "已取消");
                if (isDealerOrder) {//经销商订单
                    return;
                }
                helper.setGone(R.id.btn_order_delete, true);//删除订单
                helper.addOnClickListener(R.id.btn_order_delete);
                break;
        }
    }

    /**
     * Hides each action button with setGone(id, false). btnVisible calls this before revealing any
     * button, so this set of ids must include every button the switch can show.
     */
    private void allBtnGone(BaseViewHolder helper) {
        helper.setGone(R.id.btn_order_look_mail, false);
        helper.setGone(R.id.btn_order_request_after, false);
        helper.setGone(R.id.btn_order_remind_send, false);
        helper.setGone(R.id.btn_order_cancel, false);
        helper.setGone(R.id.btn_order_cancel_request, false);
        helper.setGone(R.id.btn_order_cancel_after, false);
        helper.setGone(R.id.btn_order_delete, false);
        helper.setGone(R.id.btn_order_sure_take, false);
        helper.setGone(R.id.btn_order_go_comment, false);
        helper.setGone(R.id.btn_order_go_pay, false);
        helper.setGone(R.id.btn_order_after_detail, false);
        helper.setGone(R.id.btn_order_request_back, false);
        helper.setGone(R.id.btn_order_send, false);
    }
}
