/*
 * Runs a search screen that keeps a history of up to ten terms and shows hot words sent by the
 * server. A chosen term opens the goods list. The history is stored as a JSON string array under
 * the "search_history" preference key. initData reads it into searchHistoryList, and both search
 * and the clear dialog rewrite it after changing the list. Pressing the keyboard search action or
 * tapping any label in either list goes through search. onSuccess receives the hot-word reply that
 * initData requests from the presenter.
 */
package com.calvalia.shopkeeper.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.presenter.SearchPresenter;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements LabelsView.OnLabelClickListener {
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.btn_clear_history)
    TextView btnClearHistory;
    @BindView(R.id.label_history)
    LabelsView labelHistory;
    @BindView(R.id.label_hot_word)
    LabelsView labelHotWord;

    private Gson gson;
    /**
     * In-memory copy of the stored history, newest first. It backs labelHistory and is shared by
     * search and the clear dialog.
     */
    private List<String> searchHistoryList;

    @Override
    public void initData() {
        gson = new Gson();
        // The default "[]" makes a missing key parse to an empty list, so the list is non-null and
        // the size check below works on first launch.
        String result = SpUtils.getString("search_history", "[]");
        searchHistoryList = gson.fromJson(result, new TypeToken<ArrayList<String>>() {
        }.getType());

        labelHistory.setLabels(searchHistoryList);
        // Hides the clear button together with the labels, so an empty history leaves no empty
        // section on screen.
        if (searchHistoryList.size() == 0)
            setHistoryVisibility(false);

        getP().getHotWord();
    }

    @Override
    public void initListener() {
        // Returns true only for the search action, so other keyboard actions keep their default
        // handling.
        edSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(edSearch.getText().toString());
                handled = true;
            }
            return handled;
        });

        labelHistory.setOnLabelClickListener(this);
        labelHotWord.setOnLabelClickListener(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @OnClick(R.id.tv_cancel)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_clear_history)
    public void onViewClicked() {
        new AlertDialog.Builder(this)
                .setTitle("确认清除搜索记录？")
                .setPositiveButton("确认清除", (dialog, which) -> {
                    // Clearing the list and writing the empty array back keeps memory and storage
                    // in step. The labels are only hidden here, and the next search shows the
                    // section again with fresh labels.
                    searchHistoryList.clear();
                    SpUtils.putString("search_history", gson.toJson(searchHistoryList));
                    setHistoryVisibility(false);
                })
                .setNegativeButton("手滑点错", null)
                .show();
    }

    /**
     * true shows and false hides both the clear button and the history labels; GONE means the
     * hidden views take no space.
     */
    private void setHistoryVisibility(boolean visibility) {
        btnClearHistory.setVisibility(visibility ? View.VISIBLE : View.GONE);
        labelHistory.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private void search(String text) {
        // An empty term skips the history update but still opens the goods screen, with an empty
        // searchWord.
        if (!text.isEmpty()) {
            // Removing any earlier copy before inserting at index 0 moves a repeated term to the
            // front instead of storing it twice. For example, [a, b, c] searched with "b" gives
            // [b, a, c].
            searchHistoryList.remove(text);
            searchHistoryList.add(0, text);
            // Each call adds at most one term, so dropping index 10 caps the list at ten. With ten
            // stored terms plus a new one, size 11 drops the oldest.
            if (searchHistoryList.size() >= 11)
                searchHistoryList.remove(10);

            SpUtils.putString("search_history", gson.toJson(searchHistoryList));
            labelHistory.setLabels(searchHistoryList);
            setHistoryVisibility(true);
        }

        // AreaActivity receives title, searchWord and intent 0 as extras.
        Bundle bundle = new Bundle();
        bundle.putString("title", "全部商品");
        bundle.putString("searchWord", text);
        bundle.putInt("intent", 0);
        goActivity(AreaActivity.class, bundle);
    }

    /**
     * Handles the hot-word reply requested in initData. On failure the server message is toasted
     * and the hot-word labels stay as they were.
     */
    public void onSuccess(BaseModel<List<String>> data) {
        if (data.isSuccess())
            labelHotWord.setLabels(data.getData());
        else
            showToast(data.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    /**
     * Both label lists share this listener, so a tapped hot word is saved to history just like a
     * typed term.
     */
    @Override
    public void onLabelClick(TextView label, Object data, int position) {
        search(label.getText().toString());
    }
}
