package com.ralvovio;

/**
 * Stand-in for the Clash service's per-app access-control mode (CMFA AccessControlMode).
 */
public enum AcceptMode {
    AcceptAll,
    AcceptSelected
}
