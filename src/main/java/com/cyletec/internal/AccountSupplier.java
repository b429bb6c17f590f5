/*
 * Defers one of two AccountRepository calls for the stored user id until get() runs, and picks the
 * call by kind.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

public final class AccountSupplier implements Supplier {

	public final int kind;
	public final AccountRepository target;
	public final String userId;

	public AccountSupplier(AccountRepository target, String userId, int kind) {
		this.kind = kind;
		this.target = target;
		this.userId = userId;
	}

	@Override
	public final Object get() {
		String userId = this.userId;
		AccountRepository target = this.target;
		// Kind 0 goes to the static callFetchLabel; any other value, such as 1 or -1, goes to
		// checkUser.
		switch (kind) {
		case 0:
			return AccountRepository.callFetchLabel(target, userId);
		default:
			return target.checkUser(userId);
		}
	}
}
