// Stand-in for DBFlow 4 (Set): the SET part of an UPDATE, then its WHERE conditions.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Set<T> extends From<T> {
    Set(Class<T> table, String head, List<Object> headArgs) {
        super(table, head, headArgs, false);
    }
}
