/*
 * Creates a new, unconfigured LeaveCustomAudienceRequest.Builder from Android's custom audience ad
 * services API.
 */
package com.ralvovio;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

public abstract class LeaveAudienceBuilders {
   public static LeaveCustomAudienceRequest.Builder createBuilder() {
      return new LeaveCustomAudienceRequest.Builder();
   }
}
