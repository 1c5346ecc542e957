/*
 * Shows ClassListBean categories as tiles with an image and a name. It uses the same
 * adapter_class_right layout as ClassificationRightAdapter but is fed top-level categories rather
 * than their children.
 */
package com.calvalia.shopkeeper.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.ClassListBean;
import com.calvalia.shopkeeper.utils.GlideUtils;

import java.util.List;

public class AreaClassAdapter extends BaseQuickAdapter<ClassListBean, BaseViewHolder> {

    public AreaClassAdapter(List<ClassListBean> data) {
        super(R.layout.adapter_class_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListBean item) {
        GlideUtils.loadFileImage(mContext,item.getImgUrl(),helper.getView(R.id.class_img));
        helper.setText(R.id.class_name, item.getCategoryName());
    }
}
