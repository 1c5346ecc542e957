/*
 * Handles the address editor: saving an address, loading the city list and deleting an address.
 * Save and delete share the view's onSuccess(boolean), with false after a save and true after a
 * delete. Both show a server refusal as a toast and pass a thrown failure to onError.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.EditAddressActivity;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.AddressBean;
import com.calvalia.shopkeeper.bean.CityBean;

import java.util.List;

public class EditAddressP extends BasePresenter<EditAddressActivity> {

    /**
     * 保存收货地址
     * @param bean
     */
    public void saveAddress(AddressBean bean) {
        request(getApi().saveAddress(bean), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> data) {
                if (data.isSuccess()) {
                    getV().onSuccess(false);
                } else {
                    getV().showToast(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onError(e);
            }
        });
    }

    /**
     * 获取地址数据
     */
    public void getCityList(boolean isShow) {
        // isShow is both handed back with the list and used to decide whether to hide the loading
        // indicator, so a fetch with false leaves the indicator untouched.
        request(getApi().getAddressCity(), new OnRespListener<BaseModel<List<CityBean>>>() {
            @Override
            public void onSuccess(BaseModel<List<CityBean>> data) {
                if (isShow) {
                    getV().hideLoading();
                }
                if (data.isSuccess()) {
                    getV().onSuccess(data.getData(), isShow);
                } else {
                    getV().showToast(data.getMessage());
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

    /**
     * 删除地址
     * @param id
     */
    public void deleteAddress(int id) {
        // The id goes straight to deleteAddress; success reports true, which tells the view this
        // was a delete rather than a save.
        request(getApi().deleteAddress(id), new OnRespListener<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> data) {
                if (data.isSuccess()) {
                    getV().onSuccess(true);
                } else {
                    getV().showToast(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                getV().onError(e);
            }
        });

    }
}
