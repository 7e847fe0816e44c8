// Stand-in for DBFlow 4 (ModelSaver): saves a model by update when it exists, else by insert.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {
    protected ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    /**
     * Unlike DBFlow, no foreign keys are saved first and no model-change notification is sent.
     */
    public boolean save(T model) {
        DatabaseWrapper db = modelAdapter.getDatabaseDefinition().getWritableDatabase();
        return modelAdapter.exists(model, db) && update(model, db) || insert(model, db) > -1;
    }

    public boolean update(T model, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    public long insert(T model) {
        return insert(model, modelAdapter.getDatabaseDefinition().getWritableDatabase());
    }

    public long insert(T model, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(modelAdapter.getInsertStatementQuery());
        modelAdapter.bindToInsertStatement(statement, model, 0);
        return executeInsert(statement, model);
    }

    protected long executeInsert(DatabaseStatement statement, T model) {
        try {
            long id = statement.executeInsert();
            if (id > -1) modelAdapter.updateAutoIncrement(model, id);
            return id;
        } finally {
            statement.close();
        }
    }
}
