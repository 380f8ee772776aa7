/*
 * FINAL alone is not overridable; SEALED, OPEN and ABSTRACT are.
 */
package com.ralvovio;

public enum ModalityKind implements Modality {
    FINAL,
    SEALED,
    OPEN,
    ABSTRACT;

    @Override
    public boolean isOverridable() {
        return this != FINAL;
    }
}
