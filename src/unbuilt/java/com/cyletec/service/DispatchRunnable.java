package com.cyletec.service;


/**
 * Runs one step on the client chosen by action: 0 the first, 1 the second, any other value the
 * third.
 */
public final class DispatchRunnable implements io.reactivex.rxjava3.functions.Action {
	public final int action;
	public final LocationService.NudgeWebViewClient target;

	public DispatchRunnable(LocationService.NudgeWebViewClient client, int i) {
		this.action = i;
		this.target = client;
	}

	@Override
	public final void run() {
		int i = this.action;
		LocationService.NudgeWebViewClient client = this.target;
		switch (i) {
			case 0:
				LocationService.NudgeWebViewClient.runFirstStep(client);
				return;
			case 1:
				LocationService.NudgeWebViewClient.runSecondStep(client);
				return;
			default:
				LocationService.NudgeWebViewClient.runThirdStep(client);
				return;
		}
	}
}
