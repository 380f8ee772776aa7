package com.ralvovio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The render modes for the renderer.
 */
public enum RenderMode {

  RENDER_OVERRIDE,

  RENDER_OPEN,

  RENDER_OPEN_OVERRIDE;

  /**
   * Built once from values(), so entries follow declaration order.
   */
  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
