/*
 * Maps a BookmarkDraft emitted upstream, together with the draft held here, to a repository
 * accessor: type 0 loads the intent for a merge, and any other value loads it for an update.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final class PairFunction implements Function {
   public final int type;
   public final JourneyBookmarkRepositoryImpl repository;
   public final BookmarkDraft draft;

   public PairFunction(JourneyBookmarkRepositoryImpl repository, BookmarkDraft draft, int type) {
      this.type = type;
      this.repository = repository;
      this.draft = draft;
   }

   @Override
   public final Object apply(Object value) {
      switch(this.type) {
      case 0:
         // The held draft is passed first and the emitted draft second.
         return JourneyBookmarkRepositoryImpl.accessLoadIntentForMerge(this.repository, this.draft, (BookmarkDraft)value);
      default:
         return JourneyBookmarkRepositoryImpl.accessLoadIntentForUpdate(this.repository, this.draft, (BookmarkDraft)value);
      }
   }
}
