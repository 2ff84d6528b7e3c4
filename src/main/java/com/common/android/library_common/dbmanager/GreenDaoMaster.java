/*
 * Creates, upgrades and empties SQLite tables, and registers DAO classes for greenDAO. All of this
 * is driven by a static map from DAO class names to GreenDaoInterface objects. The DevOpenHelper
 * constructor stores that map and the schema version in static fields, so a helper must be built
 * before tables are handled or a GreenDaoMaster is constructed. A later helper replaces the map
 * for every user. The master registers each named DAO class by reflection, and its sessions get
 * the same map to create the DAO instances.
 */
package com.common.android.library_common.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.android.library_common.logutil.DebugLog;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.HashMap;

public class GreenDaoMaster extends AbstractDaoMaster {

	/**
	 * Written by the OpenHelper constructor and read by the GreenDaoMaster constructor and by the
	 * onCreate log.
	 */
	private static int SCHEMA_VERSION;

	// 数据库表与对应的DAO类
	private static HashMap<String, GreenDaoInterface> daoHashMap = null;

	/**
	 * Creates underlying database table using DAOs.
	 */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {

		// The three loops below work one table at a time. An exception is printed and the loop
		// moves to the next table. HashMap iteration gives no fixed table order.
		for (String className : daoHashMap.keySet()) {
			try {
				GreenDaoInterface greenDaoInterface = daoHashMap.get(className);
				greenDaoInterface.createTable(db, ifNotExists);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Drops underlying database table using DAOs.
	 */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {

		for (String className : daoHashMap.keySet()) {
			try {
				GreenDaoInterface greenDaoInterface = daoHashMap.get(className);
				greenDaoInterface.dropTable(db, ifExists);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 更新数据库
	 */
	public static void updateAllTables(SQLiteDatabase db, int oldVersion,
                                       int newVersion) {

		for (String className : daoHashMap.keySet()) {
			try {
				GreenDaoInterface greenDaoInterface = daoHashMap.get(className);
				// Each interface gets both versions and decides what migration to run, if any.
				greenDaoInterface.onUpTable(db, oldVersion, newVersion);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static abstract class OpenHelper extends SQLiteOpenHelper {
		/**
		 * (调用父类 SQLiteOpenHelper的构造函数) 第一步
		 *
		 * @param context
		 *          应用的上下文
		 * @param name
		 *          数据库名字
		 * @param factory
		 *          游标工厂,如果为NULL则使用默认工厂 创建工厂
		 * @param schema_version
		 *          数据库版本
		 */
		@SuppressWarnings("deprecation")
		public OpenHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int schema_version) {
			super(context, name, factory, schema_version);
			// Stores the version in the static field so the master constructor can pass the same
			// version to greenDAO.
			SCHEMA_VERSION = schema_version;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			DebugLog.i("Creating tables for schema version "
							+ SCHEMA_VERSION);
			// Passes true, so tables that already exist are kept. onUpgrade depends on this when
			// it calls onCreate again.
			createAllTables(db, true);
		}

	}

	/**
	 * On upgrade runs each table's migration (onUpTable), then creates the tables that are missing.
	 * 可以自定义升级方法的类 (调用父类 SQLiteOpenHelper的构造函数)
	 */
	public static class DevOpenHelper extends OpenHelper {

		/**
		 * (调用父类 SQLiteOpenHelper的构造函数) 第一步
		 *
		 * @param context
		 *          应用的上下文
		 * @param name
		 *          数据库名字
		 * @param factory
		 *          游标工厂,如果为NULL则使用默认工厂 创建工厂
		 */
		public DevOpenHelper(Context context, String name,
                             SQLiteDatabase.CursorFactory factory, HashMap<String, GreenDaoInterface> daos,
                             int schema_version) {
			super(context, name, factory, schema_version);
			// Replaces the shared static map, which every later table operation, master and
			// session reads.
			daoHashMap = daos;
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			DebugLog.e("updating DB schema version from "
					+ oldVersion + " to " + newVersion);
			updateAllTables(db, oldVersion, newVersion);
			// Tables the migrations left are kept with their rows; only missing ones are created.
			onCreate(db);
		}

		/**
		 * 数据库由高版本降到低版本会调用此方法
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
                                int newVersion) {

			// Lists every table that sqlite_master reports, sorted by name, and deletes all rows
			// from each. The table definitions stay as they are.
			Cursor c = db
					.rawQuery(
							"select name from sqlite_master where type='table' order by name",
							null);
			while (c.moveToNext()) {

				String tableName = c.getString(0);

				DebugLog.v("@@@@@@@@@@@@@@@ tableName = " + tableName);
				db.execSQL("DELETE FROM " + tableName);
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
	}

	@SuppressWarnings("unchecked")
	public GreenDaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		try {

			// Class.forName is outside the inner try. A name that cannot be loaded therefore ends
			// the loop through the outer catch, and the names after it are not registered.
			for (String className : daoHashMap.keySet()) {

				Class<? extends AbstractDao<?, ?>> clazz = (Class<? extends AbstractDao<?, ?>>) Class
						.forName(className);

				try {
					DebugLog.i(className);
					registerDaoClass(clazz);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public GreenDaoSession newSession() {
		// The default session uses session-scoped identity caching. The map is passed on so the
		// session can build one DAO for each registered class.
		return new GreenDaoSession(db,
				IdentityScopeType.Session, daoConfigMap, daoHashMap);
	}

	@Override
	public GreenDaoSession newSession(IdentityScopeType type) {
		return new GreenDaoSession(db, type, daoConfigMap, daoHashMap);
	}

}
