/*
 * Holds one static method that takes an ExoMediaDrm, a session id and a PlayerId.
 */
package com.ralvovio;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.ExoMediaDrm;

public abstract class DrmSessionHelper {

  public static void restoreKeys(final ExoMediaDrm mediaDrm, final byte[] sessionId, final PlayerId playerId) {}
}
