/*
 * Runs either a balance top-up or a withdrawal on one screen, chosen by the isRecharge extra,
 * which defaults to true. initData reads that extra and shows either the pay-way group or the bank
 * row. The confirm button turns the typed yuan into fen and hands it to the presenter. wxPay and
 * aliPay launch the payment SDKs, and their outcomes come back as EventBus events handled on the
 * main thread. A withdrawal needs a card picked through BankCardActivity and returned in
 * onActivityResult.
 */
package com.calvalia.shopkeeper.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.bean.BankBean;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.bean.PayResult;
import com.calvalia.shopkeeper.bean.WxPayBean;
import com.calvalia.shopkeeper.event.AliPayResultEvent;
import com.calvalia.shopkeeper.event.PayRespEvent;
import com.calvalia.shopkeeper.event.UpdatePersonalEvent;
import com.calvalia.shopkeeper.presenter.BalanceOperateP;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 余额充值（微信、支付宝）或提现到银行卡，由 isRecharge 决定。金额按元输入，按分发送。
 */
public class BalanceOperateActivity extends BaseActivity<BalanceOperateP> {

    /**
     * Request code for the card picker; onActivityResult accepts a result only when it carries
     * this code.
     */
    public static final int REQUEST_CODE_BANK = 1000;

    private View linRecharge;
    private RadioGroup rgPayWay;
    private View linBank;
    private TextView tvBank;
    private EditText etAmount;
    private Button btnSure;

    /**
     * Fixed in initData from the intent. It decides both the layout and which branch the confirm
     * button takes.
     */
    private boolean isRecharge;
    /**
     * Null until a card comes back from BankCardActivity, and a later pick replaces it. A
     * withdrawal is refused while it is null.
     */
    private BankBean bankCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_operate;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        isRecharge = getIntent().getBooleanExtra("isRecharge", true);
        linRecharge = findViewById(R.id.lin_recharge);
        rgPayWay = findViewById(R.id.rg_pay_way);
        linBank = findViewById(R.id.lin_bank);
        tvBank = findViewById(R.id.tv_bank);
        etAmount = findViewById(R.id.et_amount);
        btnSure = findViewById(R.id.btn_sure);
        if (isRecharge) {
            setTitle("余额充值");
            linRecharge.setVisibility(View.VISIBLE);
            linBank.setVisibility(View.GONE);
            etAmount.setHint("请输入充值金额（元）");
            btnSure.setText("立即充值");
        } else {
            setTitle("余额提现");
            linRecharge.setVisibility(View.GONE);
            linBank.setVisibility(View.VISIBLE);
            etAmount.setHint("请输入提现金额（元）");
            btnSure.setText("立即提现");
        }
    }

    @Override
    public void initListener() {
        linBank.setOnClickListener(v -> {
            Intent intent = new Intent(this, BankCardActivity.class);
            // Passing true opens the card list in select mode, so tapping a card returns it
            // instead of opening the editor.
            intent.putExtra(BankCardActivity.INTENT_DATA, true);
            startActivityForResult(intent, REQUEST_CODE_BANK);
        });
        btnSure.setOnClickListener(v -> {
            int amount = getAmount();
            // getAmount returns 0 for blank or badly formed input, and a negative number gives a
            // negative fen count, so this one check rejects all of them.
            if (amount <= 0) {
                showToast("请输入正确的金额");
                return;
            }
            MyUtils.hideSoftInput(etAmount);
            if (isRecharge) {
                if (rgPayWay.getCheckedRadioButtonId() == R.id.rb_wechat) {
                    // Checked before asking the presenter, so nothing is sent when WeChat is not
                    // installed.
                    if (!BaseApp.getWxApi().isWXAppInstalled()) {
                        showToast("未安装微信，无法使用微信支付");
                        return;
                    }
                    getP().recharge(amount);
                } else {
                    showLoading();
                    getP().rechargeWithAliPay(amount);
                }
            } else {
                if (bankCard == null) {
                    showToast("请选择银行卡");
                    return;
                }
                getP().withdraw(amount, bankCard.getId());
            }
        });
    }

    /**
     * The typed amount in yuan as whole fen, or 0 when it is not a positive amount with at most two
     * decimals.
     */
    private int getAmount() {
        String text = etAmount.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // movePointRight(2) turns yuan into fen: "12.5" gives 1250. A third decimal, as in
            // "12.345", leaves 1234.5, so intValueExact throws and the result is 0. A value beyond
            // int range also throws and gives 0. "-3" yields -300, which the caller rejects.
            return new BigDecimal(text).movePointRight(2).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers with its own RESULT_CODE rather than RESULT_OK. Backing out returns a
        // different code, so the earlier card stays selected.
        if (requestCode == REQUEST_CODE_BANK && resultCode == BankCardActivity.RESULT_CODE && data != null) {
            BankBean bean = data.getParcelableExtra(BankCardActivity.RETURN_DATA);
            if (bean != null) {
                bankCard = bean;
                tvBank.setText(bean.getBankName() + "  " + bean.getCardNumber());
            }
        }
    }

    /**
     * Every PayReq field is copied from the server response. The outcome returns as a
     * PayRespEvent.
     */
    public void wxPay(WxPayBean result) {
        PayReq request = new PayReq();
        request.appId = result.getAppid();
        request.partnerId = result.getPartnerid();
        request.prepayId = result.getPrepayid();
        request.packageValue = result.getPackageX();
        request.nonceStr = result.getNoncestr();
        request.timeStamp = result.getTimestamp();
        request.sign = result.getSign();
        // Sent through the same app-wide WeChat API object whose isWXAppInstalled check guards the
        // recharge button.
        BaseApp.getWxApi().sendReq(request);
    }

    /**
     * payV2 blocks, so it runs on a new thread; the result comes back as an AliPayResultEvent.
     */
    public void aliPay(final String orderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(BalanceOperateActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            // Posting from the worker thread is fine because the subscriber below runs on the main
            // thread.
            EventBus.getDefault().post(new AliPayResultEvent(result));
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayRespEvent event) {
        // A failed event shows the toast and leaves the form open, so the user can try again.
        if (event.isSuccess()) {
            rechargeSuccess();
        } else {
            showToast("充值未完成");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(AliPayResultEvent event) {
        PayResult payResult = new PayResult(event.getResult());
        // Only a resultStatus equal to "9000" counts as paid. Any other status, or a missing one,
        // gives the not-finished toast, because TextUtils.equals accepts null.
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            rechargeSuccess();
        } else {
            showToast("充值未完成");
        }
    }

    /**
     * The result screen hides its orders button; closing it posts UpdatePersonalEvent, which
     * refreshes the balance.
     */
    private void rechargeSuccess() {
        goActivity(PayResultActivity.class, new BundleBuilder("isOrder", false).build());
        // Finishing here means that going back from the result screen does not return to this
        // form.
        finish();
    }

    /**
     * Posted by BalanceOperateP after a withdrawal goes through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(UpdatePersonalEvent event) {
        finish();
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }
}
