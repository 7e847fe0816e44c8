/*
 * Maps SearchAppointMentHistory objects to and from the `SearchAppointMentHistory` SQLite table
 * through the DBFlow ModelAdapter API. The table has an auto-increment integer id, two nullable
 * text columns txt and time, and an integer type column. Static Property fields name the columns
 * for queries, and getProperty looks them up by name. Each bind method fills the `?` placeholders
 * of its query string in the order that string lists the columns. Inserts leave id out so SQLite
 * can assign it, and the saver writes the new id back into the model.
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

public final class SearchAppointMentHistory_Table extends ModelAdapter<SearchAppointMentHistory> {
  /**
   * Column handles for building queries; their names are the keys used by getProperty and
   * loadFromCursor.
   */
  public static final Property<Integer> id = new Property<Integer>(SearchAppointMentHistory.class, "id");

  public static final Property<String> txt = new Property<String>(SearchAppointMentHistory.class, "txt");

  public static final Property<String> time = new Property<String>(SearchAppointMentHistory.class, "time");

  public static final Property<Integer> type = new Property<Integer>(SearchAppointMentHistory.class, "type");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,txt,time,type};

  public SearchAppointMentHistory_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public Class<SearchAppointMentHistory> getModelClass() {
    return SearchAppointMentHistory.class;
  }

  @Override
  public String getTableName() {
    return "`SearchAppointMentHistory`";
  }

  @Override
  public SearchAppointMentHistory newInstance() {
    return new SearchAppointMentHistory();
  }

  @Override
  public Property getProperty(String name) {
    // After quoting, both "txt" and "`txt`" reach the same case.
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
        // An unknown column name throws rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public void updateAutoIncrement(SearchAppointMentHistory model, Number id) {
    // Stores the key SQLite produced on insert; intValue drops any bits above the int range.
    model.setId(id.intValue());
  }

  @Override
  public Number getAutoIncrementingId(SearchAppointMentHistory model) {
    return model.getId();
  }

  @Override
  public String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public ModelSaver<SearchAppointMentHistory> createSingleModelSaver() {
    // After inserting without the key, this saver passes the new row id to updateAutoIncrement.
    return new AutoIncrementModelSaver<SearchAppointMentHistory>();
  }

  @Override
  public IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void bindToInsertValues(ContentValues values, SearchAppointMentHistory model) {
    // id is left out so SQLite can choose it; bindToContentValues puts it in front for full-row
    // writes.
    values.put("`txt`", model.getTxt());
    values.put("`time`", model.getTime());
    values.put("`type`", model.getType());
  }

  @Override
  public void bindToContentValues(ContentValues values, SearchAppointMentHistory model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, SearchAppointMentHistory model,
      int start) {
    // With start 0 these fill placeholders 1 to 3 of getInsertStatementQuery; with start 1 they
    // fill 2 to 4 of getCompiledStatementQuery after the id.
    statement.bindStringOrNull(1 + start, model.getTxt());
    statement.bindStringOrNull(2 + start, model.getTime());
    // type is an integer column, so it is bound as a long and cannot be bound as null here.
    statement.bindLong(3 + start, model.getType());
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, SearchAppointMentHistory model) {
    // id goes to placeholder 1, and start = 1 shifts the other three columns past it.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, SearchAppointMentHistory model) {
    // Placeholders 1 to 4 are the SET list and 5 is the WHERE key, so id appears twice; this order
    // must stay in step with getUpdateStatementQuery.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getTxt());
    statement.bindStringOrNull(3, model.getTime());
    statement.bindLong(4, model.getType());
    statement.bindLong(5, model.getId());
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, SearchAppointMentHistory model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public String getInsertStatementQuery() {
    return "INSERT INTO `SearchAppointMentHistory`(`txt`,`time`,`type`) VALUES (?,?,?)";
  }

  @Override
  public String getCompiledStatementQuery() {
    return "INSERT INTO `SearchAppointMentHistory`(`id`,`txt`,`time`,`type`) VALUES (?,?,?,?)";
  }

  @Override
  public String getUpdateStatementQuery() {
    return "UPDATE `SearchAppointMentHistory` SET `id`=?,`txt`=?,`time`=?,`type`=? WHERE `id`=?";
  }

  @Override
  public String getDeleteStatementQuery() {
    return "DELETE FROM `SearchAppointMentHistory` WHERE `id`=?";
  }

  @Override
  public String getCreationQuery() {
    // IF NOT EXISTS makes the statement harmless to repeat, and AUTOINCREMENT keeps ids of deleted
    // rows from being handed out again.
    return "CREATE TABLE IF NOT EXISTS `SearchAppointMentHistory`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `txt` TEXT, `time` TEXT, `type` INTEGER)";
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, SearchAppointMentHistory model) {
    // Columns that are null or missing from the cursor produce the getter's default instead of an
    // exception.
    model.setId(cursor.getIntOrDefault("id"));
    model.setTxt(cursor.getStringOrDefault("txt"));
    model.setTime(cursor.getStringOrDefault("time"));
    model.setType(cursor.getIntOrDefault("type"));
  }

  @Override
  public boolean exists(SearchAppointMentHistory model, DatabaseWrapper wrapper) {
    // Ids of 0 or less are treated as unsaved and answered without a query; otherwise a COUNT on
    // the primary key decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(SearchAppointMentHistory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(SearchAppointMentHistory model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key is the only condition, so exactly one row can match.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
