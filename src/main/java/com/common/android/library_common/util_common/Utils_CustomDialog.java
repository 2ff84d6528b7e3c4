/*
 * Thin factory over NiftyDialogBuilder: getInstance wraps a context, and createDialog passes every
 * argument to the builder in one chain and returns that builder without calling anything further
 * on it. createDialogNoTitle is the same call with title and icon set to null.
 */
package com.common.android.library_common.util_common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.common.android.library_custom_dialog.NiftyDialogBuilder;

/**
 * Builds the library's styled dialogs. Each part left null (title, message, a button text, the
 * custom view) is not shown; a button without its own listener dismisses the dialog.
 */
public class Utils_CustomDialog {
    private final Context context;

    private Utils_CustomDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new wrapper; nothing is cached.
     */
    public static Utils_CustomDialog getInstance(Context context) {
        return new Utils_CustomDialog(context);
    }

    public NiftyDialogBuilder createDialog(String title, Drawable icon, String message, String cancelText,
                                           String okText, View customView,
                                           View.OnClickListener cancelListener, View.OnClickListener okListener) {
        NiftyDialogBuilder builder = NiftyDialogBuilder.getInstance(context);
        // Button 1 carries the cancel text and listener, button 2 the OK text and listener.
        builder.withTitle(title)
                .withIcon(icon)
                .withMessage(message)
                .withButton1Text(cancelText)
                .withButton2Text(okText)
                .setCustomView(customView)
                .setButton1Click(cancelListener)
                .setButton2Click(okListener);
        return builder;
    }

    public NiftyDialogBuilder createDialogNoTitle(String message, String cancelText, String okText, View customView,
                                                  View.OnClickListener cancelListener, View.OnClickListener okListener) {
        // Passing null for title and icon relies on the rule that a null part is not shown.
        return createDialog(null, null, message, cancelText, okText, customView, cancelListener, okListener);
    }
}
