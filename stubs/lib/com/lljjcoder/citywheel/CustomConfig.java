// Stand-in for CityPicker (com.lljjcoder): the settings of the custom-data city picker.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

public class CustomConfig {
    private final String title;
    private final int visibleItems;
    private final List<CustomCityData> cityData;

    private CustomConfig(Builder builder) {
        title = builder.title;
        visibleItems = builder.visibleItems;
        cityData = builder.cityData;
    }

    public String getTitle() {
        return title;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public List<CustomCityData> getCityData() {
        return cityData;
    }

    public static class Builder {
        private String title = "";
        private int visibleItems = 5;
        private List<CustomCityData> cityData = new ArrayList<>();

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItems = count;
            return this;
        }

        public Builder setCityData(List<CustomCityData> cityData) {
            this.cityData = cityData;
            return this;
        }

        /* The wheels here never cycle, which is what the app asks for (false). */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        /**
         * As with provinceCyclic, the argument is dropped here, while the library's builder stores
         * it for the city wheel.
         */
        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public CustomConfig build() {
            return new CustomConfig(this);
        }
    }
}
