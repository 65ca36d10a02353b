// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper (androidx.sqlite): opens the database.
package androidx.sqlite.db;

public interface SupportSQLiteOpenHelper {
    SupportSQLiteDatabase getWritableDatabase();
}
