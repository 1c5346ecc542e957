/*
 * Shows one order's details and the actions its status allows, and starts payment for an unpaid
 * order. initData either asks the presenter for the order by number, with every action button
 * hidden, or renders a record passed in the intent through onSuccess. onSuccess stores the record
 * in data and orderNo, which the click handlers, payment code and countdown timer read later.
 * Paying goes through goPay, which sets payWay from a wheel dialog, and then payOrder, which opens
 * the balance screen or asks the presenter for WeChat or Alipay data that returns through wxPay or
 * aliPay. Payment results arrive as EventBus events that reload the order, and an unpaid order
 * gets a countdown that reloads it when time runs out.
 */
package com.calvalia.shopkeeper.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cncoderx.wheelview.Wheel3DView;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.OrderListChildAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.bean.OrderListBean;
import com.calvalia.shopkeeper.bean.PayResult;
import com.calvalia.shopkeeper.bean.WxPayBean;
import com.calvalia.shopkeeper.event.AliPayResultEvent;
import com.calvalia.shopkeeper.event.PayRespEvent;
import com.calvalia.shopkeeper.event.UpdateOrderListEvent;
import com.calvalia.shopkeeper.presenter.OrderDetailP;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.view.BottomDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity<OrderDetailP> {


    /**
     * Extra key for a parcelable RecordsBean that is rendered directly with no request; it is read
     * only when INTENT_ORDER_NO is absent.
     */
    public static final String INTENT_ORDER_DATA = "orderDetailData";
    public static final String INTENT_ORDER_NO = "orderNo";
    /**
     * When true and buttons are shown, the status text is shown but the only action left is the
     * send button, and only for status 1.
     */
    public static final String INTENT_ORDER_DEALER_ORDER = "isDealerOrder";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.name_and_phone)
    TextView nameAndPhone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    @BindView(R.id.lin_remark)
    LinearLayout linRemark;
    @BindView(R.id.shop)
    TextView shop;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.gold_dis_fee)
    TextView goldDisFee;
    @BindView(R.id.dis_fee)
    TextView discount;
    @BindView(R.id.silver_dis_fee)
    TextView silverDisFee;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.tv_order_send_time)
    TextView tvOrderSendTime;
    @BindView(R.id.tv_order_take_time)
    TextView tvOrderTakeTime;
    @BindView(R.id.tv_return_gold)
    TextView tvReturnGold;
    @BindView(R.id.tv_return_silver)
    TextView tvReturnSilver;
    @BindView(R.id.tv_return_integral)
    TextView tvReturnIntegral;
    private OrderListChildAdapter adapter;

    private BottomDialog payWayDialog;
    /**
     * Holds one of the BaseConstant PAY_WAY_* values; goPay and the wheel listener write it, and
     * payOrder reads it to pick the payment route.
     */
    private int payWay;
    private String orderNo;
    private boolean isDealerOrder;
    /**
     * Stays null until onSuccess runs; onClick(View) checks this before any action.
     */
    private OrderListBean.RecordsBean data;
    /**
     * Set to false when the screen is opened by order number, so every action button stays hidden
     * whatever the status.
     */
    private boolean showBtn = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }

    @Override
    public void initData() {
        setTitle("订单详情");
        adapter = new OrderListChildAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));

        // May be null here; onSuccess then replaces it with the number carried by the record.
        orderNo = getIntent().getStringExtra(INTENT_ORDER_NO);
        isDealerOrder = getIntent().getBooleanExtra(INTENT_ORDER_DEALER_ORDER, false);
        if (orderNo != null) {
            showBtn = false;
            getP().getOrderDetail(orderNo);
        } else {
            onSuccess(getIntent().getParcelableExtra(INTENT_ORDER_DATA));
        }
    }


    @Override
    public void initListener() {
        // A click opens the goods screen with the goods code, plus "activityId" when the line has
        // one and "isGift" when its price is exactly 0, so a line priced 0 with activity 12 sends
        // code, "12" and true.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            OrderListBean.RecordsBean.OrderDetailListBean recordsBean
                    = adapter.getData().get(position);
            String code = recordsBean.getGoodsCode();
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            Integer activityId = recordsBean.getActivityId2();
            if (activityId != null) {
                //判断是否是赠品
                bundle.putString("activityId", activityId.toString());
            }
            if (recordsBean.getPrice() == 0) {
                //纯赠品，判断是否赠品
                bundle.putBoolean("isGift", true);
            }
            goActivity(GoodDetailActivity.class, bundle);

        });
    }


    @OnClick(R.id.btn_order_copy)
    public void onClick() {
        // Before the fetched record arrives, orderNo holds the intent value, and it is null if the
        // screen was opened with a record that has not been rendered yet.
        if (orderNo != null) {
            MyUtils.copyText(orderNo);
            showToast("订单号已复制");
        } else {
            showToast("订单号为空");
        }
    }

    /**
     * Renders a record into every view and also resets button and status state, so it can be
     * called again after a reload. The old timer is cancelled first because setStateVisibility may
     * start a new one, and two timers would both write tvState.
     */
    public void onSuccess(OrderListBean.RecordsBean recordsBean) {
        //取消上一次的倒计时
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        orderNo = recordsBean.getOrderNo();
        data = recordsBean;
        // Three modes: a customer order shows per-status buttons, a dealer order shows only status
        // text plus the send button, and an order opened by number shows text with no buttons.
        if (showBtn) {
            if (isDealerOrder) {
                setStateText(recordsBean.getStatus());
                setAllBtnGone();
                if (recordsBean.getStatus() == 1)
                    setVisible(R.id.btn_order_send);
            } else {
                setStateVisibility(recordsBean);
            }
        } else {
            setStateText(recordsBean.getStatus());
            setAllBtnGone();
        }

        // With no address object, the whole address block is hidden rather than showing empty
        // fields.
        OrderListBean.RecordsBean.OrderAddressBean orderAddress = recordsBean.getOrderAddress();
        if (orderAddress != null) {
            nameAndPhone.setText(orderAddress.getReceiver() + "\t" + orderAddress.getPhone());
            address.setText(orderAddress.getProvinceName() + orderAddress.getCityName() + orderAddress.getDistrictName());
            linAddress.setVisibility(View.VISIBLE);
        } else
            linAddress.setVisibility(View.GONE);

        shop.setText(recordsBean.getShopName());

        adapter.setNewData(recordsBean.getOrderDetailList());
        String remarkStr = recordsBean.getRemark();
        // Only null hides the remark; an empty string still shows the view, and linRemark is never
        // changed here.
        if (remarkStr == null)
            tvRemark.setVisibility(View.GONE);
        else
            tvRemark.setText(remarkStr);

        discount.setText("-￥" + MyUtils.getPrice(recordsBean.getDiscountPrice()));

        // Unlike the other amounts, this one is not formatted by MyUtils.getPrice; the literal
        // ".00" is appended, so a gold price of 5 shows as "-￥5.00".
        goldDisFee.setText("-￥" + recordsBean.getGoldPrice() + ".00");

        silverDisFee.setText("-￥" + MyUtils.getPrice(recordsBean.getPrivilegePrice()));

        amount.setText("￥" + MyUtils.getPrice(recordsBean.getPayPrice()));

        tvOrderNo.setText("订单编号：" + orderNo);
        tvOrderCreateTime.setText("下单时间：" + recordsBean.getCreateTime());
        // Send and receipt times have "T" replaced by a space, while the creation time is shown as
        // received.
        if (recordsBean.getSendTime() == null) {
            tvOrderSendTime.setVisibility(View.GONE);
        } else {
            tvOrderSendTime.setText("发货时间：" + recordsBean.getSendTime().replace("T", " "));
        }

        if (recordsBean.getReceiptTime() == null) {
            tvOrderTakeTime.setVisibility(View.GONE);
        } else {
            tvOrderTakeTime.setText("自动签收：" + recordsBean.getReceiptTime().replace("T", " "));
        }
        // Returned gold, privilege and integral are shown as plain numbers with no currency
        // formatting.
        tvReturnGold.setText(String.valueOf(recordsBean.getReturnGold()));
        tvReturnSilver.setText(String.valueOf(recordsBean.getReturnPrivilege()));
        tvReturnIntegral.setText(String.valueOf(recordsBean.getReturnIntegral()));
    }

    /**
     * 隐藏所有订单操作按钮
     */
    private void setAllBtnGone() {
        setGone(R.id.btn_order_look_mail);
        setGone(R.id.btn_order_request_after);

        setGone(R.id.btn_order_remind_send);
        setGone(R.id.btn_order_cancel);
        setGone(R.id.btn_order_cancel_request);
        setGone(R.id.btn_order_cancel_after);
        setGone(R.id.btn_order_delete);
        setGone(R.id.btn_order_sure_take);
        setGone(R.id.btn_order_go_comment);
        setGone(R.id.btn_order_go_pay);
        setGone(R.id.btn_order_after_detail);
        setGone(R.id.btn_order_request_back);
        // The send button is hidden too, so the dealer branch in onSuccess must re-show it
        // explicitly.
        setGone(R.id.btn_order_send);
    }

    /**
     * Maps status codes 0 to 6 to a label; any other value leaves the previous text in tvState.
     */
    public void setStateText(int state) {
        switch (state) {
            case 0:
                tvState.setText("等待买家付款");
                break;
            case 1:
                tvState.setText("等待卖家发货");
                break;
            case 2:
                tvState.setText("卖家已经发货");
                break;
            case 3:
                tvState.setText("订单待评价");
                break;
            case 4:
                tvState.setText("宝贝已签收");
                break;
            case 5:
                tvState.setText("退款/售后");
                break;
            case 6:
                tvState.setText("订单已取消");
                break;
        }
    }

    /**
     * Hides every button, then shows only those for this status. Each case also sets a two-line
     * status text.
     */
    private void setStateVisibility(OrderListBean.RecordsBean data) {
        setAllBtnGone();

        switch (data.getStatus()) {
            case 0:
                // For status 0 the timer started next overwrites this text on every tick with the
                // time left.
                tvState.setText("等待买家付款\n请尽快付款");
                startTimer(data.getCreateTime());
                setVisible(R.id.btn_order_cancel);
                setVisible(R.id.btn_order_go_pay);
                break;
            case 1:
                tvState.setText("等待卖家发货\n预计支付成功后48小时内发货");
                setVisible(R.id.btn_order_remind_send);
                setVisible(R.id.btn_order_request_back);
                break;
            case 2:
                tvState.setText("卖家已经发货\n请耐心等待");
                setVisible(R.id.btn_order_request_back);
                setVisible(R.id.btn_order_look_mail);
                setVisible(R.id.btn_order_sure_take);
                break;
            case 3:
                tvState.setText("订单待评价");
                setVisible(R.id.btn_order_go_comment);
                break;
            case 4:
                tvState.setText("宝贝已签收");
                setVisible(R.id.btn_order_request_after);
                break;
            case 5:
                tvState.setText("退款/售后");
                // A refund status of 13 hides the cancel-request button, but the after-sales
                // detail button is still shown.
                if (data.getRefundStatus() != 13) {
                    setVisible(R.id.btn_order_cancel_request);
                }
                setVisible(R.id.btn_order_after_detail);
                break;
            case 6:
                tvState.setText("订单已取消");
                setVisible(R.id.btn_order_delete);
                break;
        }

    }

    /**
     * Both helpers look up the view by id on each call, so each id must exist in
     * activity_order_detail.
     */
    private void setGone(int id) {
        findViewById(id).setVisibility(View.GONE);
    }

    private void setVisible(int id) {
        findViewById(id).setVisibility(View.VISIBLE);
    }


    /**
     * One handler serves every action button. A null data means no record was ever rendered, so
     * the screen shows a toast and closes instead of acting.
     */
    @OnClick({R.id.btn_order_after_detail, R.id.btn_order_cancel, R.id.btn_order_cancel_after, R.id.btn_order_cancel_request, R.id.btn_order_delete,
            R.id.btn_order_go_comment, R.id.btn_order_go_pay, R.id.btn_order_look_mail,
            R.id.btn_order_remind_send, R.id.btn_order_request_after, R.id.btn_order_request_back, R.id.btn_order_sure_take, R.id.btn_order_send})
    public void onClick(View v) {
        if (data == null) {
            showToast("数据错误，请重新进入");
            finish();
            return;
        }
        switch (v.getId()) {
            //跳转售后详情
            case R.id.btn_order_after_detail:
                // The after-sales screen gets the whole record under "data", not just the order
                // number.
                goActivity(AfterDetailActivity.class, new BundleBuilder("data", data).build());
                break;

            case R.id.btn_order_cancel:
                //取消订单
                cancelOrder(orderNo);
                break;
            // Both ids go to the same cancel-after-sales flow, keyed by the record's order number.
            case R.id.btn_order_cancel_after:
            case R.id.btn_order_cancel_request:
                //取消售后申请
                cancelRequest(data.getOrderNo());
                break;
            case R.id.btn_order_delete:
                //删除订单
                deleteOrder(orderNo);
                break;
            //前往评论
            case R.id.btn_order_go_comment:
                goActivity(CommentActivity.class, new BundleBuilder("data", data).build());
                // This screen is closed after opening the comment screen, so returning does not
                // show the stale status.
                finish();
                break;
            case R.id.btn_order_go_pay:
                goPay(data);
                break;
            //查看物流
            case R.id.btn_order_look_mail:
                // The logistics screen gets the order number, delivery id and delivery name under
                // the keys "orderId", "mailId" and "mail".
                goActivity(MailDetailActivity.class, new BundleBuilder("orderId", data.getOrderNo())
                        .add("mailId", data.getDeliveryId()).add("mail", data.getDeliveryName()).build());
                break;
            case R.id.btn_order_remind_send:
                //提醒卖家发货
                getP().remindSend(data.getOrderNo(), data.getId());
                break;
            //申请退款，或者售后
            case R.id.btn_order_request_after:
            case R.id.btn_order_request_back:
                // Refund and after-sales requests share one screen; only the order number and pay
                // price are passed.
                goActivity(RequestRefundActivity.class, new BundleBuilder("orderNo",
                        data.getOrderNo()).add("payPrice", data.getPayPrice()).build());
                break;

            case R.id.btn_order_send:
                //立即发货
                checkDoDialog("确认立即发货吗?", v1 -> getP().sendGoods(data.getOrderNo()));
                break;
            case R.id.btn_order_sure_take:
                //确认收货
                sureTake(data.getOrderNo(), data.getId());
                break;

        }
    }

    /**
     * This and the three helpers below pass the presenter call to checkDoDialog with a prompt, so
     * no request is made until that callback runs.
     */
    private void cancelRequest(String orderNo) {
        checkDoDialog("取消申请？", v -> {
            getP().cancelRequest(orderNo);
        });
    }

    private void sureTake(String orderNo, int id) {
        checkDoDialog("确认收到商品了吗？", v -> getP().sureTake(orderNo, id));
    }

    private void deleteOrder(String orderNo) {
        checkDoDialog("确认删除订单？", v -> getP().deleteOrder(orderNo));
    }

    private void cancelOrder(String orderNo) {
        checkDoDialog("确认取消订单？", v -> getP().cancelOrder(orderNo));
    }

    /**
     * A zero-price order skips the dialog and goes straight to balance payment. payWay is reset to
     * PAY_WAY_APP (balance) only when the dialog is first built; later openings keep what the wheel shows.
     */
    private void goPay(OrderListBean.RecordsBean data) {
        if (data.getPrice() == 0) {//不需要支付的订单
            payWay = BaseConstant.PAY_WAY_APP;
            payOrder(data.getPayNo());
            return;
        }
        // The dialog and its listeners are built once and reused; the sure button calls payOrder
        // with the payNo of the record passed on that first call.
        if (payWayDialog == null) {
            payWay = BaseConstant.PAY_WAY_APP;
            payWayDialog = new BottomDialog(this, R.layout.dialog_pay_way);
            payWayDialog.setOnClickListener(R.id.cancel, v -> payWayDialog.dismiss());
            payWayDialog.setOnClickListener(R.id.sure, v -> payOrder(data.getPayNo()));

            Wheel3DView wheelView = payWayDialog.getView(R.id.wheel);
            wheelView.setOnWheelChangedListener((wheel, oldIndex, newIndex) -> {
                CharSequence item = wheel.getItem(newIndex);
                // The choice is matched by the wheel's item text: "余额支付" gives balance, "微信支付"
                // gives WeChat, and any other item gives Alipay.
                if ("余额支付".contentEquals(item)) {
                    payWay = BaseConstant.PAY_WAY_APP;
                } else if ("微信支付".contentEquals(item)) {
                    payWay = BaseConstant.PAY_WAY_WECHAT;
                } else {
                    payWay = BaseConstant.PAY_WAY_ALIPAY;
                }
            });
        }
        payWayDialog.show();
    }

    private void payOrder(String payNo) {
        // The WeChat check comes before the dismiss, so the dialog stays open and the user can
        // pick another method.
        if (payWay == BaseConstant.PAY_WAY_WECHAT && !BaseApp.getWxApi().isWXAppInstalled()) {
            showToast("未安装微信，无法使用微信支付");
            return;
        }
        if (payWayDialog != null)
            payWayDialog.dismiss();
        // Balance payment opens BalancePayActivity, passing payNo under the "orderNo" key; the
        // other two routes ask the presenter for signed payment data.
        if (payWay == BaseConstant.PAY_WAY_APP) {
            goActivity(BalancePayActivity.class, new BundleBuilder("orderNo", payNo).build());
        } else if (payWay == BaseConstant.PAY_WAY_WECHAT) {
            getP().wxPay(payNo);
        } else {
            getP().aliPay(payNo);
        }
    }

    /**
     * Copies each field of the server's WeChat payment data into a PayReq and sends it through the
     * app-wide WeChat API. Success is handled in payResult(PayRespEvent).
     */
    public void wxPay(WxPayBean data) {
        final PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageX();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        BaseApp.getWxApi().sendReq(req);
    }

    /**
     * Hides the loading indicator before showing the message, so a failed request does not leave
     * it spinning.
     */
    public void onGetPayDataFail(String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    /**
     * On success, order lists are told to refresh with UpdateOrderListEvent(1) and this order is
     * reloaded, which redraws its status and buttons; a failure event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayRespEvent event) {
        if (event.isSuccess()) {
            EventBus.getDefault().post(new UpdateOrderListEvent(1));
            getP().getOrderDetail(orderNo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(AliPayResultEvent event) {
        // Parses the Alipay result map through PayResult; only the status string "9000" triggers
        // the refresh, and any other status does nothing.
        PayResult payResult = new PayResult(event.getResult());
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            EventBus.getDefault().post(new UpdateOrderListEvent(1));
            //刷新这条订单
            getP().getOrderDetail(orderNo);
        }

    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result is
     * posted as an event, and the MAIN-thread subscriber above gets it back on the UI thread.
     */
    public void aliPay(String payInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(OrderDetailActivity.this);
            Map<String, String> result = alipay.payV2(payInfo, true);
            EventBus.getDefault().post(new AliPayResultEvent(result));
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private CountDownTimer mCountDownTimer;
    /**
     * The pattern must match createTime; a value that fails to parse is logged, and no timer
     * starts.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //48小时
    private long hour_48 = 1000 * 60 * 60 * 48;

    /**
     * Counts down to creation time plus 48 hours. An order created at 10:00:00 and viewed at
     * 11:30:00 the next day has 22.5 hours left and first shows 22小时30分0秒. If the deadline has
     * already passed, remainingMillis is not positive, and CountDownTimer calls onFinish at once,
     * which reloads the order.
     */
    public void startTimer(String time) {
        long lastTime = -1;
        try {
            Date createDate = simpleDateFormat.parse(time);
            if (createDate != null) {
                lastTime = createDate.getTime() + hour_48;//下单时间 + 48小时
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (lastTime == -1)
            return;
        long remainingMillis = lastTime - System.currentTimeMillis();
        mCountDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remainder into hours, minutes and seconds by subtracting each part:
                // 3,725,000 ms gives 1 hour, then 125,000 ms gives 2 minutes, then 5,000 ms gives
                // 5 seconds.
                long hour = millisUntilFinished / (1000 * 60 * 60);
                millisUntilFinished -= hour * (1000 * 60 * 60);
                long min = millisUntilFinished / (1000 * 60);
                millisUntilFinished -= min * (1000 * 60);
                long sec = millisUntilFinished / 1000;
                String remaining = "剩下" + hour + "小时" + min + "分" + sec + "秒自动关闭";
                tvState.setText(String.format("等待买家付款\n%s", remaining));
            }

            @Override
            public void onFinish() {
                // Reloads the order when time runs out; onSuccess cancels this timer before
                // rendering the fresh status.
                getP().getOrderDetail(data.getOrderNo());
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so that ticks do not keep writing to tvState after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
