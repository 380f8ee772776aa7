/*
 * Immutable pair of an enum class id and an entry name.
 */
package com.ralvovio;

/**
 * An enum entry constant: the enum class and the entry name.
 */
public final class EnumConstant {
    private final Entry enumClassId;
    private final Key enumEntryName;

    public EnumConstant(Entry enumClassId, Key enumEntryName) {
        this.enumClassId = enumClassId;
        this.enumEntryName = enumEntryName;
    }

    public Entry getEnumClassId() {
        return enumClassId;
    }

    public Key getEnumEntryName() {
        return enumEntryName;
    }

    @Override
    public String toString() {
        // Uses only the last segment of the relative name, so nested Outer.Color with entry RED
        // prints Color.RED, without the package.
        return enumClassId.getShortClassName() + "." + enumEntryName;
    }
}
