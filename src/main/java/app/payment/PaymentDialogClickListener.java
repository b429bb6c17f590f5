package app.payment;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;


import android.app.Activity;


/**
 * Kinds 0 and 1 need a PaymentViewModel as target and hide its dialog. Any other kind needs a
 * MainNavActivity (an Activity) and ends the process. A target of the wrong type throws ClassCastException.
 */
public final class PaymentDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public PaymentDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                PaymentViewModel viewModel = (PaymentViewModel) target;
                Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
                viewModel.dialogVisibleState().setValue(Boolean.FALSE);
            }
            break;
            case 1: {
                PaymentViewModel viewModel = (PaymentViewModel) target;
                Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
                viewModel.dialogVisibleState().setValue(Boolean.FALSE);
            }
            break;
            default: {
                // The target is the app's MainNavActivity; finishing it needs only the Activity.
                Activity this$0 = (Activity) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.finish();
                // The process is expected to stop here. The throw runs only if System.exit
                // returns, and it keeps every path in this case from falling through.
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
        }
    }
}
