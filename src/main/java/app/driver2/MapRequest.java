package app.driver2;

/** The province MainActivity.resolveMapDownload is working on, kept across its suspensions. */
public final class MapRequest {
    public final Province province;

    public MapRequest(Province province) {
        this.province = province;
    }
}
