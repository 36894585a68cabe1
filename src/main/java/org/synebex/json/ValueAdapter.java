package org.synebex.json;

import java.io.IOException;

/** Writes a value of one type as JSON and reads it back. */
abstract class ValueAdapter {

    public abstract void write(ValueWriter writer, Object value) throws IOException;

    public abstract Object read(ValueReader reader) throws IOException;
}
