/*
 * Checks the dbmanager helpers with a hand-written greenDAO entity and DAO. A map from DAO class
 * name to a GreenDaoInterface tells GreenDaoMaster.DevOpenHelper which tables to create. A session
 * built on the opened database then hands out the DAO by that same class name. One test opens a
 * fresh database, confirms the NOTE table exists, and inserts and loads through the session's DAO.
 * The other writes a row at version 1 and reopens the file at version 2 to check that the row
 * survives.
 */
package com.elrofen.parts;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.common.android.library_common.dbmanager.GreenDaoInterface;
import com.common.android.library_common.dbmanager.GreenDaoMaster;
import com.common.android.library_common.dbmanager.GreenDaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** dbmanager: tables made through a GreenDaoInterface per DAO, DAOs handed out by class name. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoTest {

    /** An entity and its DAO as greenDAO 2's generator writes them. */
    public static class Note {
        public Long id;
        public String text;

        public Note(Long id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    /**
     * Maps Note to NOTE with column 0 as the nullable long key _id and column 1 as TEXT. This
     * order must match both the Properties ordinals and the CREATE TABLE in NoteTable.
     */
    public static class NoteDao extends AbstractDao<Note, Long> {
        public static final String TABLENAME = "NOTE";

        public static class Properties {
            /**
             * The Property arguments are ordinal, type, field name, primary-key flag and column
             * name.
             */
            public final static Property Id = new Property(0, Long.class, "id", true, "_id");
            public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        }

        public NoteDao(DaoConfig config, AbstractDaoSession session) {
            super(config, session);
        }

        @Override
        protected Note readEntity(Cursor c, int offset) {
            // offset is where this entity's columns start in the cursor, so text is read at offset
            // + 1. A null key column gives a null id.
            return new Note(c.isNull(offset) ? null : c.getLong(offset), c.getString(offset + 1));
        }

        @Override
        protected Long readKey(Cursor c, int offset) {
            return c.isNull(offset) ? null : c.getLong(offset);
        }

        @Override
        protected void readEntity(Cursor c, Note entity, int offset) {
            entity.id = c.isNull(offset) ? null : c.getLong(offset);
            entity.text = c.getString(offset + 1);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, Note entity) {
            stmt.clearBindings();
            // A null id is left unbound so SQLite assigns the rowid on insert. clearBindings first
            // stops a reused statement from keeping the previous entity's id.
            if (entity.id != null) stmt.bindLong(1, entity.id);
            stmt.bindString(2, entity.text);
        }

        @Override
        protected Long updateKeyAfterInsert(Note entity, long rowId) {
            // Copies the assigned rowid into the entity. That is how insert returns an id that
            // load can use in the first test.
            entity.id = rowId;
            return rowId;
        }

        @Override
        protected Long getKey(Note entity) {
            return entity == null ? null : entity.id;
        }

        @Override
        protected boolean isEntityUpdateable() {
            return true;
        }
    }

    /** What a caller registers for the NOTE table. */
    static class NoteTable implements GreenDaoInterface {
        @Override
        public void createTable(SQLiteDatabase db, boolean ifNotExists) {
            // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so rows inserted without an
            // _id are numbered automatically.
            db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"NOTE\" (\"_id\" INTEGER PRIMARY KEY, \"TEXT\" TEXT NOT NULL)");
        }

        @Override
        public void dropTable(SQLiteDatabase db, boolean ifExists) {
            db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE\"");
        }

        /**
         * Left empty, so no table-specific step runs when the version changes.
         */
        @Override
        public void onUpTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public AbstractDao createDao(DaoConfig daoConfig, GreenDaoSession session) {
            return new NoteDao(daoConfig, session);
        }
    }

    @Test
    public void openHelperCreatesTheTablesAndTheSessionsDaoInsertsAndLoads() {
        HashMap<String, GreenDaoInterface> daos = new HashMap<>();
        // Keyed by the DAO's class name, the same string passed to getAbstractDao below.
        daos.put(NoteDao.class.getName(), new NoteTable());
        SQLiteDatabase db = new GreenDaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "parts.db", null, daos, 1)
                .getWritableDatabase();
        Cursor c = db.rawQuery("select count(*) from sqlite_master where type='table' and name=?", new String[]{"NOTE"});
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();

        GreenDaoSession session = new GreenDaoMaster(db).newSession();
        @SuppressWarnings("unchecked")
        AbstractDao<Note, Long> dao = session.getAbstractDao(NoteDao.class.getName());
        long id = dao.insert(new Note(null, "第一题"));
        dao.insert(new Note(null, "第二题"));
        // Without this, load could return the cached object from insert, and the read from the
        // table would go untested.
        session.clear();   // drop the identity scope so the row is read from the table
        assertEquals("第一题", dao.load(id).text);
        // Both inserted rows come back.
        assertEquals(2, dao.loadAll().size());
    }

    @Test
    public void upgradeKeepsTheRows() {
        HashMap<String, GreenDaoInterface> daos = new HashMap<>();
        daos.put(NoteDao.class.getName(), new NoteTable());
        SQLiteDatabase v1 = new GreenDaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "upgrade.db", null, daos, 1)
                .getWritableDatabase();
        // Inserted by SQL with no id, so SQLite numbers it.
        v1.execSQL("INSERT INTO NOTE (TEXT) VALUES ('第一题')");
        // The file is closed before the second helper opens it, so that helper finds version 1
        // stored and takes the upgrade path to version 2.
        v1.close();
        SQLiteDatabase v2 = new GreenDaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "upgrade.db", null, daos, 2)
                .getWritableDatabase();
        // The single row written at version 1 is still in NOTE after the upgrade.
        assertEquals(1, DatabaseUtils.queryNumEntries(v2, "NOTE"));
    }
}
