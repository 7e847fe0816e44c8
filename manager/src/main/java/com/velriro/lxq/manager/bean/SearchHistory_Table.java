/*
 * Maps SearchHistory objects to and from the `SearchHistory` SQLite table via DBFlow's
 * ModelAdapter. It uses the same layout as the appointment search table: an auto-increment integer
 * id, text columns txt and time, and an integer type. Static Property fields and getProperty give
 * queries their column references. The bind methods fill the placeholders of the insert, update
 * and delete strings in the column order those strings declare. SQLite assigns the id on insert,
 * and the saver copies it back into the model.
 */
package com.velriro.lxq.manager.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class SearchHistory_Table extends ModelAdapter<SearchHistory> {
  /**
   * Query column handles; the names double as cursor column names in loadFromCursor.
   */
  public static final Property<Integer> id = new Property<Integer>(SearchHistory.class, "id");

  public static final Property<String> txt = new Property<String>(SearchHistory.class, "txt");

  public static final Property<String> time = new Property<String>(SearchHistory.class, "time");

  public static final Property<Integer> type = new Property<Integer>(SearchHistory.class, "type");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,txt,time,type};

  public SearchHistory_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public Class<SearchHistory> getModelClass() {
    return SearchHistory.class;
  }

  @Override
  public String getTableName() {
    return "`SearchHistory`";
  }

  @Override
  public SearchHistory newInstance() {
    return new SearchHistory();
  }

  @Override
  public Property getProperty(String name) {
    // Quoting normalises the input so bare and backtick-quoted names match the same case.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`txt`": {
        return txt;
      }
      case "`time`": {
        return time;
      }
      case "`type`": {
        return type;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public void updateAutoIncrement(SearchHistory model, Number id) {
    // The assigned row id is narrowed to int, so values beyond the int range would not survive.
    model.setId(id.intValue());
  }

  @Override
  public Number getAutoIncrementingId(SearchHistory model) {
    return model.getId();
  }

  @Override
  public String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public ModelSaver<SearchHistory> createSingleModelSaver() {
    // Inserts without the key, then writes the generated id back through updateAutoIncrement.
    return new AutoIncrementModelSaver<SearchHistory>();
  }

  @Override
  public IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void bindToInsertValues(ContentValues values, SearchHistory model) {
    // Leaves out id so the database assigns it.
    values.put("`txt`", model.getTxt());
    values.put("`time`", model.getTime());
    values.put("`type`", model.getType());
  }

  @Override
  public void bindToContentValues(ContentValues values, SearchHistory model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, SearchHistory model, int start) {
    // start is 0 for getInsertStatementQuery (placeholders 1 to 3) and 1 for
    // getCompiledStatementQuery (placeholders 2 to 4).
    statement.bindStringOrNull(1 + start, model.getTxt());
    statement.bindStringOrNull(2 + start, model.getTime());
    statement.bindLong(3 + start, model.getType());
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, SearchHistory model) {
    // Binding id at placeholder 1 is why the insert binding is called with start = 1.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, SearchHistory model) {
    // id fills both the SET slot at 1 and the WHERE slot at 5, following the placeholder order of
    // getUpdateStatementQuery.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getTxt());
    statement.bindStringOrNull(3, model.getTime());
    statement.bindLong(4, model.getType());
    statement.bindLong(5, model.getId());
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, SearchHistory model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public String getInsertStatementQuery() {
    return "INSERT INTO `SearchHistory`(`txt`,`time`,`type`) VALUES (?,?,?)";
  }

  @Override
  public String getCompiledStatementQuery() {
    return "INSERT INTO `SearchHistory`(`id`,`txt`,`time`,`type`) VALUES (?,?,?,?)";
  }

  @Override
  public String getUpdateStatementQuery() {
    return "UPDATE `SearchHistory` SET `id`=?,`txt`=?,`time`=?,`type`=? WHERE `id`=?";
  }

  @Override
  public String getDeleteStatementQuery() {
    return "DELETE FROM `SearchHistory` WHERE `id`=?";
  }

  @Override
  public String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `SearchHistory`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `txt` TEXT, `time` TEXT, `type` INTEGER)";
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, SearchHistory model) {
    // Null or absent columns give defaults rather than throwing, so narrower projections can still
    // be loaded.
    model.setId(cursor.getIntOrDefault("id"));
    model.setTxt(cursor.getStringOrDefault("txt"));
    model.setTime(cursor.getStringOrDefault("time"));
    model.setType(cursor.getIntOrDefault("type"));
  }

  @Override
  public boolean exists(SearchHistory model, DatabaseWrapper wrapper) {
    // Skips the database for ids of 0 or less and otherwise counts rows that match the primary
    // key.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(SearchHistory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(SearchHistory model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
