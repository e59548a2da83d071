/*
 * Maps AIEquipment objects to the `AIEquipment` SQLite table for DBFlow. It declares the three
 * column properties and copies model fields into ContentValues and into prepared statements for
 * insert, update and delete. It also reads rows back from a cursor and supplies the SQL text each
 * statement is compiled from. The bind methods and the query strings must agree on column order,
 * because values are bound only by position. The id column auto-increments, so plain inserts leave
 * it out and the saver writes the new row id back into the model.
 */
package com.quaveza.iconsole4th.db;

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

public final class AIEquipment_Table extends ModelAdapter<AIEquipment> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(AIEquipment.class, "id");

  /**
   * Equipment Name
   */
  public static final Property<String> name = new Property<String>(AIEquipment.class, "name");

  /**
   * Equipment ID
   */
  public static final Property<Integer> eqId = new Property<Integer>(AIEquipment.class, "eqId");

  /**
   * Order matches the table's column order: id, name, eqId.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, eqId};

  public AIEquipment_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AIEquipment> getModelClass() {
    return AIEquipment.class;
  }

  @Override
  public final AIEquipment newInstance() {
    return new AIEquipment();
  }

  /**
   * Accepts a column name with or without backticks, since it is quoted first; for example "eqId"
   * becomes "`eqId`" and maps to eqId, while a name from another table throws.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`eqId`": {
        return eqId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Called after an insert to store the row id SQLite generated back into the model's id field.
   */
  @Override
  public final void updateAutoIncrement(AIEquipment model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(AIEquipment model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * The auto-increment saver lets inserts skip the id column so the database picks the value.
   */
  @Override
  public final ModelSaver<AIEquipment> createSingleModelSaver() {
    return new AutoIncrementModelSaver<AIEquipment>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Leaves id out so the AUTOINCREMENT column gets its value from SQLite; a null name is stored as
   * SQL NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AIEquipment model) {
    values.put("`name`", model.name != null ? model.name : null);
    values.put("`eqId`", model.eqId);
  }

  @Override
  public final void bindToContentValues(ContentValues values, AIEquipment model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * start shifts the placeholder indices: with start 0, name binds to 1 and eqId to 2, matching
   * the two placeholders of the insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AIEquipment model,
      int start) {
    statement.bindStringOrNull(1 + start, model.name != null ? model.name : null);
    statement.bindLong(2 + start, model.eqId);
  }

  /**
   * Fills the compiled query, which also lists id: id takes index 1 and the insert binding runs
   * with start 1, so name lands on 2 and eqId on 3.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, AIEquipment model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * The update query has four placeholders; id is bound at 1 for the SET clause and again at 4 for
   * the WHERE clause, so the row keeps its id.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AIEquipment model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.name != null ? model.name : null);
    statement.bindLong(3, model.eqId);
    statement.bindLong(4, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AIEquipment model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AIEquipment model) {
    model.id = cursor.getLongOrDefault("id");
    model.name = cursor.getStringOrDefault("name");
    model.eqId = cursor.getIntOrDefault("eqId");
  }

  /**
   * An id of 0 or less means the model was never saved, and the short-circuit skips the count
   * query for it.
   */
  @Override
  public final boolean exists(AIEquipment model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf()
    .from(AIEquipment.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AIEquipment model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `AIEquipment`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `eqId` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
      return "INSERT INTO `AIEquipment`(`name`,`eqId`) VALUES (?,?)";
    }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AIEquipment`(`id`,`name`,`eqId`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
      return "UPDATE `AIEquipment` SET `id`=?,`name`=?,`eqId`=? WHERE `id`=?";
    }

  @Override
  public final String getDeleteStatementQuery() {
          return "DELETE FROM `AIEquipment` WHERE `id`=?";
        }

  @Override
  public final String getTableName() {
    return "`AIEquipment`";
  }
}
