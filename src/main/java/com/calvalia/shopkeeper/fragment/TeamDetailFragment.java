/*
 * Lists one user's records page by page, fetching either order details or commission details by
 * userCode, as the isOrderDetail argument selects. initData reads the arguments, attaches an empty
 * adapter showing a loading view and requests page 1. The load-more listener calls requestData
 * again. The two onSuccess overloads and onFail take results and update page and the adapter's
 * load state. Tapping a row opens OrderDetailActivity with that record's order number.
 */
package com.calvalia.shopkeeper.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.OrderDetailActivity;
import com.calvalia.shopkeeper.adapter.TeamDetailAdapter;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseFragment;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.bean.CommissionDetailBean;
import com.calvalia.shopkeeper.bean.OtherUserOrderDetailBean;
import com.calvalia.shopkeeper.presenter.TeamDetailP;

import java.util.ArrayList;

public class TeamDetailFragment extends BaseFragment<TeamDetailP> {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    private TeamDetailAdapter adapter;
    /**
     * Next page to request, starting at 1. It advances only after a full page arrives, so a
     * partial or failed page leaves it unchanged.
     */
    private int page = 1;
    private boolean isOrderDetail;
    private String userCode;
    public static TeamDetailFragment newInstance(boolean isOrderDetail, String userCode) {
        Bundle args = new Bundle();
        args.putBoolean("isOrderDetail", isOrderDetail);
        args.putString("userCode", userCode);
        TeamDetailFragment fragment = new TeamDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // getArguments() is null unless arguments were set, as newInstance does; without them this
        // line throws.
        isOrderDetail = getArguments().getBoolean("isOrderDetail", false);
        userCode = getArguments().getString("userCode");
        adapter = new TeamDetailAdapter(new ArrayList<>(), isOrderDetail);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        showLoadView(adapter);
        requestData();
    }

    public void requestData() {
        if (isOrderDetail) {
            getP().getOrderDetail(page, userCode);
        } else {
            getP().getCommissionDetail(page, userCode);
        }
    }

    @Override
    public void initListener() {
        adapter.setOnLoadMoreListener(this::requestData, recycler);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Object bean = adapter.getData().get(position);
            // The cast assumes every record in the adapter matches isOrderDetail; a record of the
            // other type throws ClassCastException.
            String orderNo = isOrderDetail ? ((OtherUserOrderDetailBean.RecordsBean)bean).getOrderNo() :
                    ((CommissionDetailBean.RecordsBean)bean).getOrderNo();
            goActivity(OrderDetailActivity.class, new BundleBuilder("orderNo", orderNo).build());
        });
    }

    public void onSuccess(CommissionDetailBean bean) {
        adapter.addData(bean.getRecords());
        // Example: with a page size of 10, ten records keep loading enabled and move page from 1
        // to 2, while seven records end loading and leave page at 1.
        if (bean.getRecords().size() < BaseConstant.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            page++;
        }
        // An empty first response fails the size check, so page stays 1 and the empty view is
        // shown. An empty later page leaves page above 1 and only ends loading.
        if (page == 1 && bean.getRecords().size() == 0) {
            showEmptyView(adapter);
        }
    }

    public void onSuccess(OtherUserOrderDetailBean bean) {
        adapter.addData(bean.getRecords());
        if (bean.getRecords().size() < BaseConstant.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            page++;
        }
        if (page == 1 && bean.getRecords().size() == 0) {
            showEmptyView(adapter);
        }
    }

    /**
     * On the first page the error view's retry calls requestData for page 1 again; later failures
     * only show a toast.
     */
    public void onFail(String err) {
        if (page == 1) {
            showErrorView(adapter, err, v -> requestData());
        } else {
            showToast(err);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler;
    }
    
}
