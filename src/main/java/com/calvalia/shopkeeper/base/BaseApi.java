/*
 * Builds the app's Retrofit instance against BaseConstant.API_URL with Gson conversion and RxJava2
 * call adapters, over an OkHttp client whose interceptor adds the stored login token to each
 * request and scans each response for an expired-login code. When that code appears, the stored
 * token and user keys are removed and a GoLoginEvent is posted on EventBus.
 */
package com.calvalia.shopkeeper.base;

import com.calvalia.shopkeeper.event.GoLoginEvent;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApi {
    private static BaseApi instance;

    public static BaseApi getInstance() {
        if (instance == null)
            synchronized (BaseApi.class) {
                if (instance == null) {
                    instance = new BaseApi();
                }
            }
        return instance;
    }

    /**
     * Each call builds a new Retrofit and a new OkHttp client; nothing is cached, so callers
     * should keep the result.
     */
    public Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BaseConstant.API_URL)
                .client(getClient().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private OkHttpClient.Builder getClient() {
        final OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        httpBuilder.connectTimeout(15, TimeUnit.SECONDS);   // 连接超时
        httpBuilder.addInterceptor(new TokenHeaderInterceptor());
        return httpBuilder;
    }

    public static class TokenHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            String token = SpUtils.getToken();
            Request request = chain.request();
            // The token header is added only when a non-empty token is stored.
            if (token != null && !token.isEmpty()) {
                request = request.newBuilder().header("token", token).build();
            }

            Response response = chain.proceed(request);
            ResponseBody r = response.body();
            if (r != null) {
                MediaType mediaType = r.contentType();
                // string() reads and closes the body, so a new body is built from the same text
                // and put back into the response for Retrofit to parse.
                String content = r.string();
                r = ResponseBody.create(mediaType, content);
                response = response.newBuilder().body(r).build();
                MyUtils.logi(content);
                // A plain text match: a body like {"code":1003,"msg":"x"} matches, while
                // {"msg":"x","code":1003} does not, because the pattern needs the trailing comma.
                if (content.contains("\"code\":1003,")) {
                    MyUtils.logi("登录失效");
                    SpUtils.remove(BaseConstant.SP_KEY_TOKEN, BaseConstant.SP_KEY_USER_CODE, BaseConstant.SP_KEY_USER_TYPE);
                    EventBus.getDefault().post(new GoLoginEvent());            // 移除本地信息，跳转向登录页
                }
            }
            return response;
        }
    }

}
