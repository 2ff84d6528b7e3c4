package com.elrofen.bean.system;

import java.io.Serializable;

/**
 * A newer app version on offer (Version/Check answers it only when there is one).
 */
public class BN_AppVersion implements Serializable {
    private int VersionCode;
    private String VersionName;
    private String DownloadUrl;
    private String Content;   // what is new
    private boolean IsForce;  // the update may not be put off

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public String getContent() {
        return Content;
    }

    public boolean isForce() {
        return IsForce;
    }
}
