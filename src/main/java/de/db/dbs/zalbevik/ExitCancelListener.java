/*
 * When the dialog it listens to is cancelled, it reruns checkGooglePlayServices on the activity it
 * holds.
 */
package de.db.dbs.zalbevik;

import android.content.DialogInterface;

public final class ExitCancelListener implements DialogInterface.OnCancelListener{
    public final MainNavActivity activity;

    public ExitCancelListener(MainNavActivity activity){
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog){
        this.activity.checkGooglePlayServices();
    }
}
