/*
 * Binds one user comment per list row: avatar, name, time and text go straight into views, and an
 * optional comma-separated image string becomes a nested three-column picture grid whose taps go
 * to the hosting activity.
 */
package com.calvalia.shopkeeper.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.CommentBean;
import com.calvalia.shopkeeper.utils.GlideUtils;

import java.util.Arrays;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean.RecordsBean, BaseViewHolder> {

    /**
     * Passed to each nested PicAdapter as its picture click listener, so the activity receives
     * taps on comment images.
     */
    private final Activity activity;
    public CommentAdapter(Activity activity, List<CommentBean.RecordsBean> list) {
        super(R.layout.adapter_comment, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.RecordsBean item) {
        GlideUtils.loadImage(mContext,item.getUserLogo(), helper.getView(R.id.user_img));
        helper.setText(R.id.user_name,item.getUserName());
        // The T separator of the timestamp is turned into a space for display.
        helper.setText(R.id.tv4,item.getCreateTime().replace("T", " "));
        helper.setText(R.id.tv_content,item.getContent());

        final RecyclerView recyclerView = helper.getView(R.id.recycler_pic);
        if (item.getImages()!=null){
            // Each bind builds a fresh PicAdapter from the split list; an empty string still
            // yields one entry, since splitting it returns a single empty element.
            PicAdapter picAdapter = new PicAdapter(Arrays.asList(item.getImages().split(",")));
            recyclerView.setAdapter(picAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
            recyclerView.setVisibility(View.VISIBLE);
            picAdapter.setOnNetPicClickListener(activity);
        }else {
            // Hiding the grid here means a recycled row does not show the pictures of the comment
            // it was last bound to.
            recyclerView.setVisibility(View.GONE);
        }
    }
}
