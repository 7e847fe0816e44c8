/*
 * DBFlow ModelAdapter that maps CityBean to the `CityBean` table with seven columns, where id is
 * an auto-increment primary key. The Property constants let queries name columns in a typed way,
 * and getProperty resolves a column-name string to one of them. Writes use two binding layouts.
 * Insert binds the six non-id columns after an offset. The compiled statement and update put id
 * first, and update binds id a second time for its WHERE clause. loadFromCursor reads rows back by
 * column name, and exists checks for a positive id before querying by primary key.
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

public final class CityBean_Table extends ModelAdapter<CityBean> {

    public static final Property<Integer> id = new Property<Integer>(CityBean.class, "id");

    public static final Property<String> cid = new Property<String>(CityBean.class, "cid");

    public static final Property<String> cityname = new Property<String>(CityBean.class, "cityname");

    public static final Property<String> citycode = new Property<String>(CityBean.class, "citycode");

    public static final Property<String> cityurl = new Property<String>(CityBean.class, "cityurl");

    public static final Property<String> key = new Property<String>(CityBean.class, "key");

    public static final Property<Integer> isHot = new Property<Integer>(CityBean.class, "isHot");

    /**
     * Order matches the column order in getCompiledStatementQuery and getCreationQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, cid, cityname, citycode, cityurl, key, isHot};

    public CityBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CityBean> getModelClass() {
        return CityBean.class;
    }

    @Override
    public final String getTableName() {
        return "`CityBean`";
    }

    @Override
    public final CityBean newInstance() {
        return new CityBean();
    }

    @Override
    public final Property getProperty(String aName) {
        final Property property;
        // The name is matched in backtick-quoted form, as the case labels show, so names given
        // with or without backticks resolve alike. Any other name throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(aName)) {
            case "`id`":
                property = id;
                break;
            case "`cid`":
                property = cid;
                break;
            case "`cityname`":
                property = cityname;
                break;
            case "`citycode`":
                property = citycode;
                break;
            case "`cityurl`":
                property = cityurl;
                break;
            case "`key`":
                property = key;
                break;
            case "`isHot`":
                property = isHot;
                break;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }

    @Override
    public final void updateAutoIncrement(CityBean model, Number id) {
        // Stores the database-assigned id back on the model. intValue narrows the Number to int.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(CityBean model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Returned without backticks, unlike the quoted names used in ContentValues and the case
        // labels above.
        return "id";
    }

    @Override
    public final ModelSaver<CityBean> createSingleModelSaver() {
        // AutoIncrementModelSaver lets the database assign id on insert, which then reaches the
        // model through updateAutoIncrement.
        return new AutoIncrementModelSaver<CityBean>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CityBean model) {
        // id is left out so SQLite's AUTOINCREMENT assigns it; bindToContentValues adds id first
        // when a full row is needed.
        values.put("`cid`", model.getCid());

        values.put("`cityname`", model.getCityname());

        values.put("`citycode`", model.getCitycode());

        values.put("`cityurl`", model.getCityurl());

        values.put("`key`", model.getKey());

        values.put("`isHot`", model.getIsHot());
    }

    @Override
    public final void bindToContentValues(ContentValues values, CityBean model) {
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CityBean model, int start) {
        // Positions are shifted by start. With start 0, cid fills placeholder 1 of
        // getInsertStatementQuery. bindToStatement passes 1, so id sits at 1 and cid at 2 in
        // getCompiledStatementQuery.
        statement.bindStringOrNull(1 + start, model.getCid());
        statement.bindStringOrNull(2 + start, model.getCityname());
        statement.bindStringOrNull(3 + start, model.getCitycode());
        statement.bindStringOrNull(4 + start, model.getCityurl());
        statement.bindStringOrNull(5 + start, model.getKey());
        statement.bindLong(6 + start, model.getIsHot());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, CityBean model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CityBean model) {
        // Binds eight parameters: positions 1 to 7 are the SET values in column order, and
        // position 8 repeats id for WHERE `id`=?, so the row's id is rewritten to its own value.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(1 + 1, model.getCid());
        statement.bindStringOrNull(2 + 1, model.getCityname());
        statement.bindStringOrNull(3 + 1, model.getCitycode());
        statement.bindStringOrNull(4 + 1, model.getCityurl());
        statement.bindStringOrNull(5 + 1, model.getKey());
        statement.bindLong(6 + 1, model.getIsHot());
        statement.bindLong(7 + 1, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CityBean model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `CityBean`(`cid`,`cityname`,`citycode`,`cityurl`,`key`,`isHot`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CityBean`(`id`,`cid`,`cityname`,`citycode`,`cityurl`,`key`,`isHot`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `CityBean` SET `id`=?,`cid`=?,`cityname`=?,`citycode`=?,`cityurl`=?,`key`=?,`isHot`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CityBean` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite hand out increasing ids and not reuse
        // ones freed by deletes.
        return "CREATE TABLE IF NOT EXISTS `CityBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cid` TEXT, `cityname` TEXT, `citycode` TEXT, `cityurl` TEXT, `key` TEXT, `isHot` INTEGER)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, CityBean model) {
        // The OrDefault reads fall back to a default value instead of throwing when a column is
        // absent or NULL.
        model.setId(cursor.getIntOrDefault("id"));
        model.setCid(cursor.getStringOrDefault("cid"));
        model.setCityname(cursor.getStringOrDefault("cityname"));
        model.setCitycode(cursor.getStringOrDefault("citycode"));
        model.setCityurl(cursor.getStringOrDefault("cityurl"));
        model.setKey(cursor.getStringOrDefault("key"));
        model.setIsHot(cursor.getIntOrDefault("isHot"));
    }

    @Override
    public final boolean exists(CityBean model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the model was never inserted, so the count query is skipped.
        // For example, a fresh CityBean with id 0 returns false without touching the database.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(CityBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CityBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is id alone, so the clause is just `id` equal to the model's id.
        clause.and(id.eq(model.getId()));
        return clause;
    }

}
