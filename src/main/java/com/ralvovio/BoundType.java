package com.ralvovio;

/**
 * One bound of a flexible type (a SimpleType).
 */
public interface BoundType extends ResolvedType {
}
