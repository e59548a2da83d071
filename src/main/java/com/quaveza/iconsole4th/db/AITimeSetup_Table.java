/*
 * Maps AITimeSetup objects to the `AITimeSetup` SQLite table for DBFlow, going through the model's
 * getters and setters rather than its fields. It names the four column properties and binds model
 * values by position into ContentValues and into prepared statements for insert, update and
 * delete. It also loads rows from a cursor and returns the SQL each statement is compiled from.
 * Bind order and the column order of each query must stay in step, since values are matched only
 * by index. The id auto-increments, so plain inserts omit it and the saver writes the generated id
 * back.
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

public final class AITimeSetup_Table extends ModelAdapter<AITimeSetup> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(AITimeSetup.class, "id");

  /**
   * Weekday
   */
  public static final Property<Integer> weekday = new Property<Integer>(AITimeSetup.class, "weekday");

  /**
   * Time Slot Start
   */
  public static final Property<Integer> timeslotStart = new Property<Integer>(AITimeSetup.class, "timeslotStart");

  /**
   * Time Slot End
   */
  public static final Property<Integer> timeslotEnd = new Property<Integer>(AITimeSetup.class, "timeslotEnd");

  /**
   * Listed in table column order: id, weekday, timeslotStart, timeslotEnd.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, weekday, timeslotStart, timeslotEnd};

  public AITimeSetup_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AITimeSetup> getModelClass() {
    return AITimeSetup.class;
  }

  @Override
  public final AITimeSetup newInstance() {
    return new AITimeSetup();
  }

  /**
   * The name is backtick-quoted before matching, so "weekday" and "`weekday`" both resolve; an
   * unknown column throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`weekday`": {
        return weekday;
      }
      case "`timeslotStart`": {
        return timeslotStart;
      }
      case "`timeslotEnd`": {
        return timeslotEnd;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Receives the row id SQLite generated for an insert and stores it via setId.
   */
  @Override
  public final void updateAutoIncrement(AITimeSetup model, Number id) {
    model.setId( id.longValue()); 
  }

  @Override
  public final Number getAutoIncrementingId(AITimeSetup model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<AITimeSetup> createSingleModelSaver() {
    return new AutoIncrementModelSaver<AITimeSetup>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * id is skipped so the AUTOINCREMENT column is filled by SQLite.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AITimeSetup model) {
    values.put("`weekday`", model.getWeekday());
    values.put("`timeslotStart`", model.getTimeslotStart());
    values.put("`timeslotEnd`", model.getTimeslotEnd());
  }

  @Override
  public final void bindToContentValues(ContentValues values, AITimeSetup model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Indices are shifted by start: with start 0, weekday, timeslotStart and timeslotEnd bind to 1,
   * 2 and 3, the three placeholders of the insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AITimeSetup model,
      int start) {
    statement.bindLong(1 + start, model.getWeekday());
    statement.bindLong(2 + start, model.getTimeslotStart());
    statement.bindLong(3 + start, model.getTimeslotEnd());
  }

  /**
   * Serves the compiled query that includes id: id goes to index 1 and the rest follow with start
   * 1, at 2, 3 and 4.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, AITimeSetup model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Five placeholders: id at 1 in the SET list, the three data columns at 2 to 4, and id again at
   * 5 for the WHERE clause that picks the row.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AITimeSetup model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getWeekday());
    statement.bindLong(3, model.getTimeslotStart());
    statement.bindLong(4, model.getTimeslotEnd());
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AITimeSetup model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * A null or missing column leaves the cursor's default value for its type in the model.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, AITimeSetup model) {
    model.setId( cursor.getLongOrDefault("id"));
    model.setWeekday( cursor.getIntOrDefault("weekday"));
    model.setTimeslotStart( cursor.getIntOrDefault("timeslotStart"));
    model.setTimeslotEnd( cursor.getIntOrDefault("timeslotEnd"));
  }

  /**
   * Ids of 0 or below mark an unsaved model, so the count query only runs for positive ids.
   */
  @Override
  public final boolean exists(AITimeSetup model, DatabaseWrapper wrapper) {
    return model.getId() > 0
    && SQLite.selectCountOf().from(AITimeSetup.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AITimeSetup model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The weekday and slot columns are nullable INTEGERs; the primary key is the only constraint.
    return "CREATE TABLE IF NOT EXISTS `AITimeSetup`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `weekday` INTEGER, `timeslotStart` INTEGER, `timeslotEnd` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
      return "INSERT INTO `AITimeSetup`(`weekday`,`timeslotStart`,`timeslotEnd`) VALUES (?,?,?)";
    }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AITimeSetup`(`id`,`weekday`,`timeslotStart`,`timeslotEnd`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
      return "UPDATE `AITimeSetup` SET `id`=?,`weekday`=?,`timeslotStart`=?,`timeslotEnd`=? WHERE `id`=?";
    }

  @Override
  public final String getDeleteStatementQuery() {
          return "DELETE FROM `AITimeSetup` WHERE `id`=?";
        }

  @Override
  public final String getTableName() {
    return "`AITimeSetup`";
  }
}
