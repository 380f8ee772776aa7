/*
 * Creates RuleBuilders: a default one with the flag true, or one with the flag false plus a copy
 * of the given parts.
 */
package com.ralvovio;

import java.util.Arrays;

public abstract class RuleBuilders {

   public static final Rule createDefault() {
      return new RuleBuilder(null, true, 1, null);
   }

   public static final RuleBuilder createWith(Rule.Part... parts) {
      RuleBuilder builder = new RuleBuilder(null, false, 1, null);
      builder.addParts(Arrays.copyOf(parts, parts.length));
      return builder;
   }
}
