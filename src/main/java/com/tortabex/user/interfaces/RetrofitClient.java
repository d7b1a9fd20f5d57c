/*
 * Provides one shared Retrofit setup for the app's API calls, created lazily on the first
 * getInstance call. Its OkHttp client adds a Stetho network interceptor and an interceptor that
 * sets the JSON Accept header on every request. On a 401 that interceptor clears the stored
 * session and token and opens the login screen. It then throws, so the pending call fails instead
 * of returning. getApiServices builds the ApiServices interface from this Retrofit instance.
 */
package com.tortabex.user.interfaces;

import android.content.Intent;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.App;
import com.tortabex.user.activities.LoginActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static RetrofitClient mInstance;
    private final Retrofit retrofit;
    /**
     * A "tortabex.api.url" system property overrides the default; Retrofit requires the base URL
     * to end with a slash.
     */
    private final String URL = System.getProperty("tortabex.api.url", "http://203.0.113.10:82/sle-taxi-cms/public/api/");

    RetrofitClient() {

        final OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder().addNetworkInterceptor(new StethoInterceptor());

        // On 401 the session is cleared and the user is sent back to the login screen
        okhttpBuilder.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            requestBuilder.addHeader("Accept", "application/json").build();
            Request request = requestBuilder.build();
            Response response = chain.proceed(request);
            // After clearing the session flag and bearer token, the login activity is started from
            // the application context, which needs FLAG_ACTIVITY_NEW_TASK; the clear flags drop
            // the existing back stack.
            if (response.code() == 401) {
                Prefs.putBoolean("session", false);
                Prefs.putString("bearer", "");
                App.getContext().startActivity(new Intent(App.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                // The response is closed to release its connection before the IOException makes
                // Retrofit deliver onFailure to the caller.
                response.close();
                throw new IOException("Tu sesión ha expirado");
            }
            return response;
        });
        OkHttpClient client = okhttpBuilder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Synchronized so concurrent first calls cannot build two clients.
     */
    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public ApiServices getApiServices() {
        return retrofit.create(ApiServices.class);
    }
}
