package org.synebex.json;

/** The kinds of value a ValueReader can tell apart. */
public enum TokenType {
    NULL,
    NUMBER
}
