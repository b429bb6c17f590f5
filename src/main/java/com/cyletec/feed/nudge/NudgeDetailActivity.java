/*
 * Hosts NudgeDetailFragment full screen and turns its interaction callbacks into an activity
 * result for the caller. A caller builds the intent with newIntent, which stores the nudge id. On
 * first creation, onCreate copies that id into the fragment's arguments and adds the fragment. The
 * fragment then calls back through OnNudgeInteractionListener, which its onAttach requires the
 * host to implement. Every callback here finishes the activity, and all except onDismiss first set
 * a result intent that describes the outcome.
 */
package com.cyletec.feed.nudge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cyletec.R;
import com.cyletec.ui.feed.nudge.NudgeDetailActivityResult;
import com.cyletec.ui.feed.nudge.OnNudgeInteractionListener;

@Deprecated(forRemoval = true)
public class NudgeDetailActivity extends FragmentActivity implements OnNudgeInteractionListener {

    //region Intent extras
    private static final String EXTRA_NUDGE_ID = NudgeDetailActivity.class.getName() + ".nudge_id";
    //endregion

    //region Lifecycle
    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyletec_activity_view_nudge_detail);

        // Add the nudge detail fragment if not added already
        if (savedInstanceState == null) {
            // This block runs only on first creation because on recreation the fragment manager
            // restores the fragment itself, and adding it again would stack a second copy.
            final String nudgeId = getIntent().getStringExtra(EXTRA_NUDGE_ID);
            if (nudgeId == null) {
                // A missing id ends the activity at once with RESULT_FAILED_TO_LOAD, so it never
                // shows an empty screen.
                onFailedToLoad("No id provided");
                return;
            }

            final Fragment nudgeFragment = new NudgeDetailFragment();
            final Bundle arguments = new Bundle();
            // The key "nudge_id" must match the one NudgeDetailFragment.onCreate reads. It differs
            // from this activity's class-qualified extra key, so the id is copied across.
            arguments.putString("nudge_id", nudgeId);
            nudgeFragment.setArguments(arguments);
            final FragmentManager supportFragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // content_placeholder must be a container in the layout set above.
            fragmentTransaction.add(R.id.content_placeholder, nudgeFragment);
            fragmentTransaction.commit();
        }
    }
    //endregion

    //region OnNudgeInteractionListener implementation

    @Override
    public final void onFailedToLoad(@Nullable final String errorDescription) {
        // The description may be null. It travels under EXTRA_ERROR_DESCRIPTION with the
        // RESULT_FAILED_TO_LOAD code.
        final Intent resultIntent = new Intent();
        resultIntent.putExtra(NudgeDetailActivityResult.EXTRA_ERROR_DESCRIPTION, errorDescription);
        setResult(NudgeDetailActivityResult.RESULT_FAILED_TO_LOAD, resultIntent);
        finish();
    }

    @Override
    public final void onDismiss() {
        // No result is set, so the caller receives the default result, RESULT_CANCELED with no
        // data.
        finish();
    }

    @Override
    public final void didRequestNewJourney() {
        // This and the success callbacks below each set RESULT_OK with one extra naming what
        // happened, then finish. The caller tells the cases apart by which extra is present.
        final Intent resultIntent = new Intent();
        resultIntent.putExtra(NudgeDetailActivityResult.EXTRA_DID_REQUEST_NEW_JOURNEY, true);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final void didSubscribeToCommunity(@NonNull final String communityId) {
        final Intent resultIntent = new Intent();
        resultIntent.putExtra(NudgeDetailActivityResult.EXTRA_DID_SUBSCRIBE_TO_COMMUNITY, communityId);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final void didUnsubscribeFromCommunity(@NonNull final String communityId) {
        final Intent resultIntent = new Intent();
        resultIntent.putExtra(NudgeDetailActivityResult.EXTRA_DID_UNSUBSCRIBE_FROM_COMMUNITY, communityId);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final void didSelectJourney(@NonNull final String journeyId) {
        final Intent resultIntent = new Intent();
        resultIntent.putExtra(NudgeDetailActivityResult.EXTRA_DID_SELECT_JOURNEY, journeyId);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
    //endregion

    //region Utility methods

    /**
     * Construct a new intent for the NudgeDetailActivity with the given nudgeId.
     *
     * @param context the context to use.
     * @param nudgeId the id of the nudge to load.
     * @return a new instance of Intent, initialized according to the parameters.
     */
    public static Intent newIntent(@NonNull final Context context, @NonNull final String nudgeId) {
        // The id goes under the class-qualified extra key that onCreate reads back.
        final Intent intent = new Intent(context, NudgeDetailActivity.class);
        intent.putExtra(EXTRA_NUDGE_ID, nudgeId);
        return intent;
    }
    //endregion
}
