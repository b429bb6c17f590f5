/*
 * Immutable holder for the values needed to create a bookmark: destination address and name,
 * origin, a map-pick flag, a feedback-sync flag and an optional expiry date.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.bookmark.Origin;

import java.time.LocalDate;

/**
 * Data for creating a bookmark.
 */
@Deprecated
public class BookmarkDraft {

	private final String destinationAddress;
	private final String destinationName;
	private final LocalDate expiryDate;
	private final Origin bookmarkOrigin;
	private final boolean pickedOnMap;
	private final boolean syncFeedback;

	/**
	 * Shorthand for a draft that was not picked on the map, does not sync feedback and has a null
	 * expiry date.
	 */
	public BookmarkDraft(String destinationAddress, String destinationName, Origin bookmarkOrigin) {
		this(destinationAddress, destinationName, bookmarkOrigin, false, false, null);
	}

	/**
	 * Stores each argument unchanged, with no checks, so nulls pass straight through to the
	 * getters.
	 */
	public BookmarkDraft(String destinationAddress, String destinationName, Origin bookmarkOrigin, boolean isPickedOnMap,
	              boolean shouldSyncFeedback, LocalDate expiryDate) {
		this.destinationAddress = destinationAddress;
		this.destinationName = destinationName;
		this.bookmarkOrigin = bookmarkOrigin;
		this.pickedOnMap = isPickedOnMap;
		this.syncFeedback = shouldSyncFeedback;
		this.expiryDate = expiryDate;
	}

	public final String getDestinationAddress() {
		return destinationAddress;
	}

	public final String getDestinationName() {
		return destinationName;
	}

	public final LocalDate getExpiryDate() {
		return expiryDate;
	}

	public final Origin getBookmarkOrigin() {
		return bookmarkOrigin;
	}

	public final boolean isPickedOnMap() {
		return pickedOnMap;
	}

	public final boolean shouldSyncFeedback() {
		return syncFeedback;
	}
}
