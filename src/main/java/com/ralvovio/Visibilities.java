package com.ralvovio;

public final class Visibilities {
    public static final VisibilityLevel PUBLIC = new VisibilityLevel("public", true);
    public static final VisibilityLevel PROTECTED = new VisibilityLevel("protected", true);
    public static final VisibilityLevel INTERNAL = new VisibilityLevel("internal", false);
    public static final VisibilityLevel PRIVATE = new VisibilityLevel("private", false);
    public static final VisibilityLevel LOCAL = new VisibilityLevel("local", false);
    /** Not yet known: taken from the overridden members. */
    public static final VisibilityLevel INHERITED = new VisibilityLevel("inherited", false);
    public static final VisibilityLevel INVISIBLE_FAKE = new VisibilityLevel("invisible_fake", false);

    private Visibilities() {
    }

    /** Rank used to pick the widest visibility; -1 for the ones that cannot be compared. */
    static int rank(Visibility visibility) {
        if (visibility == PUBLIC) {
            return 3;
        }
        if (visibility == PROTECTED || visibility == INTERNAL) {
            return 2;
        }
        if (visibility == PRIVATE || visibility == LOCAL) {
            return 1;
        }
        return -1;
    }
}
