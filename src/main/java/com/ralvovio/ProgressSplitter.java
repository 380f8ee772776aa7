package com.ralvovio;

abstract class ProgressSplitter {
   // Splits progress into two weights: the first falls from 1 to 0 over the first half,
   // the second rises from 0 to 1 over the second half.
   static void splitFraction(float progress, float[] out) {
      // At 0.5 both weights are 0. For example, 0.75 gives {0, 0.5}. out needs at least two slots.
      if (progress <= 0.5F) {
         out[0] = 1.0F - progress * 2.0F;
         out[1] = 0.0F;
      } else {
         out[0] = 0.0F;
         out[1] = progress * 2.0F - 1.0F;
      }
   }
}
