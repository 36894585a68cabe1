/*
 * Writes the null literal, or a Number's toString text, straight to the wrapped Writer, with no
 * separators between values.
 */
package org.synebex.json;

import java.io.IOException;
import java.io.Writer;

/** Writes JSON values to a Writer. */
public class ValueWriter {
    private final Writer out;

    public ValueWriter(Writer out) {
        this.out = out;
    }

    public void nullValue() throws IOException {
        out.write("null");
    }

    public void value(Number value) throws IOException {
        out.write(value.toString());
    }
}
