/*
 * Lists the current user's commission records page by page. Each request reads the user code from
 * SpUtils and sends it with the current page. onSuccess appends the records and decides whether
 * more pages exist.
 */
package com.calvalia.shopkeeper.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.CommissionAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.bean.CommissionDetailBean;
import com.calvalia.shopkeeper.presenter.CommissionDetailP;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.ArrayList;

/**
 * 佣金明细，按页加载当前用户的佣金记录
 */
public class CommissionDetailActivity extends BaseActivity<CommissionDetailP> {

    private RecyclerView recycler;
    private CommissionAdapter adapter;
    /**
     * Advanced only after a full page, so a retry after a failure asks for the same page again.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commission_detail;
    }

    @Override
    public void initData() {
        setTitle("佣金明细");
        recycler = findViewById(R.id.recycler);
        adapter = new CommissionAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        showLoadView(adapter);
        requestData();
    }

    private void requestData() {
        getP().getData(SpUtils.getUserCode(), page);
    }

    @Override
    public void initListener() {
        adapter.setOnLoadMoreListener(this::requestData, recycler);
    }

    public void onSuccess(CommissionDetailBean bean) {
        adapter.addData(bean.getRecords());
        // A page of fewer than 10 records is the last one; a full page moves page on.
        if (bean.getRecords().size() < BaseConstant.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            page++;
        }
        // After a short first page, page is still 1, so an empty first response shows the empty
        // view.
        if (page == 1 && bean.getRecords().size() == 0)
            showEmptyView(adapter);
    }

    public void onFail(String msg) {
        // Only a first-page failure swaps in the error view, whose retry shows loading and
        // requests again. Later failures just show a toast and keep the loaded rows.
        if (page == 1)
            showErrorView(adapter, msg, v -> {
                showLoadView(adapter);
                requestData();
            });
        else
            showToast(msg);
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }
}
