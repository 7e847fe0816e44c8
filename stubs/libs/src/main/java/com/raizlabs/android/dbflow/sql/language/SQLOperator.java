// Stand-in for DBFlow 4 (SQLOperator): a condition that writes its SQL with '?' and adds its bound arguments.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
