package com.ralvovio;

/**
 * The class a conflict is resolved for; class descriptors are of this kind.
 */
public interface ContainerInfo {
}
