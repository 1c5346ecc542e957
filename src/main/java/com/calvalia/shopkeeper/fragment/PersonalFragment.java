/*
 * Shows the user's profile page: avatar, name, member labels, balances, order-status badges and
 * entries that open other screens. On start it reads the stored user code. With a code it asks the
 * presenter for user info; without one it shows a logged-out view and opens the login screen. User
 * info is rendered by updateUserInfo, which also stores the user type, requests order counts and
 * posts a CartBean event. Order counts are drawn as badges on five order-status views, and the
 * isLogin flag and cached userInfoBean gate refresh and every click.
 */
package com.calvalia.shopkeeper.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.AddressActivity;
import com.calvalia.shopkeeper.activity.BalanceActivity;
import com.calvalia.shopkeeper.activity.BankCardActivity;
import com.calvalia.shopkeeper.activity.CommissionActivity;
import com.calvalia.shopkeeper.activity.CouponActivity;
import com.calvalia.shopkeeper.activity.CurrencyActivity;
import com.calvalia.shopkeeper.activity.DealDetailActivity;
import com.calvalia.shopkeeper.activity.GoodLikeActivity;
import com.calvalia.shopkeeper.activity.LoginActivity;
import com.calvalia.shopkeeper.activity.MyCodeActivity;
import com.calvalia.shopkeeper.activity.MyTeamActivity;
import com.calvalia.shopkeeper.activity.OrderActivity;
import com.calvalia.shopkeeper.activity.PersonInfoActivity;
import com.calvalia.shopkeeper.activity.RequestOpenShopActivity;
import com.calvalia.shopkeeper.activity.ShopOrderActivity;
import com.calvalia.shopkeeper.activity.WebActivity;
import com.calvalia.shopkeeper.base.BaseFragment;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.bean.CartBean;
import com.calvalia.shopkeeper.bean.OrderCountBean;
import com.calvalia.shopkeeper.bean.UserInfoBean;
import com.calvalia.shopkeeper.event.UpdatePersonalEvent;
import com.calvalia.shopkeeper.presenter.PersonalP;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Work is requested through getP(); results are rendered by the public onSuccess and setOrderCount
 * methods.
 */
public class PersonalFragment extends BaseFragment<PersonalP> {

    /**
     * ButterKnife-bound views from the fragment layout; all labels, badges and visibility changes
     * below are set on these.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_type)
    TextView userType;
    @BindView(R.id.user_vip)
    TextView userVip;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.gold)
    TextView gold;
    @BindView(R.id.silver)
    TextView silver;
    @BindView(R.id.integral)
    TextView integral;
    @BindView(R.id.wait_pay)
    TextView waitPay;
    @BindView(R.id.order_wait_say)
    TextView orderWaitSay;
    @BindView(R.id.order_finish)
    TextView orderFinish;
    @BindView(R.id.order_way_take)
    TextView orderWayTake;
    @BindView(R.id.order_payed)
    TextView orderPayed;
    @BindView(R.id.order_shop)
    TextView orderShop;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_code)
    TextView userCode;
    @BindView(R.id.diy_shoukuan)
    TextView diyShoukuan;

    /**
     * True once a stored user code is found or user info has been rendered; false after logout or
     * a failed info request. Every click checks it first.
     */
    private boolean isLogin;
    /**
     * Last user info rendered, or null when logged out. Click handlers read balances and the shop
     * code from it, and pull-to-refresh reuses its user code.
     */
    private UserInfoBean userInfoBean;
    //待付款消息数量
    private Badge waitPayNumber;
    //待评价消息数量
    private Badge orderWaitSayNumber;
    //已完成消息数量
    private Badge orderFinishNumber;
    //待收货消息数量
    private Badge orderWaitTakeNumber;
    //待发货消息数量
    private Badge orderPayedNumber;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData() {
        // Badges must exist before the logged-out branch runs, because updateUserInfo(null) resets
        // them through initOrderCount.
        initOrderCountStyle();
        // Load-more is switched off; only pull-to-refresh applies on this page.
        refreshLayout.setEnableLoadMore(false);
        // A null result from getStringNull means no user is logged in.
        String userCode = SpUtils.getStringNull("userCode");
        if (userCode == null) {
            updateUserInfo(null);
            showToast("请先登录");
            btnLogout.setText("登录");
            goActivity(LoginActivity.class);
            isLogin = false;
        } else {
            // isLogin turns true here before the info request finishes; if the response reports
            // failure, onSuccess resets it through updateUserInfo(null).
            showLoading();
            getP().getUserInfo(userCode);
            btnLogout.setText("退出登录");
            isLogin = true;
        }
    }
    /**
     * Attaches one QBadgeView to each of the five order-status views. The offsets are applied only
     * when a context exists, though the badges are created either way.
     */
    private void initOrderCountStyle() {
        waitPayNumber = new QBadgeView(getContext()).bindTarget(waitPay);
        orderWaitSayNumber = new QBadgeView(getContext()).bindTarget(orderWaitSay);
        orderFinishNumber = new QBadgeView(getContext()).bindTarget(orderFinish);
        orderWaitTakeNumber = new QBadgeView(getContext()).bindTarget(orderWayTake);
        orderPayedNumber = new QBadgeView(getContext()).bindTarget(orderPayed);
        if (getContext() != null) {
            waitPayNumber.setGravityOffset(10, 2, true);
            orderWaitSayNumber.setGravityOffset(10, 2, true);
            orderFinishNumber.setGravityOffset(10, 2, true);
            orderWaitTakeNumber.setGravityOffset(10, 2, true);
            orderPayedNumber.setGravityOffset(10, 2, true);
        }
    }

