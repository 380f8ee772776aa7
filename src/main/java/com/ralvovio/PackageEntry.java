/*
 * Exposes the qualified name of an entry that belongs to a package.
 */
package com.ralvovio;

public interface PackageEntry {
    QualifiedName getQualifiedName();
}
