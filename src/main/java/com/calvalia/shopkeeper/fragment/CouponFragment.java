/*
 * Shows a paged coupon list whose row button depends on the coupon type given to newInstance: use,
 * claim or share. initData picks the button type from the arguments, shows the loading view and
 * requests page 1. The adapter's load-more listener requests later pages through the same page
 * counter. onSuccess and onFail handle the results. Row button taps are dispatched on the button's
 * label text. The share action builds a WeChat webpage message and sends it through BaseApp's API.
 */
package com.calvalia.shopkeeper.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.MainActivity;
import com.calvalia.shopkeeper.activity.TuoKeDetailActivity;
import com.calvalia.shopkeeper.adapter.CouponAdapter;
import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseFragment;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.bean.CouponListBean;
import com.calvalia.shopkeeper.presenter.CouponP;
import com.calvalia.shopkeeper.view.BottomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;

public class CouponFragment extends BaseFragment<CouponP> {

    /**
     * Values for couponType. USER gets the use button and ALL gets the claim button. PARTNER, and
     * any other value, gets the share button.
     */
    public static final int COUPON_TYPE_USER = 0;
    public static final int COUPON_TYPE_ALL = 1;
    public static final int COUPON_TYPE_PARTNER = 2;




    /**
     * The type is stored in the arguments, and initData reads it back from there. A fragment made
     * without this factory has no arguments for initData to read.
     */
    public static CouponFragment newInstance(int couponType) {
        Bundle bundle = new Bundle();
        bundle.putInt("couponType",couponType);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recycler)
    RecyclerView recycler;

    private CouponAdapter adapter;

    private int couponType;//卡券类别
    /**
     * Moves forward only after a full page arrives, so a failed or short page is requested again
     * with the same number.
     */
    private int page = 1;//提供给加载更多，起始页至少是1

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    public void initData() {
        couponType = getArguments().getInt("couponType");
        adapter = new CouponAdapter(new ArrayList<>());
        if (couponType == COUPON_TYPE_USER){
            adapter.setBtnType(CouponAdapter.BTN_TYPE_USE);
        }else if(couponType == COUPON_TYPE_ALL){
            adapter.setBtnType(CouponAdapter.BTN_TYPE_GET);
        }else{
            adapter.setBtnType(CouponAdapter.BTN_TYPE_SHARE);
        }

        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        showLoadView(adapter);
        requestData();
    }

    private void requestData() {
        getP().getCoupon(page,couponType);
    }

    @Override
    public void initListener() {
        // Each load-more event requests the current page with the same couponType.
        adapter.setOnLoadMoreListener(this::requestData, recycler);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The clicked child view is cast to TextView. Its text must match one of these labels
            // exactly, or the tap does nothing.
            String text = ((TextView)view).getText().toString();
            if ("立即使用".equals(text)){
                goActivity(MainActivity.class);
            }else if("立即领取".equals(text)){
                // The row position is sent with the claim request so that onTakeCouponSuccess can
                // update that row.
                getP().takeCoupon(this.adapter.getData().get(position).getActCode(), position);

            }else if("立即查看".equals(text)){
                CouponListBean.RecordsBean bean = this.adapter.getData().get(position);
                goActivity(TuoKeDetailActivity.class, new BundleBuilder("id", bean.getActCode()).add("partnerCode",bean.getPartnerCode()).build());
            }else if("立即分享".equals(text)){
                // The dialog and its cancel button are set up once. The two share buttons are
                // rebound on every tap so they capture the current row's position.
                if (shareDialog == null) {
                    shareDialog = new BottomDialog(getContext(), R.layout.dialog_share);
                    shareDialog.setOnClickListener(R.id.btn_cancel, v -> shareDialog.dismiss());
                }
                shareDialog.setOnClickListener(R.id.btn_share_wechat, v -> share(position,false));
                shareDialog.setOnClickListener(R.id.btn_share_friend, v -> share(position,true));
                shareDialog.show();
            }
        });
    }


    public void onFail(String msg) {
        // A failure on the first page replaces the list with an error view that has a retry. On
        // later pages the loaded rows stay and only a toast is shown.
        if (page == 1) {
            showErrorView(adapter, msg, v -> requestData());
        } else {
            showToast(msg);
        }
    }


    public void onSuccess(CouponListBean bean) {
        adapter.addData(bean.getRecords());
        // With a pageSize of 10, 7 records end loading and page stays the same. Exactly 10 records
        // complete this load and advance page, for example from 1 to 2.
        if (bean.getRecords().size() < BaseConstant.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            page++;
        }
        // page is still 1 here only when the first page was short. So the empty view appears only
        // when that first page returned zero records.
        if (page == 1 && bean.getRecords().size() == 0) showEmptyView(adapter);
    }

    public void onTakeCouponSuccess(int position) {
        // The row is updated in place without refetching the list.
        adapter.getData().get(position).setCouponStatus(2);//2代表已领取
        adapter.notifyItemChanged(position);
    }

    private BottomDialog shareDialog;
    public void share(int position, boolean isShareFriend){
        if (BaseApp.getWxApi().isWXAppInstalled()) {//判断是否安装了微信客户端
            CouponListBean.RecordsBean bean = adapter.getData().get(position);
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = String.format("http://h5.shop.example/couponShare?partnerCode=%s&partnerCouponId=%s", bean.getPartnerCode(), bean.getActCode());
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = bean.getActName();
            msg.description = "星辰联盟商城卡券";
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.user_logo));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id of this request.
            req.transaction = System.currentTimeMillis() + "";
            req.message = msg;
            // true posts to the WeChat timeline. false sends the message to a chat session.
            req.scene = isShareFriend ? SendMessageToWX.Req.WXSceneTimeline :SendMessageToWX.Req.WXSceneSession ;
            BaseApp.getWxApi().sendReq(req);
        }else{
            showToast("未安装微信");
        }
    }

}
