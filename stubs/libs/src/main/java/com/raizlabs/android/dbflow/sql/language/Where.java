// Stand-in for DBFlow 4 (Where): runs a SELECT/DELETE/UPDATE with its conditions as bound arguments.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * No ORDER BY, GROUP BY, LIMIT or OFFSET here, unlike DBFlow's Where.
 */
public class Where<T> {
    private final Class<T> table;
    private final String head;
    private final List<Object> headArgs;
    private final boolean count;
    private final OperatorGroup group = OperatorGroup.clause();

    Where(Class<T> table, String head, List<Object> headArgs, boolean count) {
        this.table = table;
        this.head = head;
        this.headArgs = headArgs;
        this.count = count;
    }

    public Where<T> and(SQLOperator condition) {
        group.and(condition);
        return this;
    }

    private Object[] build(StringBuilder sql) {
        List<Object> args = new ArrayList<>(headArgs);
        sql.append(head);
        if (!group.isEmpty()) {
            sql.append(" WHERE ");
            group.appendConditionToQuery(sql, args);
        }
        return args.toArray();
    }

    private FlowCursor query(DatabaseWrapper db) {
        StringBuilder sql = new StringBuilder();
        Object[] args = build(sql);
        return db.rawQuery(sql.toString(), args);
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query(adapter.getDatabaseDefinition().getWritableDatabase())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public T querySingle() {
        // Reads every matching row and keeps the first, where DBFlow's Where adds LIMIT 1.
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper)) {
            return cursor.moveToFirst() && (!count || cursor.getLong(0) > 0);
        }
    }

    public void execute() {
        StringBuilder sql = new StringBuilder();
        Object[] args = build(sql);
        FlowManager.getWritableDatabaseForTable(table).execSQL(sql.toString(), args);
    }
}
