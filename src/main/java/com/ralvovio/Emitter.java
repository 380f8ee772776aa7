package com.ralvovio;

/**
 * Base class that writes values to a {@link BufferSink}.
 * Use the different {@link #writeInt(int)}/.../{@link #writeChar(char)}
 * functions for setting data.
 */
public class Emitter {

  /**
   * The write methods pass straight to this sink; none of them checks the enabled flag.
   */
  public final BufferSink sink;
  /** whether this provider is enabled or not. */
  private boolean enabled;

  public Emitter(BufferSink sink) {
    this.sink = sink;
    // A new emitter starts enabled.
    this.enabled = true;
  }

  /**
   * Does nothing by default. */
  public void onOpen() {}

  /**
   * Does nothing by default. */
  public void onClose() {}

  public void writeInt(int num) {
    sink.writeDecimal(num);
  }

  /**
 * @return true if this provider is enabled. */
  public final boolean isEnabled() {
    return this.enabled;
  }

  /**
   * Sets this provider state to enabled. */
  public void enable() {
    this.enabled = true;
  }

  /**
   * Sets this provider state to disabled. */
  public void disable() {
    this.enabled = false;
  }

  /**
   * Also sets this provider state to disabled.
   */
  public void suspend() {
    // Same effect as disable.
    this.enabled = false;
  }

  public final void writeChar(char num) {
    sink.writeChar(num);
  }

  public void writeByte(byte num) {
    // The byte is sign-extended, so 0xFF is written as -1.
    sink.writeDecimal(num);
  }

  public void writeDouble(double num) {
    // Uses Java's double text form, so 1.0 is written as "1.0" and NaN as "NaN".
    sink.writeUtf8(String.valueOf(num));
  }

  public void writeFloat(float num) {
    sink.writeUtf8(String.valueOf(num));
  }

  public void writeLong(long num) {
    sink.writeDecimal(num);
  }

  public final void writeString(String text) {
    sink.writeUtf8(text);
  }

  public void writeShort(short num) {
    sink.writeDecimal(num);
  }

  public void writeText(String text) {
    sink.writeAscii(text);
  }

  public void writeBoolean(boolean flag) {
    sink.writeUtf8(String.valueOf(flag));
  }

  /**
 * Set the enabled-state of this provider to the given value.
 *
 * @param enabled
 *            the new enabled-state.
 */
  protected final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
