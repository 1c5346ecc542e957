/*
 * Lists liked products with image, name and formatted price. It registers the unlike button so
 * taps on it reach the host through the adapter's child-click callback instead of the row click.
 */
package com.calvalia.shopkeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.LikeBean;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

public class LikeAdapter extends BaseQuickAdapter<LikeBean.RecordsBean, BaseViewHolder> {

    public LikeAdapter(List<LikeBean.RecordsBean> list) {
        super(R.layout.adapter_like, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeBean.RecordsBean item) {
        GlideUtils.loadImage(mContext, item.getImage(), helper.getView(R.id.img));
        helper.setText(R.id.name, item.getGoodsName());
        // The price is shown exactly as MyUtils.getPrice returns it, with no currency sign added
        // here.
        helper.setText(R.id.price, MyUtils.getPrice(item.getPrice()));
        helper.addOnClickListener(R.id.btn_unLike);
    }
}
