/*
 * Wraps one of three step methods of a NudgeDetailFragment.NudgeWebViewClient as an RxJava Action.
 * The integer given to the constructor picks the step, and run makes that call each time it is
 * invoked.
 */
package com.cyletec.service;


public final class DispatchRunnable implements io.reactivex.rxjava3.functions.Action {
	public final int action;
	public final NudgeDetailFragment.NudgeWebViewClient target;

	public DispatchRunnable(NudgeDetailFragment.NudgeWebViewClient client, int i) {
		this.action = i;
		this.target = client;
	}

	@Override
	public final void run() {
		int i = this.action;
		NudgeDetailFragment.NudgeWebViewClient client = this.target;
		// Selector 0 runs the first step and 1 the second; any other value, such as 2 or -1, falls
		// through to the third step.
		switch (i) {
			case 0:
				NudgeDetailFragment.NudgeWebViewClient.runFirstStep(client);
				return;
			case 1:
				NudgeDetailFragment.NudgeWebViewClient.runSecondStep(client);
				return;
			default:
				NudgeDetailFragment.NudgeWebViewClient.runThirdStep(client);
				return;
		}
	}
}
