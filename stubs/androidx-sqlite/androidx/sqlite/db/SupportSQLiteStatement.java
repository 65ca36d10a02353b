// Stand-in for androidx.sqlite.db.SupportSQLiteStatement (androidx.sqlite): a compiled statement.
package androidx.sqlite.db;

public interface SupportSQLiteStatement {
    /** Runs an UPDATE or DELETE; returns the number of rows it changed. */
    int executeUpdateDelete();
}
