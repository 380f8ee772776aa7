package com.ralvovio;

/** Payload of the "sign_in_status_changed" event: whether a user is signed in now. */
public enum SignInStatus {
    None,
    User
}
