// Stand-in for CityPicker (com.lljjcoder): a bottom dialog with province, city and district wheels over the data given in CustomConfig.
package com.lljjcoder.style.citycustome;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cncoderx.wheelview.Wheel3DView;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;

import java.util.ArrayList;
import java.util.List;

public class CustomCityPicker {
    private final Context context;
    private CustomConfig config = new CustomConfig.Builder().build();
    private OnCustomCityPickerItemClickListener listener;

    private List<CustomCityData> provinces = new ArrayList<>();
    private List<CustomCityData> cities = new ArrayList<>();
    private List<CustomCityData> districts = new ArrayList<>();
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;
    private Wheel3DView cityWheel;
    private Wheel3DView districtWheel;

    public CustomCityPicker(Context context) {
        this.context = context;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", 0xFF666666);
        TextView title = barText(config.getTitle(), 0xFF333333);
        title.setGravity(Gravity.CENTER);
        TextView sure = barText("确定", 0xFF1E88E5);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout wheels = new LinearLayout(context);
        Wheel3DView provinceWheel = new Wheel3DView(context);
        cityWheel = new Wheel3DView(context);
        districtWheel = new Wheel3DView(context);
        for (Wheel3DView wheel : new Wheel3DView[]{provinceWheel, cityWheel, districtWheel}) {
            wheel.setVisibleItems(config.getVisibleItems());
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        provinces = config.getCityData() == null ? new ArrayList<>() : config.getCityData();
        provinceIndex = 0;
        provinceWheel.setEntries(names(provinces));
        showCities();
        provinceWheel.setOnWheelChangedListener((view, oldIndex, newIndex) -> {
            provinceIndex = newIndex;
            showCities();
        });
        cityWheel.setOnWheelChangedListener((view, oldIndex, newIndex) -> {
            cityIndex = newIndex;
            showDistricts();
        });
        districtWheel.setOnWheelChangedListener((view, oldIndex, newIndex) -> districtIndex = newIndex);

        cancel.setOnClickListener(v -> dialog.dismiss());
        sure.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onSelected(at(provinces, provinceIndex), at(cities, cityIndex), at(districts, districtIndex));
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void showCities() {
        CustomCityData province = at(provinces, provinceIndex);
        cities = province == null || province.getList() == null ? new ArrayList<>() : province.getList();
        cityIndex = 0;
        cityWheel.setEntries(names(cities));
        showDistricts();
    }

    private void showDistricts() {
        CustomCityData city = at(cities, cityIndex);
        districts = city == null || city.getList() == null ? new ArrayList<>() : city.getList();
        districtIndex = 0;
        districtWheel.setEntries(names(districts));
    }

    private static CustomCityData at(List<CustomCityData> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static CharSequence[] names(List<CustomCityData> list) {
        CharSequence[] names = new CharSequence[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
