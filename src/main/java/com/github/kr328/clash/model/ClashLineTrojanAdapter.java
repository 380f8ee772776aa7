/*
 * Serializes a ClashLineTrojan proxy entry into a JSON object with Gson's JsonWriter. It emits
 * name, type, server, port, password, udp, alpn and skip-cert-verify, in that order.
 */
package com.github.kr328.clash.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.NotImplementedError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClashLineTrojanAdapter extends TypeAdapter<ClashLineTrojan> {

    @Override
    @NotNull
    public ClashLineTrojan read(@Nullable JsonReader reader) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    /**
     * Nothing is written when writer is null. Otherwise beginObject, the eight keys and endObject
     * run in that order, and a null value gives an object whose keys other than alpn hold JSON
     * null.
     */
    public void write(@Nullable JsonWriter writer, @Nullable ClashLineTrojan value) throws IOException {
        if (writer != null) {
            writer.beginObject();
        }
        if (writer != null) {
            writer.name("name").value(value != null ? value.getName() : null);
            writer.name("type").value(value != null ? value.getType() : null);
            writer.name("server").value(value != null ? value.getServer() : null);
            writer.name("port").value(value != null ? Integer.valueOf(value.getPort()) : null);
            writer.name("password").value(value != null ? value.getPassword() : null);
            writer.name("udp").value(value != null ? Boolean.valueOf(value.getUdp()) : null);
            // alpn is passed through String.valueOf, so whatever getAlpn returns is written as its
            // string form inside a JSON string, not as a JSON array or object.
            writer.name("alpn").value(String.valueOf(value != null ? value.getAlpn() : null));
            writer.name("skip-cert-verify").value(value != null ? Boolean.valueOf(value.getSkipCert()) : null);
        }
        if (writer != null) {
            writer.endObject();
        }
    }
}
