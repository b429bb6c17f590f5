package app.storage3;

/** The app's encrypted key-value storage, bound in Koin; EncryptedStorage keeps it. */
public interface SecureStorage {
}
