package app.errors;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertController;

import app.payment.PaymentDialogClickListener;


import dialog.AlertDialogBuilder;

import kotlin.Lazy;

import logging.AppLogger;

import support.KotlinSupport;

import text.TextKt;

public abstract class AlertDialogs {
    public static final Lazy logger;

    static {
        final Class<ErrorMapper> clazz = ErrorMapper.class;
        logger = KotlinSupport.inject(clazz);
    }

    /**
     * Shows an error dialog with a single OK button. Because mCancelable is false, back presses
     * and outside taps do not dismiss it.
     */
    public static final void showErrorDialog(Context context, String message, String title, PaymentDialogClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        AppLogger.logger.tag("alertdialog");
        Object[] objArr1 = new Object[2];
        final boolean empty = TextUtils.isEmpty(title);
        // The placeholder title is used only in the log line, for a null or empty title.
        objArr1[0] = empty ? "Untitled Error" : title;
        objArr1[1] = message;
        AppLogger.logger.debug("%s: %s", objArr1);
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
        final AlertController.AlertParams params = (AlertController.AlertParams) dialogBuilder.params;
        params.mMessage = message;
        params.mCancelable = false;
        params.mPositiveButtonText = "OK";
        params.mPositiveButtonListener = onClickListener;
        // Whitespace-only titles are skipped too, so the dialog never gets a blank title set.
        if (title != null && !TextKt.isBlank(title)) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.create().show();
    }
}