    @Override
    public void initListener() {
        // Re-fetches user info with the cached code. The guard covers the window after initData,
        // when isLogin is already true but no user info has arrived yet.
        refreshLayout.setOnRefreshListener(layout -> {
            if (isLogin && userInfoBean != null) {
                getP().getUserInfo(userInfoBean.getUserCode());
            }
        });
    }

    /**
     * The event carries nothing used here; it only triggers a full user-info fetch with the stored
     * code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMoney(UpdatePersonalEvent event) {
        getP().getUserInfo(SpUtils.getUserCode());
    }

    /**
     * The received counts are ignored; the event only triggers a fresh order-count request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderCount(OrderCountBean event) {
        getP().getOrderNumber(SpUtils.getUserCode());
    }

    /**
     * Renders user info, or the logged-out view for null. It is called from initData, onSuccess
     * and the logout dialog, and also receives UserInfoBean events on the main thread. Both
     * branches end by syncing refresh with isLogin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UserInfoBean userData) {
        userInfoBean = userData;
        if (userData != null) {
            // The user type is persisted; the logout handler removes the same key.
            SpUtils.putInt("userType", userData.getUserType());
            // Each successful render also asks the presenter for fresh order counts.
            getP().getOrderNumber(userData.getUserCode());
            if (userData.getHeadImgUrl() == null) {
                userIcon.setImageResource(R.mipmap.user_logo);
            } else {
                GlideUtils.loadImage(getContext(), userData.getHeadImgUrl(), userIcon);
            }
            userName.setText(userData.getName());
            int memberType = userData.getUserType();
            // The label is shown and the shop-order entry hidden by default, then the type
            // decides. Example: type 5 sets the chain-store label and reveals the shop-order
            // entry; type 2 hides the label.
            userVip.setVisibility(View.VISIBLE);
            orderShop.setVisibility(View.GONE);
            if (memberType == 3) {
                userVip.setText("普通会员");
            } else if (memberType == 4) {
                userVip.setText("经销商");
            } else if (memberType == 5) {
                userVip.setText("连锁店");
                orderShop.setVisibility(View.VISIBLE);
            } else {
                userVip.setVisibility(View.GONE);
            }
            // Only a partner value of exactly 1 shows the shareholder label.
            if (userData.getPartner() == 1) {
                userType.setVisibility(View.VISIBLE);
                userType.setText("共享股东");
            } else {
                userType.setVisibility(View.GONE);
            }

			// The custom payment-code entry appears only when the user has a shop object; the
			// click handler also checks its shop code.
			if(userData.getShop() == null){
				diyShoukuan.setVisibility(View.GONE);
			}else{
				diyShoukuan.setVisibility(View.VISIBLE);
			}

            userCode.setText("用户编码：" + userData.getUserCode());
            userPhone.setText("手机：" + userData.getPhone());
            // The balance goes through MyUtils.getPrice, while gold, silver and integral are shown
            // as plain numbers.
            money.setText(MyUtils.getPrice(userData.getAccountBalance()));
            gold.setText(String.valueOf(userData.getGold()));
            silver.setText(String.valueOf(userData.getGoldPrivilege()));
            integral.setText(String.valueOf(userData.getIntegral()));
            btnLogout.setText("退出登录");
            isLogin = true;
            // A CartBean event is posted on every logged-in render, and the logout dialog posts
            // one too, so cart listeners hear both transitions.
            EventBus.getDefault().post(new CartBean());
        } else {
            // Logged-out view: placeholder texts, zero values and cleared badges.
            userIcon.setImageResource(R.mipmap.user_logo);
            userName.setText("未登录");
            userVip.setVisibility(View.GONE);
            userType.setVisibility(View.GONE);
            orderShop.setVisibility(View.GONE);
			diyShoukuan.setVisibility(View.GONE);
            userCode.setText("点击头像登录");
            userPhone.setText("");
            money.setText("0");
            gold.setText("0");
            silver.setText("0");
            integral.setText("0");
            btnLogout.setText("登录");
            isLogin = false;
            initOrderCount();
        }
        // Refresh is allowed only while logged in; finishRefresh closes a spinner left running by
        // the refresh listener.
        refreshLayout.setEnableRefresh(isLogin);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * One handler for every entry view. Several ids lead to the same screen; for example, a value
     * and its caption both open the same currency screen.
     */
    @OnClick({R.id.money_text,R.id.gold_text,R.id.silver_text,R.id.integral_text,R.id.user_code, R.id.diy_shoukuan, R.id.btn_logout, R.id.like, R.id.address, R.id.bank_manage, R.id.deal_detail, R.id.my_code, R.id.team, R.id.user_tip, R.id.all_order, R.id.order_wait_say, R.id.order_finish, R.id.order_way_take, R.id.wait_pay, R.id.order_payed, R.id.order_shop, R.id.gold, R.id.silver, R.id.money, R.id.integral, R.id.user_vip, R.id.user_type, R.id.user_name, R.id.user_icon, R.id.request_open_shop, R.id.youhuiquan, R.id.yongjin})
    public void onViewClicked(View view) {
        // Any click while logged out, including the logout button, opens the login screen instead.
        if (!isLogin) {
            goActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.integral:
			case R.id.integral_text:
				// CurrencyActivity serves the integral, gold and silver entries. The type extra
				// tells which one, and the amount comes from the cached user info.
				goActivity(CurrencyActivity.class, new BundleBuilder("amount", userInfoBean.getIntegral()).add("type",CurrencyActivity.type_integral).build());
				break;
            case R.id.youhuiquan:
                goActivity(CouponActivity.class);
                break;
            case R.id.yongjin:
                goActivity(CommissionActivity.class);
                break;
            case R.id.user_icon:
            case R.id.user_name:
            case R.id.user_vip:
            case R.id.user_type:
            case R.id.user_code:
                goActivity(PersonInfoActivity.class, new BundleBuilder("userData", userInfoBean).build());
                break;
			case R.id.diy_shoukuan:
				// Users without a shop or shop code get a toast instead of the payment-code
				// screen.
				if(userInfoBean == null || userInfoBean.getShop() == null || userInfoBean.getShop().getShopCode()==null){
					showToast("非商家无法使用该功能");
					return;
				}
				// MyCodeActivity gets a shopCode extra here, but no extras from the my_code entry.
				goActivity(MyCodeActivity.class, new BundleBuilder("shopCode",userInfoBean.getShop().getShopCode()).build());
				break;
            case R.id.money:
			case R.id.money_text:	
                goActivity(BalanceActivity.class, new BundleBuilder("amount", userInfoBean.getAccountBalance()).build());
                break;
            case R.id.gold:
			case R.id.gold_text:
				goActivity(CurrencyActivity.class, new BundleBuilder("amount", userInfoBean.getGold()).add("type",CurrencyActivity.type_gold).build());
				break;
            case R.id.silver:
			case R.id.silver_text:
                goActivity(CurrencyActivity.class, new BundleBuilder("amount", userInfoBean.getGoldPrivilege()).add("type",CurrencyActivity.type_silver).build());
                break;
            case R.id.order_shop:
                goActivity(ShopOrderActivity.class);
                break;
            case R.id.wait_pay://待支付
                goActivity(OrderActivity.class, new BundleBuilder("orderType", OrderFragment.ORDER_TYPE_WAY_PAY).build());
                break;
            case R.id.order_way_take://待收货
                goActivity(OrderActivity.class, new BundleBuilder("orderType", OrderFragment.ORDER_TYPE_WAY_GET).build());
                break;
            case R.id.order_payed:
                //待发货
                goActivity(OrderActivity.class, new BundleBuilder("orderType", OrderFragment.ORDER_TYPE_WAY_SEND).build());
                break;
            case R.id.order_wait_say:
                goActivity(OrderActivity.class, new BundleBuilder("orderType", OrderFragment.ORDER_TYPE_WAY_COMMENT).build());
                break;
            case R.id.order_finish:
                goActivity(OrderActivity.class, new BundleBuilder("orderType", OrderFragment.ORDER_TYPE_FINISH).build());
                break;
            case R.id.all_order:
                goActivity(OrderActivity.class, new BundleBuilder("orderType", OrderFragment.ORDER_TYPE_ALL).build());
                break;
            case R.id.bank_manage:
                goActivity(BankCardActivity.class);
                break;
            case R.id.btn_logout:
                Context context = getContext();
                // The dialog needs a live context; requireNonNull throws at once if the fragment
                // is detached.
                Objects.requireNonNull(context);
                new AlertDialog.Builder(context)
                        .setTitle("确认退出登录?")
                        .setPositiveButton("确认登出", (dialogInterface, i) -> {
                            //点击的是登出
                            SpUtils.remove("token", "userCode", "userType");
                            // Stored token, code and type are removed before rendering, so a later
                            // initData finds no code and starts logged out.
                            updateUserInfo(null);
                            EventBus.getDefault().post(new CartBean());
                            goActivity(LoginActivity.class);
                        })
                        .setNegativeButton("手滑点错", null)
                        .show();
                break;
            case R.id.address:
                goActivity(AddressActivity.class);
                break;
            case R.id.team:
                goActivity(MyTeamActivity.class);
                break;
            case R.id.my_code:
                goActivity(MyCodeActivity.class);
                break;
            case R.id.like:
                goActivity(GoodLikeActivity.class);
                break;
            case R.id.deal_detail:
                goActivity(DealDetailActivity.class);
                break;
            case R.id.request_open_shop:
                goActivity(RequestOpenShopActivity.class);
                break;
            case R.id.user_tip:
                // Opens the privacy agreement page in WebActivity with a fixed URL and title.
                goActivity(WebActivity.class, new BundleBuilder("url", "http://www.shop.example/UserPrivacyAgreement.html").add("title", "用户隐私协议").build());
                break;
        }
    }

