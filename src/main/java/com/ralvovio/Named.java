package com.ralvovio;

/**
 * A classifier as reflection sees it: a class (ClassClassifier) or a type parameter (TypeParameterRef).
 */
public interface Named {
}
