/*
 * Binds team members to rows showing their name, their creation time and, for some viewers, a
 * button that switches the member's type. Whether the button can appear is decided once, from the
 * stored userType, when the adapter is built.
 */
package com.calvalia.shopkeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.TeamBean;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.List;

public class TeamListAdapter extends BaseQuickAdapter<TeamBean.RecordsBean, BaseViewHolder> {

    private final boolean showBtn;

    public TeamListAdapter(List<TeamBean.RecordsBean> list) {
        super(R.layout.adapter_team, list);
        // Only a stored userType of 5 enables the button; when nothing is stored, the default 3
        // leaves it off. The value is not read again, so a new adapter is needed after it changes.
        showBtn = SpUtils.getInt("userType", 3) == 5;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamBean.RecordsBean item) {
        helper.setText(R.id.name, item.getUserName());
        helper.setText(R.id.time, item.getCreateTime().replace("T", " "));
        if (showBtn) {
            helper.setGone(R.id.btn, true);
            //会员类型：3-普通会员，4-经销商
            if (item.getUserType() == 3) {
                helper.setText(R.id.btn, "改为经销商身份");
            } else if (item.getUserType() == 4) {
                helper.setText(R.id.btn, "改为普通会员身份");
            } else {
                // Members of any other type get no button.
                helper.setGone(R.id.btn, false);
            }
            // The listener is registered even when the button is hidden; a gone view cannot be
            // tapped, so only visible buttons report clicks.
            helper.addOnClickListener(R.id.btn);
        } else {
            helper.setGone(R.id.btn, false);
        }
    }
}