    /**
     * Success renders the data. Failure drops to the logged-out view, which also disables refresh,
     * and shows the response message.
     */
    public void onSuccess(BaseModel<UserInfoBean> userInfo) {
        if (userInfo.isSuccess()) {
            updateUserInfo(userInfo.getData());
        } else {
            updateUserInfo(null);
            showToast(userInfo.getMessage());
        }
    }

    /**
     * Maps the five counts onto their badges: pre-buy to wait-pay, pre-evaluate to
     * awaiting-review, finish to finished, pre-receiving to awaiting-receipt and pre-deliver to
     * paid.
     */
    public void setOrderCount(OrderCountBean bean) {
        waitPayNumber.setBadgeNumber(bean.getPreBuyOrderCount());
        orderWaitSayNumber.setBadgeNumber(bean.getPreEvaluateOrderCount());
        orderFinishNumber.setBadgeNumber(bean.getFinishOrderCount());
        orderWaitTakeNumber.setBadgeNumber(bean.getPreReceivingOrderCount());
        orderPayedNumber.setBadgeNumber(bean.getPreDeliverOrderCount());
    }

    /**
     * Sets all five badges to zero; used by the logged-out branch of updateUserInfo.
     */
    public void initOrderCount() {
        waitPayNumber.setBadgeNumber(0);
        orderWaitSayNumber.setBadgeNumber(0);
        orderFinishNumber.setBadgeNumber(0);
        orderWaitTakeNumber.setBadgeNumber(0);
        orderPayedNumber.setBadgeNumber(0);
    }
}
