package com.github.kr328.clash.model;

import com.ralvovio.pf4;
import com.ralvovio.pj2;
import com.ralvovio.qm1;
import com.ralvovio.yl1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serializes a ClashLineSS as seven named fields. The key strings are the output names, so
 * renaming one changes what readers of the output see.
 */
public final class ClashLineSSAdapter extends pf4<ClashLineSS> {

    @Override
    public void write(@Nullable qm1 writer, @Nullable ClashLineSS value) {
        if (writer != null) {
            // OooOO0 runs before any field and OooOOOO after all of them; keep every field call
            // between the two.
            writer.OooOO0();
        }
        if (writer != null) {
            // A null value still writes every key, each with null.
            writer.OooOoO("name").o00oO0O(value != null ? value.getName() : null);
            writer.OooOoO("type").o00oO0O(value != null ? value.getType() : null);
            writer.OooOoO("server").o00oO0O(value != null ? value.getServer() : null);
            writer.OooOoO("port").o00oO0o(value != null ? Integer.valueOf(value.getPort()) : null);
            writer.OooOoO("password").o00oO0O(value != null ? value.getPassword() : null);
            writer.OooOoO("cipher").o00oO0O(value != null ? value.getCipher() : null);
            writer.OooOoO("udp").oo000o(value != null ? Boolean.valueOf(value.getUdp()) : null);
        }
        if (writer != null) {
            writer.OooOOOO();
        }
    }

    @Override 
    @NotNull
    public ClashLineSS read(@Nullable yl1 reader) {
        throw new pj2("An operation is not implemented: " + "Not yet implemented");
    }
}
