package app.driver2;

/**
 * A contact known by its id; StateUpdater2 keys it as "group:id".
 */
public final class Contact {
    public final int id;

    public Contact(int id) {
        this.id = id;
    }
}
