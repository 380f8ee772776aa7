package com.ralvovio;

import java.util.Map;

/**
 * One annotation: its class name and its arguments by parameter name (Key to constant).
 */
public interface AnnotationInfo {
    QualifiedName getFqName();

    Map getAllValueArguments();
}
