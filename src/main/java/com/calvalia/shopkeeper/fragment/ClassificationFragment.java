/*
 * Shows a two-pane category browser: a list of top-level categories on the left and a three-column
 * grid of the selected category's children on the right. initData builds both lists, then either
 * renders the class list held by TempData or asks the presenter to fetch it. onSuccess and onError
 * show the outcome. currentPosition is shared by the left click handler and onSuccess and marks
 * the single selected left row. Tapping a grid cell opens AreaActivity for that child category.
 */
package com.calvalia.shopkeeper.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.AreaActivity;
import com.calvalia.shopkeeper.activity.SearchActivity;
import com.calvalia.shopkeeper.adapter.ClassificationLeftAdapter;
import com.calvalia.shopkeeper.adapter.ClassificationRightAdapter;
import com.calvalia.shopkeeper.base.BaseFragment;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.bean.ClassListBean;
import com.calvalia.shopkeeper.bean.TempData;
import com.calvalia.shopkeeper.presenter.ClassificationP;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassificationFragment extends BaseFragment<ClassificationP> {

    @BindView(R.id.recycler_left)
    RecyclerView recyclerLeft;
    @BindView(R.id.recycler_right)
    RecyclerView recyclerRight;

    private ClassificationLeftAdapter adapterLeft;
    private ClassificationRightAdapter adapterRight;

    /**
     * Index of the highlighted left row. The click handler clears the flag at this index before
     * moving it, so it has to keep pointing at the row whose select flag is set.
     */
    private int currentPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classification;
    }


    @Override
    public void initData() {
        adapterLeft = new ClassificationLeftAdapter(new ArrayList<>());
        recyclerLeft.setAdapter(adapterLeft);
        recyclerLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterRight = new ClassificationRightAdapter(new ArrayList<>());
        recyclerRight.setAdapter(adapterRight);

        // The grid has 3 columns. The span lookup gives header and empty views getSpanCount(),
        // which is 3, and each child cell 1, so cells sit three to a row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapterRight.getItemViewType(position);
                //特殊布局占满一行
                if (viewType == BaseQuickAdapter.HEADER_VIEW || viewType == BaseQuickAdapter.EMPTY_VIEW) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerRight.setLayoutManager(gridLayoutManager);

        // A cached response is rendered at once, with no loading view and no request. Only a null
        // cache leads to a fetch.
        BaseModel<List<ClassListBean>> classListData = TempData.getInstance().getClassListData();
        if (classListData == null) {
            requestData();
        } else {
            onSuccess(classListData);
        }
    }

    public void requestData() {
        // The loading view goes into the right grid before the request and stays until onSuccess
        // or onError replaces it.
        showLoadView(adapterRight);
        getP().getData();
    }


    @Override
    public void initListener() {
        adapterLeft.setOnItemClickListener((adapter, view, position) -> {
            // Only the old row and the new row are redrawn. If the same row is tapped again, it is
            // cleared and then set again, so it stays selected.
            adapterLeft.getData().get(currentPosition).setSelect(false);
            adapterLeft.notifyItemChanged(currentPosition);

            currentPosition = position;
            adapterLeft.getData().get(currentPosition).setSelect(true);
            adapterLeft.notifyItemChanged(currentPosition);

            // The grid is replaced by the children of the tapped category. An empty child list
            // shows the empty view instead.
            setRightData(adapterLeft.getData().get(currentPosition).getChildren());
        });
        adapterRight.setOnItemClickListener((adapter, view, position) -> {
            ClassListBean.ChildrenBean bean = adapterRight.getData().get(position);
            Bundle bundle = new Bundle();
            // The title gets a fixed prefix. classId and the INTENT_AREA_ALL mode tell
            // AreaActivity what to list.
            bundle.putString("title", "分类 - " + bean.getCategoryName());
            bundle.putInt("classId", bean.getId());
            bundle.putInt("intent", AreaActivity.INTENT_AREA_ALL);
            goActivity(AreaActivity.class, bundle);
        });

    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        goActivity(SearchActivity.class);
    }


    public void onSuccess(BaseModel<List<ClassListBean>> model) {
        if (model.isSuccess()) {
            // Only the first successful response is stored. When initData passes the cached model
            // back in here, the cache is already set and stays unchanged.
            if (TempData.getInstance().getClassListData() == null) TempData.getInstance().setClassListData(model);
            if (model.getData().size() != 0) {
                // The selection goes back to the first row of the new list, so a stale index from
                // earlier data is never used to index it.
                currentPosition = 0;
                // The cached beans keep the selection of an earlier screen, so it is cleared first.
                for (ClassListBean classListBean : model.getData()) {
                    classListBean.setSelect(false);
                }
                model.getData().get(currentPosition).setSelect(true);
                adapterLeft.setNewData(model.getData());
                setRightData(model.getData().get(currentPosition).getChildren());
            } else {
                showEmptyView(adapterRight);
            }
        } else {
            // On a non-success response the error view's retry calls requestData, which shows the
            // loading view and fetches again.
            showErrorView(adapterRight, model.getMessage(), v -> requestData());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        showErrorView(adapterRight, "加载失败", v -> requestData());
    }

    public void setRightData(List<ClassListBean.ChildrenBean> data) {
        // An empty child list is not passed to setNewData. The empty view is shown in its place.
        if (data.size() != 0) {
            adapterRight.setNewData(data);
        } else {
            showEmptyView(adapterRight);
        }
    }
}
