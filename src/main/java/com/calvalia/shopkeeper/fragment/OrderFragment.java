/*
 * Shows one filtered, paged list of orders and drives the actions on each order, including
 * payment. newInstance stores the order type; initData reads it, sets up the adapter and asks the
 * OrderP presenter for page 1. onSuccess and onFail use the shared page field to choose between
 * replacing and appending rows. Row buttons usually confirm in a dialog before calling the
 * presenter. onOrderStatusChange updates or removes a row and posts events so other lists and
 * counts refresh. Payment runs from goPay through createOrder to a balance screen, WeChat or
 * Alipay, and ends in payResult and paySuccess, which reload from page 1.
 */
package com.calvalia.shopkeeper.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cncoderx.wheelview.Wheel3DView;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.AfterDetailActivity;
import com.calvalia.shopkeeper.activity.BalancePayActivity;
import com.calvalia.shopkeeper.activity.CommentActivity;
import com.calvalia.shopkeeper.activity.MailDetailActivity;
import com.calvalia.shopkeeper.activity.OrderDetailActivity;
import com.calvalia.shopkeeper.activity.PayResultActivity;
import com.calvalia.shopkeeper.activity.RequestRefundActivity;
import com.calvalia.shopkeeper.adapter.OrderListAdapter;
import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseFragment;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.bean.OrderCountBean;
import com.calvalia.shopkeeper.bean.OrderListBean;
import com.calvalia.shopkeeper.bean.PayResult;
import com.calvalia.shopkeeper.bean.WxPayBean;
import com.calvalia.shopkeeper.event.AliPayResultEvent;
import com.calvalia.shopkeeper.event.PayRespEvent;
import com.calvalia.shopkeeper.event.UpdateOrderListEvent;
import com.calvalia.shopkeeper.presenter.OrderP;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.view.BottomDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment<OrderP> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    //-1 全部，-2经销商订单 0待支付，1待发货，2待收货，3待评价，4已完成
    public static final int ORDER_TYPE_ALL = -1;
    public static final int ORDER_TYPE_SHOP =-2;
    public static final int ORDER_TYPE_WAY_PAY = 0;
    public static final int ORDER_TYPE_WAY_SEND = 1;
    public static final int ORDER_TYPE_WAY_GET = 2;
    public static final int ORDER_TYPE_WAY_COMMENT = 3;
    public static final int ORDER_TYPE_FINISH = 4;
    /**
     * The after-sale list also drops records whose refund status is 13 in onSuccess.
     */
    public static final int ORDER_TYPE_AFTER_SALE = 5;
    public static final int ORDER_TYPE_CANCEL = 6;

    private OrderListAdapter adapter;
    /**
     * Holds the next page to request. It is reset to 1 before each reload and advanced only after
     * a full page arrives.
     */
    private int page;
    /**
     * Read in initData from the arguments that newInstance sets. It decides the dealer flag, the
     * search bar and how status changes are applied.
     */
    private int orderType;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.search_lin)
    LinearLayout searchLin;
    @BindView(R.id.view_top)
    View viewTop;
    /**
     * Sent with every request, including load-more pages, so paging keeps the current search.
     */
    private String searchWord = "";
    /**
     * One of the BaseConstant PAY_WAY values. The wheel listener sets it, goPay sets it in some
     * cases, and createOrder reads it to choose the payment route.
     */
    private int payWay;
    private BottomDialog payWayDialog;
    //当前待支付的支付单号
    private String payNo;


    /**
     * initData reads the "orderType" key with getArguments(). Building the fragment any other way
     * leaves the arguments null and initData fails.
     */
    public static OrderFragment newInstance(int orderType) {
        Bundle args = new Bundle();
        args.putInt("orderType",orderType);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initData() {
        orderType = getArguments().getInt("orderType");
        adapter = new OrderListAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Dealer orders are those of type ORDER_TYPE_SHOP. The adapter gets the flag and the
        // detail screen gets it again in the item click.
        if (orderType == ORDER_TYPE_SHOP){
            adapter.setDealerOrder(true);
        }else {
            adapter.setDealerOrder(false);
        }
        // Only the full list shows the search bar. Every other type shows the top spacer view
        // instead.
        if(orderType == ORDER_TYPE_ALL ){
            searchLin.setVisibility(View.VISIBLE);
        }else {
            viewTop.setVisibility(View.VISIBLE);
        }

        // The loading view is shown before page 1 is requested. onSuccess or onFail then replaces
        // it.
        showLoadView(adapter);
        page = 1;
        requestData();
    }

    private void requestData() {
        // The current type, page and search word are all passed, so they must be set before each
        // call.
        getP().getOrderList(orderType,page,searchWord);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(UpdateOrderListEvent event){
        // The event carries the type of the list that posted it. That list already updated its own
        // row, so only lists of other types reload. For example, an order removed from type 0
        // makes type -1 and type 1 reload, but type 0 does not.
        if(event.notNeedUpdateOrderType() != orderType){
            page = 1;
            requestData();
        }

    }

    @Override
    public void initListener() {
        // Load-more reuses requestData, which asks for the page that onSuccess has already
        // advanced to.
        adapter.setOnLoadMoreListener(()-> requestData(),recycler);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // this.adapter is needed because the lambda's first parameter hides the field of the
            // same name.
            OrderListBean.RecordsBean bean = this.adapter.getData().get(position);
            boolean isDealer = orderType == ORDER_TYPE_SHOP;
            goActivity(OrderDetailActivity.class,new BundleBuilder("orderDetailData",bean).add("isDealerOrder",isDealer).build());
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> onOrderBtnClick(view,position));

        // Returns true only for the search key, which consumes that action. Other editor actions
        // keep their default handling.
        edSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean flag = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onClick();
                flag = true;
            }
            return flag;
        });

    }


    /**
     * A failure on the first page replaces the list with a retry view. On later pages the loaded
     * rows stay, a toast shows and the footer offers a retry.
     */
    public void onFail(String msg){
        if(page ==1){
            showErrorView(adapter,msg,v -> requestData());
        }else {
            showToast(msg);
            adapter.loadMoreFail();
        }
    }

    public void onSuccess(OrderListBean bean){
        List<OrderListBean.RecordsBean> records = bean.getRecords();
        // The size is taken before filtering, so dropped records do not make a full page look like
        // the last one. For example, 10 records with 2 dropped show 8 rows, but the page still
        // advances.
        int pageSize = records.size();
        if (orderType == ORDER_TYPE_AFTER_SALE){
            //去掉退款状态为13的订单
            for (int i = records.size() - 1; i >= 0; i--) {
                if(records.get(i).getRefundStatus() == 13){
                    records.remove(i);
                }
            }
        }
        if(page == 1) adapter.setNewData(records);
        else adapter.addData(records);
        // Fewer than ten records from the server marks the end. With exactly 10 the page advances,
        // for example from 1 to 2. With 0 on page 1 it stays 1, so the empty view below still shows.
        if(pageSize<BaseConstant.pageSize ){
            adapter.loadMoreEnd();
        }else{
            adapter.loadMoreComplete();
            page++;
        }
        // This checks the filtered count. A full first page has already moved page to 2, so the
        // empty view only appears when page 1 came back short.
        if(page == 1 && records.size()==0){
            showEmptyView(adapter);
        }
    }

    /**
     * In the full and dealer lists a new status keeps the row and only redraws it. Status -1, or
     * any change in a list filtered by status, removes the row. For example, paying a type 0 order
     * removes it from the type 0 list.
     */
    public void onOrderStatusChange(int pos,int status){
        if((orderType == ORDER_TYPE_ALL || orderType == ORDER_TYPE_SHOP) && status != -1){
            adapter.getData().get(pos).setStatus(status);
            adapter.notifyItemChanged(pos);
        } else {
            adapter.remove(pos);
            if(adapter.getData().size() == 0){
                showEmptyView(adapter);
            }
        }
        //更新订单数量
        EventBus.getDefault().post(new OrderCountBean());
        //更新其他订单列表
        EventBus.getDefault().post(new UpdateOrderListEvent(orderType));
    }

    /**
     * adapter内按钮
     * @param view
     * @param position
     */
    private void onOrderBtnClick(View view,int position) {
        OrderListBean.RecordsBean bean = adapter.getData().get(position);
        // Ids with no case do nothing. Refund and after-sale requests share one screen, and so do
        // the two cancel-request buttons.
        switch (view.getId()){
            case R.id.btn_order_delete://删除
                deleteOrder(bean.getOrderNo(),position);
                break;
            case R.id.btn_order_go_pay:
                goPay(bean);
                break;
            case R.id.btn_order_remind_send://提醒发货
                // Reminding to ship is the only presenter call here without a confirmation dialog.
                getP().remindSend(bean.getOrderNo(),bean.getId());
                break;
            case R.id.btn_order_cancel_request://取消退款申请
            case R.id.btn_order_cancel_after://取消售后申请
                cancelRequest(bean.getOrderNo(),position);
                break;
            case R.id.btn_order_sure_take://确认收货
                sureTake(bean.getOrderNo(),bean.getId(),position);
                break;
            case R.id.btn_order_look_mail://查看物流
                goActivity(MailDetailActivity.class,new BundleBuilder("orderId",bean.getOrderNo()).add("mailId",bean.getDeliveryId()).add("mail",bean.getDeliveryName()).build());
                break;
            case R.id.btn_order_go_comment://去评价
                goActivity(CommentActivity.class,new BundleBuilder("data",bean).build());
                break;
            case R.id.btn_order_request_back://申请退款
            case R.id.btn_order_request_after://申请售后
                goActivity(RequestRefundActivity.class,new BundleBuilder("orderNo",bean.getOrderNo()).add("payPrice",bean.getPayPrice()).build());
                break;
            case R.id.btn_order_after_detail:
                goActivity(AfterDetailActivity.class,new BundleBuilder("data",bean).build());
                break;
            case R.id.btn_order_send://立即发货
                // The position is passed to the presenter along with the order number.
                checkDoDialog("确认立即发货吗?",v->{
                    getP().sendGoods(bean.getOrderNo(),position);
                });
                break;
            case R.id.btn_order_cancel://取消订单
                cancelOrder(bean.getOrderNo(),position);
                break;
        }
    }

    private void cancelRequest(String orderNo,int position) {
        checkDoDialog("是否取消申请？",v->{
            getP().cancelRequest(orderNo,position);
        });
    }

    private void sureTake(String orderNo,int shopId, int position) {
        checkDoDialog("是否确认收到商品了吗？",v->{
            getP().sureTake(orderNo,shopId,position);
        });
    }

    private void deleteOrder(String orderNo,int pos) {
        checkDoDialog("是否确认删除订单？",v->{
            getP().deleteOrder(orderNo,pos);
        });
    }
    private void cancelOrder(String orderNo,int pos) {
        checkDoDialog("是否确认取消订单？",v->{
            getP().cancelOrder(orderNo,pos);
        });
    }

    /**
     * 去支付
     */
    private void goPay(OrderListBean.RecordsBean bean) {
        // A zero-price order skips the dialog and goes straight to the balance route with its
        // payment number.
        if(bean.getPrice() == 0){
            payWay = BaseConstant.PAY_WAY_APP;
            createOrder(bean.getPayNo());
            return;
        }
        // The dialog's confirm listener is built only once, so it reads this field when tapped.
        // That way each opening pays the order it was opened for.
        payNo = bean.getPayNo();
        if(payWayDialog == null){
            // payWay is reset to PAY_WAY_APP only when the dialog is first built. Later openings keep
            // the last value the wheel set.
            payWay = BaseConstant.PAY_WAY_APP;
            payWayDialog = new BottomDialog(getContext(), R.layout.dialog_pay_way);
            payWayDialog.setOnClickListener(R.id.cancel,v -> payWayDialog.dismiss());
            payWayDialog.setOnClickListener(R.id.sure,v -> createOrder(payNo));
            Wheel3DView wheel3DView = payWayDialog.getView(R.id.wheel);
            wheel3DView.setOnWheelChangedListener((wheel, oldIndex, newIndex) -> {
                CharSequence item = wheel.getItem(newIndex);
                // Any item other than these two labels selects Alipay. The labels must match
                // the wheel entries exactly.
                if("余额支付".contentEquals(item)){
                    payWay = BaseConstant.PAY_WAY_APP;
                }else if("微信支付".contentEquals(item)){
                    payWay = BaseConstant.PAY_WAY_WECHAT;
                }else payWay = BaseConstant.PAY_WAY_ALIPAY;
            });
        }
        payWayDialog.show();
    }

    private void createOrder(String orderNo) {
        // This check runs before the dialog is dismissed, so the user can pick another way without
        // reopening it.
        if(payWay == BaseConstant.PAY_WAY_WECHAT && ! BaseApp.getWxApi().isWXAppInstalled()) {
            showToast("未安装微信，无法使用微信支付");
            return;
        }
        // The dialog is still null when the first payment is for a zero-price order.
        if(payWayDialog != null)
            payWayDialog.dismiss();

        // Balance payment opens its own screen. WeChat and Alipay first ask the presenter for the
        // data each SDK needs.
        if(payWay == BaseConstant.PAY_WAY_APP){
            goActivity(BalancePayActivity.class,new BundleBuilder("orderNo",orderNo).build());
        }else if(payWay == BaseConstant.PAY_WAY_WECHAT){
            //调用支付
            getP().wxPay(orderNo);
        }else {
            getP().aliPay(orderNo);
        }
    }

    public void wxPay(WxPayBean  bean){
        // Copies the server's fields into the WeChat request unchanged and hands it to the
        // app-wide WeChat API.
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue =bean.getPackageX();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        BaseApp.getWxApi().sendReq(req);
    }

    /**
     * Hides the loading indicator and shows the message. The list itself is left unchanged.
     */
    public void onGetPayDataFail(String msg){
        hideLoading();
        showToast(msg);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayRespEvent event){
        // Only a successful response is acted on. Failure or cancellation leaves the list as it
        // is.
        if(event.isSuccess()){
            paySuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(AliPayResultEvent event){
        PayResult payResult = new PayResult(event.getResult());
        String resultStatus = payResult.getResultStatus();
        // Only the status string "9000" is treated as success. Any other status does nothing.
        if (TextUtils.equals(resultStatus, "9000")) {
            paySuccess();
        }
    }

    private void paySuccess() {
        // Reloads page 1, posts an event to refresh order counts, then opens the result screen.
        page = 1;
        requestData();
        EventBus.getDefault().post(new OrderCountBean());
        goActivity(PayResultActivity.class);
    }

    @OnClick(R.id.tv_btn_search)
    public void onClick() {
        String tmp = edSearch.getText().toString();
        // An empty box is rejected only while no search is active. Clearing the box after a search
        // sends an empty word, which brings the unfiltered list back.
        if(TextUtils.isEmpty(tmp) && "".equals(searchWord)){
            showToast("请输入搜索内容");
            return;
        }
        searchWord = tmp;
        page = 1;
        // The keyboard is hidden and focus cleared before the reload, which starts again from the
        // loading view.
        MyUtils.hideSoftInput(edSearch);
        edSearch.clearFocus();
        showLoadView(adapter);
        requestData();
    }

    public void aliPay(String param){
        // payV2 blocks until the user finishes, so it runs on a new thread. The result goes out
        // through EventBus and arrives on the main thread in payResult.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(getActivity());
            Map<String, String> result = alipay.payV2(param, true);
            AliPayResultEvent event = new AliPayResultEvent(result);
            //发送通知
            EventBus.getDefault().post(event);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
