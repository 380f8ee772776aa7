/*
 * Serializes a ClashLineSS proxy entry into a JSON object through Gson's streaming JsonWriter. It
 * writes name, type, server, port, password, cipher and udp, in that fixed order.
 */
package com.github.kr328.clash.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.NotImplementedError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClashLineSSAdapter extends TypeAdapter<ClashLineSS> {

    /**
     * A null writer makes the call do nothing. A null value still produces an object rather than a
     * bare JSON null, with each of the seven keys carrying JSON null.
     */
    @Override
    public void write(@Nullable JsonWriter writer, @Nullable ClashLineSS value) throws IOException {
        if (writer != null) {
            // beginObject runs before any field and endObject after all of them; keep every field call
            // between the two.
            writer.beginObject();
        }
        if (writer != null) {
            writer.name("name").value(value != null ? value.getName() : null);
            writer.name("type").value(value != null ? value.getType() : null);
            writer.name("server").value(value != null ? value.getServer() : null);
            // Port and udp are boxed so the ternary can yield null. With a value present, port
            // 8388 and udp true come out as "port":8388 and "udp":true.
            writer.name("port").value(value != null ? Integer.valueOf(value.getPort()) : null);
            writer.name("password").value(value != null ? value.getPassword() : null);
            writer.name("cipher").value(value != null ? value.getCipher() : null);
            writer.name("udp").value(value != null ? Boolean.valueOf(value.getUdp()) : null);
        }
        if (writer != null) {
            writer.endObject();
        }
    }

    @Override 
    @NotNull
    public ClashLineSS read(@Nullable JsonReader reader) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
