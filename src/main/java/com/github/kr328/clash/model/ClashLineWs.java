package com.github.kr328.clash.model;

import com.ralvovio.pf4;
import com.ralvovio.pj2;
import com.ralvovio.qm1;
import com.ralvovio.yl1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Writes only path from WsOpts and never headers, unlike WsOpts.toString. A null value writes path
 * as null.
 */
public final class ClashLineWs extends pf4<WsOpts> {

    @Override
    public void write(@Nullable qm1 writer, @Nullable WsOpts value) {
        if (writer != null) {
            writer.OooOO0();
        }
        if (writer != null) {
            writer.OooOoO("path").o00oO0O(value != null ? value.getPath() : null);
        }
        if (writer != null) {
            writer.OooOOOO();
        }
    }

    @Override
    @NotNull
    public WsOpts read(@Nullable yl1 reader) {
        throw new pj2("An operation is not implemented: " + "Not yet implemented");
    }
}
