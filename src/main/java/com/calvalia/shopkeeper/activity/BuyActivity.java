/*
 * Drives an order confirmation screen. It loads a settlement bean through the BuyP presenter,
 * either from a list of cart ids or from a parceled goods request body, then shows the address,
 * shop rows, gold and silver deductions, points and the total. Deduction switches, item counts,
 * the pickup radio group and coupon picks change the shared `data` bean, and most of these send it
 * back through updateDetail. Submitting creates an order and then pays by `payWay`: balance opens
 * another page, WeChat sends a PayReq, and Alipay runs on a worker thread. Pay outcomes arrive as
 * EventBus events on the main thread and finish the page.
 */
package com.calvalia.shopkeeper.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cncoderx.wheelview.Wheel3DView;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.BuyAdapter;
import com.calvalia.shopkeeper.adapter.CouponAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.bean.AddressBean;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.bean.BuyGoodsBean;
import com.calvalia.shopkeeper.bean.CartBean;
import com.calvalia.shopkeeper.bean.CouponListBean;
import com.calvalia.shopkeeper.bean.CouponRequestBodyBean;
import com.calvalia.shopkeeper.bean.GoodsRequestBodyBean;
import com.calvalia.shopkeeper.bean.OrderCountBean;
import com.calvalia.shopkeeper.bean.PayResult;
import com.calvalia.shopkeeper.bean.WxPayBean;
import com.calvalia.shopkeeper.event.AliPayResultEvent;
import com.calvalia.shopkeeper.event.PayRespEvent;
import com.calvalia.shopkeeper.fragment.OrderFragment;
import com.calvalia.shopkeeper.presenter.BuyP;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.calvalia.shopkeeper.view.BottomDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单页
 */
public class BuyActivity extends BaseActivity<BuyP> implements BuyAdapter.BuyAdapterListener {

