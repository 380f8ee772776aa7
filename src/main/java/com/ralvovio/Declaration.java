package com.ralvovio;

/**
 * Any named declaration; every declaration but the module sits inside another one.
 */
public interface Declaration {
    Key getName();

    Declaration getContainingDeclaration();
}
