/*
 * Drives the refund request screen: it loads the refund reasons, uploads the chosen pictures one
 * request each, and then submits the refund with the returned image URLs joined by commas.
 * uploadPic calls submitRequest once every upload has succeeded. The asynchronous upload callbacks
 * share the forBreak and uploadTime fields, so each uploadPic call resets both before it starts.
 * Results and errors go back to the activity through getV(). A successful refund closes the
 * screen, clears the picture picker's cache directory and posts two events for other subscribers.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.RequestRefundActivity;
import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.OrderCountBean;
import com.calvalia.shopkeeper.bean.ReasonBean;
import com.calvalia.shopkeeper.bean.UploadFileResultBean;
import com.calvalia.shopkeeper.event.UpdateOrderListEvent;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RequestRefundP extends BasePresenter<RequestRefundActivity> {

    /**
     * The show flag is not read here; it is handed back unchanged with the reason list for the
     * view to act on.
     */
    public void getReasonList(final boolean show) {
        request(getApi().getReasonList(), new OnRespListener<BaseModel<List<ReasonBean>>>() {
            @Override
            public void onSuccess(BaseModel<List<ReasonBean>> model) {
                if (model.isSuccess()) {
                    getV().onGetReasonSuccess(model.getData(), show);
                } else {
                    getV().showToast(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                getV().onError(throwable);
            }
        });
    }

    /**
     * selectReason must be non-null, because its reason text is read with no check. uploadPicUrl
     * is optional, and imgUrl is left out of the body when it is null.
     */
    public void submitRequest(String orderNo, String cancelReason, String phone, ReasonBean selectReason, String uploadPicUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("cancelReason", cancelReason);
        params.put("phone", phone);
        params.put("reason", selectReason.getReason());
        if (uploadPicUrl != null) {
            params.put("imgUrl", uploadPicUrl);
        }

        request(getApi().orderRefund(params), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> model) {
                // Loading is hidden on both outcomes because uploadPic leaves its loading state
                // open for this request to close.
                getV().hideLoading();
                if (model.isSuccess()) {
                    getV().showToast("已申请退款");
                    getV().finish();
                    // Only on success is the picker's cache cleared, and then the two events let
                    // other subscribers refresh order counts and the order list.
                    PictureFileUtils.deleteAllCacheDirFile(BaseApp.getContext());
                    EventBus.getDefault().post(new OrderCountBean());
                    EventBus.getDefault().post(new UpdateOrderListEvent(-2));
                } else {
                    getV().showToast(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                getV().hideLoading();
                getV().onError(throwable);
            }
        });
    }

    /**
     * Set by any failed upload callback and checked at the top of each loop pass in uploadPic.
     */
    private boolean forBreak = false;

    // Number of finished uploads; the last one to finish submits the request.
    private int uploadTime = 0;

    /**
     * Each picture is sent as its own multipart request under the form field "file". With an empty
     * list the loop never runs, so nothing is uploaded and submitRequest is not called.
     */
    public void uploadPic(final String orderNo, final String remark, final String phone, final ReasonBean selectReason, final List<LocalMedia> pictures) {
        int size = pictures.size();
        final StringBuilder imgs = new StringBuilder();
        forBreak = false;
        uploadTime = 0;
        for (int i = 0; i < size; i++) {
            if (forBreak) {
                return;
            }
            LocalMedia lm = pictures.get(i);
            File file;
            // A compressed picture is uploaded from its compressed path; otherwise the original
            // path is used.
            if (lm.isCompressed()) {
                file = new File(lm.getCompressPath());
            } else {
                file = new File(lm.getPath());
            }
            RequestBody rb = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), rb);
            final int finalI = i;
            // The progress text shows the zero-based index before each upload, so the first of
            // three pictures shows 0/3.
            getV().setLoadingMsg("正在上传图片：" + finalI + "/" + size);
            request(getApi().uploadFile(body), new OnRespListener<BaseModel<UploadFileResultBean>>() {
                @Override
                public void onSuccess(BaseModel<UploadFileResultBean> model) {
                    if (model.isSuccess()) {
                        MyUtils.logi(model.getData().getOriginalImageUrl());
                        // Every URL gets a leading comma, and substring(1) below drops the first
                        // one: URLs a and b build ",a,b", which is sent as "a,b". URLs are joined
                        // in the order the responses arrive, not in list order.
                        imgs.append(",");
                        imgs.append(model.getData().getOriginalImageUrl());
                        // Worked example with size 3: the first two successes raise uploadTime to
                        // 1 and then 2, and the third sees 2 == 2 and submits.
                        if (uploadTime == size - 1) {
                            getV().setLoadingMsg("正在提交申请");
                            submitRequest(orderNo, remark, phone, selectReason, imgs.toString().substring(1));
                        } else {
                            uploadTime++;
                        }
                    } else {
                        // After a failed upload the counter is not advanced, so this batch cannot
                        // reach submitRequest.
                        getV().hideLoading();
                        getV().showToast(model.getMessage());
                        forBreak = true;
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    getV().hideLoading();
                    getV().showToast("上传图片失败：" + MyUtils.getErrorMsg(throwable));
                    forBreak = true;
                }
            });

        }
    }
}
