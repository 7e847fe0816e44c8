/*
 * Maps OrderCloseBean objects to and from the `OrderCloseBean` SQLite table for the DBFlow
 * ModelAdapter API, using the integer mId column as an auto-increment primary key and four
 * nullable text columns. The static Property fields let queries name columns, and getProperty
 * resolves a column name to one of them. Writes go through the bind methods, which fill the `?`
 * placeholders of the matching query string in the same column order. Inserts leave out mId so
 * SQLite assigns it, and reads copy cursor columns back into a model by name.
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

public final class OrderCloseBean_Table extends ModelAdapter<OrderCloseBean> {
  /**
   * Typed column handles used to build where-clauses; the string is the column name matched by
   * getProperty and loadFromCursor.
   */
  public static final Property<Integer> mId = new Property<Integer>(OrderCloseBean.class, "mId");

  public static final Property<String> shopId = new Property<String>(OrderCloseBean.class, "shopId");

  public static final Property<String> couponOverTime = new Property<String>(OrderCloseBean.class, "couponOverTime");

  public static final Property<String> goodsOverTime = new Property<String>(OrderCloseBean.class, "goodsOverTime");

  public static final Property<String> eventOverTime = new Property<String>(OrderCloseBean.class, "eventOverTime");

  /**
   * Column order here matches the table definition in getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{mId,shopId,couponOverTime,goodsOverTime,eventOverTime};

  public OrderCloseBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public Class<OrderCloseBean> getModelClass() {
    return OrderCloseBean.class;
  }

  @Override
  public String getTableName() {
    return "`OrderCloseBean`";
  }

  @Override
  public OrderCloseBean newInstance() {
    return new OrderCloseBean();
  }

  @Override
  public Property getProperty(String name) {
    // Quoting first lets both "shopId" and "`shopId`" hit the backtick-quoted cases below.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`mId`": {
        return mId;
      }
      case "`shopId`": {
        return shopId;
      }
      case "`couponOverTime`": {
        return couponOverTime;
      }
      case "`goodsOverTime`": {
        return goodsOverTime;
      }
      case "`eventOverTime`": {
        return eventOverTime;
      }
      default: {
        // Any name not among the five columns fails here instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public void updateAutoIncrement(OrderCloseBean model, Number id) {
    // Receives the row id SQLite assigned on insert; intValue truncates, so the id is kept only
    // while it fits in an int.
    model.setMId(id.intValue());
  }

  @Override
  public Number getAutoIncrementingId(OrderCloseBean model) {
    return model.getMId();
  }

  @Override
  public String getAutoIncrementingColumnName() {
    return "mId";
  }

  @Override
  public ModelSaver<OrderCloseBean> createSingleModelSaver() {
    // This saver inserts without the key and then writes the new id back through
    // updateAutoIncrement, so a model gets its mId after its first save.
    return new AutoIncrementModelSaver<OrderCloseBean>();
  }

  @Override
  public IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void bindToInsertValues(ContentValues values, OrderCloseBean model) {
    // mId is left out so SQLite picks the key; bindToContentValues adds it when the full row is
    // needed.
    values.put("`shopId`", model.getShopId());
    values.put("`couponOverTime`", model.getCouponOverTime());
    values.put("`goodsOverTime`", model.getGoodsOverTime());
    values.put("`eventOverTime`", model.getEventOverTime());
  }

  @Override
  public void bindToContentValues(ContentValues values, OrderCloseBean model) {
    values.put("`mId`", model.getMId());
    bindToInsertValues(values, model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, OrderCloseBean model, int start) {
    // The offset lets one method serve two statements: with start 0 these fill placeholders 1 to 4
    // of getInsertStatementQuery, and with start 1 they fill 2 to 5 of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getShopId());
    statement.bindStringOrNull(2 + start, model.getCouponOverTime());
    statement.bindStringOrNull(3 + start, model.getGoodsOverTime());
    statement.bindStringOrNull(4 + start, model.getEventOverTime());
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, OrderCloseBean model) {
    // mId takes placeholder 1, so the other fields are shifted by passing start = 1.
    statement.bindLong(1, model.getMId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, OrderCloseBean model) {
    // Placeholders 1 to 5 are the SET list and placeholder 6 is the WHERE key, so mId is bound
    // twice; the order must follow getUpdateStatementQuery exactly.
    statement.bindLong(1, model.getMId());
    statement.bindStringOrNull(2, model.getShopId());
    statement.bindStringOrNull(3, model.getCouponOverTime());
    statement.bindStringOrNull(4, model.getGoodsOverTime());
    statement.bindStringOrNull(5, model.getEventOverTime());
    statement.bindLong(6, model.getMId());
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, OrderCloseBean model) {
    // The only placeholder is the WHERE key from getDeleteStatementQuery.
    statement.bindLong(1, model.getMId());
  }

  @Override
  public String getInsertStatementQuery() {
    return "INSERT INTO `OrderCloseBean`(`shopId`,`couponOverTime`,`goodsOverTime`,`eventOverTime`) VALUES (?,?,?,?)";
  }

  @Override
  public String getCompiledStatementQuery() {
    return "INSERT INTO `OrderCloseBean`(`mId`,`shopId`,`couponOverTime`,`goodsOverTime`,`eventOverTime`) VALUES (?,?,?,?,?)";
  }

  @Override
  public String getUpdateStatementQuery() {
    return "UPDATE `OrderCloseBean` SET `mId`=?,`shopId`=?,`couponOverTime`=?,`goodsOverTime`=?,`eventOverTime`=? WHERE `mId`=?";
  }

  @Override
  public String getDeleteStatementQuery() {
    return "DELETE FROM `OrderCloseBean` WHERE `mId`=?";
  }

  @Override
  public String getCreationQuery() {
    // IF NOT EXISTS keeps this from failing when the table already exists, and AUTOINCREMENT stops
    // SQLite from reusing ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `OrderCloseBean`(`mId` INTEGER PRIMARY KEY AUTOINCREMENT, `shopId` TEXT, `couponOverTime` TEXT, `goodsOverTime` TEXT, `eventOverTime` TEXT)";
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, OrderCloseBean model) {
    // The OrDefault getters fill in a default when a column is null or absent from the cursor, so
    // a partial projection still loads without throwing.
    model.setMId(cursor.getIntOrDefault("mId"));
    model.setShopId(cursor.getStringOrDefault("shopId"));
    model.setCouponOverTime(cursor.getStringOrDefault("couponOverTime"));
    model.setGoodsOverTime(cursor.getStringOrDefault("goodsOverTime"));
    model.setEventOverTime(cursor.getStringOrDefault("eventOverTime"));
  }

  @Override
  public boolean exists(OrderCloseBean model, DatabaseWrapper wrapper) {
    // An mId of 0 or less marks an unsaved model, so the check returns false without running a
    // COUNT query.
    return model.getMId() > 0 && SQLite.selectCountOf()
    .from(OrderCloseBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(OrderCloseBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds only mId = model's id, which is what exists and the library's update and
    // delete paths use to find the row.
    clause.and(mId.eq(model.getMId()));
    return clause;
  }
}