    @BindView(R.id.name_and_phone)
    TextView nameAndPhone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.switch_gold)
    Switch switchGold;
    @BindView(R.id.select_coupon)
    TextView selectCoupon;
    @BindView(R.id.all_count)
    TextView allCount;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.switch_silver)
    Switch switchSilver;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_sliver)
    TextView tvSliver;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.rg_take_way)
    RadioGroup rgTakeWay;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;

    /**
     * Shows one row per shop from the settlement list. This activity is its count-button listener,
     * and a row's child click opens the shop coupon dialog for that row.
     */
    private BuyAdapter adapter;

    /**
     * Extra key whose value depends on IS_CART: an Integer cart-id list when it is true, or a
     * parceled GoodsRequestBodyBean otherwise.
     */
    public static final String DATA = "bodyBean";
    public static final String IS_CART = "isCart";

    /**
     * Request code for the address picker. onActivityResult also needs AddressActivity.RESULT_CODE
     * before it reads the "address" extra.
     */
    public static final int REQUEST_CODE = 1000;
    /**
     * Pickup type values written into `data`, by the radio group on each change and by onSuccess
     * on each load.
     */
    public static final int TAKE_WAY_MAIL = 1;
    public static final int TAKE_WAY_SELF = 2;

    /**
     * Stays null until the first non-null onSuccess. Submit, the coupon row, the switches and the
     * address result all check for null before using it.
     */
    private BuyGoodsBean data;//数据
    /**
     * It stays at its last value until the pay wheel moves, and a zero total forces it to
     * PAY_WAY_APP (balance).
     */
    private int payWay;//支付方式
    /**
     * Built lazily on the first submit with a non-zero price, then reused, so its listeners are
     * set only once.
     */
    private BottomDialog payWayDialog;
    private BottomDialog couponDialog;
    /**
     * Shared by the platform and shop coupon lists; getCouponListSuccess replaces its data and
     * item handler on each load.
     */
    private CouponAdapter couponAdapter;

    @Override
    public void initData() {
        setTitle("确认订单");

        // Balance is the default, so a pay dialog whose wheel is never turned still creates a
        // balance order.
        payWay = BaseConstant.PAY_WAY_APP;

        adapter = new BuyAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter.setListener(this);

        // One dialog serves both platform and shop coupons. Its title is set on each open, and so is
        // a btn_right that only closes it; the item and btn_right handlers for that target are set
        // each time a non-empty list loads.
        couponDialog = new BottomDialog(this, R.layout.dialog_coupon);
        couponDialog.setText(R.id.btn_right, "不使用优惠券");
        couponDialog.getView(R.id.btn_left).setVisibility(View.VISIBLE);
        couponDialog.setOnClickListener(R.id.btn_left, view -> couponDialog.dismiss());
        RecyclerView couponDialogRecycler = couponDialog.getView(R.id.recycler);
        couponAdapter = new CouponAdapter(new ArrayList<>());
        couponAdapter.setUse(true);
        couponDialogRecycler.setAdapter(couponAdapter);
        couponDialogRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The loading view stays until the presenter reports back, and the detail source is chosen
        // by IS_CART.
        showLoading();
        if (getIntent().getBooleanExtra(IS_CART, false)) {
            ArrayList<Integer> cartIdList = getIntent().getIntegerArrayListExtra(DATA);
            getP().getDetail(cartIdList);
        } else {
            GoodsRequestBodyBean body = getIntent().getParcelableExtra(DATA);
            getP().getDetail(body);
        }
    }

    @Override
    public void initListener() {
        switchGold.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked in onSuccess also fires this listener when the state changes. The pressed
            // check lets only a user's tap call updateData, once the detail has loaded.
            if (buttonView.isPressed() && data != null) {
                data.setIsDeduct(isChecked);
                updateData();
            }
        });
        // Same rule as the gold switch. Programmatic setChecked is ignored, and only a user's tap
        // writes isPrivilege and requests a refresh.
        switchSilver.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed() && data != null) {
                data.setIsPrivilege(isChecked);
                updateData();
            }
        });

        // The row position travels to getCouponListSuccess as shopIndex, so a picked coupon is
        // written into that shop's entry rather than the order-level activity.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            couponDialog.setText(R.id.title, "店铺优惠券");
            couponDialog.setOnClickListener(R.id.btn_right, v -> couponDialog.dismiss());
            couponDialog.show();
            showLoadView(couponAdapter);
            getP().getCouponData(getShopCouponRequestBody(data.getSettlementShopGoodsList().get(position)), position);
        });

        // Self pickup hides the address row. The chosen type is stored on `data` and carried into
        // createOrder.
        rgTakeWay.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_take_way_mail) {
                data.setPickUpType(TAKE_WAY_MAIL);
                linAddress.setVisibility(View.VISIBLE);
            } else {
                data.setPickUpType(TAKE_WAY_SELF);
                linAddress.setVisibility(View.GONE);
            }
        });
    }

    private void setAddress(String recipientAndPhone, String address) {
        this.nameAndPhone.setText(recipientAndPhone);
        this.address.setText(address);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Rebinds the page from a fresh bean. Pickup type follows the radio group.
     */
    public void onSuccess(BuyGoodsBean data) {
        // A null bean leaves the previous `data` and views unchanged and only shows a toast.
        if (data != null) {
            this.data = data;
            // The new bean replaces the old one, so any pickup type set earlier would be lost if
            // it were not re-read from the radio group here.
            this.data.setPickUpType(rgTakeWay.getCheckedRadioButtonId() == R.id.rb_take_way_self ? TAKE_WAY_SELF : TAKE_WAY_MAIL);

            AddressBean address = data.getAddress();
            // A missing receiver is treated the same as no address, which shows the prompt to
            // choose one.
            if (address != null && address.getReceiver() != null) {
                setAddress(address.getReceiver() + "\t\t"
                        + address.getPhone(), address.getProvinceName()
                        + address.getCityName()
                        + address.getDistrictName()
                        + address.getDetail());
            } else {
                setAddress("未设置默认地址", "请选择地址");
            }

            adapter.setNewData(data.getSettlementShopGoodsList());

            selectCoupon.setText(data.getActivityName() == null ? "" : data.getActivityName());

            // Runs before the enable check below. The listener ignores it because the switch is
            // not pressed.
            switchGold.setChecked(data.isIsDeduct());

            int gold = data.getGold();
            int userGold = data.getGoldBalance();
            // Example: with gold 50 and a balance of 30, the switch is disabled and the text shows
            // 30. With gold 30 and a balance of 50, it offers to deduct 30.
            if (gold > userGold) {
                tvGold.setText("当前用户金币为" + userGold + "，不能进行抵扣");
                switchGold.setEnabled(false);
            } else {
                tvGold.setText("可抵扣" + gold + "金币");
                switchGold.setEnabled(true);
            }

            switchSilver.setChecked(data.isIsPrivilege());
            int use = data.getUsePrivilege();
            // A zero usable silver amount disables the switch. The message names silver when
            // getGoldPrivilege is 0 and gold otherwise.
            if (use == 0) {
                if (data.getGoldPrivilege() == 0) {
                    tvSliver.setText("银币余额不足，无法使用银币抵扣");
                } else {
                    tvSliver.setText("金币余额不足，无法使用银币抵扣");
                }
                switchSilver.setEnabled(false);
            } else {
                tvSliver.setText("可使用" + use + "银币抵扣￥" + MyUtils.getPrice(data.getPrivilegeDeduct()));
                switchSilver.setEnabled(true);
            }

            // The points row shows only while points are used.
            if (data.getConsumeIntegral() != 0) {
                tvIntegral.setVisibility(View.VISIBLE);
                tvIntegral.setText("使用" + data.getConsumeIntegral() + "积分");
            } else {
                tvIntegral.setVisibility(View.GONE);
            }

            allCount.setText("共" + data.getGoodsSum() + "件，合计");
            total.setText("￥" + MyUtils.getPrice(data.getPrice()));
        } else {
            showToast("数据为空");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result with its RESULT_CODE is applied, and only once the detail has
        // loaded.
        if (requestCode == REQUEST_CODE && resultCode == AddressActivity.RESULT_CODE) {
            // Skips the update when the picker returned no intent or the detail has not loaded
            // yet, since the address is stored on `data`.
            if (data != null && this.data != null) {
                AddressBean address = data.getParcelableExtra("address");
                MyUtils.logi(address.toString());
                // Only the bean and labels change here; no updateDetail is sent for a new address.
                this.data.setAddress(address);
                setAddress(address.getReceiver() + "\t\t" + address.getPhone(),
                        address.getProvinceName() + address.getCityName() + address.getDistrictName() +
                                address.getDetail());
            }
        }
    }

    @OnClick({R.id.btn_submit, R.id.lin_address, R.id.coupon_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (data == null) {
                    showToast("数据获取失败");
                    return;
                }
                // A zero total skips the pay dialog and forces balance, whatever the wheel last
                // chose.
                if (data.getPrice() == 0) {
                    payWay = BaseConstant.PAY_WAY_APP;
                    createOrder();
                } else {
                    //选择支付方式
                    if (payWayDialog == null) {
                        payWayDialog = new BottomDialog(this, R.layout.dialog_pay_way);
                        payWayDialog.setOnClickListener(R.id.cancel, view1 -> payWayDialog.dismiss());
                        payWayDialog.setOnClickListener(R.id.sure, view1 -> createOrder());
                        Wheel3DView wheelView = payWayDialog.getView(R.id.wheel);
                        // Fires only when the selection changes, so the item shown when the dialog
                        // first opens never sets payWay by itself.
                        wheelView.setOnWheelChangedListener((wheel, oldIndex, newIndex) -> {
                            CharSequence item = wheel.getItem(newIndex);
                            // Maps the wheel text to payWay. Any text other than these two gives
                            // Alipay.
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
                break;
            case R.id.lin_address:
                Intent intent = new Intent(this, AddressActivity.class);
                // Asks the address page to act as a picker; the choice comes back through
                // onActivityResult with REQUEST_CODE.
                intent.putExtra("select", true);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.coupon_lin:
                if (data == null) {
                    showToast("数据获取失败");
                    return;
                }
                couponDialog.setText(R.id.title, "平台优惠券");
                couponDialog.setOnClickListener(R.id.btn_right, v -> couponDialog.dismiss());
                couponDialog.show();
                showLoadView(couponAdapter);
                // -1 tells getCouponListSuccess that a selection applies to the whole order, not
                // to a shop row.
                getP().getCouponData(getAppCouponRequestBody(), -1);
                break;
        }
    }

    private void createOrder() {
        // The check comes before dismissing, so a missing WeChat app leaves the dialog open to
        // pick another way.
        if (payWay == BaseConstant.PAY_WAY_WECHAT && !BaseApp.getWxApi().isWXAppInstalled()) {
            showToast("未安装微信，无法使用微信支付");
            return;
        }
        if (payWayDialog != null){
            payWayDialog.dismiss();
        }
        // The button stays disabled and relabeled until createOrderFail restores it. On success
        // the page moves on instead.
        btnSubmit.setEnabled(false);
        btnSubmit.setText("购买中");
        showLoading("正在创建订单", false);
        getP().createOrder(data);
    }

    @Override
    public void onBtnCountClickListener(boolean isAdd) {
        if (isAdd) {
            data.setGoodsSum(data.getGoodsSum() + 1);
        } else {
            data.setGoodsSum(data.getGoodsSum() - 1);
        }
        updateData();
    }

    private void updateData() {
        getP().updateDetail(data);
    }

    /**
     * Type 2 marks the platform request. Goods from every shop are flattened into one list, each
     * carrying its own shopCode, activityId2, number and price.
     */
    public CouponRequestBodyBean getAppCouponRequestBody() {
        CouponRequestBodyBean body = new CouponRequestBodyBean();
        body.setUserCode(SpUtils.getUserCode());
        body.setType(2);
        List<CouponRequestBodyBean.GoodsListBean> goodsList = new ArrayList<>();
        for (BuyGoodsBean.SettlementShopGoodsListBean listBean : data.getSettlementShopGoodsList()) {
            for (BuyGoodsBean.SettlementShopGoodsListBean.SettlementGoodsListBean goodsListBean : listBean.getSettlementGoodsList()) {
                CouponRequestBodyBean.GoodsListBean goods = new CouponRequestBodyBean.GoodsListBean();
                goods.setActivityId(goodsListBean.getActivityId2());
                goods.setGoodsCode(goodsListBean.getGoodsCode());
                goods.setGoodsSum(goodsListBean.getNumber());
                goods.setPrice(goodsListBean.getPrice());
                goods.setShopCode(goodsListBean.getShopCode());
                goodsList.add(goods);
            }
        }
        body.setGoodsList(goodsList);
        return body;
    }

    /**
     * Type 1 marks the shop request, built from only that shop's goods, in the same item format as
     * the platform body.
     */
    public CouponRequestBodyBean getShopCouponRequestBody(BuyGoodsBean.SettlementShopGoodsListBean listBean) {
        CouponRequestBodyBean body = new CouponRequestBodyBean();
        body.setUserCode(SpUtils.getUserCode());
        body.setType(1);
        List<CouponRequestBodyBean.GoodsListBean> goodsList = new ArrayList<>();
        for (BuyGoodsBean.SettlementShopGoodsListBean.SettlementGoodsListBean goodsListBean : listBean.getSettlementGoodsList()) {
            CouponRequestBodyBean.GoodsListBean goods = new CouponRequestBodyBean.GoodsListBean();
            goods.setActivityId(goodsListBean.getActivityId2());
            goods.setGoodsCode(goodsListBean.getGoodsCode());
            goods.setGoodsSum(goodsListBean.getNumber());
            goods.setPrice(goodsListBean.getPrice());
            goods.setShopCode(goodsListBean.getShopCode());
            goodsList.add(goods);
        }
        body.setGoodsList(goodsList);
        return body;
    }

    /**
     * shopIndex is -1 for platform coupons, or the shop row index. An empty list returns before any
     * handler is replaced, so btn_right only closes the dialog.
     */
    public void getCouponListSuccess(List<CouponListBean.RecordsBean> couponList, final int shopIndex) {
        // The new list is set before the empty check, so an empty result clears any coupons left
        // from the previous opening.
        couponAdapter.setNewData(couponList);
        if (couponList.size() == 0) {
            showEmptyView(couponAdapter);
            return;
        }
        // Coupons with isUsable 0 are ignored on tap. For a usable one, its receiveId becomes the
        // activity id at order or shop level, then the bean is recalculated.
        couponAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CouponListBean.RecordsBean bean = couponAdapter.getData().get(position);
            if (bean.getIsUsable() == 0) {
                return;
            }
            if (shopIndex == -1) {
                selectCoupon.setText(bean.getActName());
                data.setActivityId(bean.getReceiveId());
                data.setActivityName(bean.getActName());
            } else {
                BuyGoodsBean.SettlementShopGoodsListBean shopGoods = data.getSettlementShopGoodsList().get(shopIndex);
                shopGoods.setActivityId(bean.getReceiveId());
                shopGoods.setActivityName(bean.getActName());
            }
            getP().updateDetail(data);
            couponDialog.dismiss();
        });

        // The "no coupon" button clears the selection at the matching level. It recalculates only
        // if an activity id was set before, so clearing an empty choice makes no request.
        couponDialog.setOnClickListener(R.id.btn_right, view -> {
            Integer activityId = null;
            if (shopIndex == -1) {
                selectCoupon.setText("");
                activityId = data.getActivityId();
                data.setActivityId(null);
                data.setActivityName(null);
            } else {
                BuyGoodsBean.SettlementShopGoodsListBean shopGoods = data.getSettlementShopGoodsList().get(shopIndex);
                activityId = shopGoods.getActivityId();
                shopGoods.setActivityId(null);
                shopGoods.setActivityName(null);
            }
            if (activityId != null) {
                getP().updateDetail(data);
            }
            couponDialog.dismiss();
        });
    }

    /**
     * A failed load shows the message in the list's empty view, and btn_right keeps the close-only
     * handler set when the dialog opened.
     */
    public void getCouponListFail(String msg) {
        showEmptyView(couponAdapter, R.mipmap.empty, msg);
    }


    /**
     * Undoes createOrder's loading view and button state so the user can submit again.
     */
    public void createOrderFail(String msg) {
        hideLoading();
        showToast(msg);
        btnSubmit.setEnabled(true);
        btnSubmit.setText("提交订单");
    }

    public void createOrderSuccess(String orderNo) {
        // Posts an OrderCountBean, and a CartBean only when the goods came from the cart.
        EventBus.getDefault().post(new OrderCountBean());
        if (getIntent().getBooleanExtra(IS_CART, false)) {
            EventBus.getDefault().post(new CartBean());
        }
        hideLoading();
        // Only balance pay leaves the page at once. WeChat and Alipay wait for presenter data and
        // then a pay event.
        if (payWay == BaseConstant.PAY_WAY_APP) {
            goActivity(BalancePayActivity.class, new BundleBuilder("orderNo", orderNo).build());
            finish();
        } else if (payWay == BaseConstant.PAY_WAY_WECHAT) {
            getP().wxPay(orderNo);
        } else {
            getP().aliPay(orderNo);
        }
    }


    /**
     * Copies the presenter's prepay fields one-to-one into a PayReq for the WeChat API. This page
     * then waits for a PayRespEvent.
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
        BaseApp.getWxApi().sendReq(request);
    }

    /**
     * The order already exists, so a failure to get pay data sends the user to the order list at
     * ORDER_TYPE_WAY_PAY instead of back to this page.
     */
    public void onGetPayDataFail(String msg) {
        hideLoading();
        showToast(msg);
        goWayPayOrderActivity();
        finish();
    }

    /**
     * Either outcome finishes this page. A failure opens the order list at ORDER_TYPE_WAY_PAY.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayRespEvent event) {
        if (event.isSuccess()) {
            goActivity(PayResultActivity.class);
        } else {
            goWayPayOrderActivity();
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(AliPayResultEvent event) {
        PayResult payResult = new PayResult(event.getResult());
        String resultStatus = payResult.getResultStatus();
        // Only the status string "9000" counts as success. Any other value, null included, opens
        // the order list at ORDER_TYPE_WAY_PAY.
        if (TextUtils.equals(resultStatus, "9000")) {
            goActivity(PayResultActivity.class);
        } else {
            goWayPayOrderActivity();
        }
        finish();
    }

    public void goWayPayOrderActivity() {
        goActivity(OrderActivity.class, new BundleBuilder("orderType", OrderFragment.ORDER_TYPE_WAY_PAY).build());
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map reaches
     * the main-thread subscriber above as an AliPayResultEvent.
     */
    public void aliPay(final String orderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(BuyActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            EventBus.getDefault().post(new AliPayResultEvent(result));
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
