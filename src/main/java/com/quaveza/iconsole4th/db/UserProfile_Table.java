/*
 * Maps UserProfile objects to and from rows of the `UserProfile` SQLite table through DBFlow's
 * ModelAdapter contract. Static Property objects name each column for query building. The same
 * column order is repeated in ALL_COLUMN_PROPERTIES, the SQL strings and the binding methods, so
 * all of them must change together. Writes flatten the three Date fields to numbers through the
 * shared dateConverter and store the boolean as 1 or 0, and loadFromCursor reverses both
 * conversions. The auto-increment id is the only key used by exists, update and delete.
 */
package com.quaveza.iconsole4th.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class UserProfile_Table extends ModelAdapter<UserProfile> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(UserProfile.class, "id");

  public static final Property<Long> userID = new Property<Long>(UserProfile.class, "userID");

  /**
   * The database side is Long and the model side is Date. The converter is an instance field set
   * in the constructor, which a static initializer cannot reach, so the getter fetches the
   * registered adapter for the model class when the converter is needed and returns that adapter's
   * dateConverter.
   */
  public static final TypeConvertedProperty<Long, Date> createdTime = new TypeConvertedProperty<Long, Date>(UserProfile.class, "createdTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          // The cast requires FlowManager to hold a UserProfile_Table for this model class; any
          // other adapter type makes it throw ClassCastException.
          UserProfile_Table adapter = (UserProfile_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.dateConverter;
        }
      });

  /**
   * Resolves its converter the same way as createdTime, so all three date columns share one
   * DateConverter instance.
   */
  public static final TypeConvertedProperty<Long, Date> lastUpdatedTime = new TypeConvertedProperty<Long, Date>(UserProfile.class, "lastUpdatedTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          UserProfile_Table adapter = (UserProfile_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.dateConverter;
        }
      });

  public static final Property<String> photoUrl = new Property<String>(UserProfile.class, "photoUrl");

  public static final Property<String> name = new Property<String>(UserProfile.class, "name");

  public static final Property<String> email = new Property<String>(UserProfile.class, "email");

  /**
   * Uses the same converter lookup as createdTime and lastUpdatedTime.
   */
  public static final TypeConvertedProperty<Long, Date> birthday = new TypeConvertedProperty<Long, Date>(UserProfile.class, "birthday", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          UserProfile_Table adapter = (UserProfile_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.dateConverter;
        }
      });

  public static final Property<Integer> gender = new Property<Integer>(UserProfile.class, "gender");

  public static final Property<Double> height = new Property<Double>(UserProfile.class, "height");

  public static final Property<Double> weight = new Property<Double>(UserProfile.class, "weight");

  public static final Property<String> region = new Property<String>(UserProfile.class, "region");

  public static final Property<Integer> unit = new Property<Integer>(UserProfile.class, "unit");

  public static final Property<Boolean> notification = new Property<Boolean>(UserProfile.class, "notification");

  public static final Property<Integer> notificationInterval = new Property<Integer>(UserProfile.class, "notificationInterval");

  public static final Property<Integer> notificationType = new Property<Integer>(UserProfile.class, "notificationType");

  public static final Property<Integer> privacy_policy = new Property<Integer>(UserProfile.class, "privacy_policy");

  public static final Property<Float> vo2max_cooper = new Property<Float>(UserProfile.class, "vo2max_cooper");

  public static final Property<Integer> rest_heartrate = new Property<Integer>(UserProfile.class, "rest_heartrate");

  public static final Property<String> bsToekn = new Property<String>(UserProfile.class, "bsToekn");

  public static final Property<String> bsRenewToken = new Property<String>(UserProfile.class, "bsRenewToken");

  /**
   * Holds 21 entries in the same order as the columns of getCompiledStatementQuery and
   * getCreationQuery, starting with id.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userID, createdTime, lastUpdatedTime, photoUrl, name, email, birthday, gender, height, weight, region, unit, notification, notificationInterval, notificationType, privacy_policy, vo2max_cooper, rest_heartrate, bsToekn, bsRenewToken};

  /**
   * Used in both directions: getDBValue when binding a Date and getModelValue when reading a row.
   */
  private final DateConverter dateConverter;

  public UserProfile_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder to have a DateConverter registered for Date; a different
    // converter type throws ClassCastException here.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<UserProfile> getModelClass() {
    return UserProfile.class;
  }

  @Override
  public final UserProfile newInstance() {
    return new UserProfile();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backtick quoting lets callers pass either form, so "email" and "`email`" both match the
    // "`email`" case.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`userID`": {
        return userID;
      }
      case "`createdTime`": {
        return createdTime;
      }
      case "`lastUpdatedTime`": {
        return lastUpdatedTime;
      }
      case "`photoUrl`": {
        return photoUrl;
      }
      case "`name`": {
        return name;
      }
      case "`email`": {
        return email;
      }
      case "`birthday`": {
        return birthday;
      }
      case "`gender`": {
        return gender;
      }
      case "`height`": {
        return height;
      }
      case "`weight`": {
        return weight;
      }
      case "`region`": {
        return region;
      }
      case "`unit`": {
        return unit;
      }
      case "`notification`": {
        return notification;
      }
      case "`notificationInterval`": {
        return notificationInterval;
      }
      case "`notificationType`": {
        return notificationType;
      }
      case "`privacy_policy`": {
        return privacy_policy;
      }
      case "`vo2max_cooper`": {
        return vo2max_cooper;
      }
      case "`rest_heartrate`": {
        return rest_heartrate;
      }
      case "`bsToekn`": {
        return bsToekn;
      }
      case "`bsRenewToken`": {
        return bsRenewToken;
      }
      // Any name not in the table, including a wrong-case name such as "Email", ends here with an
      // exception instead of a null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(UserProfile model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(UserProfile model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<UserProfile> createSingleModelSaver() {
    return new AutoIncrementModelSaver<UserProfile>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserProfile model) {
    values.put("`userID`", model.userID);
    // Only a non-null Date is converted; a null field stores SQL NULL rather than reaching the
    // converter.
    values.put("`createdTime`", model.createdTime != null ? dateConverter.getDBValue(model.createdTime) : null);
    values.put("`lastUpdatedTime`", model.lastUpdatedTime != null ? dateConverter.getDBValue(model.lastUpdatedTime) : null);
    values.put("`photoUrl`", model.photoUrl);
    values.put("`name`", model.name);
    values.put("`email`", model.email);
    values.put("`birthday`", model.birthday != null ? dateConverter.getDBValue(model.birthday) : null);
    values.put("`gender`", model.gender);
    values.put("`height`", model.height);
    values.put("`weight`", model.weight);
    values.put("`region`", model.region);
    values.put("`unit`", model.unit);
    // The INTEGER column holds the boolean as 1 for true and 0 for false; loadFromCursor reads it
    // back with getBoolean.
    values.put("`notification`", model.notification ? 1 : 0);
    values.put("`notificationInterval`", model.notificationInterval);
    values.put("`notificationType`", model.notificationType);
    values.put("`privacy_policy`", model.privacy_policy);
    values.put("`vo2max_cooper`", model.vo2max_cooper);
    values.put("`rest_heartrate`", model.rest_heartrate);
    values.put("`bsToekn`", model.bsToekn);
    values.put("`bsRenewToken`", model.bsRenewToken);
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserProfile model) {
    // Putting id first and then delegating gives the full 21-column row, which differs from
    // bindToInsertValues only by the key.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserProfile model,
      int start) {
    statement.bindLong(start + 1, model.userID);
    // A null Date is bound as NULL through bindNumberOrNull, so the placeholder is never left
    // unbound.
    if (model.createdTime != null) {
      statement.bindNumberOrNull(start + 2, dateConverter.getDBValue(model.createdTime));
    } else {
      statement.bindNumberOrNull(start + 2, null);
    }
    if (model.lastUpdatedTime != null) {
      statement.bindNumberOrNull(start + 3, dateConverter.getDBValue(model.lastUpdatedTime));
    } else {
      statement.bindNumberOrNull(start + 3, null);
    }
    statement.bindStringOrNull(start + 4, model.photoUrl);
    statement.bindStringOrNull(start + 5, model.name);
    statement.bindStringOrNull(start + 6, model.email);
    if (model.birthday != null) {
      statement.bindNumberOrNull(start + 7, dateConverter.getDBValue(model.birthday));
    } else {
      statement.bindNumberOrNull(start + 7, null);
    }
    // gender, unit and the other int fields are widened to long for bindLong; SQLite stores them
    // in INTEGER columns either way.
    statement.bindLong(start + 8, model.gender);
    statement.bindDouble(start + 9, model.height);
    statement.bindDouble(start + 10, model.weight);
    statement.bindStringOrNull(start + 11, model.region);
    statement.bindLong(start + 12, model.unit);
    statement.bindLong(start + 13, model.notification ? 1L : 0L);
    statement.bindLong(start + 14, model.notificationInterval);
    statement.bindLong(start + 15, model.notificationType);
    statement.bindLong(start + 16, model.privacy_policy);
    // vo2max_cooper is a float widened to double for binding; reading it back narrows it again
    // through getFloatOrDefault.
    statement.bindDouble(start + 17, model.vo2max_cooper);
    statement.bindLong(start + 18, model.rest_heartrate);
    statement.bindStringOrNull(start + 19, model.bsToekn);
    statement.bindStringOrNull(start + 20, model.bsRenewToken);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserProfile model) {
    // The key takes slot 1 ahead of the other columns, matching the 21 placeholders of
    // getCompiledStatementQuery, where `id` is the first column.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserProfile model) {
    // Slots 1 to 21 follow the SET list of getUpdateStatementQuery in order. Because id is both
    // set and matched, the row keeps the key it already had.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.userID);
    if (model.createdTime != null) {
      statement.bindNumberOrNull(3, dateConverter.getDBValue(model.createdTime));
    } else {
      statement.bindNumberOrNull(3, null);
    }
    if (model.lastUpdatedTime != null) {
      statement.bindNumberOrNull(4, dateConverter.getDBValue(model.lastUpdatedTime));
    } else {
      statement.bindNumberOrNull(4, null);
    }
    statement.bindStringOrNull(5, model.photoUrl);
    statement.bindStringOrNull(6, model.name);
    statement.bindStringOrNull(7, model.email);
    if (model.birthday != null) {
      statement.bindNumberOrNull(8, dateConverter.getDBValue(model.birthday));
    } else {
      statement.bindNumberOrNull(8, null);
    }
    statement.bindLong(9, model.gender);
    statement.bindDouble(10, model.height);
    statement.bindDouble(11, model.weight);
    statement.bindStringOrNull(12, model.region);
    statement.bindLong(13, model.unit);
    statement.bindLong(14, model.notification ? 1L : 0L);
    statement.bindLong(15, model.notificationInterval);
    statement.bindLong(16, model.notificationType);
    statement.bindLong(17, model.privacy_policy);
    statement.bindDouble(18, model.vo2max_cooper);
    statement.bindLong(19, model.rest_heartrate);
    statement.bindStringOrNull(20, model.bsToekn);
    statement.bindStringOrNull(21, model.bsRenewToken);
    // Slot 22 is the WHERE `id`=? placeholder, so exactly the row with this model's key is
    // updated.
    statement.bindLong(22, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserProfile model) {
    // The only placeholder in getDeleteStatementQuery is the id match.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserProfile model) {
    // Columns are looked up by name, so their order in the cursor does not matter. The OrDefault
    // getters return the type's default, 0 or null, when a column is missing from the cursor or
    // holds NULL.
    model.id = cursor.getLongOrDefault("id");
    model.userID = cursor.getLongOrDefault("userID");
    int index_createdTime = cursor.getColumnIndex("createdTime");
    // An index of -1 means the query did not select this column. Both that case and a stored NULL
    // pass null to the converter instead of calling getLong.
    if (index_createdTime != -1 && !cursor.isNull(index_createdTime)) {
      model.createdTime = dateConverter.getModelValue(cursor.getLong(index_createdTime));
    } else {
      model.createdTime = dateConverter.getModelValue(null);
    }
    int index_lastUpdatedTime = cursor.getColumnIndex("lastUpdatedTime");
    if (index_lastUpdatedTime != -1 && !cursor.isNull(index_lastUpdatedTime)) {
      model.lastUpdatedTime = dateConverter.getModelValue(cursor.getLong(index_lastUpdatedTime));
    } else {
      model.lastUpdatedTime = dateConverter.getModelValue(null);
    }
    model.photoUrl = cursor.getStringOrDefault("photoUrl");
    model.name = cursor.getStringOrDefault("name");
    model.email = cursor.getStringOrDefault("email");
    int index_birthday = cursor.getColumnIndex("birthday");
    if (index_birthday != -1 && !cursor.isNull(index_birthday)) {
      model.birthday = dateConverter.getModelValue(cursor.getLong(index_birthday));
    } else {
      model.birthday = dateConverter.getModelValue(null);
    }
    model.gender = cursor.getIntOrDefault("gender");
    model.height = cursor.getDoubleOrDefault("height");
    model.weight = cursor.getDoubleOrDefault("weight");
    model.region = cursor.getStringOrDefault("region");
    model.unit = cursor.getIntOrDefault("unit");
    // notification uses an explicit check because the model field is a boolean: a missing column
    // or NULL becomes false.
    int index_notification = cursor.getColumnIndex("notification");
    if (index_notification != -1 && !cursor.isNull(index_notification)) {
      model.notification = cursor.getBoolean(index_notification);
    } else {
      model.notification = false;
    }
    model.notificationInterval = cursor.getIntOrDefault("notificationInterval");
    model.notificationType = cursor.getIntOrDefault("notificationType");
    model.privacy_policy = cursor.getIntOrDefault("privacy_policy");
    // The REAL column is read as a float, so values are narrowed to float precision on load.
    model.vo2max_cooper = cursor.getFloatOrDefault("vo2max_cooper");
    model.rest_heartrate = cursor.getIntOrDefault("rest_heartrate");
    model.bsToekn = cursor.getStringOrDefault("bsToekn");
    model.bsRenewToken = cursor.getStringOrDefault("bsRenewToken");
  }

  @Override
  public final boolean exists(UserProfile model, DatabaseWrapper wrapper) {
    // An id of 0 or below, as on a model that was never saved, returns false without running the
    // count query. A positive id such as 7 checks whether the table has a row with `id` = 7.
    return model.id > 0 && SQLite.selectCountOf()
    .from(UserProfile.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserProfile model) {
    // The primary key is the single column id, so the clause has one equality term; exists uses it
    // through this method.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` so that AUTOINCREMENT assigns it; the 20 placeholders line up with
    // bindToInsertStatement called with start 0.
    return "INSERT INTO `UserProfile`(`userID`,`createdTime`,`lastUpdatedTime`,`photoUrl`,`name`,`email`,`birthday`,`gender`,`height`,`weight`,`region`,`unit`,`notification`,`notificationInterval`,`notificationType`,`privacy_policy`,`vo2max_cooper`,`rest_heartrate`,`bsToekn`,`bsRenewToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on a database that already has the table. Changing the
    // column list here does not change a table that already exists.
    return "CREATE TABLE IF NOT EXISTS `UserProfile`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userID` INTEGER, `createdTime` INTEGER, `lastUpdatedTime` INTEGER, `photoUrl` TEXT, `name` TEXT, `email` TEXT, `birthday` INTEGER, `gender` INTEGER, `height` REAL, `weight` REAL, `region` TEXT, `unit` INTEGER, `notification` INTEGER, `notificationInterval` INTEGER, `notificationType` INTEGER, `privacy_policy` INTEGER, `vo2max_cooper` REAL, `rest_heartrate` INTEGER, `bsToekn` TEXT, `bsRenewToken` TEXT)";
  }

  @Override
  public final String getTableName() {
    // The name is returned with backticks, in the same quoted form the SQL strings use.
    return "`UserProfile`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The 22 placeholders are the 21 SET columns followed by the WHERE key, bound in that order by
    // bindToUpdateStatement.
    return "UPDATE `UserProfile` SET `id`=?,`userID`=?,`createdTime`=?,`lastUpdatedTime`=?,`photoUrl`=?,`name`=?,`email`=?,`birthday`=?,`gender`=?,`height`=?,`weight`=?,`region`=?,`unit`=?,`notification`=?,`notificationInterval`=?,`notificationType`=?,`privacy_policy`=?,`vo2max_cooper`=?,`rest_heartrate`=?,`bsToekn`=?,`bsRenewToken`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery, this form writes the model's own id, so the caller chooses
    // the key; bindToStatement fills its 21 placeholders.
    return "INSERT INTO `UserProfile`(`id`,`userID`,`createdTime`,`lastUpdatedTime`,`photoUrl`,`name`,`email`,`birthday`,`gender`,`height`,`weight`,`region`,`unit`,`notification`,`notificationInterval`,`notificationType`,`privacy_policy`,`vo2max_cooper`,`rest_heartrate`,`bsToekn`,`bsRenewToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Rows are deleted by key alone; other columns are not compared.
    return "DELETE FROM `UserProfile` WHERE `id`=?";
  }
}
