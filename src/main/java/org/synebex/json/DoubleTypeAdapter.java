/*
 * Converts between JSON numbers and Double, with JSON null mapped to Java null both ways. The
 * generic read and write delegate to the typed methods. Writing first hands the value to the
 * converter's floating-point check.
 */
package org.synebex.json;

import java.io.IOException;

class DoubleTypeAdapter extends ValueAdapter {
    final Converter converter;

    DoubleTypeAdapter(Converter converter) {
        this.converter = converter;
    }

    public Double readDouble(ValueReader reader) throws IOException {
        if (reader.peek() == TokenType.NULL) {
            reader.nextNull();
            return null;
        }
        // Any numeric token that nextDouble accepts is boxed as Double.
        return Double.valueOf(reader.nextDouble());
    }

    public void writeDouble(ValueWriter writer, Number value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // The check sees the double form, but the original Number object is what gets written.
        double d = value.doubleValue();
        // let the converter check the value before it is written
        this.converter.checkFloatingPoint(d);
        writer.value(value);
    }

    @Override
    public void write(ValueWriter writer, Object value) throws IOException {
        writeDouble(writer, (Number) value);
    }

    @Override
    public Object read(ValueReader reader) throws IOException {
        return readDouble(reader);
    }
}
