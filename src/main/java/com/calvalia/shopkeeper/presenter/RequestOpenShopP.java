/*
 * Handles the shop-opening application screen. It loads the city list, fetches any existing
 * application for the stored user code, and submits a new one. Submission chains two requests. The
 * public submit uploads the logo image as multipart and copies the returned originalImageUrl into
 * the bean as the shop logo. It then calls the private submit overload, which sets the user code,
 * posts the bean to addShop and, on success, reloads the application with getData. A failure at
 * either step ends in onSubmitFail.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.RequestOpenShopActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.CityBean;
import com.calvalia.shopkeeper.bean.RequestOpenShopInfoBean;
import com.calvalia.shopkeeper.bean.UploadFileResultBean;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestOpenShopP extends BasePresenter<RequestOpenShopActivity>{

    // 获取所有城市列表
    public void getCityList(boolean isShow) {
        // isShow is passed through to the view's onSuccess and also decides whether hideLoading is
        // called. With false, neither callback hides loading. A rejected reply only toasts.
        request(getApi().getAddressCity(), new OnRespListener<BaseModel<List<CityBean>>>() {
            @Override
            public void onSuccess(BaseModel<List<CityBean>> model) {
                if (isShow) {
                    getV().hideLoading();
                }
                if (model.isSuccess()) {
                    getV().onSuccess(model.getData(), isShow);
                } else {
                    getV().showToast(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (isShow) {
                    getV().hideLoading();
                }
                getV().onError(e);
            }
        });
    }

    // 获取申请店铺入驻的资料
    public void getData() {
        // The existing application is looked up by the stored user code. Both a server rejection
        // and a network error reach onFail as text.
        request(getApi().shopCheckService(SpUtils.getUserCode()), new OnRespListener<BaseModel<RequestOpenShopInfoBean>>() {
            @Override
            public void onSuccess(BaseModel<RequestOpenShopInfoBean> model) {
                if (model.isSuccess()) {
                    getV().onSuccess(model.getData());
                } else {
                    getV().onFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onFail(MyUtils.getErrorMsg(e));
            }
        });
    }

    // 上传店铺图标后提交店铺入驻申请
    public void submit(RequestOpenShopInfoBean data, String imagePath) {
        getV().showLoading();
        // The part is always labelled image/png and is sent under the form field "file" with the
        // file's own name, whatever the image's actual format.
        File file = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        request(getApi().uploadFile(filePart), new OnRespListener<BaseModel<UploadFileResultBean>>() {
            @Override
            public void onSuccess(BaseModel<UploadFileResultBean> model) {
                if (model.isSuccess()) {
                    // The uploaded URL is logged and written into the caller's bean. That same
                    // bean object is then submitted, so the caller's instance ends up carrying the
                    // new logo URL.
                    MyUtils.logi(model.getData().getOriginalImageUrl());
                    data.setShopLogo(model.getData().getOriginalImageUrl());
                    submit(data);
                } else {
                    getV().onSubmitFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // Upload failures get a fixed prefix, while addShop failures are reported without
                // one, so the view's message shows which step failed.
                getV().onSubmitFail("上传图片失败：" + MyUtils.getErrorMsg(e));
            }
        });
    }

    // 提交店铺入驻申请
    private void submit(RequestOpenShopInfoBean bean){
        // The user code is set on the bean just before addShop, so callers need not set it.
        bean.setUserCode(SpUtils.getUserCode());
        request(getApi().addShop(bean), new OnRespListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.isSuccess()) {
                    getV().showSuccessToast("已提交申请");
                    // Reloading through getData lets the screen show the state of the application
                    // just submitted.
                    getData();
                } else {
                    getV().onSubmitFail(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onSubmitFail(MyUtils.getErrorMsg(e));
            }
        });
    }

}
