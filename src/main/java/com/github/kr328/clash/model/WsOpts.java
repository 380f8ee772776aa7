package com.github.kr328.clash.model;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * path defaults to "/", so a fresh instance renders as {"path":"/"}.
 */
public final class WsOpts {
    @Nullable
    private Header headers;
    @NotNull
    private String path = "/";

    @Nullable
    public final Header getHeaders() {
        return this.headers;
    }

    @NotNull
    public final String getPath() {
        return this.path;
    }

    public final void setHeaders(@Nullable Header header) {
        this.headers = header;
    }

    public final void setPath(@NotNull String path) {
        this.path = path;
    }

    @Override
    @NotNull
    public String toString() {
        String host;
        Header header = this.headers;
        String closing = "\"}";
        // Escaped as Header does, so a quote or backslash in the path keeps the text valid JSON
        String path = this.path.replace("\\", "\\\\").replace("\"", "\\\"");
        // headers are only written when a non-blank host is set
        if (((header == null || (host = header.getHost()) == null) ? true : StringsKt.isBlank(host))) {
            return "{\"path\":\"" + path + closing;
        }
        // With path "/ws" and a host set, the output is {"path":"/ws","headers":H}, where H is the
        // Header's own toString.
        return "{\"path\":\"" + path + "\",\"headers\":" + this.headers + "}";
    }
}
