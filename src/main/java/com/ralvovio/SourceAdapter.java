package com.ralvovio;

/**
 * Declares no members of its own; it only hands the source to ForwardingInput.
 */
class SourceAdapter extends ForwardingInput {
    public SourceAdapter(ReadableInput source) {
        super(source);
    }
}
