/*
 * Shows the user's delivery addresses page by page and, when opened in select mode, returns the
 * tapped address to the caller. initData reads the mode, sets up the list and requests the first
 * page through AddressP. The presenter answers through onSuccess or onFailed. The shared page
 * field decides whether a result replaces or extends the list, and which page is requested next.
 * An AddressListBean event on the event bus resets page to 1 and reloads, so edits made elsewhere
 * appear here.
 */
package com.calvalia.shopkeeper.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.AddressAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.bean.AddressBean;
import com.calvalia.shopkeeper.bean.AddressListBean;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.presenter.AddressP;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressActivity extends BaseActivity<AddressP> {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    private AddressAdapter adapter;
    /**
     * Next page to request, starting at 1; it only advances after a full page arrives.
     */
    private int page = 1;

    /**
     * Comes from the INTENT_DATA extra and defaults to false, so without the extra the screen only
     * browses.
     */
    private boolean isSelect;

    public static final String INTENT_DATA = "select";
    public static final String RETURN_DATA = "address";
    public static final int RESULT_CODE = 1001;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        // Both the title and the row-tap listener in initListener depend on this flag.
        isSelect = getIntent().getBooleanExtra(INTENT_DATA, false);
        if (isSelect) {
            setTitle("选择收货地址");
        } else {
            setTitle("我的收获地址");
        }

        adapter = new AddressAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        showLoadView(adapter);
        getAddress();
    }

    public void getAddress() {
        getP().getAddressList(page);
    }

    @Override
    public void initListener() {
        // Relies on initData having created adapter; load-more simply requests the page currently
        // held in page.
        adapter.setOnLoadMoreListener(this::getAddress, recycler);
        // The lambda parameter shadows the field, hence this.adapter; the clicked row's
        // AddressBean is passed to the editor under "addressData".
        adapter.setOnItemChildClickListener((adapter, view, position) ->
                goActivity(EditAddressActivity.class, new BundleBuilder("addressData", this.adapter.getData().get(position)).build())
        );
        if (isSelect) {
            adapter.setOnItemClickListener((adapter, view, position) -> {
                AddressBean bean = this.adapter.getData().get(position);
                // The incoming intent is reused as the result, carrying the chosen bean under
                // RETURN_DATA with RESULT_CODE.
                setResult(RESULT_CODE, getIntent().putExtra(RETURN_DATA, bean));
                finish();
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycler_btn;
    }

    @OnClick(R.id.btn_new)
    public void onClick() {
        goActivity(EditAddressActivity.class);
    }

    public void onSuccess(AddressListBean bean) {
        // the first page replaces the list so a reload does not append duplicates
        if (page == 1)
            adapter.setNewData(bean.getRecords());
        else
            adapter.addData(bean.getRecords());
        // With a page size of 10, a reply of 7 records ends loading and keeps page unchanged,
        // while 10 records moves page from 1 to 2. A full last page costs one more request that
        // returns fewer, then ends.
        if (bean.getRecords().size() < BaseConstant.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            page++;
        }
        // Reached after an empty first page, replacing the blank list with an empty-state view.
        if (adapter.getData().size() == 0)
            showEmptyView(adapter);
    }

    public void onFailed(String error) {
        // Only a first-page failure swaps the list for an error view whose retry reloads. A
        // failure on a later page keeps the rows already shown, toasts and lets the footer retry.
        if (page == 1)
            showErrorView(adapter, error, v -> getAddress());
        else {
            showToast(error);
            adapter.loadMoreFail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(AddressListBean bean) {
        page = 1;
        showLoadView(adapter);
        getAddress();
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }
}
