package org.synebex.json;

import java.io.IOException;
import java.io.Reader;

/** Reads JSON values, a null literal or a number, from a Reader. */
public class ValueReader {
    private static final String NUMBER = "-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?";
    private final Reader in;
    // The character read ahead and not consumed yet; -2 when there is none.
    private int next = -2;

    public ValueReader(Reader in) {
        this.in = in;
    }

    /** Names the next value without consuming it. */
    public TokenType peek() throws IOException {
        int c = look();
        if (c == 'n') {
            return TokenType.NULL;
        }
        if (c == '-' || (c >= '0' && c <= '9')) {
            return TokenType.NUMBER;
        }
        throw new IOException("Expected a number or null");
    }

    public void nextNull() throws IOException {
        if (peek() != TokenType.NULL || !readWord().equals("null")) {
            throw new IOException("Expected null");
        }
    }

    public double nextDouble() throws IOException {
        String word = peek() == TokenType.NUMBER ? readWord() : "";
        if (!word.matches(NUMBER)) {
            throw new IOException("Expected a number but was '" + word + "'");
        }
        return Double.parseDouble(word);
    }

    private int look() throws IOException {
        if (next == -2) {
            next = in.read();
        }
        while (Character.isWhitespace(next)) {
            next = in.read();
        }
        return next;
    }

    // Consumes the characters up to the next delimiter, whitespace or end of input.
    private String readWord() throws IOException {
        StringBuilder word = new StringBuilder();
        int c = look();
        while (c != -1 && ",:]}".indexOf(c) < 0 && !Character.isWhitespace(c)) {
            word.append((char) c);
            c = in.read();
        }
        next = c;
        return word.toString();
    }
}
