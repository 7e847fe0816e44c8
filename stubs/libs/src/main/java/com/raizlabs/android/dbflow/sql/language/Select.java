// Stand-in for DBFlow 4 (Select): SELECT * or SELECT COUNT(*).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;

/**
 * Only * or COUNT(*), unlike DBFlow's column selects.
 */
public class Select {
    private final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, (count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ") + FlowManager.getModelAdapter(table).getTableName(), new ArrayList<>(), count);
    }
}
