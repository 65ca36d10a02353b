// Stand-in for androidx.room.InvalidationTracker (Room): keeps track of the tables written to and
// tells the observers of those tables. Holds the state its refresh reads: the database, whether a
// refresh is pending, the statement that clears the invalidation log, and the observers.
package androidx.room;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class InvalidationTracker {
    public final RoomDatabase database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public volatile SupportSQLiteStatement cleanupStatement;
    public final SafeIterableMap<Object, ObserverWrapper> observerMap = new SafeIterableMap<>();

    public InvalidationTracker(RoomDatabase database) {
        this.database = database;
    }

    /** True once the tracker can run: its cleanup statement is compiled. */
    public boolean ensureInitialization() {
        return this.cleanupStatement != null;
    }

    /** An observer together with the tables it watches. */
    public abstract static class ObserverWrapper {
        public abstract void notifyByTableInvalidStatus(Set<Integer> invalidatedTablesIds);
    }
}
