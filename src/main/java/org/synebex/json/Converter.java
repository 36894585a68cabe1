package org.synebex.json;

public class Converter {

    /** JSON has no NaN or infinities, so such a value can't be written. */
    public void checkFloatingPoint(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value + " is not a valid JSON number");
        }
    }
}
