/*
 * Holds the inputs of one view inflation as an immutable value. These are the tag name, the
 * Context, optional attributes and parent, and a fallback creator. equals, hashCode and toString
 * cover all five fields.
 */
package com.ralvovio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.github.inflationx.viewpump.FallbackViewCreator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InflateRequest {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Companion has no members; it exists only as the static holder instance.
     */
    public static final Companion Companion = new Companion(null);
    private final String name;
    private final Context context;
    private final AttributeSet attrs;
    private final View parent;
    private final FallbackViewCreator fallbackViewCreator;

    /**
     * No argument is checked, so any field may be null; equals, hashCode and toString all tolerate
     * nulls.
     */
    public InflateRequest(String str, Context context, AttributeSet attributeSet, View view, FallbackViewCreator viewCreator) {
        this.name = str;
        this.context = context;
        this.attrs = attributeSet;
        this.parent = view;
        this.fallbackViewCreator = viewCreator;
    }

    /**
     * Mask bit 4 replaces attrs with null and bit 8 replaces parent with null. Name, context and
     * fallback creator are always taken as passed.
     */
    public InflateRequest(String str, Context context, AttributeSet attributeSet, View view, FallbackViewCreator viewCreator, int i, DefaultConstructorMarker $constructor_marker) {
        this(str, context, (i & 4) != 0 ? null : attributeSet, (i & 8) != 0 ? null : view, viewCreator);
    }

    public final AttributeSet getAttrs() {
        return this.attrs;
    }

    public final Context getContext() {
        return this.context;
    }

    public final FallbackViewCreator getFallbackViewCreator() {
        return this.fallbackViewCreator;
    }

    public final String getName() {
        return this.name;
    }

    public final View getParent() {
        return this.parent;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof InflateRequest) {
            InflateRequest other2 = (InflateRequest) other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise uses the first value's
            // equals. Two requests match only when all five fields match.
            return Intrinsics.areEqual(this.name, other2.name) && Intrinsics.areEqual(this.context, other2.context) && Intrinsics.areEqual(this.attrs, other2.attrs) && Intrinsics.areEqual(this.parent, other2.parent) && Intrinsics.areEqual(this.fallbackViewCreator, other2.fallbackViewCreator);
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str = this.name;
        // Each null field contributes 0 to the 31-multiplier hash. With all fields null the result
        // is 0. With only name "a" set (hash 97), the result is 97·31⁴ = 89581537.
        int result = (str != null ? str.hashCode() : 0) * 31;
        Context context = this.context;
        int result2 = (result + (context != null ? context.hashCode() : 0)) * 31;
        AttributeSet attributeSet = this.attrs;
        int result3 = (result2 + (attributeSet != null ? attributeSet.hashCode() : 0)) * 31;
        View view = this.parent;
        int result4 = (result3 + (view != null ? view.hashCode() : 0)) * 31;
        FallbackViewCreator viewCreator = this.fallbackViewCreator;
        return result4 + (viewCreator != null ? viewCreator.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Fields print in declaration order, nulls as "null".
        return "InflateRequest(name=" + this.name + ", context=" + this.context + ", attrs=" + this.attrs + ", parent=" + this.parent + ", fallbackViewCreator=" + this.fallbackViewCreator + ")";
    }
}
