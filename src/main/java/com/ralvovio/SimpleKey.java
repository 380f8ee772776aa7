/*
 * Holds the position data of one token: its number, a required flag, an index, a line, a column
 * and a position mark. The constructor sets the values once, and they are only read through
 * getters because there are no setters.
 */
package com.ralvovio;

final class SimpleKey {
    private int tokenNumber;
    private boolean required;
    private int index;
    private int line;
    private int column;
    private PositionMark token;

    public SimpleKey(int tokenNumber, boolean required, int index, int line, int column, PositionMark tok) {
        this.tokenNumber = tokenNumber;
        this.required = required;
        this.index = index;
        this.line = line;
        this.column = column;
        this.token = tok;
    }

    public int getColumn() {
        return column;
    }

    public int getIndex() {
        return index;
    }

    public int getLine() {
        return line;
    }

    public PositionMark getToken() {
        return token;
    }

    public boolean isRequired() {
        return required;
    }

    public int getTokenNumber() {
        return tokenNumber;
    }

    @Override
    public String toString() {
        // The mark is left out; for example, 3, true, 10, 1, 4 prints SimpleKey - tokenNumber=3
        // required=true index=10 line=1 column=4.
        return "SimpleKey - tokenNumber=" + tokenNumber + " required=" + required + " index=" + index
                + " line=" + line + " column=" + column;
    }
}
