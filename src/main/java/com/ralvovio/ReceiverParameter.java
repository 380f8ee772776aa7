package com.ralvovio;

/**
 * The implicit receiver of a callable (dispatch or extension receiver).
 */
public interface ReceiverParameter {
    ValueType getType();
}
