/*
 * Pairs a public string label with an int count, both set by the constructor; toString prints the
 * quoted label followed by the count.
 */
package app.model.data;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class TaggedValue {
    public String label;
    public int count;

    public TaggedValue(String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Override
    public String toString() {
        return XorStringDecoder.decode(new byte[]{}, 189) + label + "'"
                + CipherStringsKt.decode(new byte[]{}, 104) + count
                + "}";
    }
}
