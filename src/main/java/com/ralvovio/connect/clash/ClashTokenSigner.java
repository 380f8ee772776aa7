package com.ralvovio.connect.clash;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okio.ByteString;

/**
 * Signs subscription requests: the subscription token in the URL keys an HMAC-SHA256 over the
 * request time, a one-time nonce and the URL path, sent in three headers. A URL without a token is
 * sent unsigned.
 */
public final class ClashTokenSigner {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ClashTokenSigner() {
    }

    /** 16 random bytes as hex. */
    public static String newNonce() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return ByteString.of(bytes).hex();
    }

    /** The signature headers for a request of url at time (epoch seconds) with nonce. */
    public static Map<String, String> sign(KeyConfig config, String url, long time, String nonce) {
        Map<String, String> headers = new LinkedHashMap<>();
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        String token = parsed == null ? null : parsed.queryParameter(config.getTokenParameter());
        if (token == null || token.isEmpty()) {
            return headers;
        }
        String payload = time + "\n" + nonce + "\n" + parsed.encodedPath();
        String signature = ByteString.encodeUtf8(payload).hmacSha256(ByteString.encodeUtf8(token)).hex();
        headers.put(config.getTimeHeader(), String.valueOf(time));
        headers.put(config.getNonceHeader(), nonce);
        headers.put(config.getSignatureHeader(), signature);
        return headers;
    }

    /** Which query parameter holds the key and which headers carry time, nonce and signature. */
    public static final class KeyConfig {
        public static final Factory FACTORY = new Factory();

        private final String tokenParameter;
        private final String timeHeader;
        private final String nonceHeader;
        private final String signatureHeader;

        public KeyConfig(String tokenParameter, String timeHeader, String nonceHeader, String signatureHeader) {
            this.tokenParameter = tokenParameter;
            this.timeHeader = timeHeader;
            this.nonceHeader = nonceHeader;
            this.signatureHeader = signatureHeader;
        }

        public String getTokenParameter() {
            return tokenParameter;
        }

        public String getTimeHeader() {
            return timeHeader;
        }

        public String getNonceHeader() {
            return nonceHeader;
        }

        public String getSignatureHeader() {
            return signatureHeader;
        }

        public static final class Factory {
            private Factory() {
            }

            public KeyConfig createDefault() {
                return new KeyConfig("token", "X-Sub-Time", "X-Sub-Nonce", "X-Sub-Signature");
            }
        }
    }
}
