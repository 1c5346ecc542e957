/*
 * Lists the user's favourite goods page by page. requestData asks GoodLikeP for the current page,
 * and onSuccess appends the records, advancing page only when a full page arrived. Tapping a row
 * opens GoodDetailActivity with that item's goods code. Tapping its unlike button asks the
 * presenter to remove it, and onUnLikeSuccess then drops that row by position. Empty and error
 * views take over the list when nothing is loaded.
 */
package com.calvalia.shopkeeper.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.LikeAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.bean.LikeBean;
import com.calvalia.shopkeeper.presenter.GoodLikeP;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏，分页
 */
public class GoodLikeActivity extends BaseActivity<GoodLikeP> {

    private RecyclerView recycler;
    private LikeAdapter adapter;
    /**
     * Next page to request, starting at 1. It only advances after a full page, so a failed or
     * short page is never skipped.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_like;
    }

    @Override
    public void initData() {
        setTitle("我的收藏");
        recycler = findViewById(R.id.recycler);
        adapter = new LikeAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The loading view shows before the first request and is replaced by the data, empty or
        // error view.
        showLoadView(adapter);
        requestData();
    }

    private void requestData() {
        getP().getLikeList(page);
    }

    @Override
    public void initListener() {
        // Load-more reuses requestData, which reads page, so it fetches the page after the last
        // full one.
        adapter.setOnLoadMoreListener(this::requestData, recycler);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda parameter named adapter shadows the field, hence this.adapter to read the
            // list.
            LikeBean.RecordsBean bean = this.adapter.getData().get(position);
            goActivity(GoodDetailActivity.class, new BundleBuilder(GoodDetailActivity.INTENT_KEY_CODE, bean.getGoodsCode()).build());
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_unLike) {
                LikeBean.RecordsBean bean = this.adapter.getData().get(position);
                // The row position travels with the request, so onUnLikeSuccess can remove that
                // same row.
                getP().unLike(position, bean.getGoodsCode());
            }
        });
    }

    public void onSuccess(LikeBean data) {
        List<LikeBean.RecordsBean> records = data.getRecords();
        adapter.addData(records);
        // With a page size of 10, say: 10 records mark loading complete and move page from 1 to 2,
        // while 4 records end loading and leave page unchanged.
        if (records.size() < BaseConstant.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            page++;
        }
        // page is still 1 only if the first reply was short, so an empty first reply shows the
        // empty view.
        if (page == 1 && records.size() == 0) {
            showEmptyView(adapter, R.mipmap.empty, "还没有收藏商品");
        }
    }

    public void onFail(String msg) {
        // A first-page failure with nothing shown gets an error view with retry. Later failures
        // keep the list, show a toast and let load-more retry the same page.
        if (page == 1 && adapter.getData().isEmpty()) {
            showErrorView(adapter, msg, view -> requestData());
        } else {
            showToast(msg);
            adapter.loadMoreFail();
        }
    }

    public void onUnLikeSuccess(int position) {
        adapter.remove(position);
        showToast("已取消收藏");
        // Removing the last remaining row switches to the same empty view as an empty first load.
        if (adapter.getData().isEmpty()) {
            showEmptyView(adapter, R.mipmap.empty, "还没有收藏商品");
        }
    }
}
