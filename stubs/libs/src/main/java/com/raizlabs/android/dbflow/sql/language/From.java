// Stand-in for DBFlow 4 (From): the table part of a query, then its WHERE conditions.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> extends Where<T> {
    From(Class<T> table, String head, List<Object> headArgs, boolean count) {
        super(table, head, headArgs, count);
    }

    public Where<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) and(condition);
        return this;
    }
}
