/*
 * Exposes one of three value getters of a NudgeDetailFragment.NudgeWebViewClient as an RxJava
 * Supplier. The kind given to the constructor picks the getter, and get makes that call on each
 * use.
 */
package com.cyletec.service;


public final class DispatchSupplier implements io.reactivex.rxjava3.functions.Supplier {
	public final int kind;
	public final NudgeDetailFragment.NudgeWebViewClient target;

	public DispatchSupplier(NudgeDetailFragment.NudgeWebViewClient client, int i) {
		this.kind = i;
		this.target = client;
	}

	@Override
	public final Object get() {
		int i = this.kind;
		NudgeDetailFragment.NudgeWebViewClient client = this.target;
		// Kind 0 yields firstValue and 1 yields secondValue; any other number, such as 5 or -1,
		// yields thirdValue.
		switch (i) {
			case 0:
				return NudgeDetailFragment.NudgeWebViewClient.firstValue(client);
			case 1:
				return NudgeDetailFragment.NudgeWebViewClient.secondValue(client);
			default:
				return NudgeDetailFragment.NudgeWebViewClient.thirdValue(client);
		}
	}
}
