/*
 * Shows one balance-log tab. initData reads the type, asks the presenter for that type's sum and
 * for page 1 of the log, and the presenter answers through setAmount, onSuccess or onFail.
 * Scrolling to the end calls requestData again with the current page, which only a full page moves
 * forward, so a failed page is asked for again.
 */
package com.calvalia.shopkeeper.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.BalanceAdapter;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseFragment;
import com.calvalia.shopkeeper.bean.AmountLogBean;
import com.calvalia.shopkeeper.presenter.BalanceP;

import java.util.ArrayList;

/**
 * One balance log tab: its sum on top and the paged lines. type 0 all, 1 expense, 2 income, 3
 * pending.
 */
public class BalanceFragment extends BaseFragment<BalanceP> {

    private TextView tvSum;
    private RecyclerView recycler;
    private BalanceAdapter adapter;

    private int type;
    /**
     * Next log page to request; initData resets it to 1, and only a full page in onSuccess
     * advances it.
     */
    private int page = 1;

    public static BalanceFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BalanceFragment fragment = new BalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_balance;
    }

    @Override
    public void initData() {
        type = getArguments().getInt("type");
        tvSum = requireView().findViewById(R.id.tv_sum);
        recycler = requireView().findViewById(R.id.recycler);
        adapter = new BalanceAdapter(new ArrayList<>(), true);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        showLoadView(adapter);
        page = 1;
        getP().getAmount(type);
        requestData();
    }

    private void requestData() {
        getP().getAmountLog(type, page);
    }

    @Override
    public void initListener() {
        adapter.setOnLoadMoreListener(this::requestData, recycler);
    }

    public void setAmount(String amount) {
        tvSum.setText(amount);
    }

    public void onSuccess(AmountLogBean data) {
        adapter.addData(data.getRecords());
        // A page of fewer than 10 records is the last one; a full page moves page on.
        if (data.getRecords().size() < BaseConstant.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            page++;
        }
        // page is still 1 here only when the first page came back short, so 0 records gives
        // loadMoreEnd and then the empty view.
        if (page == 1 && data.getRecords().size() == 0)
            showEmptyView(adapter);
    }

    public void onFail(String msg) {
        // While page is 1 nothing has loaded yet, so the whole list becomes an error view whose
        // retry shows loading and asks again; later pages keep their rows and only show a toast.
        if (page == 1)
            showErrorView(adapter, msg, v -> {
                showLoadView(adapter);
                requestData();
            });
        else
            showToast(msg);
    }
}
