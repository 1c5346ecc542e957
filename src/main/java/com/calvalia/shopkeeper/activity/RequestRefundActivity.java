/*
 * Lets the user ask for a refund on an order by picking a reason from a dialog, entering a remark
 * and phone number, and attaching up to four images. The order number and paid amount come from
 * the starting intent. selectList is shared by the image grid, the gallery picker and the submit
 * step. With images attached, submit asks the presenter to upload them first; without images the
 * request is sent with null for images. Reasons are fetched once up front, and again on demand if
 * the dialog does not exist yet when tapped.
 */
package com.calvalia.shopkeeper.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.GridImageAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.ReasonBean;
import com.calvalia.shopkeeper.presenter.RequestRefundP;
import com.calvalia.shopkeeper.utils.FullyGridLayoutManager;
import com.calvalia.shopkeeper.utils.GlideEngine;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.view.ListSelectDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class RequestRefundActivity extends BaseActivity<RequestRefundP> {

    @BindView(R.id.refund_reason)
    TextView refundReason;
    @BindView(R.id.lin_reason)
    LinearLayout linReason;
    @BindView(R.id.refund_price)
    TextView refundPrice;
    @BindView(R.id.ed_refund_remark)
    EditText edRefundRemark;
    @BindView(R.id.ed_refund_phone)
    EditText edRefundPhone;
    @BindView(R.id.recycler_pic)
    RecyclerView recyclerPic;
    /**
     * Order number from the starting intent; passed unchanged to the presenter on submit.
     */
    private String orderNo;
    /**
     * Null until onGetReasonSuccess builds it; onClick fetches reasons while it is still null.
     */
    private ListSelectDialog reasonDialog;
    /**
     * Set by the dialog's item listener; submit stops while it is null.
     */
    private ReasonBean selectReason;
    /**
     * The chosen images. onActivityResult refills this same list, which initData also hands to the
     * adapter and to the picker as its preselection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_refund;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }

    @Override
    public void initData() {
        setTitle("申请退款");
        orderNo = getIntent().getStringExtra("orderNo");
        // Fetches reasons up front with false, the flag onGetReasonSuccess checks before opening
        // the dialog.
        getP().getReasonList(false);
        // payPrice falls back to 0 when the intent lacks it, and MyUtils.getPrice converts it for
        // display after the currency sign.
        refundPrice.setText("￥" + MyUtils.getPrice(getIntent().getIntExtra("payPrice", 0)));
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        recyclerPic.setLayoutManager(manager);
        // The gallery opens preselected with the current images and is capped at 4, matching
        // setSelectMax(4). The result comes back in onActivityResult under CHOOSE_REQUEST.
        adapter = new GridImageAdapter(this, () -> {
            PictureSelector.create(RequestRefundActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style) //styleId
                    .isCompress(true)
                    .maxSelectNum(4)
                    .selectionData(selectList)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        });
        adapter.setList(selectList);
        adapter.setSelectMax(4);
        recyclerPic.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Relies on adapter having been created in initData. A tap previews the item according to
        // its MIME type; the local list shadows the field and reads the adapter's data.
        adapter.setOnItemClickListener((view, position) -> {
            List<LocalMedia> selectList = adapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    // Videos play from the Android Q copy path when it is set, otherwise from the
                    // original path.
                    case PictureConfig.TYPE_VIDEO:
                        //预览视频
                        PictureSelector.create(RequestRefundActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath())
                                        ? media.getPath()
                                        : media.getAndroidQToPath());
                        break;
                    // Audio uses the Android Q path only when the original path is a content URI.
                    case PictureConfig.TYPE_AUDIO:
                        //预览音频
                        PictureSelector.create(RequestRefundActivity.this)
                                .externalPictureAudio(PictureMimeType.isContent(media.getPath())
                                        ? media.getAndroidQToPath()
                                        : media.getPath());
                        break;
                    // Images open in the external preview at the tapped position, over the whole
                    // list.
                    default:
                        //预览图片
                        PictureSelector.create(RequestRefundActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .isNotPreviewDownload(false)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.lin_reason, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_reason:
                // The dialog is reused once built; before that, a tap fetches reasons with true so
                // the dialog opens when built.
                if (reasonDialog != null) {
                    reasonDialog.show();
                } else {
                    getP().getReasonList(true);
                }
                break;
            case R.id.submit:
                // A reason and a phone number are required; the remark may be empty.
                if (selectReason == null) {
                    showToast("请选择退款原因");
                    return;
                }
                String remark = edRefundRemark.getText().toString();
                String phone = edRefundPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写手机号码");
                    return;
                }
                // With images, the upload runs first behind a loading dialog passed false as its
                // second argument; without images the request goes out directly with null in the
                // image slot.
                if (selectList.size() != 0) {
                    showLoading("正在上传凭证", false);
                    getP().uploadPic(orderNo, remark, phone, selectReason, selectList);
                } else {
                    showLoading("正在提交");
                    getP().submitRequest(orderNo, remark, phone, selectReason, null);
                }
                break;
        }
    }

    /**
     * Each call replaces the dialog, so a later fetch discards the earlier one. Picking an item
     * stores the reason, shows its text and closes the dialog.
     */
    public void onGetReasonSuccess(List<ReasonBean> list, boolean show) {
        reasonDialog = new ListSelectDialog(this, list);
        reasonDialog.setListener((adapter, view, position) -> {
            selectReason = (ReasonBean) adapter.getData().get(position);
            refundReason.setText(selectReason.getReason());
            reasonDialog.dismiss();
        });
        if (show) {
            reasonDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST result is used; cancelling the gallery leaves the
        // current images.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The field is cleared and refilled rather than reassigned, so the list passed to
                // adapter.setList in initData stays the one this activity edits.
                // notifyDataSetChanged then redraws the grid.
                this.selectList.clear();
                this.selectList.addAll(selectList);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
