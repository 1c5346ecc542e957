/*
 * Creates the Retrofit ApiService from BaseApi on first use and returns that same instance
 * afterwards. It is synchronized so concurrent first calls build only one.
 */
package com.calvalia.shopkeeper.api;

import com.calvalia.shopkeeper.base.BaseApi;

public class Api {
    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = BaseApi.getInstance().getRetrofit().create(ApiService.class);
        }
        return apiService;
    }
}
