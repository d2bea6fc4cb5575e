/*
 * Lazily builds one Retrofit ApiService for each singleton and caches it until clear(). create
 * reads the token from preferences once, and the OkHttp interceptor captures it. A new token
 * therefore reaches requests only after clear() followed by the next service() call. get() is
 * synchronized on the class and service() on the instance.
 */
package com.hh.keyboard.net;

import android.content.Context;
import android.text.TextUtils;

import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.utils.SharePreferenceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * 业务接口。建好的客户端带着建时保存的 token，换 token 后要先 clear()。
 */
public class Net {
    /** 服务器从这个请求头读 token */
    public static final String TOKEN_HEADER = "Authorization";
    /**
     * Each subclass declares its own instance field, so Net.get() only ever returns a plain Net.
     */
    private static Net instance;
    private ApiService apiService;

    public static synchronized Net get() {
        if (instance == null) {
            instance = new Net();
        }
        return instance;
    }

    public static ApiService api() {
        return get().service();
    }

    synchronized ApiService service() {
        if (apiService == null) {
            apiService = create();
        }
        return apiService;
    }

    /** 丢掉建好的客户端，下次调用按保存的 token 重建 */
    public synchronized void clear() {
        apiService = null;
    }

    /** 服务器地址取自字符串资源 server_url，每个请求都带上保存的 token */
    static ApiService create() {
        Context context = MyApplication.getInstance();
        final String token = SharePreferenceUtils.getToken(context);
        // Connecting and reading each give up after 15 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        if (!TextUtils.isEmpty(token)) {
                            // header() replaces any Authorization value already on the request;
                            // with an empty or null token the request goes out unchanged.
                            builder.header(TOKEN_HEADER, token);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.server_url))
                .client(client)
                .build()
                .create(ApiService.class);
    }
}
