package com.ralvovio;

import java.util.List;

public interface KotlinTypeModel extends ValueType {
    TypeConstructor getConstructor();

    /** The type arguments, as Projection. */
    List getArguments();
}
