/*
 * Shows one balance screen for gold coins, silver coins or points, chosen by the "type" intent
 * extra, with the passed-in amount at the top and a paged history list below. initData sets the
 * titles, builds the adapter and asks the presenter for page 1. The presenter answers through
 * onSuccess or onFail, and the adapter's load-more callback calls requestData again with the same
 * type. The page field is shared by requestData and both callbacks, and it advances only after a
 * full page arrives.
 */
package com.calvalia.shopkeeper.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.BalanceAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.bean.AmountLogBean;
import com.calvalia.shopkeeper.presenter.CurrencyP;

import java.util.ArrayList;

/**
 * 金币流水，银币记录，我的积分（共用）
 */
public class CurrencyActivity extends BaseActivity<CurrencyP> {

    /**
     * These are the values of the "type" extra, and the chosen one is passed unchanged to the
     * presenter as the log type.
     */
    public static final int type_gold = 2;//金币
    public static final int type_silver = 4;//银币
    public static final int type_integral = 3;//积分
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    BalanceAdapter adapter;
    int page = 1;
    /**
     * Set once in initData and reused for every page request.
     */
    int type;//2金币流水，4银币流水，3我的积分

    @Override
    public void initData() {
        // A missing "type" extra falls back to the gold coin view. A value other than
        // type_integral or type_silver also gets the gold titles, but it is still sent to the
        // server as is.
        type = getIntent().getIntExtra("type", type_gold);
        if (type == type_integral) {
            tvType.setText("积分流水");
            tvTip.setText("积分使用说明：10积分等于1元，在积分专区兑换");
            tvUnit.setText("分");
            setTitle("我的积分");
        } else if (type == type_silver) {
            tvType.setText("银币记录");
            tvTip.setText("银币使用说明：1银币+1金币=1元现金（不可单独使用）");
            setTitle("我的银币");
        } else {
            setTitle("我的金币");
        }
        // Appending "" turns the int into a String, so setText shows the number instead of
        // treating it as a resource id; a missing "amount" extra shows 0.
        tvAmount.setText(getIntent().getIntExtra("amount", 0) + "");
        adapter = new BalanceAdapter(new ArrayList<>(), false);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The loading view is shown before the first request so the list is not blank while page 1
        // is fetched.
        showLoadView(adapter);
        requestData();
    }

    private void requestData() {
        getP().getAmountLog(type, page);
    }

    @Override
    public void initListener() {
        adapter.setOnLoadMoreListener(this::requestData, recycler);
    }

    public void onSuccess(AmountLogBean data) {
        adapter.addData(data.getRecords());
        // A short page means there are no more records. A full page moves page from 1 to 2, so the
        // next scroll fetches page 2.
        if (data.getRecords().size() < BaseConstant.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            page++;
        }
        // This is checked after the increment, so only an empty first response reaches it with
        // page still 1.
        if (page == 1 && data.getRecords().size() == 0)
            showEmptyView(adapter);
    }

    public void onFail(String msg) {
        // page advances only on success, so a failed load-more retries the same page. A failed
        // first load offers a retry button instead of a toast.
        if (page == 1)
            showErrorView(adapter, msg, view -> requestData());
        else
            showToast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_currency;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }

}
