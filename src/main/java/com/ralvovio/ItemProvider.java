package com.ralvovio;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Provides the package fragments for a package name.
 */
public interface ItemProvider {
    List findAll(QualifiedName fqName);

    /** Names of the direct sub-packages of fqName whose short names nameFilter accepts. */
    Collection getChildKeys(QualifiedName fqName, Function1 nameFilter);
}
