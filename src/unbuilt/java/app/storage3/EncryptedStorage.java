package app.storage3;

import timber.log.Timber;
import android.content.Context;

import g4.i_2;
import g4.j_2;
import g4.k_2;
import g4.m_2;
import g4.n_2;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EncryptedStorage implements SecureStorage {
  public k_2 securePrefs;

  public EncryptedStorage(Context context) {
    Timber.Forest.d("new()");
    // On failure securePrefs stays null and the error is only logged, so callers must allow for
    // null.
    try {
      m_2 keyBuilder = new m_2(context);
      keyBuilder.b(n_2.AES256_GCM);
      this.securePrefs = k_2.a(context, "secret_shared_prefs", keyBuilder.a(), i_2.AES256_SIV, j_2.AES256_GCM);
    } catch (GeneralSecurityException | IOException e) {
      Timber.Forest.e(e, "Cannot access EncryptedSharedPreferences. %s", e.getMessage());
    }
  }
}
