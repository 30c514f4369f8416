/*
 * Builds the Retrofit client lazily on the first getService call, with a shared OkHttpClient,
 * Const.BASE_URL, Gson conversion and an RxJava call adapter, then reuses it for later calls.
 */
package com.ixvafen.xiaofeixiong.utils;

import com.squareup.okhttp.OkHttpClient;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class Net {
    private static OkHttpClient client = new OkHttpClient();
    public static Retrofit retrofit_2;

    public static ApiService getService() {
        if (retrofit_2 == null) {
            retrofit_2 = new Retrofit.Builder().baseUrl(Const.BASE_URL).client(client)

                    .addConverterFactory(GsonConverterFactory.create())

                    // 如果需要对返回的Observeable进行一次转换请使用.addCallAdapterFactory
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        }
        // create makes a new proxy on each call, while the Retrofit instance itself is kept.
        return retrofit_2.create(ApiService.class);

    }


}
