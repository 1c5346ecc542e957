/*
 * Lists the user's bank cards in one of two modes, set by the INTENT_DATA extra. In select mode a
 * tap returns the card to the caller; otherwise the tap opens EditBankCardActivity for that card.
 * The list loads through the presenter into onSuccess or onFailed. Any BankBean posted on EventBus
 * triggers a fresh load.
 */
package com.calvalia.shopkeeper.activity;

import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.BankCardListAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.BankBean;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.presenter.BankCardP;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的银行卡。选择模式下（INTENT_DATA 为 true）点击一张卡即以 RESULT_CODE 返回该卡。
 */
public class BankCardActivity extends BaseActivity<BankCardP> {

    public static final String INTENT_DATA = "select";
    public static final String RETURN_DATA = "bankCard";
    /**
     * This is not RESULT_OK, so callers must compare against this value, as BalanceOperateActivity
     * does.
     */
    public static final int RESULT_CODE = 1001;

    private RecyclerView recycler;
    private Button btnAdd;
    private BankCardListAdapter adapter;

    private boolean isSelect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        isSelect = getIntent().getBooleanExtra(INTENT_DATA, false);
        setTitle(isSelect ? "选择银行卡" : "我的银行卡");
        recycler = findViewById(R.id.recycler);
        btnAdd = findViewById(R.id.btn_add);

        adapter = new BankCardListAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The loading view stays until onSuccess or onFailed replaces it.
        showLoadView(adapter);
        getP().getCardList();
    }

    @Override
    public void initListener() {
        btnAdd.setOnClickListener(v -> goActivity(EditBankCardActivity.class));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's own adapter parameter hides the field, so this.adapter is named to read
            // the list.
            BankBean bean = this.adapter.getData().get(position);
            if (isSelect) {
                // Puts the card into the launching intent itself and returns that intent; the
                // caller reads the card back under RETURN_DATA.
                setResult(RESULT_CODE, getIntent().putExtra(RETURN_DATA, bean));
                finish();
            } else {
                // Editing and deleting both happen on EditBankCardActivity.
                goActivity(EditBankCardActivity.class, new BundleBuilder("data", bean).build());
            }
        });
    }

    public void onSuccess(List<BankBean> list) {
        adapter.setNewData(list);
        // setNewData runs first, so an empty response still clears old rows before the empty view
        // appears.
        if (list.size() == 0)
            showEmptyView(adapter, R.mipmap.empty, "还没有银行卡，请添加");
    }

    public void onFailed(String error) {
        // The retry action shows the loading view again and repeats the same request.
        showErrorView(adapter, error, v -> {
            showLoadView(adapter);
            getP().getCardList();
        });
    }

    /**
     * EditBankCardP posts the saved or deleted card; the list is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BankBean bean) {
        // The posted card is not used; the whole list is fetched again.
        showLoadView(adapter);
        getP().getCardList();
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }
}
