/*
 * Static holder for the newer app version that UpdateManager last recorded. It reads null until
 * set and lives only in memory.
 */
package com.elrofen.upgrade;

import com.elrofen.bean.system.BN_AppVersion;

/**
 * 最近一次检查到的新版本信息
 */
public class Common {
    private static BN_AppVersion versionInfo;

    public static void setVersionInfo(BN_AppVersion info) {
        versionInfo = info;
    }

    public static BN_AppVersion getVersionInfo() {
        return versionInfo;
    }
}
