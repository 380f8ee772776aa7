/*
 * Gson adapter that writes a WsOpts as a JSON object holding only its path key. The headers field
 * is not written by this adapter.
 */
package com.github.kr328.clash.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.NotImplementedError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClashLineWs extends TypeAdapter<WsOpts> {

    /**
     * A null writer writes nothing. A null value writes path as JSON null, and a path of /ws gives
     * {"path":"/ws"}.
     */
    @Override
    public void write(@Nullable JsonWriter writer, @Nullable WsOpts value) throws IOException {
        if (writer != null) {
            writer.beginObject();
        }
        if (writer != null) {
            writer.name("path").value(value != null ? value.getPath() : null);
        }
        if (writer != null) {
            writer.endObject();
        }
    }

    @Override
    @NotNull
    public WsOpts read(@Nullable JsonReader reader) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
