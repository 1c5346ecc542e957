/*
 * Submits an order comment, optionally after uploading its images with one request per image.
 * uploadPic collects the returned image URLs into a comma-separated string. When the success count
 * reaches the image total, it calls comment with that string. The two fields are shared by the
 * upload callbacks of one uploadPic call and are reset at the start of each call.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.CommentActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.UploadFileResultBean;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommentP extends BasePresenter<CommentActivity> {
    /**
     * Set by either upload failure path; the loop condition reads it before starting each further
     * upload.
     */
    private boolean forBreak = false;
    /**
     * Counts successes before the last one. With three images, the first two successes raise it to
     * 1 and 2, and the third finds 2 == size - 1 and submits the comment.
     */
    private int uploadTime = 0;

    /**
     * 评论
     *
     * @param content 评论内容
     * @param images  图片地址，逗号分隔
     */
    public void comment(String orderNo, String content, String images) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("orderNo", orderNo);//订单编号
        map.put("content", content);//评论内容
        map.put("userCode", SpUtils.getUserCode());//用户编码
        // A null images value leaves the key out, so a text-only comment sends no images field.
        if (images != null) {
            map.put("images", images);//评论图片
        }

        request(getApi().comment(map), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> data) {
                // hideLoading runs on both outcomes, closing the indicator whose text uploadPic
                // updated during the uploads.
                getV().hideLoading();
                if (data.isSuccess()) {
                    getV().onSuccess();
                } else {
                    getV().showToast(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().hideLoading();
                getV().onError(e);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param orderNo   订单编号
     * @param content   评论内容
     * @param imageList 图片列表
     */
    public void uploadPic(String orderNo, String content, List<LocalMedia> imageList) {
        final int size = imageList.size();
        final StringBuilder imgs = new StringBuilder();
        forBreak = false;
        uploadTime = 0;
        // An empty list runs no iteration, so no upload and no comment are sent.
        for (int i = 0; i < size && !forBreak; i++) {
            final int index = i;
            LocalMedia file = imageList.get(i);

            File realFile;
            // The compressed copy is used when the picker marked the file compressed. Every file
            // is sent as image/png under the form field file.
            if (file.isCompressed()) {
                realFile = new File(file.getCompressPath());
            } else {
                realFile = new File(file.getPath());
            }

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), realFile);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", realFile.getName(), requestFile);
            // index is zero-based, so three images show 0/3, 1/3 and 2/3.
            getV().setLoadingMsg("正在上传图片：" + index + "/" + size);
            request(getApi().uploadFile(part), new OnRespListener<BaseModel<UploadFileResultBean>>() {
                @Override
                public void onSuccess(BaseModel<UploadFileResultBean> data) {
                    if (data.isSuccess()) {
                        MyUtils.logi(data.getData().getOriginalImageUrl());

                        // Each URL is prefixed with a comma, so two uploads give ",a,b", and
                        // substring(1) below sends "a,b". URLs appear in the order in which
                        // onSuccess runs.
                        imgs.append(",");
                        imgs.append(data.getData().getOriginalImageUrl());
                        if (uploadTime == size - 1) {
                            getV().setLoadingMsg("正在提交评论");
                            comment(orderNo, content, imgs.toString().substring(1));
                        } else {
                            uploadTime++;
                        }
                    } else {
                        getV().hideLoading();
                        getV().showToast(data.getMessage());
                        forBreak = true;
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    getV().hideLoading();
                    getV().showToast("上传图片失败：" + MyUtils.getErrorMsg(e));
                    forBreak = true;
                }
            });
        }
    }
}
