/*
 * Contract for one greenDAO table: creating and dropping it on a raw SQLiteDatabase, upgrading it
 * between versions, and building its AbstractDao from a DaoConfig within a GreenDaoSession.
 */
package com.common.android.library_common.dbmanager;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 每张表的建表、删表、升级与 DAO 创建
 */
public interface GreenDaoInterface {

    void createTable(SQLiteDatabase db, boolean ifNotExists);

    void dropTable(SQLiteDatabase db, boolean ifExists);

    void onUpTable(SQLiteDatabase db, int oldVersion, int newVersion);

    AbstractDao createDao(DaoConfig daoConfig, GreenDaoSession session);
}
