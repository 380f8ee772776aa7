package com.ralvovio.connect.clash;

import com.ralvovio.ServerUrls;
import com.ralvovio.VoidCallback;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches subscription text. The URL must pass the app's server-URL rules (ServerUrls: https, or
 * plain http on loopback only when insecure is allowed) and, when the subscription names trusted
 * origins, its origin must be one of them. Redirects are not followed. The request carries the
 * given User-Agent and the ClashTokenSigner headers.
 */
public final class HttpFetcher {
    public static final HttpFetcher INSTANCE = new HttpFetcher();

    private static final int DEFAULT_CONNECT_TIMEOUT_MS = 15_000;
    private static final int DEFAULT_READ_TIMEOUT_MS = 30_000;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .followRedirects(false)
            .followSslRedirects(false)
            .build();

    private HttpFetcher() {
    }

    /** The host of url for logs, or "<invalid url>". */
    public String hostOf(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? "<invalid url>" : parsed.host();
    }

    /**
     * clock gives the request time in epoch seconds, nonceSupplier the nonce; allowInsecure lets
     * plain http through for loopback hosts.
     */
    public String fetch(String url, String userAgent, ClashTokenSigner.KeyConfig keyConfig, Set trustedOrigins,
                        int connectTimeoutMs, int readTimeoutMs, boolean allowInsecure,
                        VoidCallback clock, VoidCallback nonceSupplier) throws IOException {
        String origin = ServerUrls.normalizeServerUrl(url, allowInsecure);
        if (origin == null) {
            throw new IOException("refused subscription url on " + hostOf(url));
        }
        if (trustedOrigins != null && !trustedOrigins.isEmpty() && !trustedOrigins.contains(origin)) {
            throw new IOException("untrusted subscription origin " + origin);
        }
        long time = ((Number) clock.invoke()).longValue();
        String nonce = String.valueOf(nonceSupplier.invoke());
        Request.Builder request = new Request.Builder().url(url).get().header("User-Agent", userAgent);
        for (Map.Entry<String, String> header : ClashTokenSigner.sign(keyConfig, url, time, nonce).entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        OkHttpClient call = client.newBuilder()
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .build();
        try (Response response = call.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + hostOf(url));
            }
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        }
    }

    /** Bit 0x10 of mask takes the default connect timeout, bit 0x20 the default read timeout. */
    public static String fetchWithDefaults(HttpFetcher fetcher, String url, String userAgent,
                                           ClashTokenSigner.KeyConfig keyConfig, Set trustedOrigins,
                                           int connectTimeoutMs, int readTimeoutMs, boolean allowInsecure,
                                           VoidCallback clock, VoidCallback nonceSupplier, int mask,
                                           Object marker) throws IOException {
        if ((mask & 0x10) != 0) {
            connectTimeoutMs = DEFAULT_CONNECT_TIMEOUT_MS;
        }
        if ((mask & 0x20) != 0) {
            readTimeoutMs = DEFAULT_READ_TIMEOUT_MS;
        }
        return fetcher.fetch(url, userAgent, keyConfig, trustedOrigins, connectTimeoutMs, readTimeoutMs,
                allowInsecure, clock, nonceSupplier);
    }
}
