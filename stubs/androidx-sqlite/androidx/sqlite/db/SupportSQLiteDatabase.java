// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase (androidx.sqlite): an open database, its
// queries and its transactions.
package androidx.sqlite.db;

import android.database.Cursor;

public interface SupportSQLiteDatabase {
    Cursor query(SupportSQLiteQuery query);

    boolean isOpen();

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();
}
