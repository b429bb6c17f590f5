/*
 * Defers a call into SessionStateRepository for one repository and snapshot, so a single Action
 * class can stand for two callbacks chosen by type.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

public final class ActionRunner implements Action {
   public final int type;
   public final SessionStateRepository repository;
   public final JourneySnapshot snapshot;

   public ActionRunner(SessionStateRepository repository, JourneySnapshot snapshot, int type) {
      this.type = type;
      this.repository = repository;
      this.snapshot = snapshot;
   }

   @Override
   public final void run() {
      // Type 0 calls emitState, and every other value, negatives included, goes to
      // emitStateDirect.
      switch(this.type) {
      case 0:
         SessionStateRepository.emitState(this.repository, this.snapshot);
         return;
      default:
         SessionStateRepository.emitStateDirect(this.repository, this.snapshot);
      }
   }
}
