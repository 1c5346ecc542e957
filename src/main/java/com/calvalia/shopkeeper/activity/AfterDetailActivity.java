/*
 * Shows the after-sales refund details of an order passed in the intent as a Parcelable under
 * "data". initData fills the text views from the order's refund record and its pay price, and maps
 * the numeric cancel status to a label through getState. Any comma-separated image URLs are shown
 * in a three-column grid. If the order carries no refund record, a toast is shown and the screen
 * closes before any view is filled.
 */
package com.calvalia.shopkeeper.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.PicAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.OrderListBean;
import com.calvalia.shopkeeper.presenter.AfterDetailP;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.Arrays;

public class AfterDetailActivity extends BaseActivity<AfterDetailP> {

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.refund_reason)
    TextView refundReason;
    @BindView(R.id.refund_price)
    TextView refundPrice;
    @BindView(R.id.refund_remark)
    TextView refundRemark;
    @BindView(R.id.refund_phone)
    TextView refundPhone;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private PicAdapter adapter;
    /**
     * Holds the order received from the intent; only read within initData.
     */
    private OrderListBean.RecordsBean data;

    @Override
    public void initData() {
        setTitle("售后详情");

        data = getIntent().getParcelableExtra("data");
        OrderListBean.RecordsBean.OrderRefundBean refund = data.getOrderRefund();
        if (refund == null) {
            showToast("非售后状态");
            finish();
            // Returning right after finish() matters: finish does not stop this method, and every
            // line below dereferences refund.
            return;
        }
        tvState.setText(getState(refund.getCancelStatus()));
        refundReason.setText(refund.getReason());
        // The amount shown is the order's pay price formatted by MyUtils.getPrice, not a figure
        // taken from the refund record.
        refundPrice.setText("￥" + MyUtils.getPrice(data.getPayPrice()));
        refundPhone.setText(refund.getPhone());
        refundRemark.setText(refund.getCancelReason());

        // When there is no image URL, adapter stays null and the grid is left empty.
        if (refund.getImgUrl() != null) {
            // The URLs arrive as one comma-joined string, so "a,b,c" becomes three pictures laid
            // out three per row.
            adapter = new PicAdapter(Arrays.asList(refund.getImgUrl().split(",")));
            recycler.setAdapter(adapter);
            recycler.setLayoutManager(new GridLayoutManager(this, 3));
            adapter.setOnNetPicClickListener(this);
        }

    }

    /**
     * Codes 12 and 14 share one label. Any code not listed, such as 3, falls to the default
     * unknown-state label rather than failing.
     */
    private String getState(int cancelStatus) {
        switch (cancelStatus) {
            case 0:
                return "待审核中";
            case 1:
                return "审核通过";
            case 2:
                return "审核不通过";
            case 11:
                return "等待商家收货";
            case 12:
            case 14:
                return "商家确认收货，待退款";
            case 13:
                return "退款成功";
            default:
                return "未知状态";
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_detail;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }
}
