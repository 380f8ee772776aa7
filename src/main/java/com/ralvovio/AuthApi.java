package com.ralvovio;

/** Authenticated API requests. */
public interface AuthApi {
    final class Request {
        private Request() {
        }

        /** Collects the tokens a request is sent with. */
        public static final class Builder {
            private String primaryToken;
            private String secondaryToken;

            public Builder tokens(String primaryToken, String secondaryToken) {
                this.primaryToken = primaryToken;
                this.secondaryToken = secondaryToken;
                return this;
            }
        }
    }
}
