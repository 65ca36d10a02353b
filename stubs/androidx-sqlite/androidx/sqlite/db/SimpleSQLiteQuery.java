// Stand-in for androidx.sqlite.db.SimpleSQLiteQuery (androidx.sqlite): a query of plain SQL.
package androidx.sqlite.db;

public final class SimpleSQLiteQuery implements SupportSQLiteQuery {
    private final String sql;

    public SimpleSQLiteQuery(String sql) {
        this.sql = sql;
    }

    @Override
    public String getSql() {
        return this.sql;
    }
}
