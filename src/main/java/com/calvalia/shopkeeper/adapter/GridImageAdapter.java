/*
 * Drives an image picker grid that shows the chosen LocalMedia items and, while fewer than
 * selectMax are chosen, one extra add tile at the end. The add tile calls back
 * onAddPicClickListener, and each picture tile has a delete button that removes it in place.
 * Optional click and long-click listeners receive the adapter position. Before loading with Glide,
 * a picture tile chooses among the cut, compressed and original paths, and it logs the paths
 * involved.
 */
package com.calvalia.shopkeeper.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvalia.shopkeeper.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Starts empty and non-null; setList stores the caller's list object itself, so removals made
     * here also change that list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to nine; once this many items are chosen, the add tile is no longer shown.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    /**
     * 删除
     */

    public void delete(int position) {
        try {
            // The bounds check guards against stale positions. notifyItemRangeChanged then rebinds
            // the items after the removed one, so they and the add tile show their new positions.
            if (position != RecyclerView.NO_POSITION && list.size() > position) {//防止删除时数组下表越界
                list.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return null == list ? new ArrayList<LocalMedia>() : list;
    }

    /**
     * Unlike delete, this only changes the list and sends no notification, so the caller has to
     * refresh the RecyclerView.
     */
    public void remove(int position) {
        if (this.list != null ) {
            if(position < list.size()) {
                this.list.remove(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 3 of 9 chosen this returns 4, and the last position is the add tile; with 9 of 9 it
        // returns 9 and no add tile is shown.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The two view types share one layout but keep add-tile holders and picture holders in
        // separate recycle pools, so listeners set on picture tiles never reach the add tile.
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        return new ViewHolder(view);
    }

    private boolean isShowAddItem(int position) {
        // The add tile is always the slot right after the last picture.
        return position == list.size();
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        //少于最大张数，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.ic_add_image);
            viewHolder.mImg.setOnClickListener(view -> mOnAddPicClickListener.onAddPicClick());
            // INVISIBLE hides the delete icon but keeps its space in the layout.
            viewHolder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mIvDel.setVisibility(View.VISIBLE);
            viewHolder.mIvDel.setOnClickListener(view -> {
                // The position is read when the button is tapped, not captured at bind time, so it
                // stays correct after earlier items are removed.
                int index = viewHolder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && list.size() > index) {//防止删除时数组下表越界
                    list.remove(index);
                    notifyItemRemoved(index);
                    notifyItemRangeChanged(index, list.size());
                }
            });
            LocalMedia media = list.get(position);
            // With no media or no path the tile returns early: its delete button is already wired,
            // but no image or click listeners are set.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int chooseModel = media.getChooseModel();
            String path;
            // The compressed path is used whenever compression happened; otherwise the cut path is
            // used if the image was cut, and the original path if not.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            Log.i(TAG, "原图地址::" + media.getPath());

            if (media.isCut()) {
                Log.i(TAG, "裁剪地址::" + media.getCutPath());
            }
            if (media.isCompressed()) {
                Log.i(TAG, "压缩地址::" + media.getCompressPath());
                // Integer division gives whole kilobytes, so a 2500 byte file is logged as 2k.
                Log.i(TAG, "压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k");
            }
            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                Log.i(TAG, "Android Q特有地址::" + media.getAndroidQToPath());
            }
            if (media.isOriginal()) {
                Log.i(TAG, "是否开启原图功能::" + true);
                Log.i(TAG, "开启原图功能后地址::" + media.getOriginalPath());
            }

            // Audio items show a placeholder instead of being loaded as images.
            if (chooseModel == PictureMimeType.ofAudio()) {
                viewHolder.mImg.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // A content-scheme path is parsed into a Uri only for untouched media; cut and
                // compressed paths are passed as plain strings.
                Glide.with(viewHolder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.mipmap.loading)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.mImg);
            }
            // These listeners are attached only if they were set before the tile is bound.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(view -> {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(view, adapterPosition);
                });
            }
            if (mItemLongClickListener != null) {
                viewHolder.itemView.setOnLongClickListener(v -> {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    mItemLongClickListener.onItemLongClick(viewHolder, adapterPosition, v);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                });
            }

        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg, mIvDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
        }
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private OnItemLongClickListener mItemLongClickListener;

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View view);
    }
}
