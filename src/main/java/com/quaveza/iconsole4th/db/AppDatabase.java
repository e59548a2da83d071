/*
 * Names the app's DBFlow database, holds its schema version and defines the schema migrations as
 * nested classes. Each migration is an AlterTableMigration bound to one model's table through the
 * class passed to its constructor. Its onPreMigrate queues ADD COLUMN steps that the library then
 * runs against that table. The migrations touch three tables, ActivityRecord, UserProfile and
 * AIEquipment, and they only add columns.
 */
package com.quaveza.iconsole4th.db;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class AppDatabase {

	public static final String NAME = "AppDatabase";

	/**
	 * Schema version number; the migration classes below are numbered up to this same value, 27.
	 */
	public static final int VERSION = 27;

	/**
	 * Adds one INTEGER column to the ActivityRecord table; rows that already exist read NULL in it
	 * because no default is given.
	 */
	public static class Migration27 extends AlterTableMigration<ActivityRecord> {

		public Migration27(Class<ActivityRecord> table) {
			super(table);
		}

		/**
		 * addColumn only queues the change; SQLite rejects a column name the table already has, so
		 * this must not run twice against one table.
		 */
		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "interval_proflie_id");
		}
	}

	/**
	 * Adds four ActivityRecord columns of three SQLite types; each addColumn becomes its own ALTER
	 * TABLE statement, since SQLite adds one column per statement.
	 */
	public static class Migration26 extends AlterTableMigration<ActivityRecord> {

		public Migration26(Class<ActivityRecord> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "schedule_id");
			addColumn(SQLiteType.TEXT, "equipment_type");
			addColumn(SQLiteType.REAL, "total_mets");
			addColumn(SQLiteType.TEXT, "efficacy");
		}
	}

	/**
	 * Targets UserProfile instead of ActivityRecord; the generic type and constructor argument
	 * decide which table is altered.
	 */
	public static class Migration25 extends AlterTableMigration<UserProfile> {

		public Migration25(Class<UserProfile> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "rest_heartrate");
		}
	}

	/**
	 * Adds three INTEGER ids and one TEXT column to ActivityRecord in the order listed.
	 */
	public static class Migration24 extends AlterTableMigration<ActivityRecord> {

		public Migration24(Class<ActivityRecord> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "video_id");
			addColumn(SQLiteType.INTEGER, "group_id");
			addColumn(SQLiteType.INTEGER, "vp_id");
			addColumn(SQLiteType.TEXT, "vp_uniqid");
		}
	}

	public static class Migration23 extends AlterTableMigration<ActivityRecord> {

		public Migration23(Class<ActivityRecord> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "resistanceFeature");
		}
	}

	public static class Migration22 extends AlterTableMigration<ActivityRecord> {

		public Migration22(Class<ActivityRecord> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "isManual");
			addColumn(SQLiteType.TEXT, "direction");
		}
	}

	public static class Migration21 extends AlterTableMigration<ActivityRecord> {

		public Migration21(Class<ActivityRecord> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "wgOrder");
			addColumn(SQLiteType.TEXT, "wgUid");
			addColumn(SQLiteType.TEXT, "wgType");
			addColumn(SQLiteType.TEXT, "wgTarget");
		}
	}

	/**
	 * Adds eqId to AIEquipment tables created before it; the INTEGER type matches the eqId column
	 * in AIEquipment_Table's creation query, which new tables get directly.
	 */
	public static class Migration19 extends AlterTableMigration<AIEquipment> {

		public Migration19(Class<AIEquipment> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "eqId");
		}
	}

	public static class Migration14 extends AlterTableMigration<ActivityRecord> {

		public Migration14(Class<ActivityRecord> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.TEXT, "time500");
		}
	}

	/**
	 * Like Migration25, this alters UserProfile, adding one INTEGER and one REAL column.
	 */
	public static class Migration13 extends AlterTableMigration<UserProfile> {

		public Migration13(Class<UserProfile> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "privacy_policy");
			addColumn(SQLiteType.REAL, "vo2max_cooper");
		}
	}

	public static class Migration12 extends AlterTableMigration<ActivityRecord> {

		public Migration12(Class<ActivityRecord> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.TEXT, "rpmTarget");
			addColumn(SQLiteType.TEXT, "wattTarget");
			addColumn(SQLiteType.REAL, "rmssdHrv");
			addColumn(SQLiteType.REAL, "standardDeviationWatt");
			addColumn(SQLiteType.REAL, "standardDeviationRpm");
		}
	}

	public static class Migration11 extends AlterTableMigration<ActivityRecord> {

		public Migration11(Class<ActivityRecord> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "calories_source");
			addColumn(SQLiteType.INTEGER, "heart_rate_source");
			addColumn(SQLiteType.TEXT, "ble_hr_source_name");
			addColumn(SQLiteType.REAL, "vo2Max");
		}
	}

	/**
	 * A single REAL column; existing rows read NULL until written.
	 */
	public static class Migration10 extends AlterTableMigration<ActivityRecord> {

		public Migration10(Class<ActivityRecord> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.REAL, "bai");
		}
	}

	public static class Migration9 extends AlterTableMigration<ActivityRecord> {

		public Migration9(Class<ActivityRecord> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.TEXT, "os");
			addColumn(SQLiteType.TEXT, "workout_source");
			addColumn(SQLiteType.INTEGER, "workout_version");
		}
	}

	public static class Migration8 extends AlterTableMigration<UserProfile> {

		public Migration8(Class<UserProfile> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.TEXT, "bsToekn");
			addColumn(SQLiteType.TEXT, "bsRenewToken");
		}
	}

	/**
	 * Adds eight ActivityRecord columns: integers for durations, levels and rpm, and REAL for the
	 * two speeds.
	 */
	public static class Migration7 extends AlterTableMigration<ActivityRecord> {

		public Migration7(Class<ActivityRecord> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "warmup_duration");

			addColumn(SQLiteType.INTEGER, "high_intensity_level");
			addColumn(SQLiteType.INTEGER, "high_intensity_rpm");

			addColumn(SQLiteType.INTEGER, "rest_duration");
			addColumn(SQLiteType.INTEGER, "rest_level");
			addColumn(SQLiteType.INTEGER, "rest_rpm");

			addColumn(SQLiteType.REAL, "high_intensity_speed");
			addColumn(SQLiteType.REAL, "rest_speed");
		}
	}

	public static class Migration6 extends AlterTableMigration<UserProfile> {

		public Migration6(Class<UserProfile> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "notificationInterval");
			addColumn(SQLiteType.INTEGER, "notificationType");
		}
	}

	public static class Migration5 extends AlterTableMigration<UserProfile> {

		public Migration5(Class<UserProfile> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "notification");
		}
	}

	/**
	 * Adds the INTEGER syncToCloud column to ActivityRecord; existing records start with NULL
	 * there.
	 */
	public static class Migration4 extends AlterTableMigration<ActivityRecord> {

		public Migration4(Class<ActivityRecord> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			addColumn(SQLiteType.INTEGER, "syncToCloud");
		}
	}

}
