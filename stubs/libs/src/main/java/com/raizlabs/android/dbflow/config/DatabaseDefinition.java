// Stand-in for DBFlow 4 (DatabaseDefinition): one SQLite database and the tables (model adapters) it holds.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseDefinition {
    private final String databaseName;
    private final int databaseVersion;
    private final List<ModelAdapter<?>> modelAdapters = new ArrayList<>();
    private SQLiteOpenHelper helper;

    public DatabaseDefinition(String databaseName, int databaseVersion) {
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
    }

    public void addModelAdapter(ModelAdapter<?> adapter, DatabaseHolder holder) {
        modelAdapters.add(adapter);
        holder.modelAdapters.put(adapter.getModelClass(), adapter);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), databaseName + ".db", null, databaseVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    // Every open runs each adapter's creation query, and no migration runs. DBFlow
                    // creates the tables in onCreate and migrates them in onUpgrade.
                    for (ModelAdapter<?> adapter : modelAdapters) db.execSQL(adapter.getCreationQuery());
                }
            };
        }
        return new DatabaseWrapper(helper.getWritableDatabase());
    }
}
