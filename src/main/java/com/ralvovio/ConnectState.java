package com.ralvovio;

/**
 * Steps of a VPN connection as the connect provider reports them.
 */
public enum ConnectState {
    Idle,
    Connecting,
    Connected,
    Stopping,
    Stopped
}
