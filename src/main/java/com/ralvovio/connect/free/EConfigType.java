package com.ralvovio.connect.free;

/**
 * Protocols of the imported free servers.
 */
public enum EConfigType {
    VMESS,
    SHADOWSOCKS,
    TROJAN
}
