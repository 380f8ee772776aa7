package com.ralvovio;

import java.util.List;

public interface TypeParameterDecl extends ClassifierDecl {
    /** The declared upper bounds (KotlinType), never empty. */
    List getUpperBounds();
}
