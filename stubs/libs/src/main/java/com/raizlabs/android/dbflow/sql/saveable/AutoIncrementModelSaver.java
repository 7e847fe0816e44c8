// Stand-in for DBFlow 4 (AutoIncrementModelSaver): inserts without the id column unless the model already has one.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
    @Override
    public long insert(T model, DatabaseWrapper db) {
        Number id = modelAdapter.getAutoIncrementingId(model);
        if (id == null || id.longValue() <= 0) return super.insert(model, db);
        DatabaseStatement statement = db.compileStatement(modelAdapter.getCompiledStatementQuery());
        modelAdapter.bindToStatement(statement, model);
        return executeInsert(statement, model);
    }
}
