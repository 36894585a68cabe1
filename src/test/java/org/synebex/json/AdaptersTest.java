/*
 * Round-trips double and float values through DoubleTypeAdapter and FloatTypeAdapter, writing to a
 * StringWriter and reading from a StringReader. The cases cover numbers and null in both
 * directions, refusal of NaN and infinities when writing, and an IOException for any text
 * ValueReader does not accept.
 */
package org.synebex.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class AdaptersTest {
    private final DoubleTypeAdapter doubles = new DoubleTypeAdapter(new Converter());
    private final FloatTypeAdapter floats = new FloatTypeAdapter(new Converter());

    private static String write(ValueAdapter adapter, Object value) throws IOException {
        StringWriter out = new StringWriter();
        adapter.write(new ValueWriter(out), value);
        return out.toString();
    }

    private static Object read(ValueAdapter adapter, String json) throws IOException {
        return adapter.read(new ValueReader(new StringReader(json)));
    }

    @Test
    public void numbersGoOutAndComeBack() throws IOException {
        assertEquals("2.5", write(doubles, 2.5));
        assertEquals(2.5, read(doubles, "2.5"));
        // ValueReader skips the leading space and stops at the trailing one, and "-1e-3" matches
        // its number pattern.
        assertEquals(-1.0E-3, read(doubles, " -1e-3 "));
        assertEquals("0.75", write(floats, 0.75f));
        assertEquals(0.75f, read(floats, "0.75"));
    }

    @Test
    public void nullGoesOutAndComesBackAsNull() throws IOException {
        assertEquals("null", write(doubles, null));
        assertNull(read(doubles, "null"));
        assertEquals("null", write(floats, null));
        assertNull(read(floats, " null"));
    }

    @Test
    public void nanAndInfinitiesAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> write(doubles, Double.NaN));
        assertThrows(IllegalArgumentException.class, () -> write(floats, Float.NEGATIVE_INFINITY));
        // 1e39 is a double beyond the float range, and the float adapter is expected to refuse it
        // on write.
        assertThrows(IllegalArgumentException.class, () -> write(floats, 1e39));
    }

    @Test
    public void floatBeyondItsRangeReadsAsInfinity() throws IOException {
        // On read, "1e39" passes the number pattern, and the expected result is the float infinity
        // that the value overflows to, not an error.
        assertEquals(Float.POSITIVE_INFINITY, read(floats, "1e39"));
    }

    @Test
    public void anythingButANumberOrNullIsAnError() {
        assertThrows(IOException.class, () -> read(doubles, "true"));
        // "nul" is read as the word nul, which is not "null". "1.5.2" fails the number pattern.
        // Empty input gives end-of-input to peek, which throws.
        assertThrows(IOException.class, () -> read(doubles, "nul"));
        assertThrows(IOException.class, () -> read(doubles, "1.5.2"));
        assertThrows(IOException.class, () -> read(doubles, ""));
    }
}
