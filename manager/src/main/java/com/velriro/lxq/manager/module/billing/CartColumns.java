/*
 * A DBFlow ModelAdapter that maps CartDBModel to its table. It holds one Property per column, the
 * SQL for create, insert, update and delete, and the binding between model fields, statement slots
 * and cursor columns. id is an AUTOINCREMENT primary key, so the plain insert leaves it out and
 * the new row id comes back through updateAutoIncrement. Booleans are stored as INTEGER 0 or 1.
 * Each bind method's slot order must match the column order of its paired query string, so a new
 * column has to be added in every list here.
 */
package com.velriro.lxq.manager.module.billing;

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

/**
 * The CartDBModel table: its columns and how a model is bound to and read from a row.
 */
public final class CartColumns extends ModelAdapter<CartDBModel> {
  public static final Property<Integer> id = new Property<Integer>(CartDBModel.class, "id");
  public static final Property<String> goodsNumber = new Property<String>(CartDBModel.class, "goodsNumber");
  public static final Property<String> goodsName = new Property<String>(CartDBModel.class, "goodsName");
  public static final Property<String> cateName = new Property<String>(CartDBModel.class, "cateName");
  public static final Property<Integer> cgoodsCateId = new Property<Integer>(CartDBModel.class, "cgoodsCateId");
  public static final Property<Integer> addNum = new Property<Integer>(CartDBModel.class, "addNum");
  public static final Property<String> barCode = new Property<String>(CartDBModel.class, "barCode");
  public static final Property<String> stockNum = new Property<String>(CartDBModel.class, "stockNum");
  public static final Property<String> salePrice = new Property<String>(CartDBModel.class, "salePrice");
  public static final Property<String> goodsPic = new Property<String>(CartDBModel.class, "goodsPic");
  public static final Property<Boolean> scanGoods = new Property<Boolean>(CartDBModel.class, "scanGoods");
  public static final Property<Boolean> codelessGoods = new Property<Boolean>(CartDBModel.class, "codelessGoods");
  /**
   * The order matches the column order of the creation query, with id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,goodsNumber,goodsName,cateName,cgoodsCateId,addNum,barCode,stockNum,salePrice,goodsPic,scanGoods,codelessGoods};
  public CartColumns(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public Class<CartDBModel> getModelClass() {
    return CartDBModel.class;
  }

  @Override
  public String getTableName() {
    return "`CartDBModel`";
  }

  @Override
  public CartDBModel newInstance() {
    return new CartDBModel();
  }

  @Override
  public Property getProperty(String name) {
    // Names may come in bare or backtick-quoted; quoteIfNeeded makes both forms alike, so "addNum"
    // and "`addNum`" return the same property.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`goodsNumber`": {
        return goodsNumber;
      }
      case "`goodsName`": {
        return goodsName;
      }
      case "`cateName`": {
        return cateName;
      }
      case "`cgoodsCateId`": {
        return cgoodsCateId;
      }
      case "`addNum`": {
        return addNum;
      }
      case "`barCode`": {
        return barCode;
      }
      case "`stockNum`": {
        return stockNum;
      }
      case "`salePrice`": {
        return salePrice;
      }
      case "`goodsPic`": {
        return goodsPic;
      }
      case "`scanGoods`": {
        return scanGoods;
      }
      case "`codelessGoods`": {
        return codelessGoods;
      }
      // An unknown name throws instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public void updateAutoIncrement(CartDBModel model, Number id) {
    // This is called with the generated row id after an insert; the Number is narrowed to int.
    model.setId(id.intValue());
  }

  @Override
  public Number getAutoIncrementingId(CartDBModel model) {
    return model.getId();
  }

  @Override
  public String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public ModelSaver<CartDBModel> createSingleModelSaver() {
    // This saver is for a table whose key the database generates; the new key is written back
    // through updateAutoIncrement.
    return new AutoIncrementModelSaver<CartDBModel>();
  }

  @Override
  public IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void bindToInsertValues(ContentValues values, CartDBModel model) {
    // id is left out so that the database assigns it; this matches the eleven columns of
    // getInsertStatementQuery.
    values.put("`goodsNumber`", model.getGoodsNumber());
    values.put("`goodsName`", model.getGoodsName());
    values.put("`cateName`", model.getCateName());
    values.put("`cgoodsCateId`", model.getCgoodsCateId());
    values.put("`addNum`", model.getAddNum());
    values.put("`barCode`", model.getBarCode());
    values.put("`stockNum`", model.getStockNum());
    values.put("`salePrice`", model.getSalePrice());
    values.put("`goodsPic`", model.getGoodsPic());
    // The flags are written as 1 or 0 because their columns are INTEGER.
    values.put("`scanGoods`", model.isScanGoods() ? 1 : 0);
    values.put("`codelessGoods`", model.isCodelessGoods() ? 1 : 0);
  }

  @Override
  public void bindToContentValues(ContentValues values, CartDBModel model) {
    // This binds the full row, with id first, followed by the same eleven columns as an insert.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, CartDBModel model, int start) {
    // Slots are shifted by start: 0 fills slots 1 to 11 of the id-less insert, and 1 fills slots 2
    // to 12 after bindToStatement has put id in slot 1.
    statement.bindStringOrNull(1 + start, model.getGoodsNumber());
    statement.bindStringOrNull(2 + start, model.getGoodsName());
    statement.bindStringOrNull(3 + start, model.getCateName());
    // int fields are bound as long and are never null, so an unset category or quantity is stored
    // as 0.
    statement.bindLong(4 + start, model.getCgoodsCateId());
    statement.bindLong(5 + start, model.getAddNum());
    statement.bindStringOrNull(6 + start, model.getBarCode());
    statement.bindStringOrNull(7 + start, model.getStockNum());
    statement.bindStringOrNull(8 + start, model.getSalePrice());
    statement.bindStringOrNull(9 + start, model.getGoodsPic());
    statement.bindLong(10 + start, model.isScanGoods() ? 1 : 0);
    statement.bindLong(11 + start, model.isCodelessGoods() ? 1 : 0);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, CartDBModel model) {
    // Slot 1 holds id, and the call with start 1 fills slots 2 to 12, matching the twelve
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, CartDBModel model) {
    // Slots 1 to 12 set every column, including id itself. Slot 13 is the WHERE id, and both get
    // the same value, so the key never changes on update.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getGoodsNumber());
    statement.bindStringOrNull(3, model.getGoodsName());
    statement.bindStringOrNull(4, model.getCateName());
    statement.bindLong(5, model.getCgoodsCateId());
    statement.bindLong(6, model.getAddNum());
    statement.bindStringOrNull(7, model.getBarCode());
    statement.bindStringOrNull(8, model.getStockNum());
    statement.bindStringOrNull(9, model.getSalePrice());
    statement.bindStringOrNull(10, model.getGoodsPic());
    statement.bindLong(11, model.isScanGoods() ? 1 : 0);
    statement.bindLong(12, model.isCodelessGoods() ? 1 : 0);
    statement.bindLong(13, model.getId());
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, CartDBModel model) {
    // The single placeholder is the WHERE id.
    statement.bindLong(1, model.getId());
  }

  @Override
  public String getInsertStatementQuery() {
    // This has eleven placeholders and no id; it is paired with bindToInsertStatement at start 0.
    return "INSERT INTO `CartDBModel`(`goodsNumber`,`goodsName`,`cateName`,`cgoodsCateId`,`addNum`,`barCode`,`stockNum`,`salePrice`,`goodsPic`,`scanGoods`,`codelessGoods`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public String getCompiledStatementQuery() {
    // This has twelve placeholders with id first; it is paired with bindToStatement.
    return "INSERT INTO `CartDBModel`(`id`,`goodsNumber`,`goodsName`,`cateName`,`cgoodsCateId`,`addNum`,`barCode`,`stockNum`,`salePrice`,`goodsPic`,`scanGoods`,`codelessGoods`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public String getUpdateStatementQuery() {
    return "UPDATE `CartDBModel` SET `id`=?,`goodsNumber`=?,`goodsName`=?,`cateName`=?,`cgoodsCateId`=?,`addNum`=?,`barCode`=?,`stockNum`=?,`salePrice`=?,`goodsPic`=?,`scanGoods`=?,`codelessGoods`=? WHERE `id`=?";
  }

  @Override
  public String getDeleteStatementQuery() {
    return "DELETE FROM `CartDBModel` WHERE `id`=?";
  }

  @Override
  public String getCreationQuery() {
    // Stock and price are TEXT columns, so they round-trip as strings, while the category id,
    // quantity and the two flags are INTEGER.
    return "CREATE TABLE IF NOT EXISTS `CartDBModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `goodsNumber` TEXT, `goodsName` TEXT, `cateName` TEXT, `cgoodsCateId` INTEGER, `addNum` INTEGER, `barCode` TEXT, `stockNum` TEXT, `salePrice` TEXT, `goodsPic` TEXT, `scanGoods` INTEGER, `codelessGoods` INTEGER)";
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, CartDBModel model) {
    // A NULL or missing column reads as 0 for the int getters and null for the string getters.
    model.setId(cursor.getIntOrDefault("id"));
    model.setGoodsNumber(cursor.getStringOrDefault("goodsNumber"));
    model.setGoodsName(cursor.getStringOrDefault("goodsName"));
    model.setCateName(cursor.getStringOrDefault("cateName"));
    model.setCgoodsCateId(cursor.getIntOrDefault("cgoodsCateId"));
    model.setAddNum(cursor.getIntOrDefault("addNum"));
    model.setBarCode(cursor.getStringOrDefault("barCode"));
    model.setStockNum(cursor.getStringOrDefault("stockNum"));
    model.setSalePrice(cursor.getStringOrDefault("salePrice"));
    model.setGoodsPic(cursor.getStringOrDefault("goodsPic"));
    // Any stored value other than 1, NULL included, reads as false.
    model.setScanGoods(cursor.getIntOrDefault("scanGoods") == 1);
    model.setCodelessGoods(cursor.getIntOrDefault("codelessGoods") == 1);
  }

  @Override
  public boolean exists(CartDBModel model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as not saved and skips the query. Otherwise a COUNT filtered by
    // primary key decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(CartDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(CartDBModel model) {
    // The condition is id equals the model's id; exists uses it above.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
