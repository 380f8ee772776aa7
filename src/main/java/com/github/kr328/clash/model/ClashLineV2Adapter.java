package com.github.kr328.clash.model;

import com.ralvovio.pf4;
import com.ralvovio.pj2;
import com.ralvovio.qm1;
import com.ralvovio.yl1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serializes a ClashLineV2. The fixed fields are always written; the tls, network and ws-opts
 * groups only when their value is present.
 */
public final class ClashLineV2Adapter extends pf4<ClashLineV2> {

    @Override
    public void write(@Nullable qm1 writer, @Nullable ClashLineV2 value) {
        if (writer != null) {
            writer.OooOO0();
        }
        if (writer != null) {
            writer.OooOoO("name").o00oO0O(value != null ? value.getName() : null);
            writer.OooOoO("type").o00oO0O(value != null ? value.getType() : null);
            writer.OooOoO("server").o00oO0O(value != null ? value.getServer() : null);
            writer.OooOoO("port").o00oO0o(value != null ? Integer.valueOf(value.getPort()) : null);
            writer.OooOoO("uuid").o00oO0O(value != null ? value.getUuid() : null);
            writer.OooOoO("alterId").o00oO0o(value != null ? Integer.valueOf(value.getAlterId()) : null);
            writer.OooOoO("cipher").o00oO0O(value != null ? value.getCipher() : null);
            writer.OooOoO("udp").oo000o(value != null ? Boolean.valueOf(value.getUdp()) : null);

            // skip-cert-verify, tls and servername are written only when tls is non-null, and
            // servername is also dropped when it is empty.
            if (((value != null ? value.getTls() : null) != null)) {
                // skip-cert-verify is written with o0O0O00 here, not with oo000o as in the other
                // adapters.
                writer.OooOoO("skip-cert-verify").o0O0O00(value.getSkipCert());
                writer.OooOoO("tls").oo000o(value.getTls());
                if (value.getServername().length() > 0) {
                    writer.OooOoO("servername").o00oO0O(value != null ? value.getServername() : null);
                }
            }
            if ((value != null ? value.getNetwork() : null) != null) {
                writer.OooOoO("network").o00oO0O(value.getNetwork());
            }
            if ((value != null ? value.getWs() : null) != null) {
                // ws-opts receives the WsOpts.toString text, for example {"path":"/"} when no host
                // header is set.
                writer.OooOoO("ws-opts").OooOo(String.valueOf((value != null ? value.getWs() : null)));
            }
        }
        if (writer != null) {
            writer.OooOOOO();
        }
    }

    @Override
    @NotNull
    public ClashLineV2 read(@Nullable yl1 reader) {
        throw new pj2("An operation is not implemented: " + "Not yet implemented");
    }
}
