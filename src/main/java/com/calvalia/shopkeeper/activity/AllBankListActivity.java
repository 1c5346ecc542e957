/*
 * Lets the user pick a bank from a list loaded once through AllBankListP, with no paging. Tapping
 * a row returns that AllBankBean to the caller under "data" with result code 10001.
 */
package com.calvalia.shopkeeper.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.StringListAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.AllBankBean;
import com.calvalia.shopkeeper.presenter.AllBankListP;

import java.util.ArrayList;
import java.util.List;

public class AllBankListActivity extends BaseActivity<AllBankListP> {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Declared as a raw type, so rows come back as Object and need the cast in the item listener.
     */
    private StringListAdapter adapter;

    @Override
    public void initData() {
        setTitle("请选择银行");

        adapter = new StringListAdapter<AllBankBean>(new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        showLoadView(adapter);
        // The presenter reports back through onSuccess or onFailed.
        getP().getList();
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            AllBankBean bean = (AllBankBean) this.adapter.getData().get(position);
            setResult(10001, getIntent().putExtra("data", bean));
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler;
    }

    public void onSuccess(List<AllBankBean> dataBeans) {
        // Appends rather than replaces, so a second successful load would list each bank twice.
        adapter.addData(dataBeans);
        if(adapter.getData().size()==0)
            showEmptyView(adapter);
    }

    public void onFailed(String error) {
        showToast(error);
        // No retry action is passed, so after a failure the list stays on the error view.
        showErrorView(adapter,error);
    }
}
