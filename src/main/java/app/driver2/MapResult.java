package app.driver2;

/** What a province's map still needs to download: the bytes and the same size as shown ("12,3 MB"). */
public final class MapResult {
    public final long bytes;
    public final String sizeText;

    public MapResult(long bytes, String sizeText) {
        this.bytes = bytes;
        this.sizeText = sizeText;
    }
}
