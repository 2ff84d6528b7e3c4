/*
 * Abstract host fragment for the bridge: it registers plugins by service and class name, sends
 * JavaScript to the page, and routes activity results back to the plugin that started the
 * activity.
 */
package com.elrofen.h5.droidpluginapi;

import android.content.Intent;

import com.elrofen.activity.FG_SugarbeanBase;

public abstract class QWJSBridgeFragment extends FG_SugarbeanBase {

    public abstract void addService(String service, String className);

    public abstract void sendJavascript(String statement);

    public abstract void startActivityForResult(IPlugin command, Intent intent, int requestCode);

    public abstract void setActivityResultCallback(IPlugin plugin);

    public abstract void loadUrl(String url);


}
