/*
 * Maps ActivityRecord objects to and from the SQLite table `ActivityRecord` for the DBFlow
 * library. Static Property objects name each column for building queries. The ModelAdapter
 * subclass supplies the table name, the creation SQL and the insert SQL, plus the code that binds
 * fields into statements and reads them back from cursors. Every binder and SQL string lists the
 * columns in one fixed order with id first, so adding, renaming or moving a column means editing
 * the property list, the creation query, both insert queries, every binder, getProperty and
 * loadFromCursor together. The fourteen list-valued columns are stored as TEXT through two
 * converter instances that the adapter owns.
 */
package com.quaveza.iconsole4th.db;

import android.content.ContentValues;

import com.quaveza.iconsole4th.db.converter.PathListConverter;
import com.quaveza.iconsole4th.db.converter.ValueStampListConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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

import java.util.ArrayList;

/**
 * Declared final and parameterised on ActivityRecord, so the base class can hand out
 * ActivityRecord instances and call the typed binders below. The adapter instance is the one that
 * FlowManager.getInstanceAdapter returns for ActivityRecord.class, and the static converter
 * getters depend on that lookup.
 */
public final class ActivityRecord_Table extends ModelAdapter<ActivityRecord> {
    /**
     * Autoincrement primary key. It is the only column left out of getInsertStatementQuery and
     * bindToInsertValues, so SQLite assigns it on a plain insert. It is also the only column used
     * by getPrimaryConditionClause, exists and bindToDeleteStatement.
     */
    public static final Property<Long> id = new Property<Long>(ActivityRecord.class, "id");
    /**
     * Integer columns like this one map to Java int fields and SQLite INTEGER columns. They are
     * bound with bindLong, which widens the int, and read with getIntOrDefault, which yields 0 for
     * a missing column or a NULL value.
     */
    public static final Property<Integer> type = new Property<Integer>(ActivityRecord.class, "type");
    public static final Property<Integer> secondary_type = new Property<Integer>(ActivityRecord.class, "secondary_type");
    public static final Property<Integer> brand = new Property<Integer>(ActivityRecord.class, "brand");
    public static final Property<Integer> machine = new Property<Integer>(ActivityRecord.class, "machine");
    /**
     * start_time and end_time are the Long columns besides id. They are bound with bindLong
     * without narrowing and read with getLongOrDefault, so their full 64-bit range survives a
     * round trip.
     */
    public static final Property<Long> start_time = new Property<Long>(ActivityRecord.class, "start_time");
    public static final Property<Long> end_time = new Property<Long>(ActivityRecord.class, "end_time");
    public static final Property<Integer> duration = new Property<Integer>(ActivityRecord.class, "duration");
    /**
     * Double properties map to REAL columns and are bound with bindDouble. A missing column or a
     * NULL value reads back as 0.0 through getDoubleOrDefault, so after loading, a stored 0.0 and
     * an absent value look the same.
     */
    public static final Property<Double> total_distance = new Property<Double>(ActivityRecord.class, "total_distance");
    public static final Property<Double> total_calories = new Property<Double>(ActivityRecord.class, "total_calories");
    public static final Property<Double> avg_hr = new Property<Double>(ActivityRecord.class, "avg_hr");
    public static final Property<Double> avg_speed = new Property<Double>(ActivityRecord.class, "avg_speed");
    public static final Property<Double> avg_pace = new Property<Double>(ActivityRecord.class, "avg_pace");
    public static final Property<Double> avg_rpm = new Property<Double>(ActivityRecord.class, "avg_rpm");
    public static final Property<Double> avg_watt = new Property<Double>(ActivityRecord.class, "avg_watt");
    public static final Property<Double> bai = new Property<Double>(ActivityRecord.class, "bai");
    /**
     * The column name string is case-sensitive in every place it appears. getProperty matches
     * "rmssdHrv" but throws for "rmsshrv" or "RMSSDHRV", because a Java string switch compares
     * exact characters.
     */
    public static final Property<Double> rmssdHrv = new Property<Double>(ActivityRecord.class, "rmssdHrv");
    public static final Property<Double> standardDeviationWatt = new Property<Double>(ActivityRecord.class, "standardDeviationWatt");
    public static final Property<Double> standardDeviationRpm = new Property<Double>(ActivityRecord.class, "standardDeviationRpm");
    public static final Property<Integer> max_altitude = new Property<Integer>(ActivityRecord.class, "max_altitude");
    /**
     * String properties map to TEXT columns and may hold null. The statement binders use
     * bindStringOrNull, so a null field is written as SQL NULL, and getStringOrDefault reads NULL
     * back as null.
     */
    public static final Property<String> hr_source = new Property<String>(ActivityRecord.class, "hr_source");
    public static final Property<Integer> rep = new Property<Integer>(ActivityRecord.class, "rep");
    public static final Property<String> notes = new Property<String>(ActivityRecord.class, "notes");
    /**
     * A column whose Java field is an ArrayList and whose stored form is a String, converted by
     * ValueStampListConverter. The converter is not held by the static property. It is fetched on
     * demand through the getter below, because only the adapter instance owns it.
     */
    public static final TypeConvertedProperty<String, ArrayList> distance = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "distance", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            // The cast assumes the adapter registered for modelClass is this class, so the getter
            // is only valid when modelClass is ActivityRecord.class. FlowManager must already be
            // initialised, or the lookup cannot find the adapter.
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterValueStampListConverter;
        }
    });
    /**
     * This getter returns the same ValueStampListConverter object as distance. All twelve columns
     * from distance through time500 share that one instance, so the converter must not keep state
     * from one conversion to the next.
     */
    public static final TypeConvertedProperty<String, ArrayList> heart_rate = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "heart_rate", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            // The same lookup as the distance getter, repeated per property. Each anonymous getter
            // can be changed independently if a column ever needs a different converter.
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterValueStampListConverter;
        }
    });
    public static final TypeConvertedProperty<String, ArrayList> calories = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "calories", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterValueStampListConverter;
        }
    });
    public static final TypeConvertedProperty<String, ArrayList> watt = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "watt", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterValueStampListConverter;
        }
    });
    public static final TypeConvertedProperty<String, ArrayList> speed = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "speed", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterValueStampListConverter;
        }
    });
    public static final TypeConvertedProperty<String, ArrayList> rpm = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "rpm", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterValueStampListConverter;
        }
    });
    public static final TypeConvertedProperty<String, ArrayList> stroke = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "stroke", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterValueStampListConverter;
        }
    });
    /**
     * level is stored as a converted TEXT list, unlike rest_level and high_intensity_level, which
     * are plain INTEGER columns.
     */
    public static final TypeConvertedProperty<String, ArrayList> level = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "level", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterValueStampListConverter;
        }
    });
    public static final TypeConvertedProperty<String, ArrayList> direction = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "direction", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterValueStampListConverter;
        }
    });
    /**
     * rpmTarget and wattTarget use the same value-stamp list conversion as the measured rpm and
     * watt columns, so their stored text has the same format.
     */
    public static final TypeConvertedProperty<String, ArrayList> rpmTarget = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "rpmTarget", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterValueStampListConverter;
        }
    });
    public static final TypeConvertedProperty<String, ArrayList> wattTarget = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "wattTarget", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterValueStampListConverter;
        }
    });
    /**
     * time500 is the last of the twelve columns that use ValueStampListConverter. The next two
     * properties switch to the path converter.
     */
    public static final TypeConvertedProperty<String, ArrayList> time500 = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "time500", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterValueStampListConverter;
        }
    });
    /**
     * path and waypoint are the only properties whose getters return
     * typeConverterPathListConverter. A value written through one converter cannot be read back
     * through the other.
     */
    public static final TypeConvertedProperty<String, ArrayList> path = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "path", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            // This is the PathListConverter field, not the value-stamp one. Swapping these two
            // getters would make query conditions on path serialise lists in a format that
            // bindToInsertStatement and loadFromCursor do not use.
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterPathListConverter;
        }
    });
    public static final TypeConvertedProperty<String, ArrayList> waypoint = new TypeConvertedProperty<String, ArrayList>(ActivityRecord.class, "waypoint", true, new TypeConvertedProperty.TypeConverterGetter() {

        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((ActivityRecord_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterPathListConverter;
        }
    });
    /**
     * The integer block from warmup_duration to rest_rpm follows the same bindLong /
     * getIntOrDefault pattern as the earlier integer columns, and it appears in the same position
     * in every SQL string and binder.
     */
    public static final Property<Integer> warmup_duration = new Property<Integer>(ActivityRecord.class, "warmup_duration");
    public static final Property<Integer> cycles = new Property<Integer>(ActivityRecord.class, "cycles");
    /**
     * high_intensity_druation must be spelled identically in the creation query, getProperty, the
     * ContentValues key, both statement binders and loadFromCursor. The cursor read is by name, so
     * a mismatch there silently loads 0.
     */
    public static final Property<Integer> high_intensity_druation = new Property<Integer>(ActivityRecord.class, "high_intensity_druation");
    public static final Property<Integer> high_intensity_level = new Property<Integer>(ActivityRecord.class, "high_intensity_level");
    public static final Property<Integer> high_intensity_rpm = new Property<Integer>(ActivityRecord.class, "high_intensity_rpm");
    /**
     * high_intensity_speed and rest_speed are REAL, while the neighbouring duration, level and rpm
     * values are INTEGER.
     */
    public static final Property<Double> high_intensity_speed = new Property<Double>(ActivityRecord.class, "high_intensity_speed");
    public static final Property<Integer> rest_duration = new Property<Integer>(ActivityRecord.class, "rest_duration");
    public static final Property<Integer> rest_level = new Property<Integer>(ActivityRecord.class, "rest_level");
    public static final Property<Integer> rest_rpm = new Property<Integer>(ActivityRecord.class, "rest_rpm");
    public static final Property<Double> rest_speed = new Property<Double>(ActivityRecord.class, "rest_speed");
    /**
     * machine_max_level is an int and machine_max_speed is a double. Their binders use bindLong
     * and bindDouble to match.
     */
    public static final Property<Integer> machine_max_level = new Property<Integer>(ActivityRecord.class, "machine_max_level");
    public static final Property<Double> machine_max_speed = new Property<Double>(ActivityRecord.class, "machine_max_speed");
    /**
     * The TEXT block from bt_lib_ver to workout_source is written as given. A null field is stored
     * as NULL and reads back as null.
     */
    public static final Property<String> bt_lib_ver = new Property<String>(ActivityRecord.class, "bt_lib_ver");
    public static final Property<String> phone_model = new Property<String>(ActivityRecord.class, "phone_model");
    public static final Property<String> os_version = new Property<String>(ActivityRecord.class, "os_version");
    public static final Property<String> os = new Property<String>(ActivityRecord.class, "os");
    public static final Property<String> workout_source = new Property<String>(ActivityRecord.class, "workout_source");
    /**
     * workout_version, calories_source and heart_rate_source are integers, even though hr_source
     * earlier is a String column.
     */
    public static final Property<Integer> workout_version = new Property<Integer>(ActivityRecord.class, "workout_version");
    public static final Property<Integer> calories_source = new Property<Integer>(ActivityRecord.class, "calories_source");
    public static final Property<Integer> heart_rate_source = new Property<Integer>(ActivityRecord.class, "heart_rate_source");
    public static final Property<String> ble_hr_source_name = new Property<String>(ActivityRecord.class, "ble_hr_source_name");
    /**
     * A Boolean property over an INTEGER column. The binders write 1 for true and 0 for false, and
     * loadFromCursor maps NULL or a missing column to false.
     */
    public static final Property<Boolean> isManual = new Property<Boolean>(ActivityRecord.class, "isManual");
    public static final Property<Integer> resistanceFeature = new Property<Integer>(ActivityRecord.class, "resistanceFeature");
    public static final Property<Double> vo2Max = new Property<Double>(ActivityRecord.class, "vo2Max");
    /**
     * wgUid, wgType and wgTarget are TEXT. wgOrder is the integer column that follows them.
     */
    public static final Property<String> wgUid = new Property<String>(ActivityRecord.class, "wgUid");
    public static final Property<String> wgType = new Property<String>(ActivityRecord.class, "wgType");
    public static final Property<String> wgTarget = new Property<String>(ActivityRecord.class, "wgTarget");
    public static final Property<Integer> wgOrder = new Property<Integer>(ActivityRecord.class, "wgOrder");
    /**
     * video_id, group_id, vp_id and schedule_id are plain int columns with no foreign-key
     * constraint in the creation query, so nothing in SQLite checks their values.
     */
    public static final Property<Integer> video_id = new Property<Integer>(ActivityRecord.class, "video_id");
    public static final Property<Integer> group_id = new Property<Integer>(ActivityRecord.class, "group_id");
    public static final Property<Integer> vp_id = new Property<Integer>(ActivityRecord.class, "vp_id");
    public static final Property<String> vp_uniqid = new Property<String>(ActivityRecord.class, "vp_uniqid");
    public static final Property<Integer> schedule_id = new Property<Integer>(ActivityRecord.class, "schedule_id");
    public static final Property<String> equipment_type = new Property<String>(ActivityRecord.class, "equipment_type");
    public static final Property<Double> total_mets = new Property<Double>(ActivityRecord.class, "total_mets");
    public static final Property<Double> efficacy = new Property<Double>(ActivityRecord.class, "efficacy");
    /**
     * interval_proflie_id is spelled this way in every string that names it. getProperty only
     * accepts this exact spelling.
     */
    public static final Property<Integer> interval_proflie_id = new Property<Integer>(ActivityRecord.class, "interval_proflie_id");
    /**
     * The second Boolean column, stored as 0/1 like isManual. It is the last column, so it is
     * bound at position 75 by bindToStatement and at 74 by an insert bound at offset 0.
     */
    public static final Property<Boolean> syncToCloud = new Property<Boolean>(ActivityRecord.class, "syncToCloud");
    /**
     * The All column properties.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, type, secondary_type, brand, machine, start_time, end_time, duration, total_distance, total_calories, avg_hr, avg_speed, avg_pace, avg_rpm, avg_watt, bai, rmssdHrv, standardDeviationWatt, standardDeviationRpm, max_altitude, hr_source, rep, notes, distance, heart_rate, calories, watt, speed, rpm, stroke, level, direction, rpmTarget, wattTarget, time500, path, waypoint, warmup_duration, cycles, high_intensity_druation, high_intensity_level, high_intensity_rpm, high_intensity_speed, rest_duration, rest_level, rest_rpm, rest_speed, machine_max_level, machine_max_speed, bt_lib_ver, phone_model, os_version, os, workout_source, workout_version, calories_source, heart_rate_source, ble_hr_source_name, isManual, resistanceFeature, vo2Max, wgUid, wgType, wgTarget, wgOrder, video_id, group_id, vp_id, vp_uniqid, schedule_id, equipment_type, total_mets, efficacy, interval_proflie_id, syncToCloud};
    /**
     * Owned by the adapter and created once in the constructor. Both the statement binders and the
     * static path and waypoint getters use this one instance.
     */
    private final PathListConverter typeConverterPathListConverter;
    /**
     * A single converter serving all twelve value-stamp columns. The binders call getDBValue only
     * on non-null lists, but the cursor loader also passes null into getModelValue.
     */
    private final ValueStampListConverter typeConverterValueStampListConverter;

    /**
     * Instantiates a new ActivityRecord_table adapter model.
     *
     * @param databaseDefinition the database definition
     */
    public ActivityRecord_Table(DatabaseDefinition databaseDefinition) {
        // Passes the database definition to ModelAdapter, which ties this adapter to that
        // database.
        super(databaseDefinition);
        // Both converter fields are final and are set here before any bind or load call can reach
        // them. Every list column's write and read depends on them being non-null.
        this.typeConverterPathListConverter = new PathListConverter();
        this.typeConverterValueStampListConverter =
                new ValueStampListConverter();
    }

    /**
     * Tells the base class and FlowManager which model type this adapter serves. The static
     * getters rely on this pairing when they cast the adapter returned for ActivityRecord.class.
     */
    public final Class<ActivityRecord> getModelClass() {
        return ActivityRecord.class;
    }

    /**
     * Get property.
     *
     * @param str the str
     *
     * @return the property
     */
    public final Property getProperty(String str) {
        // Quotes the name with backticks unless it is already quoted, so "avg_hr" and "`avg_hr`"
        // both become "`avg_hr`" and hit the same case. A name with different letter case, or one
        // quoted another way, falls through to the exception.
        switch (QueryBuilder.quoteIfNeeded(str)) {
        // The order of the cases has no effect, because a string switch dispatches on the hash and
        // then on equality. A new column needs one new case here returning its static property.
        case "`brand`":
            return brand;
        case "`stroke`":
            return stroke;
        case "`start_time`":
            return start_time;
        case "`machine`":
            return machine;
        case "`interval_proflie_id`":
            return interval_proflie_id;
        case "`rest_duration`":
            return rest_duration;
        case "`level`":
            return level;
        case "`notes`":
            return notes;
        case "`standardDeviationRpm`":
            return standardDeviationRpm;
        case "`avg_pace`":
            return avg_pace;
        case "`avg_watt`":
            return avg_watt;
        case "`rest_level`":
            return rest_level;
        case "`speed`":
            return speed;
        case "`vp_id`":
            return vp_id;
        case "`wgUid`":
            return wgUid;
        case "`waypoint`":
            return waypoint;
        case "`path`":
            return path;
        case "`rest_speed`":
            return rest_speed;
        case "`type`":
            return type;
        case "`watt`":
            return watt;
        case "`isManual`":
            return isManual;
        case "`distance`":
            return distance;
        case "`schedule_id`":
            return schedule_id;
        case "`wgOrder`":
            return wgOrder;
        case "`high_intensity_level`":
            return high_intensity_level;
        case "`os_version`":
            return os_version;
        case "`rpmTarget`":
            return rpmTarget;
        case "`standardDeviationWatt`":
            return standardDeviationWatt;
        case "`high_intensity_speed`":
            return high_intensity_speed;
        case "`total_distance`":
            return total_distance;
        case "`vp_uniqid`":
            return vp_uniqid;
        case "`calories_source`":
            return calories_source;
        case "`total_mets`":
            return total_mets;
        case "`bt_lib_ver`":
            return bt_lib_ver;
        case "`machine_max_level`":
            return machine_max_level;
        case "`high_intensity_rpm`":
            return high_intensity_rpm;
        case "`avg_hr`":
            return avg_hr;
        case "`equipment_type`":
            return equipment_type;
        case "`heart_rate`":
            // Returns the TypeConvertedProperty, so conditions built from the result go through
            // the value-stamp converter rather than comparing raw strings.
            return heart_rate;
        case "`machine_max_speed`":
            return machine_max_speed;
        case "`direction`":
            return direction;
        case "`video_id`":
            return video_id;
        case "`wattTarget`":
            return wattTarget;
        case "`avg_speed`":
            return avg_speed;
        case "`workout_version`":
            return workout_version;
        case "`id`":
            // Resolving "id" or "`id`" returns the primary-key property that
            // getPrimaryConditionClause also uses.
            return id;
        case "`os`":
            return os;
        case "`resistanceFeature`":
            return resistanceFeature;
        case "`bai`":
            return bai;
        case "`rep`":
            return rep;
        case "`rpm`":
            return rpm;
        case "`ble_hr_source_name`":
            return ble_hr_source_name;
        case "`avg_rpm`":
            return avg_rpm;
        case "`end_time`":
            return end_time;
        case "`syncToCloud`":
            return syncToCloud;
        case "`vo2Max`":
            return vo2Max;
        case "`time500`":
            return time500;
        case "`secondary_type`":
            return secondary_type;
        case "`rest_rpm`":
            return rest_rpm;
        case "`hr_source`":
            return hr_source;
        case "`workout_source`":
            return workout_source;
        case "`warmup_duration`":
            return warmup_duration;
        case "`duration`":
            return duration;
        case "`cycles`":
            return cycles;
        case "`wgType`":
            return wgType;
        case "`heart_rate_source`":
            return heart_rate_source;
        case "`group_id`":
            return group_id;
        case "`phone_model`":
            return phone_model;
        case "`efficacy`":
            return efficacy;
        case "`max_altitude`":
            return max_altitude;
        case "`wgTarget`":
            return wgTarget;
        case "`high_intensity_druation`":
            return high_intensity_druation;
        case "`calories`":
            return calories;
        case "`rmssdHrv`":
            return rmssdHrv;
        case "`total_calories`":
            return total_calories;
        default:
            // Any name that is not one of this table's columns ends here, including a column of
            // another table or a misspelled name. Callers get an unchecked exception rather than
            // null.
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Update auto increment
     *
     * @param activityRecord    the activity record
     * @param number            the number
     */
    public final void updateAutoIncrement(ActivityRecord activityRecord, Number number) {
        // Called after an insert with the row id SQLite assigned. longValue keeps the full 64-bit
        // id, and it becomes the record's id for later updates, deletes and exists checks.
        activityRecord.id = number.longValue();
    }

    /**
     * Gets auto incrementing id
     *
     * @param activityRecord the activity record
     *
     * @return the auto incrementing id
     */
    public final Number getAutoIncrementingId(ActivityRecord activityRecord) {
        // Boxes the primitive id. A record not yet inserted usually has id 0 here, which the
        // exists check treats as absent.
        return activityRecord.id;
    }

    public final String getAutoIncrementingColumnName() {
        // Unquoted, unlike the backtick-quoted keys used in bindToInsertValues.
        return "id";
    }

    /**
     * Gets all column properties
     *
     * @return the all column properties
     */
    public final IProperty[] getAllColumnProperties() {
        // Hands out the shared static array itself. There is no defensive copy, so callers must
        // treat it as read-only.
        return ALL_COLUMN_PROPERTIES;
    }

    public final String getTableName() {
        // Backtick-quoted to match the name in the CREATE and INSERT strings.
        return "`ActivityRecord`";
    }

    /**
     * Gets creation query
     *
     * @return the creation query
     */
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table already exists, so a device with an
        // older table keeps its old column set. New columns need a separate ALTER step. Java types
        // map to SQLite types here: int and long become INTEGER, double becomes REAL, String and
        // the converted lists become TEXT, and boolean becomes INTEGER.
        return "CREATE TABLE IF NOT EXISTS `ActivityRecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `secondary_type` INTEGER, `brand` INTEGER, `machine` INTEGER, `start_time` INTEGER, `end_time` INTEGER, `duration` INTEGER, `total_distance` REAL, `total_calories` REAL, `avg_hr` REAL, `avg_speed` REAL, `avg_pace` REAL, `avg_rpm` REAL, `avg_watt` REAL, `bai` REAL, `rmssdHrv` REAL, `standardDeviationWatt` REAL, `standardDeviationRpm` REAL, `max_altitude` INTEGER, `hr_source` TEXT, `rep` INTEGER, `notes` TEXT, `distance` TEXT, `heart_rate` TEXT, `calories` TEXT, `watt` TEXT, `speed` TEXT, `rpm` TEXT, `stroke` TEXT, `level` TEXT, `direction` TEXT, `rpmTarget` TEXT, `wattTarget` TEXT, `time500` TEXT, `path` TEXT, `waypoint` TEXT, `warmup_duration` INTEGER, `cycles` INTEGER, `high_intensity_druation` INTEGER, `high_intensity_level` INTEGER, `high_intensity_rpm` INTEGER, `high_intensity_speed` REAL, `rest_duration` INTEGER, `rest_level` INTEGER, `rest_rpm` INTEGER, `rest_speed` REAL, `machine_max_level` INTEGER, `machine_max_speed` REAL, `bt_lib_ver` TEXT, `phone_model` TEXT, `os_version` TEXT, `os` TEXT, `workout_source` TEXT, `workout_version` INTEGER, `calories_source` INTEGER, `heart_rate_source` INTEGER, `ble_hr_source_name` TEXT, `isManual` INTEGER, `resistanceFeature` INTEGER, `vo2Max` REAL, `wgUid` TEXT, `wgType` TEXT, `wgTarget` TEXT, `wgOrder` INTEGER, `video_id` INTEGER, `group_id` INTEGER, `vp_id` INTEGER, `vp_uniqid` TEXT, `schedule_id` INTEGER, `equipment_type` TEXT, `total_mets` REAL, `efficacy` REAL, `interval_proflie_id` INTEGER, `syncToCloud` INTEGER)";
    }

    /**
     * Bind to delete statement
     *
     * @param databaseStatement the database statement
     * @param activityRecord    the activity record
     */
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ActivityRecord activityRecord) {
        // Binds only the id at position 1, so the delete statement this is used with must have
        // exactly one placeholder, on the primary key.
        databaseStatement.bindLong(1, activityRecord.id);
    }

    /**
     * Bind to insert values
     *
     * @param contentValues     the content values
     * @param activityRecord    the activity record
     */
    public final void bindToInsertValues(ContentValues contentValues, ActivityRecord activityRecord) {
        // Leaves out id so an insert through ContentValues lets SQLite assign the key. Each
        // primitive is boxed because ContentValues only stores objects. Keys are backtick-quoted
        // column names matching getCreationQuery.
        contentValues.put("`type`", Integer.valueOf(activityRecord.type));
        contentValues.put("`secondary_type`", Integer.valueOf(activityRecord.secondary_type));
        contentValues.put("`brand`", Integer.valueOf(activityRecord.brand));
        contentValues.put("`machine`", Integer.valueOf(activityRecord.machine));
        contentValues.put("`start_time`", Long.valueOf(activityRecord.start_time));
        contentValues.put("`end_time`", Long.valueOf(activityRecord.end_time));
        contentValues.put("`duration`", Integer.valueOf(activityRecord.duration));
        contentValues.put("`total_distance`", Double.valueOf(activityRecord.total_distance));
        contentValues.put("`total_calories`", Double.valueOf(activityRecord.total_calories));
        contentValues.put("`avg_hr`", Double.valueOf(activityRecord.avg_hr));
        contentValues.put("`avg_speed`", Double.valueOf(activityRecord.avg_speed));
        contentValues.put("`avg_pace`", Double.valueOf(activityRecord.avg_pace));
        contentValues.put("`avg_rpm`", Double.valueOf(activityRecord.avg_rpm));
        contentValues.put("`avg_watt`", Double.valueOf(activityRecord.avg_watt));
        contentValues.put("`bai`", Double.valueOf(activityRecord.bai));
        contentValues.put("`rmssdHrv`", Double.valueOf(activityRecord.rmssdHrv));
        contentValues.put("`standardDeviationWatt`", Double.valueOf(activityRecord.standardDeviationWatt));
        contentValues.put("`standardDeviationRpm`", Double.valueOf(activityRecord.standardDeviationRpm));
        contentValues.put("`max_altitude`", Integer.valueOf(activityRecord.max_altitude));
        // A null String is stored as a NULL value in ContentValues, so the column becomes NULL
        // rather than an empty string.
        contentValues.put("`hr_source`", activityRecord.hr_source);
        contentValues.put("`rep`", Integer.valueOf(activityRecord.rep));
        contentValues.put("`notes`", activityRecord.notes);
        // A null list is written as NULL without calling the converter. A non-null list, including
        // an empty one, is turned into a String by getDBValue, so an empty list and a null list
        // may end up stored differently.
        contentValues.put("`distance`", activityRecord.distance != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.distance) : null);
        contentValues.put("`heart_rate`", activityRecord.heart_rate != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.heart_rate) : null);
        contentValues.put("`calories`", activityRecord.calories != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.calories) : null);
        contentValues.put("`watt`", activityRecord.watt != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.watt) : null);
        contentValues.put("`speed`", activityRecord.speed != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.speed) : null);
        contentValues.put("`rpm`", activityRecord.rpm != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.rpm) : null);
        contentValues.put("`stroke`", activityRecord.stroke != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.stroke) : null);
        contentValues.put("`level`", activityRecord.level != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.level) : null);
        contentValues.put("`direction`", activityRecord.direction != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.direction) : null);
        contentValues.put("`rpmTarget`", activityRecord.rpmTarget != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.rpmTarget) : null);
        contentValues.put("`wattTarget`", activityRecord.wattTarget != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.wattTarget) : null);
        contentValues.put("`time500`", activityRecord.time500 != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.time500) : null);
        // The path list goes through PathListConverter, unlike the twelve value-stamp columns
        // above it. Using the wrong converter here would write text that loadFromCursor cannot
        // turn back into the same list.
        contentValues.put("`path`", activityRecord.path != null ? this.typeConverterPathListConverter.getDBValue(activityRecord.path) : null);
        contentValues.put("`waypoint`", activityRecord.waypoint != null ? this.typeConverterPathListConverter.getDBValue(activityRecord.waypoint) : null);
        contentValues.put("`warmup_duration`", Integer.valueOf(activityRecord.warmup_duration));
        contentValues.put("`cycles`", Integer.valueOf(activityRecord.cycles));
        contentValues.put("`high_intensity_druation`", Integer.valueOf(activityRecord.high_intensity_druation));
        contentValues.put("`high_intensity_level`", Integer.valueOf(activityRecord.high_intensity_level));
        contentValues.put("`high_intensity_rpm`", Integer.valueOf(activityRecord.high_intensity_rpm));
        contentValues.put("`high_intensity_speed`", Double.valueOf(activityRecord.high_intensity_speed));
        contentValues.put("`rest_duration`", Integer.valueOf(activityRecord.rest_duration));
        contentValues.put("`rest_level`", Integer.valueOf(activityRecord.rest_level));
        contentValues.put("`rest_rpm`", Integer.valueOf(activityRecord.rest_rpm));
        contentValues.put("`rest_speed`", Double.valueOf(activityRecord.rest_speed));
        contentValues.put("`machine_max_level`", Integer.valueOf(activityRecord.machine_max_level));
        contentValues.put("`machine_max_speed`", Double.valueOf(activityRecord.machine_max_speed));
        contentValues.put("`bt_lib_ver`", activityRecord.bt_lib_ver);
        contentValues.put("`phone_model`", activityRecord.phone_model);
        contentValues.put("`os_version`", activityRecord.os_version);
        contentValues.put("`os`", activityRecord.os);
        contentValues.put("`workout_source`", activityRecord.workout_source);
        contentValues.put("`workout_version`", Integer.valueOf(activityRecord.workout_version));
        contentValues.put("`calories_source`", Integer.valueOf(activityRecord.calories_source));
        contentValues.put("`heart_rate_source`", Integer.valueOf(activityRecord.heart_rate_source));
        contentValues.put("`ble_hr_source_name`", activityRecord.ble_hr_source_name);
        // Booleans become Integer 1 or 0. For example, isManual true stores 1, which
        // loadFromCursor reads back as true.
        contentValues.put("`isManual`", Integer.valueOf(activityRecord.isManual ? 1 : 0));
        contentValues.put("`resistanceFeature`", Integer.valueOf(activityRecord.resistanceFeature));
        contentValues.put("`vo2Max`", Double.valueOf(activityRecord.vo2Max));
        contentValues.put("`wgUid`", activityRecord.wgUid);
        contentValues.put("`wgType`", activityRecord.wgType);
        contentValues.put("`wgTarget`", activityRecord.wgTarget);
        contentValues.put("`wgOrder`", Integer.valueOf(activityRecord.wgOrder));
        contentValues.put("`video_id`", Integer.valueOf(activityRecord.video_id));
        contentValues.put("`group_id`", Integer.valueOf(activityRecord.group_id));
        contentValues.put("`vp_id`", Integer.valueOf(activityRecord.vp_id));
        contentValues.put("`vp_uniqid`", activityRecord.vp_uniqid);
        contentValues.put("`schedule_id`", Integer.valueOf(activityRecord.schedule_id));
        contentValues.put("`equipment_type`", activityRecord.equipment_type);
        contentValues.put("`total_mets`", Double.valueOf(activityRecord.total_mets));
        contentValues.put("`efficacy`", Double.valueOf(activityRecord.efficacy));
        contentValues.put("`interval_proflie_id`", Integer.valueOf(activityRecord.interval_proflie_id));
        // syncToCloud is written the same 0/1 way. Because it is a primitive boolean, it can never
        // be stored as NULL through this path.
        contentValues.put("`syncToCloud`", Integer.valueOf(activityRecord.syncToCloud ? 1 : 0));
    }

    /**
     * Bind to content values
     *
     * @param contentValues     the content values
     * @param activityRecord    the activity record
     */
    public final void bindToContentValues(ContentValues contentValues, ActivityRecord activityRecord) {
        // Puts id first and then reuses bindToInsertValues for the other 74 columns. The resulting
        // ContentValues carries all 75 columns, id included.
        contentValues.put("`id`", Long.valueOf(activityRecord.id));
        bindToInsertValues(contentValues, activityRecord);
    }

    /**
     * Bind to statement
     *
     * @param databaseStatement the database statement
     * @param activityRecord    the activity record
     */
    public final void bindToStatement(DatabaseStatement databaseStatement, ActivityRecord activityRecord) {
        // Fills the statement from getCompiledStatementQuery: id goes at position 1, then the
        // shared insert binder runs at offset 1, so type lands at 2 and syncToCloud at 75.
        databaseStatement.bindLong(1, activityRecord.id);
        // The offset 1 is what moves every non-id column one slot right. With offset 0 the binder
        // would overwrite the id at position 1 with type.
        bindToInsertStatement(databaseStatement, activityRecord, 1);
    }

    /**
     * Bind to update statement
     *
     * @param databaseStatement the database statement
     * @param activityRecord    the activity record
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ActivityRecord activityRecord) {
        // Binds 76 values. Positions 1 to 75 follow the column order of getCompiledStatementQuery,
        // and the id is bound again at 76. The update statement used with this binder must
        // therefore have 76 placeholders in that same order.
        databaseStatement.bindLong(1, activityRecord.id);
        databaseStatement.bindLong(2, activityRecord.type);
        databaseStatement.bindLong(3, activityRecord.secondary_type);
        databaseStatement.bindLong(4, activityRecord.brand);
        databaseStatement.bindLong(5, activityRecord.machine);
        // start_time and end_time are longs and go in unchanged, while the int columns around them
        // are widened by bindLong.
        databaseStatement.bindLong(6, activityRecord.start_time);
        databaseStatement.bindLong(7, activityRecord.end_time);
        databaseStatement.bindLong(8, activityRecord.duration);
        // Positions 9 through 19 are all doubles, from total_distance to standardDeviationRpm, in
        // the order of the creation query.
        databaseStatement.bindDouble(9, activityRecord.total_distance);
        databaseStatement.bindDouble(10, activityRecord.total_calories);
        databaseStatement.bindDouble(11, activityRecord.avg_hr);
        databaseStatement.bindDouble(12, activityRecord.avg_speed);
        databaseStatement.bindDouble(13, activityRecord.avg_pace);
        databaseStatement.bindDouble(14, activityRecord.avg_rpm);
        databaseStatement.bindDouble(15, activityRecord.avg_watt);
        databaseStatement.bindDouble(16, activityRecord.bai);
        databaseStatement.bindDouble(17, activityRecord.rmssdHrv);
        databaseStatement.bindDouble(18, activityRecord.standardDeviationWatt);
        databaseStatement.bindDouble(19, activityRecord.standardDeviationRpm);
        databaseStatement.bindLong(20, activityRecord.max_altitude);
        // bindStringOrNull binds SQL NULL for a null String rather than failing, which is why no
        // null check appears around the String columns.
        databaseStatement.bindStringOrNull(21, activityRecord.hr_source);
        databaseStatement.bindLong(22, activityRecord.rep);
        databaseStatement.bindStringOrNull(23, activityRecord.notes);
        // The same null-or-converted rule as bindToInsertValues, so an update writes each list
        // column in the same form as an insert.
        databaseStatement.bindStringOrNull(24, activityRecord.distance != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.distance) : null);
        databaseStatement.bindStringOrNull(25, activityRecord.heart_rate != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.heart_rate) : null);
        databaseStatement.bindStringOrNull(26, activityRecord.calories != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.calories) : null);
        databaseStatement.bindStringOrNull(27, activityRecord.watt != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.watt) : null);
        databaseStatement.bindStringOrNull(28, activityRecord.speed != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.speed) : null);
        databaseStatement.bindStringOrNull(29, activityRecord.rpm != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.rpm) : null);
        databaseStatement.bindStringOrNull(30, activityRecord.stroke != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.stroke) : null);
        databaseStatement.bindStringOrNull(31, activityRecord.level != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.level) : null);
        databaseStatement.bindStringOrNull(32, activityRecord.direction != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.direction) : null);
        databaseStatement.bindStringOrNull(33, activityRecord.rpmTarget != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.rpmTarget) : null);
        databaseStatement.bindStringOrNull(34, activityRecord.wattTarget != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.wattTarget) : null);
        databaseStatement.bindStringOrNull(35, activityRecord.time500 != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.time500) : null);
        // Positions 36 and 37 use PathListConverter. Every position from 24 to 35 uses
        // ValueStampListConverter.
        databaseStatement.bindStringOrNull(36, activityRecord.path != null ? this.typeConverterPathListConverter.getDBValue(activityRecord.path) : null);
        databaseStatement.bindStringOrNull(37, activityRecord.waypoint != null ? this.typeConverterPathListConverter.getDBValue(activityRecord.waypoint) : null);
        databaseStatement.bindLong(38, activityRecord.warmup_duration);
        databaseStatement.bindLong(39, activityRecord.cycles);
        databaseStatement.bindLong(40, activityRecord.high_intensity_druation);
        databaseStatement.bindLong(41, activityRecord.high_intensity_level);
        databaseStatement.bindLong(42, activityRecord.high_intensity_rpm);
        databaseStatement.bindDouble(43, activityRecord.high_intensity_speed);
        databaseStatement.bindLong(44, activityRecord.rest_duration);
        databaseStatement.bindLong(45, activityRecord.rest_level);
        databaseStatement.bindLong(46, activityRecord.rest_rpm);
        databaseStatement.bindDouble(47, activityRecord.rest_speed);
        databaseStatement.bindLong(48, activityRecord.machine_max_level);
        databaseStatement.bindDouble(49, activityRecord.machine_max_speed);
        databaseStatement.bindStringOrNull(50, activityRecord.bt_lib_ver);
        databaseStatement.bindStringOrNull(51, activityRecord.phone_model);
        databaseStatement.bindStringOrNull(52, activityRecord.os_version);
        databaseStatement.bindStringOrNull(53, activityRecord.os);
        databaseStatement.bindStringOrNull(54, activityRecord.workout_source);
        databaseStatement.bindLong(55, activityRecord.workout_version);
        databaseStatement.bindLong(56, activityRecord.calories_source);
        databaseStatement.bindLong(57, activityRecord.heart_rate_source);
        databaseStatement.bindStringOrNull(58, activityRecord.ble_hr_source_name);
        // The boolean is mapped to 1 or 0 before binding, because the statement has no boolean
        // binder.
        databaseStatement.bindLong(59, activityRecord.isManual ? 1 : 0);
        databaseStatement.bindLong(60, activityRecord.resistanceFeature);
        databaseStatement.bindDouble(61, activityRecord.vo2Max);
        databaseStatement.bindStringOrNull(62, activityRecord.wgUid);
        databaseStatement.bindStringOrNull(63, activityRecord.wgType);
        databaseStatement.bindStringOrNull(64, activityRecord.wgTarget);
        databaseStatement.bindLong(65, activityRecord.wgOrder);
        databaseStatement.bindLong(66, activityRecord.video_id);
        databaseStatement.bindLong(67, activityRecord.group_id);
        databaseStatement.bindLong(68, activityRecord.vp_id);
        databaseStatement.bindStringOrNull(69, activityRecord.vp_uniqid);
        databaseStatement.bindLong(70, activityRecord.schedule_id);
        databaseStatement.bindStringOrNull(71, activityRecord.equipment_type);
        databaseStatement.bindDouble(72, activityRecord.total_mets);
        databaseStatement.bindDouble(73, activityRecord.efficacy);
        databaseStatement.bindLong(74, activityRecord.interval_proflie_id);
        databaseStatement.bindLong(75, activityRecord.syncToCloud ? 1 : 0);
        // The second binding of id, at the last position. An update statement whose placeholder
        // count or order differed would pair this id with the wrong column or leave parameters
        // unbound.
        databaseStatement.bindLong(76, activityRecord.id);
    }

    /**
     * Create single model saver
     *
     * @return the model saver
     */
    public final ModelSaver<ActivityRecord> createSingleModelSaver() {
        // Selects DBFlow's autoincrement saver, which inserts with the compiled statement when the
        // id is already set and with the id-less insert statement otherwise. After inserting, it
        // writes the new key back through updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    /**
     * New instance
     *
     * @return the activity record
     */
    public final ActivityRecord newInstance() {
        // Called when DBFlow needs a fresh model to fill from a cursor, so ActivityRecord must
        // keep a no-argument constructor.
        return new ActivityRecord();
    }

    /**
     * Binds the 74 non-id columns at positions i+1 through i+74. With i = 0 they fill
     * getInsertStatementQuery exactly, and with i = 1 bindToStatement uses them to fill
     * getCompiledStatementQuery after its id at position 1. Each position must match the column
     * order of both queries.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ActivityRecord activityRecord, int i) {
        // type is always at offset + 1. For the insert query that is position 1, and for the
        // compiled query it is position 2.
        databaseStatement.bindLong(i + 1, activityRecord.type);
        databaseStatement.bindLong(i + 2, activityRecord.secondary_type);
        databaseStatement.bindLong(i + 3, activityRecord.brand);
        databaseStatement.bindLong(i + 4, activityRecord.machine);
        databaseStatement.bindLong(i + 5, activityRecord.start_time);
        databaseStatement.bindLong(i + 6, activityRecord.end_time);
        databaseStatement.bindLong(i + 7, activityRecord.duration);
        databaseStatement.bindDouble(i + 8, activityRecord.total_distance);
        databaseStatement.bindDouble(i + 9, activityRecord.total_calories);
        databaseStatement.bindDouble(i + 10, activityRecord.avg_hr);
        databaseStatement.bindDouble(i + 11, activityRecord.avg_speed);
        databaseStatement.bindDouble(i + 12, activityRecord.avg_pace);
        databaseStatement.bindDouble(i + 13, activityRecord.avg_rpm);
        databaseStatement.bindDouble(i + 14, activityRecord.avg_watt);
        databaseStatement.bindDouble(i + 15, activityRecord.bai);
        databaseStatement.bindDouble(i + 16, activityRecord.rmssdHrv);
        databaseStatement.bindDouble(i + 17, activityRecord.standardDeviationWatt);
        databaseStatement.bindDouble(i + 18, activityRecord.standardDeviationRpm);
        databaseStatement.bindLong(i + 19, activityRecord.max_altitude);
        databaseStatement.bindStringOrNull(i + 20, activityRecord.hr_source);
        databaseStatement.bindLong(i + 21, activityRecord.rep);
        databaseStatement.bindStringOrNull(i + 22, activityRecord.notes);
        // Positions i+23 to i+34 are the value-stamp lists. A null list binds NULL, and any other
        // list binds the converter's string.
        databaseStatement.bindStringOrNull(i + 23, activityRecord.distance != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.distance) : null);
        databaseStatement.bindStringOrNull(i + 24, activityRecord.heart_rate != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.heart_rate) : null);
        databaseStatement.bindStringOrNull(i + 25, activityRecord.calories != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.calories) : null);
        databaseStatement.bindStringOrNull(i + 26, activityRecord.watt != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.watt) : null);
        databaseStatement.bindStringOrNull(i + 27, activityRecord.speed != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.speed) : null);
        databaseStatement.bindStringOrNull(i + 28, activityRecord.rpm != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.rpm) : null);
        databaseStatement.bindStringOrNull(i + 29, activityRecord.stroke != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.stroke) : null);
        databaseStatement.bindStringOrNull(i + 30, activityRecord.level != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.level) : null);
        databaseStatement.bindStringOrNull(i + 31, activityRecord.direction != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.direction) : null);
        databaseStatement.bindStringOrNull(i + 32, activityRecord.rpmTarget != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.rpmTarget) : null);
        databaseStatement.bindStringOrNull(i + 33, activityRecord.wattTarget != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.wattTarget) : null);
        databaseStatement.bindStringOrNull(i + 34, activityRecord.time500 != null ? this.typeConverterValueStampListConverter.getDBValue(activityRecord.time500) : null);
        // path and waypoint at i+35 and i+36 use the path converter, matching the order of the
        // property declarations.
        databaseStatement.bindStringOrNull(i + 35, activityRecord.path != null ? this.typeConverterPathListConverter.getDBValue(activityRecord.path) : null);
        databaseStatement.bindStringOrNull(i + 36, activityRecord.waypoint != null ? this.typeConverterPathListConverter.getDBValue(activityRecord.waypoint) : null);
        databaseStatement.bindLong(i + 37, activityRecord.warmup_duration);
        databaseStatement.bindLong(i + 38, activityRecord.cycles);
        databaseStatement.bindLong(i + 39, activityRecord.high_intensity_druation);
        databaseStatement.bindLong(i + 40, activityRecord.high_intensity_level);
        databaseStatement.bindLong(i + 41, activityRecord.high_intensity_rpm);
        databaseStatement.bindDouble(i + 42, activityRecord.high_intensity_speed);
        databaseStatement.bindLong(i + 43, activityRecord.rest_duration);
        databaseStatement.bindLong(i + 44, activityRecord.rest_level);
        databaseStatement.bindLong(i + 45, activityRecord.rest_rpm);
        databaseStatement.bindDouble(i + 46, activityRecord.rest_speed);
        databaseStatement.bindLong(i + 47, activityRecord.machine_max_level);
        databaseStatement.bindDouble(i + 48, activityRecord.machine_max_speed);
        databaseStatement.bindStringOrNull(i + 49, activityRecord.bt_lib_ver);
        databaseStatement.bindStringOrNull(i + 50, activityRecord.phone_model);
        databaseStatement.bindStringOrNull(i + 51, activityRecord.os_version);
        databaseStatement.bindStringOrNull(i + 52, activityRecord.os);
        databaseStatement.bindStringOrNull(i + 53, activityRecord.workout_source);
        databaseStatement.bindLong(i + 54, activityRecord.workout_version);
        databaseStatement.bindLong(i + 55, activityRecord.calories_source);
        databaseStatement.bindLong(i + 56, activityRecord.heart_rate_source);
        databaseStatement.bindStringOrNull(i + 57, activityRecord.ble_hr_source_name);
        // isManual at i+58 binds 1 or 0. With i = 1 that is position 59, the same slot
        // bindToUpdateStatement uses.
        databaseStatement.bindLong(i + 58, activityRecord.isManual ? 1 : 0);
        databaseStatement.bindLong(i + 59, activityRecord.resistanceFeature);
        databaseStatement.bindDouble(i + 60, activityRecord.vo2Max);
        databaseStatement.bindStringOrNull(i + 61, activityRecord.wgUid);
        databaseStatement.bindStringOrNull(i + 62, activityRecord.wgType);
        databaseStatement.bindStringOrNull(i + 63, activityRecord.wgTarget);
        databaseStatement.bindLong(i + 64, activityRecord.wgOrder);
        databaseStatement.bindLong(i + 65, activityRecord.video_id);
        databaseStatement.bindLong(i + 66, activityRecord.group_id);
        databaseStatement.bindLong(i + 67, activityRecord.vp_id);
        databaseStatement.bindStringOrNull(i + 68, activityRecord.vp_uniqid);
        databaseStatement.bindLong(i + 69, activityRecord.schedule_id);
        databaseStatement.bindStringOrNull(i + 70, activityRecord.equipment_type);
        databaseStatement.bindDouble(i + 71, activityRecord.total_mets);
        databaseStatement.bindDouble(i + 72, activityRecord.efficacy);
        databaseStatement.bindLong(i + 73, activityRecord.interval_proflie_id);
        // The highest slot, i+74. With i = 1 that is 75, which is the number of columns in the
        // compiled insert query.
        databaseStatement.bindLong(i + 74, activityRecord.syncToCloud ? 1 : 0);
    }

    /**
     * Gets compiled statement query
     *
     * @return the compiled statement query
     */
    public final String getCompiledStatementQuery() {
        // Includes id in its column list, so it has 75 columns and 75 placeholders, filled by
        // bindToStatement. Inserting with an id already in use fails with a primary-key conflict,
        // because the statement has no conflict clause.
        return "INSERT INTO `ActivityRecord`(`id`,`type`,`secondary_type`,`brand`,`machine`,`start_time`,`end_time`,`duration`,`total_distance`,`total_calories`,`avg_hr`,`avg_speed`,`avg_pace`,`avg_rpm`,`avg_watt`,`bai`,`rmssdHrv`,`standardDeviationWatt`,`standardDeviationRpm`,`max_altitude`,`hr_source`,`rep`,`notes`,`distance`,`heart_rate`,`calories`,`watt`,`speed`,`rpm`,`stroke`,`level`,`direction`,`rpmTarget`,`wattTarget`,`time500`,`path`,`waypoint`,`warmup_duration`,`cycles`,`high_intensity_druation`,`high_intensity_level`,`high_intensity_rpm`,`high_intensity_speed`,`rest_duration`,`rest_level`,`rest_rpm`,`rest_speed`,`machine_max_level`,`machine_max_speed`,`bt_lib_ver`,`phone_model`,`os_version`,`os`,`workout_source`,`workout_version`,`calories_source`,`heart_rate_source`,`ble_hr_source_name`,`isManual`,`resistanceFeature`,`vo2Max`,`wgUid`,`wgType`,`wgTarget`,`wgOrder`,`video_id`,`group_id`,`vp_id`,`vp_uniqid`,`schedule_id`,`equipment_type`,`total_mets`,`efficacy`,`interval_proflie_id`,`syncToCloud`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Gets insert statement query
     *
     * @return the insert statement query
     */
    public final String getInsertStatementQuery() {
        // Leaves out id, so it has 74 columns and placeholders, filled by bindToInsertStatement at
        // offset 0. SQLite assigns the id, and the autoincrement saver copies it back onto the
        // model.
        return "INSERT INTO `ActivityRecord`(`type`,`secondary_type`,`brand`,`machine`,`start_time`,`end_time`,`duration`,`total_distance`,`total_calories`,`avg_hr`,`avg_speed`,`avg_pace`,`avg_rpm`,`avg_watt`,`bai`,`rmssdHrv`,`standardDeviationWatt`,`standardDeviationRpm`,`max_altitude`,`hr_source`,`rep`,`notes`,`distance`,`heart_rate`,`calories`,`watt`,`speed`,`rpm`,`stroke`,`level`,`direction`,`rpmTarget`,`wattTarget`,`time500`,`path`,`waypoint`,`warmup_duration`,`cycles`,`high_intensity_druation`,`high_intensity_level`,`high_intensity_rpm`,`high_intensity_speed`,`rest_duration`,`rest_level`,`rest_rpm`,`rest_speed`,`machine_max_level`,`machine_max_speed`,`bt_lib_ver`,`phone_model`,`os_version`,`os`,`workout_source`,`workout_version`,`calories_source`,`heart_rate_source`,`ble_hr_source_name`,`isManual`,`resistanceFeature`,`vo2Max`,`wgUid`,`wgType`,`wgTarget`,`wgOrder`,`video_id`,`group_id`,`vp_id`,`vp_uniqid`,`schedule_id`,`equipment_type`,`total_mets`,`efficacy`,`interval_proflie_id`,`syncToCloud`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Load from cursor
     *
     * @param flowCursor        the flow cursor
     * @param activityRecord    the activity record
     */
    public final void loadFromCursor(FlowCursor flowCursor, ActivityRecord activityRecord) {
        // Every column is looked up by name, so the loader also works on cursors that select only
        // some columns. Columns absent from the cursor get 0, 0.0, null or false rather than
        // causing an error.
        activityRecord.id = flowCursor.getLongOrDefault("id");
        activityRecord.type = flowCursor.getIntOrDefault("type");
        activityRecord.secondary_type = flowCursor.getIntOrDefault("secondary_type");
        activityRecord.brand = flowCursor.getIntOrDefault("brand");
        activityRecord.machine = flowCursor.getIntOrDefault("machine");
        activityRecord.start_time = flowCursor.getLongOrDefault("start_time");
        activityRecord.end_time = flowCursor.getLongOrDefault("end_time");
        activityRecord.duration = flowCursor.getIntOrDefault("duration");
        activityRecord.total_distance = flowCursor.getDoubleOrDefault("total_distance");
        activityRecord.total_calories = flowCursor.getDoubleOrDefault("total_calories");
        activityRecord.avg_hr = flowCursor.getDoubleOrDefault("avg_hr");
        activityRecord.avg_speed = flowCursor.getDoubleOrDefault("avg_speed");
        activityRecord.avg_pace = flowCursor.getDoubleOrDefault("avg_pace");
        activityRecord.avg_rpm = flowCursor.getDoubleOrDefault("avg_rpm");
        activityRecord.avg_watt = flowCursor.getDoubleOrDefault("avg_watt");
        activityRecord.bai = flowCursor.getDoubleOrDefault("bai");
        activityRecord.rmssdHrv = flowCursor.getDoubleOrDefault("rmssdHrv");
        activityRecord.standardDeviationWatt = flowCursor.getDoubleOrDefault("standardDeviationWatt");
        activityRecord.standardDeviationRpm = flowCursor.getDoubleOrDefault("standardDeviationRpm");
        activityRecord.max_altitude = flowCursor.getIntOrDefault("max_altitude");
        activityRecord.hr_source = flowCursor.getStringOrDefault("hr_source");
        activityRecord.rep = flowCursor.getIntOrDefault("rep");
        activityRecord.notes = flowCursor.getStringOrDefault("notes");
        // Each converted column is read by index. A missing column (index -1) or a NULL value
        // passes null to getModelValue, so the field gets whatever the converter returns for null,
        // not necessarily null. One columnIndex variable is reused for every column below.
        int columnIndex = flowCursor.getColumnIndex("distance");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.distance = this.typeConverterValueStampListConverter.getModelValue(null);
        } else {
            // getString here is safe from NULL because the branch above already handled NULL and
            // missing columns. The stored text goes straight to the value-stamp converter.
            activityRecord.distance = this.typeConverterValueStampListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("heart_rate");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.heart_rate = this.typeConverterValueStampListConverter.getModelValue(null);
        } else {
            activityRecord.heart_rate = this.typeConverterValueStampListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("calories");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.calories = this.typeConverterValueStampListConverter.getModelValue(null);
        } else {
            activityRecord.calories = this.typeConverterValueStampListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("watt");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.watt = this.typeConverterValueStampListConverter.getModelValue(null);
        } else {
            activityRecord.watt = this.typeConverterValueStampListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("speed");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.speed = this.typeConverterValueStampListConverter.getModelValue(null);
        } else {
            activityRecord.speed = this.typeConverterValueStampListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("rpm");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.rpm = this.typeConverterValueStampListConverter.getModelValue(null);
        } else {
            activityRecord.rpm = this.typeConverterValueStampListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("stroke");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.stroke = this.typeConverterValueStampListConverter.getModelValue(null);
        } else {
            activityRecord.stroke = this.typeConverterValueStampListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("level");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.level = this.typeConverterValueStampListConverter.getModelValue(null);
        } else {
            activityRecord.level = this.typeConverterValueStampListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("direction");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.direction = this.typeConverterValueStampListConverter.getModelValue(null);
        } else {
            activityRecord.direction = this.typeConverterValueStampListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("rpmTarget");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.rpmTarget = this.typeConverterValueStampListConverter.getModelValue(null);
        } else {
            activityRecord.rpmTarget = this.typeConverterValueStampListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("wattTarget");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.wattTarget = this.typeConverterValueStampListConverter.getModelValue(null);
        } else {
            activityRecord.wattTarget = this.typeConverterValueStampListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("time500");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.time500 = this.typeConverterValueStampListConverter.getModelValue(null);
        } else {
            activityRecord.time500 = this.typeConverterValueStampListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        // path and waypoint are parsed by PathListConverter, matching the converter used when they
        // were written.
        columnIndex = flowCursor.getColumnIndex("path");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.path = this.typeConverterPathListConverter.getModelValue(null);
        } else {
            activityRecord.path = this.typeConverterPathListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        columnIndex = flowCursor.getColumnIndex("waypoint");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.waypoint = this.typeConverterPathListConverter.getModelValue(null);
        } else {
            activityRecord.waypoint = this.typeConverterPathListConverter.getModelValue(flowCursor.getString(columnIndex));
        }
        // From here the plain columns resume, read by name with getIntOrDefault,
        // getDoubleOrDefault and getStringOrDefault, with the same defaults as before.
        activityRecord.warmup_duration = flowCursor.getIntOrDefault("warmup_duration");
        activityRecord.cycles = flowCursor.getIntOrDefault("cycles");
        activityRecord.high_intensity_druation = flowCursor.getIntOrDefault("high_intensity_druation");
        activityRecord.high_intensity_level = flowCursor.getIntOrDefault("high_intensity_level");
        activityRecord.high_intensity_rpm = flowCursor.getIntOrDefault("high_intensity_rpm");
        activityRecord.high_intensity_speed = flowCursor.getDoubleOrDefault("high_intensity_speed");
        activityRecord.rest_duration = flowCursor.getIntOrDefault("rest_duration");
        activityRecord.rest_level = flowCursor.getIntOrDefault("rest_level");
        activityRecord.rest_rpm = flowCursor.getIntOrDefault("rest_rpm");
        activityRecord.rest_speed = flowCursor.getDoubleOrDefault("rest_speed");
        activityRecord.machine_max_level = flowCursor.getIntOrDefault("machine_max_level");
        activityRecord.machine_max_speed = flowCursor.getDoubleOrDefault("machine_max_speed");
        activityRecord.bt_lib_ver = flowCursor.getStringOrDefault("bt_lib_ver");
        activityRecord.phone_model = flowCursor.getStringOrDefault("phone_model");
        activityRecord.os_version = flowCursor.getStringOrDefault("os_version");
        activityRecord.os = flowCursor.getStringOrDefault("os");
        activityRecord.workout_source = flowCursor.getStringOrDefault("workout_source");
        activityRecord.workout_version = flowCursor.getIntOrDefault("workout_version");
        activityRecord.calories_source = flowCursor.getIntOrDefault("calories_source");
        activityRecord.heart_rate_source = flowCursor.getIntOrDefault("heart_rate_source");
        activityRecord.ble_hr_source_name = flowCursor.getStringOrDefault("ble_hr_source_name");
        // Booleans have no OrDefault helper here, so the missing or NULL case is checked by hand
        // and yields false. Otherwise getBoolean reads the stored integer, so a 1 written by the
        // binders comes back true and a 0 comes back false.
        columnIndex = flowCursor.getColumnIndex("isManual");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.isManual = false;
        } else {
            activityRecord.isManual = flowCursor.getBoolean(columnIndex);
        }
        activityRecord.resistanceFeature = flowCursor.getIntOrDefault("resistanceFeature");
        activityRecord.vo2Max = flowCursor.getDoubleOrDefault("vo2Max");
        activityRecord.wgUid = flowCursor.getStringOrDefault("wgUid");
        activityRecord.wgType = flowCursor.getStringOrDefault("wgType");
        activityRecord.wgTarget = flowCursor.getStringOrDefault("wgTarget");
        activityRecord.wgOrder = flowCursor.getIntOrDefault("wgOrder");
        activityRecord.video_id = flowCursor.getIntOrDefault("video_id");
        activityRecord.group_id = flowCursor.getIntOrDefault("group_id");
        activityRecord.vp_id = flowCursor.getIntOrDefault("vp_id");
        activityRecord.vp_uniqid = flowCursor.getStringOrDefault("vp_uniqid");
        activityRecord.schedule_id = flowCursor.getIntOrDefault("schedule_id");
        activityRecord.equipment_type = flowCursor.getStringOrDefault("equipment_type");
        activityRecord.total_mets = flowCursor.getDoubleOrDefault("total_mets");
        activityRecord.efficacy = flowCursor.getDoubleOrDefault("efficacy");
        activityRecord.interval_proflie_id = flowCursor.getIntOrDefault("interval_proflie_id");
        // syncToCloud follows the same rule, so rows stored before this column held a value, or
        // cursors that did not select it, load as false.
        columnIndex = flowCursor.getColumnIndex("syncToCloud");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            activityRecord.syncToCloud = false;
        } else {
            activityRecord.syncToCloud = flowCursor.getBoolean(columnIndex);
        }
    }

    public final boolean exists(ActivityRecord activityRecord, DatabaseWrapper databaseWrapper) {
        // A record with an id of 0 or below is reported as absent without touching the database.
        // Otherwise a count query runs on id, and the method returns true only when it reports a
        // matching row. For example, id 0 returns false at once, while id 12 queries for the row
        // whose id is 12.
        return activityRecord.id > 0 && SQLite.selectCountOf().from(ActivityRecord.class).where(getPrimaryConditionClause(activityRecord)).hasData(databaseWrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(ActivityRecord activityRecord) {
        // Builds the primary-key condition used by exists, and by DBFlow for updates and deletes
        // of a single record. Only id takes part, so two records with equal ids match the same row
        // whatever their other fields hold.
        OperatorGroup clause = OperatorGroup.clause();
        // The id is boxed into a Long for the equality operator, giving a condition of the form id
        // = <value>.
        clause.and(id.eq(Long.valueOf(activityRecord.id)));
        return clause;
    }
}
