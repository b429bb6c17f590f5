/*
 * Routes Predicate.test to one of several checks selected by kind, casting target and the argument
 * to the types that check expects; a mismatched pairing throws ClassCastException at test time,
 * not at construction.
 */
package com.cyletec.internal;

import android.content.pm.ResolveInfo;
import android.location.Location;

import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.context.TimeState;

import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class KindPredicate implements Predicate {
	public final int kind;
	public final Object target;

	public KindPredicate(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean test(Object arg0) {
		switch (kind) {
			case 0:
				return PersistenceManager.isKeyNotInSet((Set)target, (Map.Entry)arg0);
			case 1:
				return LegMatcher.hasTimeState((Candidate)target, (TimeState)arg0);
			case 2:
				return JourneyBookmarkManager.isNewer((VibeJourneyBookmark)target, (VibeJourneyBookmark)arg0);
			// kind 3: PlaceQuery exists nowhere (UserPlaceRepository2 inlines this check); no caller selects it
			/* case 3:
				return UserPlaceRepository2.isSamePlaceFor((PlaceQuery)target, (UserPlace2)arg0); */
			case 4:
				// Kind 4 treats target as a Map and tests whether the argument string is one of
				// its keys.
				return ((Map)target).containsKey((String)arg0);
			case 5:
				return GeofenceTracker.isExpired((Location)target, (CircularRegion2)arg0);
			default:
				// Every kind other than 0, 1, 2, 4 and 5, including 3, lands here and treats
				// target as an AppBroadcastSender.
				return ((AppBroadcastSender)target).isOwnPackage((ResolveInfo)arg0);
		}
	}
}
