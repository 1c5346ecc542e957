/*
 * Shows a product's reviews page by page. requestData asks the presenter for the current page of
 * goodsCode. onSuccess appends rows and advances the page only after a full page. onFail chooses
 * between a full error view and a load-more failure.
 */
package com.calvalia.shopkeeper.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.CommentAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.bean.CommentBean;
import com.calvalia.shopkeeper.presenter.CommentListP;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的全部评价，extra goodsCode，分页
 */
public class CommentListActivity extends BaseActivity<CommentListP> {

    private RecyclerView recycler;
    private CommentAdapter adapter;
    private String goodsCode;
    /**
     * The next page to request. It moves on only after a full page, so a short page or a failure
     * repeats the same number.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void initData() {
        setTitle("全部评价");
        goodsCode = getIntent().getStringExtra("goodsCode");
        recycler = findViewById(R.id.recycler);
        adapter = new CommentAdapter(this, new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        showLoadView(adapter);
        requestData();
    }

    private void requestData() {
        getP().loadComment(goodsCode, page);
    }

    @Override
    public void initListener() {
        adapter.setOnLoadMoreListener(this::requestData, recycler);
    }

    public void onSuccess(CommentBean data) {
        List<CommentBean.RecordsBean> records = data.getRecords();
        adapter.addData(records);
        // 不足一页即到底；满一页才翻页
        if (records.size() < BaseConstant.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            page++;
        }
        // page is still 1 here only if the first page was short, so an empty first response shows
        // the empty view.
        if (page == 1 && records.size() == 0) {
            showEmptyView(adapter, R.mipmap.empty, "暂无评价");
        }
    }

    public void onFail(String msg) {
        // The error view appears only when nothing is shown yet. Otherwise the rows stay, and
        // load-more shows its failed state.
        if (page == 1 && adapter.getData().isEmpty()) {
            showErrorView(adapter, msg, view -> requestData());
        } else {
            showToast(msg);
            adapter.loadMoreFail();
        }
    }
}
