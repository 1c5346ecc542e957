/*
 * Adds or edits a delivery address. If an AddressBean arrives in the "addressData" extra, the form
 * is prefilled and the delete button shown; otherwise a new bean is created. The
 * province/city/district list is fetched in the background when the screen opens and built into a
 * three-level picker. Tapping the city field shows that picker, or fetches the list again with a
 * loading view if the picker is not built yet. Picker choices and validated form fields go onto
 * the same addressBean, which the presenter saves or deletes, ending in onSuccess(boolean).
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.AddressBean;
import com.calvalia.shopkeeper.bean.AddressListBean;
import com.calvalia.shopkeeper.bean.CityBean;
import com.calvalia.shopkeeper.presenter.EditAddressP;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.citycustome.CustomCityPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditAddressActivity extends BaseActivity<EditAddressP> {

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.switch_def)
    Switch switchDef;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    /**
     * Callers use this extra key to pass an existing AddressBean for editing.
     */
    public static final String DATA = "addressData";
    /**
     * Stays null until a city list arrives, and tv_city clicks use it to choose between showing
     * the picker and fetching the list.
     */
    private CustomCityPicker customCityPicker = null;
    /**
     * True once the bean holds a region, either from the edited address or from a complete picker
     * choice; save is refused while it is false.
     */
    private boolean isCitySetted;

    AddressBean addressBean;

    @Override
    public void initData() {
        addressBean = getIntent().getParcelableExtra(DATA);
        if (addressBean==null){
            isCitySetted = false;
            addressBean = new AddressBean();
            setTitle("新增地址");
            btnDelete.setVisibility(View.GONE);
        }else {
            setTitle("编辑地址");
            isCitySetted = true;
            etUserName.setText(addressBean.getReceiver());
            etPhone.setText(addressBean.getPhone());
            tvCity.setText(addressBean.getProvinceName()+""+addressBean.getCityName()+""+addressBean.getDistrictName());
            etAddress.setText(addressBean.getDetail());
            // Only 1 counts as default, and any other value leaves the switch off.
            switchDef.setChecked(addressBean.getIsDefault()==1);
            btnDelete.setVisibility(View.VISIBLE);
        }
        // Passing false preloads the picker silently, so a later tap can open it at once.
        getP().getCityList(false);
    }

    @OnClick({R.id.btn_delete, R.id.btn_sure, R.id.tv_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete: {
                // The delete request is sent only after the user confirms the dialog.
                checkDoDialog("确认删除该地址？",v -> getP().deleteAddress(addressBean.getId()));
            }
            break;
            case R.id.btn_sure: {
                String userName = etUserName.getText().toString();
                // Checks run in field order and stop at the first empty one. Values that passed
                // are already on the bean, but nothing is sent until every check passes.
                if (userName.isEmpty()) {
                    showToast("收件人不能为空");
                    return;
                }
                addressBean.setReceiver(userName);
                String phone = etPhone.getText().toString();
                if (phone.isEmpty()) {
                    showToast("手机号不能为空");
                    return;
                }
                addressBean.setPhone(phone);

                String address = etAddress.getText().toString();
                if (address.isEmpty()) {
                    showToast("详细地址不能为空");
                    return;
                }
                addressBean.setDetail(address);
                addressBean.setIsDefault(switchDef.isChecked()?1:0);
                // The region check comes after the text fields, so an empty name is reported
                // before a missing region.
                if (!isCitySetted) {
                    showToast("请选择省市区");
                    return;
                }
                // An edited address keeps its own user code, and only a new one takes the
                // signed-in user's code.
                if (addressBean.getUserCode()==null)
                    addressBean.setUserCode(SpUtils.getUserCode());
                getP().saveAddress(addressBean);
            }
            break;
            case R.id.tv_city: {
                MyUtils.hideSoftInput(view);
                if (customCityPicker == null) {
                    showLoading();
                    getP().getCityList(true);
                } else {
                    customCityPicker.showCityPicker();
                }
            }
            break;
        }
    }

    public void onSuccess(boolean isDelete) {
        showToast(isDelete?"删除成功":"保存成功");
        // Posts an AddressListBean on the default EventBus so subscribers can react to the change,
        // then closes the screen.
        EventBus.getDefault().post(new AddressListBean());
        finish();
    }

    /**
     * Each call builds a fresh picker and replaces any earlier one. show is true only for the
     * request made from a tap, and in that case the method hides the loading view and opens the
     * picker.
     */
    public void onSuccess(List<CityBean> data, boolean show) {
        customCityPicker = new CustomCityPicker(this);
        List<CustomCityData> provinceList = getCityChildList(data);
        // 自定义配置
        CustomConfig config = new CustomConfig.Builder()
                .title("请选择省市区")
                .visibleItemsCount(7)
                .setCityData(provinceList)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .build();
        customCityPicker.setCustomConfig(config);
        customCityPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
                // A choice missing any level clears isCitySetted. The old region text stays
                // visible, but save is blocked until a full choice is made.
                if (null != province && null != city && null != district) {
                    tvCity.setText(""+province.getName()+city.getName()+district.getName());
                    addressBean.setProvinceCode(province.getId());
                    addressBean.setProvinceName(province.getName());
                    addressBean.setCityCode(city.getId());
                    addressBean.setCityName(city.getName());
                    addressBean.setDistrictCode(district.getId());
                    addressBean.setDistrictName(district.getName());
                    isCitySetted = true;
                } else {
                    showToast("结果出错！");
                    isCitySetted = false;
                }

            }
        });
        if (show) {
            hideLoading();
            customCityPicker.showCityPicker();
        }
    }

    /**
     * Converts the CityBean tree recursively. Each node's numeric code becomes its string id and
     * its children become its list, so provinces hold cities that hold districts. A null list,
     * such as a node with no children, yields an empty list, which also ends the recursion.
     */
    public List<CustomCityData> getCityChildList(List<CityBean> childList) {
        List<CustomCityData> cityDataArrayList = new ArrayList<>();
        if (childList != null) {
            for (CityBean city : childList) {
                CustomCityData cityData = new CustomCityData();
                cityData.setId(String.valueOf(city.getCode()));
                cityData.setName(city.getName());
                cityData.setList(getCityChildList(city.getChildren()));
                cityDataArrayList.add(cityData);
            }
        }
        return cityDataArrayList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }


    @Override
    public void initListener() {

    }
}
