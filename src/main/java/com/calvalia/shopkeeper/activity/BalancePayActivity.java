/*
 * Pays an order from the balance. The order number comes from the orderNo extra, and the pay
 * button sends the typed password to the presenter. The outcome comes back through onPwdFail or
 * onPaySuccess, and getOrderNo exposes the stored number.
 */
package com.calvalia.shopkeeper.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.OrderCountBean;
import com.calvalia.shopkeeper.event.UpdateOrderListEvent;
import com.calvalia.shopkeeper.presenter.BalancePayP;
import com.calvalia.shopkeeper.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 余额支付：输入支付密码，验证通过后从余额支付订单
 */
public class BalancePayActivity extends BaseActivity<BalancePayP> {

    private EditText etPwd;
    private Button btnPay;

    private String orderNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_pay;
    }

    @Override
    public void initData() {
        setTitle("余额支付");
        // Read once here; getOrderNo returns it unchanged, and it is null when the extra is
        // absent.
        orderNo = getIntent().getStringExtra("orderNo");
        etPwd = findViewById(R.id.et_pwd);
        btnPay = findViewById(R.id.btn_pay);
    }

    @Override
    public void initListener() {
        btnPay.setOnClickListener(v -> {
            // The password is not trimmed, so spaces count as part of it.
            String pwd = etPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                showToast("请输入支付密码");
                return;
            }
            MyUtils.hideSoftInput(etPwd);
            showLoading("正在验证密码", false);
            getP().checkPwd(pwd);
        });
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * A wrong password and a refused payment both land here with the server's message.
     */
    public void onPwdFail(String msg) {
        hideLoading();
        // Clears the field so the next attempt starts from an empty password.
        etPwd.setText("");
        showToast(msg);
    }

    public void onPaySuccess() {
        hideLoading();
        // These events tell other screens to refresh order counts and the order list before this
        // screen closes.
        EventBus.getDefault().post(new OrderCountBean());
        EventBus.getDefault().post(new UpdateOrderListEvent(1));
        // Opened without extras, unlike the top-up flow, which passes isOrder false.
        goActivity(PayResultActivity.class);
        finish();
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }
}
