/*
 * Final empty class whose only role is to implement ProviderMarker.
 */
package com.ralvovio;

public final class StaticProvider implements ProviderMarker {}
