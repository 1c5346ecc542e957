/*
 * Shows a shop-opening application screen that either collects a new application or displays an
 * existing one with its review status. initData shows a loading indicator and asks the presenter
 * for the current application. onSuccess(RequestOpenShopInfoBean), onFail and onSubmitFail then
 * fill or reset the screen. The field data holds the application being built or shown, and three
 * parts share it: the click handler, the city picker callback and the submit step. The submit step
 * fills data from the inputs and hands it to the presenter together with the chosen logo path. The
 * region picker is built from a city list the first time the region field is tapped.
 */
package com.calvalia.shopkeeper.activity;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.CityBean;
import com.calvalia.shopkeeper.bean.RequestOpenShopInfoBean;
import com.calvalia.shopkeeper.presenter.RequestOpenShopP;
import com.calvalia.shopkeeper.utils.GlideEngine;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.citycustome.CustomCityPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请开店页面
 */

public class RequestOpenShopActivity extends BaseActivity<RequestOpenShopP> {

    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_city_select)
    TextView tvCitySelect;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.tv_state)
    TextView tvState;
    /**
     * Null until a city list has been turned into a picker; onClick uses null to choose between
     * fetching the list and showing the existing picker.
     */
    private CustomCityPicker customCityPicker = null;
    /**
     * The application being edited or shown. It is null until onSuccess(RequestOpenShopInfoBean)
     * runs, and never null afterwards, because a missing or status-less answer is replaced by an
     * empty bean.
     */
    private RequestOpenShopInfoBean data;
    /**
     * Compressed path of the logo picked in the gallery; submit stops while it is empty.
     */
    private String selectImgPath;

    @Override
    public void initData() {
        setTitle("申请开店");
        showLoading();
        // The loading shown above is hidden by onSuccess(RequestOpenShopInfoBean), onFail or
        // onSubmitFail.
        getP().getData();
    }

    @Override
    public void initListener() { }

    @OnClick({R.id.tv_city_select, R.id.img_logo, R.id.submit})
    public void onClick(View view) {
        // With no application info loaded (its request failed) there is no form to fill in or submit.
        if (data == null) {
            showToast("数据获取失败");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_city_select:
                MyUtils.hideSoftInput(view);
                // On the first tap no picker exists yet, so the list is requested with true, the
                // flag onSuccess(list, isShow) checks before showing the picker; later taps reuse
                // the built picker.
                if (customCityPicker == null) {
                    showLoading();
                    getP().getCityList(true);
                } else {
                    customCityPicker.showCityPicker();
                }
                break;
            case R.id.img_logo:
                // Single-image pick with compression, so the path stored below is the compressed
                // file.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .theme(R.style.picture_default_style)
                        .isCompress(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // An empty result leaves any earlier choice and preview as they
                                // were.
                                if (result.size() != 0) {
                                    selectImgPath = result.get(0).getCompressPath();
                                    GlideUtils.loadLocalImg(RequestOpenShopActivity.this,
                                            selectImgPath, imgLogo);
                                }
                            }
                            @Override
                            public void onCancel() { }
                        });
                break;
            case R.id.submit:
                // Status 2 means the earlier application was rejected, so this tap starts a new
                // application instead of submitting. onSuccess(null) unlocks the inputs, keeps
                // their text and swaps data for an empty bean, so the region and logo checks below
                // start over on the next tap.
                if (data.getCheckStatus() != null && 2 == data.getCheckStatus()) { //重新申请
                    onSuccess(null);
                    submit.setText(getString(R.string.submit_check));
                    return;
                }
                // Checks run in a fixed order and stop at the first gap with one toast; each
                // accepted value is copied into data as it passes.
                String shopName = etShopName.getText().toString();
                if (TextUtils.isEmpty(shopName)) {
                    showToast("请填写商家名称");
                    return;
                }
                data.setShopName(shopName);
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写电话号码");
                    return;
                }
                data.setPhone(phone);
                String address = etAddress.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    showToast("请填写详细地址");
                    return;
                }
                data.setAddressDetail(address);
                // The province name stands for the whole region, since onSelected sets province,
                // city and district together.
                if (TextUtils.isEmpty(data.getProvinceName())) {
                    showToast("请选择省市区");
                    return;
                }
                if (TextUtils.isEmpty(selectImgPath)) {
                    showToast("请选择商家logo图片");
                    return;
                }
                // Disabled with a progress label so it cannot be tapped again while the request
                // runs; onSubmitFail turns it back on.
                submit.setEnabled(false);
                submit.setText("正在提交");
                getP().submit(data, selectImgPath);
                break;
        }
    }

    /**
     * Builds the province/city/district picker from the loaded tree. isShow is true when the user
     * tapped the field; otherwise the picker is only prepared and not shown.
     */
    public void onSuccess(List<CityBean> list, boolean isShow) {
        // A new picker replaces any earlier one, so each call rebuilds it from the given list.
        customCityPicker = new CustomCityPicker(RequestOpenShopActivity.this);
        List<CustomCityData> pList = getCityChildList(list);

        CustomConfig config = new CustomConfig.Builder()
                .title("请选择省市区")
                .visibleItemsCount(7)
                .setCityData(pList)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .build();
        //设置城市选择配置信息
        customCityPicker.setCustomConfig(config);
        //城市选择返回监听
        customCityPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
                // The six region fields of data are written together only when every level is
                // present; a partial result changes none of them.
                if (province != null && city != null && district != null) {
                    tvCitySelect.setText(province.getName() + city.getName() + district.getName());
                    data.setProvinceCode(province.getId());
                    data.setProvinceName(province.getName());
                    data.setCityCode(city.getId());
                    data.setCityName(city.getName());
                    data.setAreaCode(district.getId());
                    data.setAreaName(district.getName());
                } else {
                    showToast("结果出错！");
                }
            }
        });
        // With isShow false the picker is only prepared. The loading indicator is hidden only on
        // the shown path, which is the path onClick started with showLoading.
        if (isShow) {
            hideLoading();
            customCityPicker.showCityPicker();
        }
    }

    /**
     * Converts the CityBean tree recursively, one level per call. For example, a province with two
     * cities of three districts each becomes one item holding two items of three each. Codes
     * become strings, and a null list, such as missing children, yields an empty list rather than
     * null.
     */
    public List<CustomCityData> getCityChildList(List<CityBean> list) {
        List<CustomCityData> cityList = new ArrayList<>();
        if (list != null) {
            for (CityBean bean : list) {
                CustomCityData cityData = new CustomCityData();
                cityData.setId(String.valueOf(bean.getCode()));
                cityData.setName(bean.getName());
                cityData.setList(getCityChildList(bean.getChildren()));
                cityList.add(cityData);
            }
        }
        return cityList;
    }

    /**
     * No answer, or one without a check status, means nothing has been filed, so the form opens
     * editable with placeholder image and region text. Otherwise the saved values are shown
     * read-only along with the review status.
     */
    public void onSuccess(RequestOpenShopInfoBean data) {
        hideLoading();
        this.data = data;
        if (data == null || data.getCheckStatus() == null) {
            setEditTextEnabled(true);
            imgLogo.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.pic_selector));
            tvCitySelect.setText(getString(R.string.city_select));
            this.data = new RequestOpenShopInfoBean();
        } else {
            setEditTextEnabled(false);
            etShopName.setText(data.getShopName());
            etPhone.setText(data.getPhone());
            tvCitySelect.setText(data.getSelectCityName());
            etAddress.setText(data.getAddressDetail());
            GlideUtils.loadImage(this, data.getShopLogo(), imgLogo);
            setState(data);
        }
    }

    /**
     * Callers pass only a non-null status. 0 shows pending with the creation time, 1 shows
     * approved with the check time (its T separator replaced by a space), and 2 shows rejected
     * with the reason plus a re-apply button. Any other value hides the status line.
     */
    private void setState(RequestOpenShopInfoBean data) {
        if (data.getCheckStatus() == 0) {
            tvState.setText(String.format("审核中\n%s", data.getCreateTimeStr()));
        } else if (data.getCheckStatus() == 1) {
            tvState.setText(String.format("审核通过\n%s", data.getCheckTime().replace("T", " ")));
        } else if (data.getCheckStatus() == 2) {
            tvState.setText(String.format("审核不通过\n%s", data.getCheckReson()));
            submit.setEnabled(true);
            submit.setVisibility(View.VISIBLE);
            submit.setText("重新申请");
        } else {
            tvState.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between an editable form with the submit button and a read-only view with the
     * status line; the region and logo views are made unclickable rather than disabled.
     */
    private void setEditTextEnabled(boolean enabled) {
        etShopName.setEnabled(enabled);
        etPhone.setEnabled(enabled);
        tvCitySelect.setClickable(enabled);
        etAddress.setEnabled(enabled);
        imgLogo.setClickable(enabled);
        if (enabled) {
            tvState.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the submit button that onClick disabled, so the user can retry with the same
     * inputs.
     */
    public void onSubmitFail(String msg) {
        hideLoading();
        showToast(msg);
        submit.setEnabled(true);
        submit.setText(getString(R.string.submit_check));
    }

    /**
     * Leaves data as it was, so a failed first load keeps it null and onClick then refuses every
     * tap.
     */
    public void onFail(String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_open_shop;
    }
}
