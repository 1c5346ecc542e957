/*
 * Home screen with a banner, a row of shortcut entries and a two-column paged list of recommended
 * goods inside a SmartRefreshLayout. initData first renders the banner JSON and first-page JSON
 * saved by earlier successful responses, then calls autoRefresh. The refresh listener turns that
 * into requestData, which fetches the banner and page 1 again. Load-more fetches the page held in
 * the shared page field, which moves forward only when a full page arrives. Every shortcut except
 * search requires login. A GoLoginEvent received on the main thread opens the login screen.
 */
package com.calvalia.shopkeeper.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.AreaActivity;
import com.calvalia.shopkeeper.activity.AreaClassActivity;
import com.calvalia.shopkeeper.activity.GoodDetailActivity;
import com.calvalia.shopkeeper.activity.LoginActivity;
import com.calvalia.shopkeeper.activity.SearchActivity;
import com.calvalia.shopkeeper.adapter.RecommendAdapter;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseFragment;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.bean.BannerBean;
import com.calvalia.shopkeeper.bean.GoodsBean;
import com.calvalia.shopkeeper.event.GoLoginEvent;
import com.calvalia.shopkeeper.presenter.HomeP;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomeP> {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_banner)
    Banner homeBanner;

    @BindView(R.id.daili)
    TextView daili;
    @BindView(R.id.lianshuo)
    TextView lianshu;
    @BindView(R.id.baokuan)
    TextView baokuan;
    @BindView(R.id.cheyou)
    TextView cheyou;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.tehui)
    TextView tehui;
    @BindView(R.id.sanci)
    TextView sanci;
    @BindView(R.id.buzhu)
    TextView buzhu;
    @BindView(R.id.recycler_recommend)
    RecyclerView recyclerRecommend;
    @BindView(R.id.layout_spike)
    LinearLayout layoutSpike;

    private RecommendAdapter adapter;

    /**
     * Next page to request. requestData resets it to 1, and onGetPageSuccess increments it after a
     * full page.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        adapter = new RecommendAdapter(new ArrayList<>());

        recyclerRecommend.setAdapter(adapter);
        // Two columns. Header and empty views span both, and each goods item takes one.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                //特殊布局占满一行
                if (viewType == BaseQuickAdapter.HEADER_VIEW || viewType == BaseQuickAdapter.EMPTY_VIEW) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerRecommend.setLayoutManager(gridLayoutManager);
        recyclerRecommend.setNestedScrollingEnabled(false);

        String bannerDataJson = SpUtils.getString("bannerDataJson", null);
        String goodDataJson = SpUtils.getString("goodDataJson", null);

        // Cached content is shown only when both JSON strings exist. page is 1 at this point, so
        // the cached goods go through setNewData.
        if (bannerDataJson != null && goodDataJson != null) {
            Gson gson = new Gson();
            onGetBannerSuccess(gson.fromJson(bannerDataJson, new TypeToken<BaseModel<List<BannerBean>>>() {
            }.getType()));
            onGetPageSuccess(gson.fromJson(goodDataJson, new TypeToken<BaseModel<GoodsBean>>() {
            }.getType()));
        }
        refreshLayout.autoRefresh();
    }

    private void requestData() {
        getP().getBannerData();
        // The reset happens before getPage, so a refresh always asks for page 1 even after several
        // loads.
        page = 1;
        getP().getPage(page);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> requestData());

        // Requests whatever page the last full page advanced it to.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getP().getPage(page));

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            GoodsBean.RecordsBean goodsBean = adapter.getData().get(position);
            String code = goodsBean.getGoodsCode();
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            goActivity(GoodDetailActivity.class, bundle);
        });
    }


    @OnClick({R.id.tv_search, R.id.daili, R.id.lianshuo, R.id.jifen, R.id.baokuan, R.id.tehui, R.id.cheyou, R.id.sanci, R.id.buzhu})
    public void onViewClicked(View view) {

        // Every bound view except search needs a logged-in user. Without one, the tap opens
        // LoginActivity and goes no further.
        if (view.getId() != R.id.tv_search && !isLogin()) {
            goActivity(LoginActivity.class);
            return;
        }

        // Every id listed in @OnClick has a case below, so -1 is never sent for these views.
        int intentType = -1;
        boolean isActivityGoods = false;
        switch (view.getId()) {
            case R.id.tv_search:
                goActivity(SearchActivity.class);
                return;
            // Falls through on purpose: tehui shares its intent with daili but also marks activity
            // goods. jifen and lianshuo share theirs the same way.
            case R.id.tehui:
                isActivityGoods = true;
            case R.id.daili:
                intentType = AreaActivity.INTENT_AREA_TEHUI_DAILI;
                break;
            case R.id.jifen:
                isActivityGoods = true;
            case R.id.lianshuo:
                intentType = AreaActivity.INTENT_AREA_JIFEN_LIANSHUO;
                break;
            case R.id.sanci:
                intentType = AreaActivity.INTENT_AREA_MIAOSHA_PIFA;
                break;
            case R.id.baokuan:
                isActivityGoods = true;
                intentType = AreaActivity.INTENT_AREA_BAOKUAN;
                break;
            case R.id.cheyou:
                isActivityGoods = true;
                intentType = AreaActivity.INTENT_AREA_CHEYOU;
                break;
            case R.id.buzhu:
                isActivityGoods = true;
                intentType = AreaActivity.INTENT_AREA_BUZHU_PUTONG;
                break;
        }

        Bundle bundle = new Bundle();
        // The tapped view's text becomes the title of the next screen.
        bundle.putString("title", ((TextView) view).getText().toString());
        bundle.putInt("intent", intentType);
        // For example, daili opens AreaClassActivity with INTENT_AREA_TEHUI_DAILI. tehui opens
        // AreaActivity with the same intent and the flag set.
        if (isActivityGoods) {//需要传参isActivityGoods=true
            bundle.putBoolean("isActivityGoods", true);
            goActivity(AreaActivity.class, bundle);
        } else {
            goActivity(AreaClassActivity.class, bundle);
        }
    }

    //================================================网络请求================================================
    public void onGetBannerSuccess(BaseModel<List<BannerBean>> model) {
        // The banner response ends the refresh indicator whether or not it succeeded. The goods
        // response only ends it on error.
        refreshLayout.finishRefresh();
        if (model.isSuccess()) {
            // The whole model is saved as JSON so that the next initData can render it before
            // refreshing.
            SpUtils.putString("bannerDataJson", new Gson().toJson(model));
            List<BannerBean> data = model.getData();
            if (data != null && data.size() != 0) {
                homeBanner.setVisibility(View.VISIBLE);
                homeBanner.setAdapter(new BannerImageAdapter<BannerBean>(data) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
                        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlideUtils.loadFileImage(holder.itemView.getContext(), data.getImgUrl(), holder.imageView);
                    }
                }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getContext()));
                homeBanner.setOnBannerListener((OnBannerListener<BannerBean>) (bean, position) -> {
                    String linkUrl = bean.getLinkUrl();
                    Log.i(TAG, "initListener: click:" + linkUrl);
                    // Banner links without a goods code are ignored.
                    if (linkUrl == null || !linkUrl.contains("goodsCode")) {
                        return;
                    }
                    // 10 is the length of "goodsCode=". Everything after it becomes the code, so
                    // "…goodsCode=A12" yields "A12".
                    linkUrl = linkUrl.substring(linkUrl.indexOf("goodsCode=") + 10);
                    Bundle bundle = new Bundle();
                    bundle.putString("code", linkUrl);
                    goActivity(GoodDetailActivity.class, bundle);
                });
            } else {
                homeBanner.setVisibility(View.GONE);
            }
        } else {
            showToast(model.getMessage());
            homeBanner.setVisibility(View.GONE);
        }
    }


    public void onGetPageSuccess(BaseModel<GoodsBean> model) {
        if (model.isSuccess()) {
            List<GoodsBean.RecordsBean> data = model.getData().getRecords();
            if (page == 1) {
                // Only the first page is cached. Later pages are appended with addData.
                SpUtils.putString("goodDataJson", new Gson().toJson(model));
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }

            // The empty view appears only when the first page is empty. An empty later page just
            // ends loading.
            if (data.size() == 0 && page == 1) showEmptyView(adapter);

            // If pageSize were 10, 4 items would end loading with no more data. Exactly 10 items
            // would finish the load and move page from 1 to 2.
            if (data.size() < BaseConstant.pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
                page++;
            }
        } else {
            // A non-success response goes down the same path as a failed request.
            onGetPageError(model.getMessage());
        }

    }

    public void onGetPageError(String error) {
        if (page == 1) {
            // The retry re-requests only the current goods page, which is page 1 here, and not the
            // banner.
            showErrorView(adapter, error, v -> {
                showLoadView(adapter);
                getP().getPage(page);
            });
        }
        // Whichever indicator is active is finished as failed. page is unchanged, so the next
        // load-more asks for the same page again.
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh(false);
        if (refreshLayout.isLoading()) refreshLayout.finishLoadMore(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(GoLoginEvent event) {
        goActivity(LoginActivity.class);
    }
}
