/*
 * Abstract subclass of the ConstraintLayout motion Key type, adding no members.
 */
package com.ralvovio;

public abstract class MotionLayoutHelper extends androidx.constraintlayout.motion.widget.Key {
}
