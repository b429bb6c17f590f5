/*
 * Shows a modal error dialog with a single OK button after logging its title and message at debug
 * level under the "alertdialog" tag. The log and the dialog treat a missing title differently: the
 * log substitutes a placeholder, while the dialog simply shows no title.
 */
package app.errors;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;


import kotlin.Lazy;

import logging.AppLogger;

import injection.InjectKt;

import kotlin.text.StringsKt;

public abstract class AlertDialogs {
    /**
     * Lazy handle from InjectKt.inject for the ErrorMapper class; like any kotlin.Lazy, nothing is
     * resolved until getValue is called.
     */
    public static final Lazy logger;

    static {
        final Class<ErrorMapper> clazz = ErrorMapper.class;
        logger = InjectKt.inject(clazz);
    }

    /**
     * Shows an error dialog with a single OK button. Because it is not cancelable, back presses
     * and outside taps do not dismiss it.
     */
    public static final void showErrorDialog(Context context, String message, String title, DialogInterface.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        AppLogger.logger.tag("alertdialog");
        Object[] objArr1 = new Object[2];
        // TextUtils.isEmpty treats only null and "" as empty, so a title of "  " is logged as "
        // ". The isBlank check below still keeps that title off the dialog.
        final boolean empty = TextUtils.isEmpty(title);
        objArr1[0] = empty ? "Untitled Error" : title;
        objArr1[1] = message;
        AppLogger.logger.debug("%s: %s", objArr1);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        // The listener may be null; with AlertDialog the positive button still dismisses the
        // dialog when pressed.
        dialogBuilder.setPositiveButton("OK", onClickListener);
        if (title != null && !StringsKt.isBlank(title)) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.create().show();
    }
}
