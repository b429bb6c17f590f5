/*
 * Shows a full-screen dialog that hosts a NudgeDetailFragment as a child and relays the child's
 * results outward. newInstance stores the caller's request key and nudge id as arguments and
 * attaches a lifecycle observer for the dismiss listener. onCreate reads the arguments back and
 * listens for child results under a fixed key, and onViewCreated adds the child only on first
 * creation. A child result is published again to the parent fragment manager under the caller's
 * key, and a result under the fixed key also dismisses the dialog.
 */
package com.cyletec.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyletec.R;

import java.util.Objects;

/**
 * NudgeDetailDialog is a fragment representing a dialog to display nudge details to the user.
 */
public class NudgeDetailDialog extends DialogFragment {

    /**
     * Interface to dismiss listener.
     */
    @FunctionalInterface
    public interface DismissListener {

        void onDismiss();
    }

    /**
     * Fixed internal key derived from the class name; the child receives it as "request", which
     * keeps the child's results apart from the caller's key.
     */
    private static final String REQUEST_KEY = NudgeDetailDialog.class.getName() + ".REQUEST";
    private String requestKey;
    private String nudgeId;

    /**
     * A factory method to instantiate the dialog.
     *
     * @param requestKey the key for programmatically delivered fragment results
     * @param nudgeId    the nudge id of nudge to be shown
     * @return the nudge detail dialog
     */
    public static NudgeDetailDialog newInstance(final String requestKey, final String nudgeId, final DismissListener listener) {
        final NudgeDetailDialog dialog = new NudgeDetailDialog();

        final Bundle args = new Bundle();
        args.putString("request", requestKey);
        args.putString("nudge_id", nudgeId);
        dialog.setArguments(args);

        // The listener is not stored in the arguments but attached to this instance's lifecycle,
        // so a dialog recreated from saved state does not carry it.
        dialog.getLifecycle().addObserver(new NudgeDetailDialogFragment$1(listener));
        return dialog;
    }

    /**
     * Forwards resultData unchanged under the caller's requestKey, whatever key it arrived with.
     */
    private void onFragmentResult(final String result, final Bundle resultData) {
        getParentFragmentManager()
                .setFragmentResult(requestKey, resultData);
        // Results delivered through deliverResult under another key are forwarded without
        // dismissing; dismissAllowingStateLoss does not throw when state has already been saved.
        if (REQUEST_KEY.equals(result)) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);

        final Bundle args = getArguments();
        if (args != null && args.containsKey("request")) {
            // Both values must be present: a missing "nudge_id" throws NullPointerException even
            // when "request" exists.
            requestKey = Objects.requireNonNull(args.getString("request"));
            nudgeId = Objects.requireNonNull(args.getString("nudge_id"));
        } else {
            throw new IllegalArgumentException("Argument missing, did you instantiate this fragment using `newInstance`?");
        }

        // Child results under REQUEST_KEY reach onFragmentResult.
        getChildFragmentManager().setFragmentResultListener(REQUEST_KEY, this, this::onFragmentResult);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cyletec_fragment_dialog_wrapper, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // After recreation the child fragment manager restores the child itself, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) {
            final FragmentManager nestedFm = getChildFragmentManager();
            final FragmentTransaction transaction = nestedFm.beginTransaction();
            final Fragment detailFragment = new NudgeDetailFragment();
            final Bundle detailArgs = new Bundle();
            // The child reports under REQUEST_KEY, which reaches the listener registered in
            // onCreate.
            detailArgs.putString("request", REQUEST_KEY);
            detailArgs.putString("nudge_id", nudgeId);
            detailFragment.setArguments(detailArgs);
            transaction.add(R.id.fragment_placeholder, detailFragment);
            transaction.commit();
        }
    }

    /**
     * Static bridge that lets FragmentResultAdapter reach the private handler.
     */
    public static void deliverResult(NudgeDetailDialog nudgeDetailDialog, String requestKey, Bundle bundle) {
        nudgeDetailDialog.onFragmentResult(requestKey, bundle);
    }
}
