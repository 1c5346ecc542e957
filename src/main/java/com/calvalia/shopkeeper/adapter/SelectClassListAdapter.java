/*
 * Lists category names and marks a row as selected when its isOrderBySelect flag is set.
 */
package com.calvalia.shopkeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.ClassListBean;

import java.util.List;

public class SelectClassListAdapter extends BaseQuickAdapter<ClassListBean, BaseViewHolder> {
    public SelectClassListAdapter(List<ClassListBean> list) {
        super(R.layout.adapter_select_order_by_class, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListBean item) {
        helper.setText(R.id.name, item.getCategoryName());
        // The selected state is set on every bind, so a reused row drops an old highlight. After
        // changing the flags, notify the adapter so it redraws.
        helper.getView(R.id.name).setSelected(item.isOrderBySelect());
    }
}
