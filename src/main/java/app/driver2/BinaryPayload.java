/*
 * Carries a raw byte array as one DecodeResult variant, stored as passed.
 */
package app.driver2;

public final class BinaryPayload extends DecodeResult {
    public final byte[] data;

    public BinaryPayload(byte[] data) {
        this.data = data;
    }
}
