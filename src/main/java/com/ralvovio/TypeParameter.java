/*
 * Type parameter declaration that also reports its variance and its position index.
 */
package com.ralvovio;

public interface TypeParameter extends TypeParameterDecl {
    TypeVariance getVariance();

    int getIndex();
}
