/*
 * Packs a selector kind, a captured object and a millisecond timestamp into one RxJava Function.
 * apply passes its argument, along with the two captured values, to one static helper chosen by
 * kind. The kind set at construction decides how payload and param are cast, so a payload of the
 * wrong type fails with ClassCastException only when apply runs.
 */
package com.cyletec.data.repo.sensing.impl;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.internal.BeaconRangingSource;
import com.cyletec.internal.AccountRepository;
import com.cyletec.internal.GeoRegionChecker;
import com.cyletec.internal.sensing.monitoring.impl.motion.ActivityMonitor;
import com.cyletec.internal.JwtTokenData;
import com.cyletec.internal.AuthManager;

import java.util.List;

public final class FunctionDispatcher implements Function {
	public final int kind;
	public final Object payload;
	public final long timestampMs;

	public FunctionDispatcher(int kind, long timestampMs, Object payload) {
		this.kind = kind;
		this.payload = payload;
		this.timestampMs = timestampMs;
	}

	@Override
	public final Object apply(Object param) {
		// Kinds 1, 3, 4 and 5 each select their own helper. Every other value falls to the default
		// branch, which casts payload to String and param to JwtTokenData. For example, kind 3
		// expects a GeoRegionChecker payload and a Boolean argument.
		switch (kind) {
			/* kind 0: SensingRepository has no trimWindow; no caller selects it
			case 0:
				return SensingRepository.trimWindow((SensingRepository) payload, timestampMs, (Long) param);
			*/
			case 1:
				return BeaconRangingSource.createBeaconObservable((BeaconRangingSource) payload, timestampMs, (List) param);
			/* kind 2: AccountRepository has no fetchById; no caller selects it
			case 2:
				return AccountRepository.fetchById((AccountRepository) payload, timestampMs, (String) param);
			*/
			case 3:
				return GeoRegionChecker.refreshIfStaleOf((GeoRegionChecker) payload, timestampMs, (Boolean) param);
			case 4:
				return ActivityMonitor.toObservationOf(
						(com.cyletec.data.model.source.ActivityLog) payload,
						timestampMs,
						(com.cyletec.data.model.source.ActivityLog.ActivityEntry) param);
			case 5:
				return com.cyletec.internal.PlaceRepositoryImpl.clearUnlessEnabledStatic((com.cyletec.internal.PlaceRepositoryImpl) payload, timestampMs, (Boolean) param);
			default:
				return AuthManager.buildTokenWithExpiryOf((String) payload, timestampMs, (JwtTokenData) param);
		}
	}
}
