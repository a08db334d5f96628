/*
 * Holds two strings, first and second, assembled by the nested PairDataBuilder and copied out of
 * it by the constructor through static accessors. There are getters but no setters, though both
 * fields are public.
 */
package app.model.data;

import app.crypto.strings.XorStringDecoder;

public class PairData {
    public String first;
    public String second;

    public PairData(PairDataBuilder builder) {
        this.first = PairDataBuilder.firstOf(builder);
        this.second = PairDataBuilder.secondOf(builder);
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    @Override
    public String toString() {
        // Prints first and then second, each in single quotes, between decoder-supplied
        // separators.
        return XorStringDecoder.decode(new byte[]{}, 229) + first + "'" + XorStringDecoder.decode(new byte[]{}, 199) + second
                + "'}";
    }

    /**
     * Either value left unset stays null; build() can run repeatedly, each time producing a new
     * PairData from the current values.
     */
    public static class PairDataBuilder {
        public String first;
        public String second;

        // Static accessors used by PairData's constructor
        public static String firstOf(PairDataBuilder builder) {
            return builder.first;
        }

        public static String secondOf(PairDataBuilder builder) {
            return builder.second;
        }

        public PairDataBuilder withSecond(String second) {
            this.second = second;
            return this;
        }

        public PairDataBuilder withFirst(String first) {
            this.first = first;
            return this;
        }

        public PairData build() {
            return new PairData(this);
        }
    }
}
