package com.ralvovio;

import com.ralvovio.presentation.store.OkHttpClientProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Host probing for the API host selection.
 */
public final class RxUtils {

    public static final RxUtils INSTANCE = new RxUtils();

    private final OkHttpClient probeClient = OkHttpClientProvider.provideDefaultClient()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    private RxUtils() {
    }

    /**
     * Requests the host once (plus retries on failure) and emits how many ms the answer took.
     * Any HTTP answer counts as reachable unless requireSuccess asks for a 2xx status; an
     * unreachable host fails the stream.
     */
    public Observable<Long> requestWithRetry(String host, int retries, boolean requireSuccess) {
        return Observable.fromCallable(() -> probe(host, requireSuccess))
                .retry(retries)
                .subscribeOn(Schedulers.io());
    }

    /** Kotlin-style defaults: bit 4 of mask leaves requireSuccess at false. */
    public static Observable<Long> requestWithRetry$default(RxUtils rxUtils, String host, int retries, boolean requireSuccess, int mask, Object marker) {
        return rxUtils.requestWithRetry(host, retries, (mask & 4) == 0 && requireSuccess);
    }

    private Long probe(String host, boolean requireSuccess) throws IOException {
        long start = System.nanoTime();
        try (Response response = probeClient.newCall(new Request.Builder().url(UrlUtils.toBaseUrl(host)).get().build()).execute()) {
            if (requireSuccess && !response.isSuccessful()) {
                throw new IOException("probe " + host + ": HTTP " + response.code());
            }
        }
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
    }
}
