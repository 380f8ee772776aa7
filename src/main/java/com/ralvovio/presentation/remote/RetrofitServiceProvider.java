/*
 * Lazily builds and caches a Retrofit service for the interface given as the subclass's type
 * argument. getService creates a client from the default OkHttp settings plus a new signing
 * interceptor, and points it at the host RemoteConfigRepository reports at that moment. The
 * service is reused until onHostChanged clears the cache.
 */
package com.ralvovio.presentation.remote;

import com.ralvovio.UrlUtils;
import com.ralvovio.presentation.store.OkHttpClientProvider;

import java.lang.reflect.ParameterizedType;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public abstract class RetrofitServiceProvider<S> {

    private static com.alibaba.fastjson.parser.Feature[] parserFeatures = new com.alibaba.fastjson.parser.Feature[] {
            com.alibaba.fastjson.parser.Feature.UseObjectArray
    };
    private Class serviceClass;
    private Object service;

    /**
     * S is read from the generic superclass, so a subclass must extend this class directly with a
     * concrete class argument, e.g. extends RetrofitServiceProvider<ApiService>; otherwise these
     * casts throw.
     */
    public RetrofitServiceProvider() {
        ParameterizedType objType = (ParameterizedType) getClass().getGenericSuperclass();
        this.serviceClass = (Class) objType.getActualTypeArguments()[0];
    }

    private Retrofit.Builder createRetrofitBuilder() {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create().setParserFeatures(RetrofitServiceProvider.parserFeatures))
                .baseUrl(UrlUtils.toBaseUrl(RemoteConfigRepository.INSTANCE.getHost()));
    }

    private Retrofit buildRetrofit() {
        //定制OkHttp
        OkHttpClient.Builder httpClientBuilder = OkHttpClientProvider.provideDefaultClient();
        //设置拦截器
        httpClientBuilder.addInterceptor(RequestSignInterceptor.signer.createInterceptor());
        OkHttpClient httpClient = httpClientBuilder.build();

        return createRetrofitBuilder().client(httpClient).build();
    }

    /**
     * Each rebuild after onHostChanged creates a new OkHttpClient and a new
     * RequestSignInterceptor, and reads the host again.
     */
    protected S getService() {
        Object result = service;
        if (result == null) {
            result = buildRetrofit().create(serviceClass);
            service = result;
        }
        return (S) result;
    }

    /** The API host changed: the next getService() builds the service for the new host. */
    public void onHostChanged() {
        service = null;
    }
}
