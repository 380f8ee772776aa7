package com.github.kr328.clash.model;

import com.ralvovio.pf4;
import com.ralvovio.pj2;
import com.ralvovio.qm1;
import com.ralvovio.yl1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serializes a ClashLineTrojan. The keys match ClashLineSSAdapter, except that cipher is absent
 * and alpn and skip-cert-verify are added.
 */
public final class ClashLineTrojanAdapter extends pf4<ClashLineTrojan> {

    @Override
    @NotNull
    public ClashLineTrojan read(@Nullable yl1 reader) {
        throw new pj2("An operation is not implemented: " + "Not yet implemented");
    }

    public void write(@Nullable qm1 writer, @Nullable ClashLineTrojan value) {
        if (writer != null) {
            writer.OooOO0();
        }
        if (writer != null) {
            writer.OooOoO("name").o00oO0O(value != null ? value.getName() : null);
            writer.OooOoO("type").o00oO0O(value != null ? value.getType() : null);
            writer.OooOoO("server").o00oO0O(value != null ? value.getServer() : null);
            writer.OooOoO("port").o00oO0o(value != null ? Integer.valueOf(value.getPort()) : null);
            writer.OooOoO("password").o00oO0O(value != null ? value.getPassword() : null);
            writer.OooOoO("udp").oo000o(value != null ? Boolean.valueOf(value.getUdp()) : null);
            // Unlike the other string fields, alpn goes through String.valueOf, so a null value or
            // a null alpn is written as the text "null".
            writer.OooOoO("alpn").o00oO0O(String.valueOf(value != null ? value.getAlpn() : null));
            // The skip-cert-verify key is fed from getSkipCert.
            writer.OooOoO("skip-cert-verify").oo000o(value != null ? Boolean.valueOf(value.getSkipCert()) : null);
        }
        if (writer != null) {
            writer.OooOOOO();
        }
    }
}
