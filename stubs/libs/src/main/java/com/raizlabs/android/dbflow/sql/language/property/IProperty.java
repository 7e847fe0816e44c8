// Stand-in for DBFlow 4 (IProperty): a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
