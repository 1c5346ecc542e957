/*
 * Shows the categories of one zone in a three-column grid and opens AreaActivity for the tapped
 * category. The zone type comes from the launch extras; 0 or missing ends the screen at once. The
 * presenter loads the list and answers through onSuccess or onFail.
 */
package com.calvalia.shopkeeper.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.AreaClassAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.ClassListBean;
import com.calvalia.shopkeeper.presenter.AreaClassP;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 专区分类activity
 */
public class AreaClassActivity extends BaseActivity<AreaClassP> {

    public static final String KEY_TITLE = "title";
    public static final String KEY_INTENT = "intent";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private AreaClassAdapter adapter;
    private int intentType;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    public void initData() {
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        // Zero is both the default and the rejected value, so a missing extra closes the screen
        // before any view or request is set up.
        intentType = getIntent().getIntExtra(KEY_INTENT, 0);
        if (intentType == 0) {
            showToast("数据有误");
            finish();
            return;
        }
        adapter = new AreaClassAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Header and empty views take the full row width; every category cell takes one of the
        // three columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recycler.setLayoutManager(gridLayoutManager);
        requestData();
    }

    private void requestData() {
        getP().getData(intentType);
    }

    @Override
    public void initListener() {
        // Passes on the title, the zone type and the category id, with activity goods off, so
        // AreaActivity requests that zone filtered by this category.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ClassListBean bean = adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString(AreaActivity.KEY_TITLE, bean.getCategoryName());
            bundle.putInt(AreaActivity.KEY_INTENT, intentType);
            bundle.putBoolean(AreaActivity.KEY_ACTIVITY, false);
            bundle.putInt(AreaActivity.KEY_SELECT_CLASS_ID, bean.getId());
            goActivity(AreaActivity.class, bundle);
        });
    }

    /**
     * An empty list still replaces the old rows and then shows the empty view.
     */
    public void onSuccess(List<ClassListBean> classListBeans) {
        adapter.setNewData(classListBeans);
        if (classListBeans.size() == 0) {
            showEmptyView(adapter);
        }
    }

    /**
     * This error view is shown without a retry action.
     */
    public void onFail(String msg) {
        showErrorView(adapter, msg);
    }
}
