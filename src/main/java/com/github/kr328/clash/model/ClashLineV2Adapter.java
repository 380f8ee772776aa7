/*
 * Serializes a ClashLineV2 proxy entry into a JSON object with Gson's JsonWriter. Eight keys, name
 * through udp, are written on every call. The TLS group, network and ws-opts are added only when
 * their values are non-null, so the set of keys in the output varies with the entry.
 */
package com.github.kr328.clash.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.NotImplementedError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClashLineV2Adapter extends TypeAdapter<ClashLineV2> {

    /**
     * With a null value, the eight fixed keys are written as JSON null and every optional block is
     * skipped, because each guard checks value again before reading from it.
     */
    @Override
    public void write(@Nullable JsonWriter writer, @Nullable ClashLineV2 value) throws IOException {
        if (writer != null) {
            writer.beginObject();
        }
        if (writer != null) {
            writer.name("name").value(value != null ? value.getName() : null);
            writer.name("type").value(value != null ? value.getType() : null);
            writer.name("server").value(value != null ? value.getServer() : null);
            writer.name("port").value(value != null ? Integer.valueOf(value.getPort()) : null);
            writer.name("uuid").value(value != null ? value.getUuid() : null);
            writer.name("alterId").value(value != null ? Integer.valueOf(value.getAlterId()) : null);
            writer.name("cipher").value(value != null ? value.getCipher() : null);
            writer.name("udp").value(value != null ? Boolean.valueOf(value.getUdp()) : null);

            // A non-null tls adds three keys: skip-cert-verify and tls every time, and servername
            // only when its text is non-empty, so a servername of "" is left out.
            if ((value != null ? value.getTls() : null) != null) {
                // skip-cert-verify is written with value(boolean) here, not with value(Boolean) as in
                // the other adapters.
                writer.name("skip-cert-verify").value(value.getSkipCert());
                writer.name("tls").value(value.getTls());
                if (value.getServername().length() > 0) {
                    writer.name("servername").value(value.getServername());
                }
            }
            if ((value != null ? value.getNetwork() : null) != null) {
                writer.name("network").value(value.getNetwork());
            }
            if ((value != null ? value.getWs() : null) != null) {
                // jsonValue inserts the text from WsOpts.toString as raw JSON, not as a quoted
                // string. A path of /ws with no host header yields "ws-opts":{"path":"/ws"}.
                writer.name("ws-opts").jsonValue(String.valueOf(value.getWs()));
            }
        }
        if (writer != null) {
            writer.endObject();
        }
    }

    @Override
    @NotNull
    public ClashLineV2 read(@Nullable JsonReader reader) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
