package com.ralvovio.presentation.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvovio.presentation.exception.HttpAuthException;
import com.ralvovio.presentation.exception.HttpAuthExpireException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The OkHttp setup of the panel client. Its network interceptor turns the panel's refusals into
 * exceptions before any other interceptor reads the body: HTTP 401 (session unknown) →
 * HttpAuthException, HTTP 403 (session expired) → HttpAuthExpireException.
 */
public final class OkHttpClientProvider {

    private OkHttpClientProvider() {
    }

    public static OkHttpClient.Builder provideDefaultClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> checkAuth(chain.proceed(chain.request())));
    }

    private static Response checkAuth(Response response) throws IOException {
        int code = response.code();
        if (code != 401 && code != 403) {
            return response;
        }
        String message = messageOf(response.peekBody(64 * 1024).string());
        response.close();
        if (code == 401) {
            throw new HttpAuthException(code, message);
        }
        throw new HttpAuthExpireException(code, message);
    }

    /** The panel's "message" (V2Board) or "msg" field; the raw text when it is not JSON. */
    private static String messageOf(String body) {
        try {
            JSONObject json = JSON.parseObject(body);
            if (json != null) {
                String message = json.getString("message");
                return message != null ? message : json.getString("msg");
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        return body;
    }
}
