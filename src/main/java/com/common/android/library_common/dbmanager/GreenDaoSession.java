/*
 * Builds the DAOs for one greenDAO session. For each class name in the map it gets the DaoConfig
 * the master registered, sets that config's identity scope, and asks the matching
 * GreenDaoInterface to create the DAO. The DAO is then stored both with greenDAO and in a local
 * map by name.
 */
package com.common.android.library_common.dbmanager;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GreenDaoSession extends AbstractDaoSession {

	private List<DaoConfig> daoConfigList;
	private HashMap<String, AbstractDao> daos;
	/**
	 * 为每个DAO类初始化cache并创建、注册DAO
	 */
	@SuppressWarnings("unchecked")
	public GreenDaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
			HashMap<String, GreenDaoInterface> daoHashMap) {
		super(db);
		try {
			// Both collections are sized to the map. A class whose setup fails is skipped, so they
			// may end up holding fewer entries.
			daoConfigList = new ArrayList<DaoConfig>(daoHashMap.size());
			daos = new HashMap<String, AbstractDao>(daoHashMap.size());

			for (String className : daoHashMap.keySet()) {

				Class<? extends AbstractDao<?, ?>> clazz = null;
				try {

					clazz = (Class<? extends AbstractDao<?, ?>>) Class
							.forName(className);

					// A class the master did not register has no config here. The next line then
					// throws, the exception is caught below, and that DAO is skipped.
					DaoConfig daoConfig = daoConfigMap.get(clazz);
					daoConfig.initIdentityScope(type);
					daoConfigList.add(daoConfig);

					GreenDaoInterface greenDaoInterface = daoHashMap
							.get(className);
					AbstractDao dao = greenDaoInterface.createDao(daoConfig,
							this);
					daos.put(className, dao);
					// 注册各个表
					registerDao(clazz, dao);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 清除各个table的Cache
	 */
	public void clear() {
		// Clears only the caches of configs that finished setup in the constructor.
		for (int i = 0; i < daoConfigList.size(); i++) {
			daoConfigList.get(i).getIdentityScope().clear();
		}
	}

	public AbstractDao getAbstractDao(String className) {
		// Returns null for a name that is not in the map or whose DAO failed to build.
		return daos.get(className);
	}
}
