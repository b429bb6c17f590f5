/*
 * Opens an encrypted SharedPreferences file named "secret_shared_prefs", backed by an AES-256-GCM
 * master key from AndroidX Security, and exposes it as SecureStorage. Key names are encrypted with
 * AES256-SIV and values with AES256-GCM.
 */
package app.storage3;

import timber.log.Timber;
import android.content.Context;

import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EncryptedStorage implements SecureStorage {
  public SharedPreferences securePrefs;

  public EncryptedStorage(Context context) {
    Timber.Forest.d("new()");
    try {
      MasterKey.Builder keyBuilder = new MasterKey.Builder(context);
      keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
      this.securePrefs = EncryptedSharedPreferences.create(context, "secret_shared_prefs", keyBuilder.build(),
          EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    } catch (GeneralSecurityException | IOException e) {
      Timber.Forest.e(e, "Cannot access EncryptedSharedPreferences. %s", e.getMessage());
    }
  }
}
