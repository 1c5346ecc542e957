/*
 * Left-hand category list in which each ClassListBean shows its name. The name view's selected
 * state follows the bean's isSelect flag, so switching categories means updating isSelect and
 * refreshing the list.
 */
package com.calvalia.shopkeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.ClassListBean;

import java.util.List;

public class ClassificationLeftAdapter extends BaseQuickAdapter<ClassListBean, BaseViewHolder> {

    public ClassificationLeftAdapter(List<ClassListBean> list) {
        super(R.layout.adapter_class_left, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassListBean bean) {
        holder.setText(R.id.name, bean.getCategoryName());
        holder.getView(R.id.name).setSelected(bean.isSelect());
    }
}
