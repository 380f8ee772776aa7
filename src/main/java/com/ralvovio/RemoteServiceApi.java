package com.ralvovio;

/** The Clash service's remote binder interface, as RemoteManager binds it. */
public interface RemoteServiceApi {
}
