/*
 * Lays out one specification group per row: a title above a LabelsView whose chips are the group's
 * property names. When a chip becomes selected, the row's layout position and that property's id
 * as text go to the listener registered through setListener. Deselections are not reported.
 */
package com.calvalia.shopkeeper.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.GoodsDetailDataBean;

import java.util.List;

/**
 * 商品详情的规格
 */
public class GoodSpecVosAdapter extends BaseQuickAdapter<GoodsDetailDataBean.GoodsSpecVOSBean, BaseViewHolder> {

    public GoodSpecVosAdapter(List<GoodsDetailDataBean.GoodsSpecVOSBean> datas) {
        super(R.layout.adapter_goods_spec, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsDetailDataBean.GoodsSpecVOSBean item) {
        helper.setText(R.id.title, item.getTitle());
        final LabelsView labels = helper.getView(R.id.label);
        // The chips are built from getSpecProperties, so a chip position indexes the same list
        // that the select callback reads.
        labels.setLabels(item.getSpecProperties(), new LabelsView.LabelTextProvider<GoodsDetailDataBean.GoodsSpecVOSBean.SpecPropertiesBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, GoodsDetailDataBean.GoodsSpecVOSBean.SpecPropertiesBean data) {
                return data.getPropertyName();
            }
        });

        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {

            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // The listener field is read when the event fires, so setListener may be called
                // after rows are bound; with no listener, selections are dropped.
                if (isSelect && listener!=null) {
                    // Adding an empty string turns whatever getId returns into its text form.
                    listener.onLabelChangeListener(helper.getLayoutPosition(), item.getSpecProperties().get(position).getId() + ""); //规格属性的id
                }
            }
        });
    }

    private OnListener listener;

    public interface OnListener {
        void onLabelChangeListener(int position, String specPropertyId);
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }
}
