/*
 * Shows image paths through GlideUtils and, on request, opens a full-screen preview of them with
 * PictureSelector. setOnNetPicClickListener turns the same paths into LocalMedia entries with a
 * full server address. It then attaches an item click that opens the preview at the tapped
 * position.
 */
package com.calvalia.shopkeeper.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.utils.GlideEngine;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PicAdapter(List<String> list) {
        super(R.layout.adapter_pic, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtils.loadImage(mContext, item, helper.getView(R.id.img));
    }

    /**
     * The preview list is built from getData() when this is called, so call it after the data is
     * set; later changes to the data are not seen by the click handler.
     */
    public void setOnNetPicClickListener(Activity activity) {
        List<LocalMedia> list = new ArrayList<>();
        for (String s : getData()) {
            LocalMedia localMedia = new LocalMedia();
            // A relative path such as image/a.jpg gets a leading slash and becomes /image/a.jpg,
            // so it joins the base address with a separator; other paths are appended as they are.
            if (s != null && s.startsWith("image"))
                s = "/" + s;
            localMedia.setPath("http://www.shopkeeper.example/file" + s);
            list.add(localMedia);
        }
        setOnItemClickListener((adapter, view, position) ->
                PictureSelector.create(activity)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(false)// 预览图片长按是否可以下载
                        .imageEngine(GlideEngine.createGlideEngine())
                        // 设置要预览的图片
                        .openExternalPreview(position, list));
    }
}
