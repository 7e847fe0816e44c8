// Stand-in for DBFlow 4 (DatabaseWrapper): an open SQLiteDatabase; every value goes in as a bound argument.
package com.raizlabs.android.dbflow.structure.database;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    /**
     * Takes Object arguments bound by type, where DBFlow's rawQuery takes String[] and its execSQL
     * takes no arguments.
     */
    public FlowCursor rawQuery(String sql, Object[] args) {
        return new FlowCursor(database.rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int i = 0; i < args.length; i++) DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null));
    }

    public void execSQL(String sql, Object[] args) {
        database.execSQL(sql, args);
    }
}
