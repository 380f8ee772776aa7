/*
 * The kinds a class declaration reports, as DescriptorChecks compares them.
 */
package com.ralvovio;

public enum DescriptorKind {
    CLASS,
    INTERFACE,
    ENUM_CLASS,
    ENUM_ENTRY,
    ANNOTATION_CLASS,
    OBJECT
}
