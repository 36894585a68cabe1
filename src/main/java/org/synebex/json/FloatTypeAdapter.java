/*
 * Converts between JSON numbers and Float, with JSON null mapped to Java null both ways. The
 * generic read and write delegate to the typed methods. Writing first hands the value to the
 * converter's floating-point check.
 */
package org.synebex.json;

import java.io.IOException;

class FloatTypeAdapter extends ValueAdapter {
    final Converter converter;

    FloatTypeAdapter(Converter converter) {
        this.converter = converter;
    }

    public void writeFloat(ValueWriter writer, Number value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // The value is narrowed to float for the check, while the original Number is what gets
        // written.
        float floatValue = value.floatValue();
        // let the converter check the value before it is written
        this.converter.checkFloatingPoint(floatValue);
        writer.value(value);
    }

    @Override
    public void write(ValueWriter writer, Object value) throws IOException {
        writeFloat(writer, (Number) value);
    }

    @Override
    public Object read(ValueReader reader) throws IOException {
        return readFloat(reader);
    }

    public Float readFloat(ValueReader reader) throws IOException {
        if (reader.peek() == TokenType.NULL) {
            reader.nextNull();
            return null;
        }
        // The token is read as a double and then narrowed, so a value beyond float range becomes
        // infinity.
        return Float.valueOf((float) reader.nextDouble());
    }
}
