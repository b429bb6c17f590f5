/*
 * ApiErrors.ErrorHandler that turns an error code and ErrorResponse, plus the captured throwable,
 * into a Single: kind 0 builds an account-deletion error and any other kind builds a login error.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;

public final class RecoveryFactory implements ApiErrors.ErrorHandler {
   public final int kind;
   public final Throwable error;

   public RecoveryFactory(int kind, Throwable error) {
      this.kind = kind;
      this.error = error;
   }

   @Override
   public final Single createResult(int code, ErrorResponse response) {
      Single result;
      switch(this.kind) {
      case 0:
         result = AccountRepository.callToDeletionError(this.error, code, response);
         break;
      default:
         result = AuthApiRepository.toLoginError(this.error, code, response);
      }

      return result;
   }
}
