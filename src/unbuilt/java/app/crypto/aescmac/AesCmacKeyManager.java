/*
 * Key manager that can only be created while its FIPS policy, fixed at class load to the not-FIPS
 * setting, reports itself compatible.
 */
package app.crypto.aescmac;

import java.security.GeneralSecurityException;

import app.crypto.KeyManager;
import app.crypto.fips.FipsPolicy;

public final class AesCmacKeyManager implements KeyManager {
   public static final FipsPolicy fipsPolicy;

   static {
      fipsPolicy = FipsPolicy.ALGORITHM_NOT_FIPS;
   }

   /**
    * Creation fails with GeneralSecurityException whenever isCompatible() is false.
    */
   public AesCmacKeyManager() throws GeneralSecurityException {
      if (!fipsPolicy.isCompatible()) {
         throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
      }
   }
}
