/*
 * RxJava Function that loads through BitmapLoader: kind 0 treats the input as a Uri, and any other
 * kind treats it as a base64 String.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import android.net.Uri;

public final class UriStringMapper implements Function {

	public final int kind;
	public final BitmapLoader target;

	public UriStringMapper(BitmapLoader target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object apply(Object value) {
		BitmapLoader target = this.target;
		switch (kind) {
		case 0:
			return target.loadUri((Uri) value);
		default:
			return target.loadBase64Source((String) value);
		}
	}
}
