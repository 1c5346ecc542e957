// Stand-in for CityPicker (com.lljjcoder): the callback of the custom-data city picker.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CustomCityData;

public interface OnCustomCityPickerItemClickListener {
    /* a level with no entries comes as null */
    void onSelected(CustomCityData province, CustomCityData city, CustomCityData district);
}
