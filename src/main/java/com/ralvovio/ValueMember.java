/*
 * A member that reports the members it overrides, as a raw Collection.
 */
package com.ralvovio;

import java.util.Collection;

public interface ValueMember {
    Collection getOverridden();
}
