/*
 * Shows one page at a time of team members in a list, opens a member's own team view on tap, and
 * changes a member's level after a confirmation dialog. initData reads the argument flag, installs
 * the adapter, shows a loading view and requests the first page through the presenter. Results
 * arrive through onSuccess and onFail, which share the page counter with the load-more listener,
 * so each further scroll asks for the next page. A level change reports back through
 * onUpdateLevelSuccess with the row position captured at click time.
 */
package com.calvalia.shopkeeper.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.MyTeamActivity;
import com.calvalia.shopkeeper.adapter.TeamListAdapter;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseFragment;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.bean.TeamBean;
import com.calvalia.shopkeeper.presenter.TeamP;

import java.util.ArrayList;
import java.util.List;

public class TeamFragment extends BaseFragment<TeamP> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private TeamListAdapter adapter;
    /**
     * Next page to request; it starts at 1 and is advanced only after a full page arrives, so a
     * value of 1 means the first load is still pending or was short.
     */
    private int page = 1;
    private boolean isFirstTeam;

    public static TeamFragment newInstance(boolean isFirstTeam) {
        Bundle args = new Bundle();
        args.putBoolean("isFirstTeam", isFirstTeam);
        TeamFragment fragment = new TeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Defaults to true when the argument is absent, which selects the first-team queries and
        // activity type.
        isFirstTeam = getArguments().getBoolean("isFirstTeam", true);
        adapter = new TeamListAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The loading view is shown before the request so the list is never blank while page 1
        // loads.
        showLoadView(adapter);
        requestData();
    }

    public void requestData() {
        getP().getData(isFirstTeam, page);
    }

    @Override
    public void initListener() {
        // Load more reuses requestData, which sends the current page value that onSuccess has
        // already advanced.
        adapter.setOnLoadMoreListener(this::requestData, recycler);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda parameter shadows the field, so this.adapter is needed to reach the
            // fragment's adapter.
            TeamBean.RecordsBean bean = this.adapter.getData().get(position);
            int activityType = isFirstTeam ? MyTeamActivity.ACT_TYPE_TEAM_ONE : MyTeamActivity.ACT_TYPE_TEAM_TWO;
            goActivity(MyTeamActivity.class, new BundleBuilder("activityType", activityType).add("userCode", bean.getUserCode()).build());
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            checkDoDialog("确定修改会员身份？", view1 -> {
                // The row is read when the dialog is confirmed, using the position captured when
                // the child view was clicked.
                TeamBean.RecordsBean bean = this.adapter.getData().get(position);
                getP().updateLevel(bean.getUserCode(), bean.getUserType(), position);
            });
        });
    }

    public void onFail(String msg) {
        // Only a first-page failure replaces the list with an error view whose retry requests page
        // 1 again; later pages keep their rows and show a toast.
        if (page == 1) {
            showErrorView(adapter, msg, v -> requestData());
        } else {
            showToast(msg);
        }
    }

    public void onSuccess(TeamBean teamBean) {
        List<TeamBean.RecordsBean> records = teamBean.getRecords();
        if (page == 1) {
            adapter.setNewData(records);
        } else {
            adapter.addData(records);
        }
        // With a page size of 10, a reply of 7 rows ends load-more and leaves page unchanged,
        // while 10 rows completes it and moves page from 1 to 2.
        if (records.size() < BaseConstant.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            page++;
        }
        // An empty first reply is shorter than the page size, so page is still 1 here and the
        // empty view is shown.
        if (page == 1 && records.size() == 0) {
            showEmptyView(adapter);
        }
    }

    public void onUpdateLevelSuccess(int userType, int position) {
        // Updates the local row in place rather than reloading, so the list keeps its scroll
        // position and paging state.
        adapter.getData().get(position).setUserType(userType);
        adapter.notifyItemChanged(position);
        showSuccessToast("修改成功");
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler;
    }
}
