/*
 * Shows an order's tracking details taken only from the intent extras: order number, courier
 * company and tracking number. No request is made.
 */
package com.calvalia.shopkeeper.activity;

import android.widget.TextView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.presenter.MailDetailP;

/**
 * 物流信息：extras orderId（订单号）、mailId（运单号）、mail（快递公司）
 */
public class MailDetailActivity extends BaseActivity<MailDetailP> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_mail_detail;
    }

    @Override
    public void initData() {
        setTitle("查看物流");
        // Missing extras are handled per field. With no extras at all, the order line ends blank
        // after its label, and the company and tracking lines show the 暂无 placeholder.
        String orderId = getIntent().getStringExtra("orderId");
        String mailId = getIntent().getStringExtra("mailId");
        String mail = getIntent().getStringExtra("mail");
        ((TextView) findViewById(R.id.tv_order_no)).setText("订单编号：" + (orderId == null ? "" : orderId));
        ((TextView) findViewById(R.id.tv_mail_name)).setText("快递公司：" + (mail == null ? "暂无" : mail));
        ((TextView) findViewById(R.id.tv_mail_no)).setText("快递单号：" + (mailId == null ? "暂无" : mailId));
    }

    @Override
    public void initListener() {

    }
}
