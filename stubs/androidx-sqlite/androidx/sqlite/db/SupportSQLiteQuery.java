// Stand-in for androidx.sqlite.db.SupportSQLiteQuery (androidx.sqlite): a query's SQL.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    String getSql();
}
