package com.ralvovio;

import java.util.List;

/**
 * A variable: its type, receivers and compile-time value.
 */
public interface VariableInfo {
    ValueType getType();

    ValueType getReturnType();

    List getValueParameters();

    List getTypeParameters();

    boolean hasCustomParameterNames();

    ReceiverParameter getDispatchHolder();

    ReceiverParameter getExtensionHolder();

    /** The constant value, or null when the variable has none. */
    ValueHolder getCompileTimeInitializer();

    boolean isConst();
}
