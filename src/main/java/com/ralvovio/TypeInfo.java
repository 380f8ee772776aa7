package com.ralvovio;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A type as reflection sees it: classifier, arguments and, when known, the Java type.
 */
public interface TypeInfo {
    List getTypeArguments();

    Named getClassifier();

    Type getJavaType();

    /** Members reachable through a value of this type; a reflected type view has none of its own. */
    default MemberScope getMemberScope() {
        return MemberScope.Empty.INSTANCE;
    }
}
