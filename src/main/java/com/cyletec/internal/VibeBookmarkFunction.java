/*
 * RxJava Function that pairs each incoming VibeJourneyBookmark with a fixed list of bookmarks and
 * passes both, with the manager, to one of three static JourneyBookmarkManager selectors chosen by
 * kind.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;

import java.util.List;

public final class VibeBookmarkFunction implements Function {

	public final int kind;
	public final JourneyBookmarkManager target;
	public final List bookmarks;

	public VibeBookmarkFunction(JourneyBookmarkManager target, List bookmarks, int kind) {
		this.kind = kind;
		this.target = target;
		this.bookmarks = bookmarks;
	}

	@Override
	public final Object apply(Object value) {
		List bookmarks = this.bookmarks;
		JourneyBookmarkManager target = this.target;
		// Kind 0 uses pickOverlappingFor, kind 1 uses pickNearbyFor, and any other kind uses
		// pickBookmarkFor.
		switch (kind) {
		case 0:
			return JourneyBookmarkManager.pickOverlappingFor(target, (VibeJourneyBookmark) value, bookmarks);
		case 1:
			return JourneyBookmarkManager.pickNearbyFor(target, (VibeJourneyBookmark) value, bookmarks);
		default:
			return JourneyBookmarkManager.pickBookmarkFor(target, (VibeJourneyBookmark) value, bookmarks);
		}
	}
}
