/*
 * SourceInfo subtype that declares no members of its own.
 */
package com.ralvovio;

public interface SourceElementRef extends SourceInfo {
}
