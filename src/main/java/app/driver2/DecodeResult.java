package app.driver2;

/**
 * Outcome of decoding a photo for upload: BinaryPayload carries the bytes, EmptyState means none.
 */
public abstract class DecodeResult {
}
