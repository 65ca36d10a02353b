// Stand-in for androidx.room.RoomDatabase (Room): the app's database, its open helper and the
// lock that keeps it from closing while it is read.
package androidx.room;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class RoomDatabase {
    /** Readers hold the read lock; closing takes the write lock. */
    public final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    public abstract SupportSQLiteOpenHelper getOpenHelper();

    public Cursor query(SupportSQLiteQuery query) {
        return getOpenHelper().getWritableDatabase().query(query);
    }
}
