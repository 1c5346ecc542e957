/*
 * Lets the user review one order. initData shows the order number and goods from the data extra
 * and sets up a four-column picture grid backed by selectList, which the gallery picker fills
 * through onActivityResult. Submitting requires the order and non-empty text. With pictures, the
 * presenter gets the list for upload; without them, it gets a null picture argument. onSuccess
 * clears the picker's cache, posts refresh events and closes.
 */
package com.calvalia.shopkeeper.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.GridImageAdapter;
import com.calvalia.shopkeeper.adapter.OrderListChildAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.bean.OrderCountBean;
import com.calvalia.shopkeeper.bean.OrderListBean;
import com.calvalia.shopkeeper.event.UpdateOrderListEvent;
import com.calvalia.shopkeeper.presenter.CommentP;
import com.calvalia.shopkeeper.utils.FullyGridLayoutManager;
import com.calvalia.shopkeeper.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价订单：extra data 为订单记录；文字加图片（图片先逐张上传）
 */
public class CommentActivity extends BaseActivity<CommentP> {

    /**
     * Matched in onActivityResult to recognize the gallery's result.
     */
    private static final int REQUEST_CODE_PIC = 188;
    /**
     * Caps the gallery selection and the grid at nine pictures in total, not per pick, because
     * each pick replaces the whole list.
     */
    private static final int MAX_PIC = 9;

    private EditText edContent;
    private GridImageAdapter adapter;
    /**
     * Final and shared with the adapter, so it must be changed in place and never replaced.
     */
    private final List<LocalMedia> selectList = new ArrayList<>();
    private OrderListBean.RecordsBean data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initData() {
        setTitle("评价");
        data = getIntent().getParcelableExtra("data");
        edContent = findViewById(R.id.ed_content);
        TextView tvOrderNo = findViewById(R.id.tv_order_no);
        RecyclerView recyclerGoods = findViewById(R.id.recycler_goods);
        // Without data the goods list stays empty, and submit later refuses to send.
        if (data != null) {
            tvOrderNo.setText("订单编号：" + data.getOrderNo());
            recyclerGoods.setAdapter(new OrderListChildAdapter(data.getOrderDetailList()));
            recyclerGoods.setLayoutManager(new LinearLayoutManager(this));
            recyclerGoods.setNestedScrollingEnabled(false);
        }

        RecyclerView recyclerPic = findViewById(R.id.recycler_pic);
        recyclerPic.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // The callback opens the gallery. Passing selectList preselects the current pictures, so
        // the result is the full new set rather than an addition to it.
        adapter = new GridImageAdapter(this, () -> PictureSelector.create(CommentActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .isCompress(true)
                .maxSelectNum(MAX_PIC)
                .selectionData(selectList)
                .imageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .forResult(REQUEST_CODE_PIC));
        // 与本页共用同一个列表
        adapter.setList(selectList);
        adapter.setSelectMax(MAX_PIC);
        recyclerPic.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((view, position) -> {
            // Preview needs at least one picture, and position indexes selectList directly.
            if (selectList.size() > 0) {
                PictureSelector.create(CommentActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        if (data == null) {
            showToast("订单数据获取失败");
            return;
        }
        String content = edContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评价内容");
            return;
        }
        // Either path shows a non-cancellable loading message. Only the text differs, showing that
        // pictures go up before the comment.
        if (selectList.size() != 0) {
            showLoading("正在上传图片", false);
            getP().uploadPic(data.getOrderNo(), content, selectList);
        } else {
            showLoading("正在提交", false);
            getP().comment(data.getOrderNo(), content, null);
        }
    }

    public void onSuccess() {
        showToast("评价成功");
        // Clears the files PictureSelector cached, including the compressed copies made because of
        // isCompress(true).
        PictureFileUtils.deleteAllCacheDirFile(BaseApp.getContext());
        // These events tell other screens to refresh order counts and order lists before this one
        // closes.
        EventBus.getDefault().post(new OrderCountBean());
        EventBus.getDefault().post(new UpdateOrderListEvent(-2));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PIC) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // The list is cleared and refilled rather than reassigned, because the adapter holds
            // this same list object.
            selectList.clear();
            selectList.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }
}
