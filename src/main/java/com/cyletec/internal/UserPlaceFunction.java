/*
 * RxJava Function that routes each input to a UserPlaceRepository2 method picked by kind, after
 * casting the input to the parameter type that method expects. Many kind values call the same
 * method, so they behave identically.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.data.api.model.place.UserPlacesResponse;
import com.cyletec.model.domain.context.UserPlaceEntryState;
import com.cyletec.model.domain.place.UserPlace;

import java.util.List;

public final class UserPlaceFunction implements Function {

	public final int kind;
	public final UserPlaceRepository2 target;

	public UserPlaceFunction(UserPlaceRepository2 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object apply(Object value) {
		UserPlaceRepository2 target = this.target;
		// Kinds 1, 2, 4, 8, 9, 10 and 14 and any unlisted kind call toUserPlace; kinds 5 and 7
		// call toRecord; kinds 13 and 15 use static helpers that take the target; kinds 0, 3, 6,
		// 11 and 12 each have their own method.
		switch (kind) {
		case 0:
			return target.toPlaceLabelEntity((UserPlaceEntryState) value);
		case 1:
			return target.toUserPlace((UserPlace2) value);
		case 2:
			return target.toUserPlace((UserPlace2) value);
		case 3:
			return target.toUserPlaces((List) value);
		case 4:
			return target.toUserPlace((UserPlace2) value);
		case 5:
			return target.toRecord((UserPlace3) value);
		case 6:
			return target.storeAndFetch((UserPlace2) value);
		case 7:
			return target.toRecord((UserPlace3) value);
		case 8:
			return target.toUserPlace((UserPlace2) value);
		case 9:
			return target.toUserPlace((UserPlace2) value);
		case 10:
			return target.toUserPlace((UserPlace2) value);
		case 11:
			return target.getEntryState((UserPlace) value);
		case 12:
			return target.replacePlaces((UserPlacesResponse) value);
		case 13:
			return UserPlaceRepository2.storeRecordStatic(target, (UserPlace3) value);
		case 14:
			return target.toUserPlace((UserPlace2) value);
		case 15:
			return UserPlaceRepository2.cacheRecord(target, (UserPlace3) value);
		default:
			return target.toUserPlace((UserPlace2) value);
		}
	}
}
