// Stand-in for DBFlow 4 (Update): UPDATE a table with the given column values.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class Update<T> {
    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    public Set<T> set(SQLOperator... values) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(FlowManager.getModelAdapter(table).getTableName()).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sql.append(',');
            // Values bind as '?' arguments; DBFlow writes them into the SQL text.
            values[i].appendConditionToQuery(sql, args);
        }
        return new Set<>(table, sql.toString(), args);
    }
}
