/*
 * Lists the signed-in user's transactions page by page. initData reads the user code from SpUtils,
 * shows a loading view and requests page 1, and the adapter's load-more callback requests later
 * pages. The presenter reports back through onSuccess or onFail, which share the page counter with
 * requestData.
 */
package com.calvalia.shopkeeper.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.DealAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.bean.DealBean;
import com.calvalia.shopkeeper.presenter.DealDetailP;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class DealDetailActivity extends BaseActivity<DealDetailP> {

    private DealAdapter adapter;
    private String userCode;
    private int page = 1;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Override
    public void initData() {
        setTitle("交易明细");
        // Read once, so every later page request uses this same code.
        userCode = SpUtils.getUserCode();
        adapter = new DealAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        showLoadView(adapter);
        requestData();
    }

    private void requestData() {
        getP().getData(userCode, page);
    }

    @Override
    public void initListener() {
        adapter.setOnLoadMoreListener(this::requestData, recycler);
    }

    public void onSuccess(DealBean data) {
        List<DealBean.RecordsBean> records = data.getRecords();
        adapter.addData(records);
        // Fewer records than the page size ends paging. A full page increments page, so the next
        // load-more asks for page 2, then 3, and so on.
        if (records.size() < BaseConstant.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            page++;
        }
        // An empty first page leaves page at 1, and that is the only case shown as the empty view.
        if (page == 1 && records.size() == 0)
            showEmptyView(adapter);
    }

    public void onFail(String msg) {
        // Because page grows only on success, a failed later load is shown as a toast and the next
        // load-more retries the same page.
        if (page == 1)
            showErrorView(adapter, msg, view -> requestData());
        else
            showToast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }

}
