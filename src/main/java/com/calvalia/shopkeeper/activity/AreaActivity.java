/*
 * Shows a paged goods list for one zone and lets the user re-sort it by sales or price, or filter
 * it by price range and category in a side drawer. Launch extras set the zone type, search word,
 * category ids and whether activity goods are listed; initData reads them, builds the list and
 * starts the first request. Each sort or filter change writes into the shared query fields and
 * calls requestData, which resets page and passes those fields to the presenter. The presenter
 * answers through onGetGoodsSuccess or onGetGoodsError, which replace or append rows and move page
 * forward. The category list is kept in the TempData singleton, so later opens skip its request.
 */
package com.calvalia.shopkeeper.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.GoodsAdapter;
import com.calvalia.shopkeeper.adapter.SelectClassListAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.bean.ClassListBean;
import com.calvalia.shopkeeper.bean.GoodsBean;
import com.calvalia.shopkeeper.bean.TempData;
import com.calvalia.shopkeeper.presenter.AreaP;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 专区activity
 */
public class AreaActivity extends BaseActivity<AreaP> {
    /**
     * Extra keys used by callers such as AreaClassActivity to fill the launch bundle read in
     * initData.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_INTENT = "intent";

    public static final String KEY_SEARCH_WORD = "searchWord";
    public static final String KEY_ACTIVITY = "isActivityGoods";
    public static final String KEY_CLASS_ID = "classId";
    public static final String KEY_SELECT_CLASS_ID = "selectClassId";

    /**
     * Zone types passed under KEY_INTENT and sent unchanged to the presenter; INTENT_AREA_ALL is
     * also the default when the extra is missing.
     */
    public static final int INTENT_AREA_ALL = 0;
    public static final int INTENT_AREA_BUZHU_PUTONG = 1;
    public static final int INTENT_AREA_TEHUI_DAILI = 2;
    public static final int INTENT_AREA_JIFEN_LIANSHUO = 3;
    public static final int INTENT_AREA_MIAOSHA_PIFA = 4;
    public static final int INTENT_AREA_BAOKUAN = 5;
    public static final int INTENT_AREA_CHEYOU = 6;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.tv_orderBy_count)
    TextView tvOrderByCount;
    @BindView(R.id.tv_orderBy_price)
    TextView tvOrderByPrice;
    @BindView(R.id.tv_orderBy_select)
    TextView tvOrderBySelect;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.ed_low_price)
    EditText edLowPrice;
    @BindView(R.id.ed_high_price)
    EditText edHighPrice;
    @BindView(R.id.recycler_select)
    RecyclerView recyclerSelect;
    @BindView(R.id.frame_select)
    FrameLayout frameSelect;
    /**
     * The sort control now highlighted; clicking it again is how the count and price cases tell a
     * repeat click from a switch.
     */
    private View currentSelectView;
    /**
     * Next page to fetch: requestData sets it to 1, and onGetGoodsSuccess increments it only after
     * a full page arrives.
     */
    private int page = 1;
    private int intentType;
    private String searchWord = null;
    /**
     * Price bounds sent to the presenter, -1 meaning no bound; btn_sure fills them with the typed
     * value times 100.
     */
    private int minPrice = -1;
    private int maxPrice = -1;
    /**
     * Names are used as they stand: sort holds the field ("sales" or "price") and orderBy holds
     * the direction ("asc" or "desc"); both null means no sort.
     */
    private String orderBy = null;
    private String sort = null;
    private GoodsAdapter adapter;
    private SelectClassListAdapter classListAdapter;
    /**
     * Position in classListAdapter of the highlighted category, or -1; used to clear that item's
     * highlight before another is chosen.
     */
    private int selectClassIndex = -1;//选中的分类的位置
    private int selectClassId = -1;//选中的分类的id
    private boolean isOrderByAsc;//指定价格排列
    private int categorySecondCode;
    private boolean isActivityGoods;
    /**
     * True when the category drawer is hidden and locked; in that case the sort buttons keep the
     * selectClassId given at launch instead of clearing it.
     */
    private boolean isNoSelect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_area;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }

    @Override
    public void initData() {
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        // Only the all-goods zone takes a search word from the launch extras and shows it in the
        // search box.
        intentType = getIntent().getIntExtra(KEY_INTENT, INTENT_AREA_ALL);
        if (intentType == INTENT_AREA_ALL) {
            searchWord = getIntent().getStringExtra(KEY_SEARCH_WORD);
            edSearch.setText(searchWord);
        }
        // Both ids default to -1 when the caller leaves them out, and both are sent with every
        // request.
        selectClassId = getIntent().getIntExtra(KEY_SELECT_CLASS_ID, -1);
        categorySecondCode = getIntent().getIntExtra(KEY_CLASS_ID, -1);
        isActivityGoods = getIntent().getBooleanExtra(KEY_ACTIVITY, false);
        adapter = new GoodsAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The first load runs before isNoSelect is worked out, since the query does not depend on
        // it.
        requestData();
        // Activity goods always allow the drawer; otherwise only zone types 2, 3 and 4 turn it
        // off. For example intentType 3 with isActivityGoods false gives true.
        isNoSelect = isActivityGoods ? false : intentType == INTENT_AREA_TEHUI_DAILI
                || intentType == INTENT_AREA_JIFEN_LIANSHUO
                || intentType == INTENT_AREA_MIAOSHA_PIFA;
        if (isNoSelect) {//不支持分类扇效
            frameSelect.setVisibility(View.GONE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            // A cached category list is shown at once; with no cache the presenter fetches it and
            // calls onGetClassSuccess later.
            BaseModel<List<ClassListBean>> classListData = TempData.getInstance().getClassListData();
            if (classListData == null) {
                getP().getClassData();
            } else {
                onGetClassSuccess(classListData);
            }
        }
    }

    /**
     * Starts over from page 1 and shows the loading state before fetching, so every new sort,
     * filter or search replaces the list instead of adding to it.
     */
    public void requestData() {
        page = 1;
        showLoadView(adapter);
        loadData();
    }

    /**
     * Sends all current query fields to one of two presenter calls; the activity call omits
     * categorySecondCode. Also used directly as the load-more callback, so it fetches whatever
     * page holds.
     */
    public void loadData() {
        if (isActivityGoods) {
            getP().getActivityData(page, intentType, searchWord, minPrice, maxPrice, orderBy, sort, selectClassId);
        } else {
            getP().getData(page, intentType, searchWord, minPrice, maxPrice, orderBy, sort, selectClassId, categorySecondCode);
        }
    }

    @Override
    public void initListener() {
        // The adapter calls loadData when the user scrolls to the end, fetching the page after the
        // last full one.
        adapter.setOnLoadMoreListener(this::loadData, recycler);
        edSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean isConsume = false;
            // Other keyboard actions are not consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchWord = edSearch.getText().toString();
                requestData();
                isConsume = true;
            }
            return isConsume;
        });
        // The detail screen gets the goods code, plus the item id as an activityId string when
        // activity goods are listed.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            if (isActivityGoods) {
                bundle.putString("activityId", "" + this.adapter.getData().get(position).getId());
            }
            bundle.putString("code", this.adapter.getData().get(position).getGoodsCode());
            goActivity(GoodDetailActivity.class, bundle);
        });
    }

    /**
     * Count and price sorts reset the price bounds (and the category unless isNoSelect) and
     * reload; the drawer buttons either clear the pending filter or apply it.
     */
    @OnClick({R.id.tv_orderBy_count, R.id.tv_orderBy_price, R.id.tv_orderBy_select, R.id.btn_sure, R.id.btn_init})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_orderBy_count:
                // A repeat click on the sales sort does nothing, since the query would not change.
                if (currentSelectView == view) {
                    return;
                }
                if (currentSelectView != null) {
                    currentSelectView.setSelected(false);
                }
                currentSelectView = view;
                currentSelectView.setSelected(true);
                sort = "sales";
                orderBy = "desc";
                minPrice = -1;
                maxPrice = -1;
                if (!isNoSelect) {
                    selectClassId = -1;
                }
                requestData();
                break;
            case R.id.tv_orderBy_price:
                // A repeat click on price flips the direction and its arrow icon; a first click
                // keeps the last direction, which starts as descending.
                if (currentSelectView == view) {
                    isOrderByAsc = !isOrderByAsc;
                    Drawable drawable = ContextCompat.getDrawable(this, isOrderByAsc ? R.mipmap.orderby_price_up : R.mipmap.orderby_price_down);
                    tvOrderByPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    sort = "price";
                    minPrice = -1;
                    maxPrice = -1;
                    if (!isNoSelect) {
                        selectClassId = -1;
                    }
                }
                // For example, two clicks on price give "desc" then "asc".
                orderBy = isOrderByAsc ? "asc" : "desc";
                if (currentSelectView != null) {
                    currentSelectView.setSelected(false);
                }
                currentSelectView = view;
                currentSelectView.setSelected(true);
                requestData();
                break;
            case R.id.tv_orderBy_select:
                drawer.openDrawer(GravityCompat.END);
                break;
            // Clears the drawer inputs and the filter fields but does not reload; the list changes
            // only when btn_sure is pressed.
            case R.id.btn_init:
                if (selectClassIndex != -1) {
                    classListAdapter.getData().get(selectClassIndex).setOrderBySelect(false);
                    classListAdapter.notifyItemChanged(selectClassIndex);
                    selectClassIndex = -1;
                }
                edLowPrice.setText("");
                edHighPrice.setText("");
                minPrice = -1;
                maxPrice = -1;
                selectClassId = -1;
                break;
            case R.id.btn_sure:
                String lowPrice = edLowPrice.getText().toString();
                // An empty field sends no bound (-1).
                minPrice = -1;
                if (!lowPrice.isEmpty()) {
                    // For example, typing 15 gives a bound of 1500.
                    minPrice = Integer.parseInt(lowPrice) * 100;
                }
                String highPrice = edHighPrice.getText().toString();
                maxPrice = -1;
                if (!highPrice.isEmpty()) {
                    maxPrice = Integer.parseInt(highPrice) * 100;
                }
                // Applying the drawer filter drops any sales or price sort and marks the filter
                // control as the active one.
                sort = null;
                orderBy = null;
                requestData();
                if (currentSelectView != null) {
                    currentSelectView.setSelected(false);
                }
                // Marking the filter control means a later sales or price click is seen as a
                // switch and resets the bounds.
                currentSelectView = tvOrderBySelect;
                currentSelectView.setSelected(true);
                drawer.closeDrawer(GravityCompat.END);
                break;
        }
    }

    /**
     * On page 1 the rows replace the list, otherwise they are appended; a short page ends
     * load-more, a full one moves page forward. A failed response goes through onGetGoodsError.
     */
    public void onGetGoodsSuccess(BaseModel<GoodsBean> baseModel) {
        if (baseModel.isSuccess()) {
            List<GoodsBean.RecordsBean> data = baseModel.getData().getRecords();
            // page is still 1 here for the first response, because it advances only after this
            // check.
            if (page == 1) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            // For example, with a page size of 20, 20 rows mean more may follow and 12 rows mean
            // the list is complete.
            if (data.size() < BaseConstant.pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
                ++page;
            }
            // Checks the whole list, not just this page, so an empty first page shows the empty
            // view.
            if (adapter.getData().size() == 0) {
                showEmptyView(adapter);
            }
        } else {
            onGetGoodsError(baseModel.getMessage());
        }
    }

    /**
     * On the first page the whole list becomes an error view whose retry calls requestData; later
     * pages only mark load-more as failed so the loaded rows stay.
     */
    public void onGetGoodsError(String msg) {
        if (page == 1) {
            showErrorView(adapter, msg, v -> requestData());
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Caches the list only when no cache exists, clears the highlight flags, then shows the
     * categories in a three-column grid in the drawer.
     */
    public void onGetClassSuccess(BaseModel<List<ClassListBean>> baseModel) {
        if (baseModel.isSuccess()) {
            if (TempData.getInstance().getClassListData() == null) {
                TempData.getInstance().setClassListData(baseModel);
            }
            // The cached beans are reused by later screens, so their orderBySelect flag is cleared
            // before display.
            for (ClassListBean classListBean : baseModel.getData()) {
                classListBean.setOrderBySelect(false);
            }
            classListAdapter = new SelectClassListAdapter(baseModel.getData());
            recyclerSelect.setAdapter(classListAdapter);
            recyclerSelect.setLayoutManager(new GridLayoutManager(this, 3));
            // Tapping a category moves the single highlight and records its id, but the goods
            // reload only on btn_sure.
            classListAdapter.setOnItemClickListener((adapter1, view, position) -> {
                if (selectClassIndex != -1) {
                    classListAdapter.getData().get(selectClassIndex).setOrderBySelect(false);
                    classListAdapter.notifyItemChanged(selectClassIndex);
                }
                selectClassIndex = position;
                classListAdapter.getData().get(selectClassIndex).setOrderBySelect(true);
                classListAdapter.notifyItemChanged(selectClassIndex);
                // Stored for the next request; a sales or price click sets it back to -1 unless
                // isNoSelect.
                selectClassId = classListAdapter.getData().get(selectClassIndex).getId();
            });
        } else {
            onGetClassError(baseModel.getMessage());
        }
    }

    public void onGetClassError(String msg) {
        showToast(msg);
    }
}
