/*
 * Loads the commission totals once through the presenter, which hands them to setAmount. The
 * detail button opens CommissionDetailActivity.
 */
package com.calvalia.shopkeeper.activity;

import android.widget.TextView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.CommissionBean;
import com.calvalia.shopkeeper.presenter.CommissionP;
import com.calvalia.shopkeeper.utils.MyUtils;

/**
 * 我的佣金：累计、已到账、已结算、待到账，均以分存储，按元显示
 */
public class CommissionActivity extends BaseActivity<CommissionP> {

    private TextView tvHisSum;
    private TextView tvArrive;
    private TextView tvSettled;
    private TextView tvWait;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commission;
    }

    @Override
    public void initData() {
        setTitle("我的佣金");
        tvHisSum = findViewById(R.id.tv_his_sum);
        tvArrive = findViewById(R.id.tv_arrive);
        tvSettled = findViewById(R.id.tv_settled);
        tvWait = findViewById(R.id.tv_wait);
        // Requested once here; nothing on this screen reloads the totals while it stays open.
        getP().getData();
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_detail).setOnClickListener(v -> goActivity(CommissionDetailActivity.class));
    }

    public void setAmount(CommissionBean bean) {
        // A null bean leaves the four labels as they were.
        if (bean == null) {
            showToast("数据为空");
            return;
        }
        // hisSum is typed Object, so it arrives as whatever number type the JSON reader chose.
        Object hisSum = bean.getHisSum();
        // intValue truncates a fractional number, so 1234.9 becomes 1234 before formatting. A
        // non-number or null shows 0.
        tvHisSum.setText(MyUtils.getPrice(hisSum instanceof Number ? ((Number) hisSum).intValue() : 0));
        tvArrive.setText(MyUtils.getPrice(valueOf(bean.getArrive())));
        tvSettled.setText(MyUtils.getPrice(valueOf(bean.getSettled())));
        tvWait.setText(MyUtils.getPrice(valueOf(bean.getWait())));
    }

    /**
     * Maps a missing field to 0, so getPrice always receives a number.
     */
    private int valueOf(Integer amount) {
        return amount == null ? 0 : amount;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }
}
