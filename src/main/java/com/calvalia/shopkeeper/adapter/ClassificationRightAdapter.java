/*
 * Right-hand grid of subcategories. Each ChildrenBean of the chosen category shows its image,
 * loaded through GlideUtils.loadFileImage, and its name, using the adapter_class_right layout that
 * AreaClassAdapter also uses.
 */
package com.calvalia.shopkeeper.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.ClassListBean;
import com.calvalia.shopkeeper.utils.GlideUtils;

import java.util.List;

public class ClassificationRightAdapter extends BaseQuickAdapter<ClassListBean.ChildrenBean, BaseViewHolder> {

    public ClassificationRightAdapter(List<ClassListBean.ChildrenBean> list) {
        super(R.layout.adapter_class_right, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassListBean.ChildrenBean bean) {
        GlideUtils.loadFileImage(mContext, bean.getImgUrl(), holder.getView(R.id.class_img));
        holder.setText(R.id.class_name, bean.getCategoryName());
    }
}
