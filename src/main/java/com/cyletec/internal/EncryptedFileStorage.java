/*
 * Encrypts and decrypts files and streams for a given key alias, preferring androidx EncryptedFile
 * and falling back to its own cipher streams. openFile tries to build an EncryptedFile keyed by
 * the alias. If that fails for a security or IO reason, it returns a FileBackedStream whose read
 * and write sources use the fallback path instead. The fallback writes the cipher's IV at the
 * start of each stream and reads it back before decrypting. The SecureKeyValueStore supplies the
 * fallback ciphers per alias.
 */
package com.cyletec.internal;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKeys;
import android.content.Context;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

@SuppressFBWarnings(value = "OBL_UNSATISFIED_OBLIGATION_EXCEPTION_EDGE", justification = "It is up to caller to close opened streams on error (used by fallback CryptoFile)")
public final class EncryptedFileStorage {

    private static final String TAG = "z2";

    /**
     * Supplies per-alias ciphers for the fallback path, and is what clear wipes.
     */
    private final SecureKeyValueStore keyManager;

    public EncryptedFileStorage(SecureKeyValueStore keyManager) {
        this.keyManager = keyManager;
    }

    /**
     * Static forwarders to the private helpers below; the variants that need an instance take the
     * storage object as their first argument.
     */
    public static OutputStream writeStreamOf(File file, EncryptedFile encryptedFile) throws IOException {
        return openWriteStream(file, encryptedFile);
    }

    public static InputStream decryptingInputOf(EncryptedFileStorage storage, File file, String alias) throws IOException {
        return storage.newDecryptingInput(file, alias);
    }

    public static InputStream readStreamOf(EncryptedFile encryptedFile) throws IOException {
        return openReadStream(encryptedFile);
    }

    public static OutputStream encryptingOutputOf(EncryptedFileStorage storage, File file, String alias) throws IOException {
        return storage.newEncryptingOutput(file, alias);
    }

    /**
     * Failures building the master key or the EncryptedFile are swallowed and show only as a
     * fallback to createFileAccess, so a caller cannot tell which path it got.
     */
    public FileBackedStream openFile(Context context, File file, String alias) {
        EncryptedFile encryptedFile = null;
        try {
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            EncryptedFile.Builder builder = new EncryptedFile.Builder(file, context, masterKeyAlias, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB);
            // Each alias gets its own keyset preference name, so files opened under different
            // aliases use separate keysets.
            builder.setKeysetPrefName(alias);
            encryptedFile = builder.build();
        } catch (GeneralSecurityException | IOException e) {
            //ignore
        }
        if (encryptedFile == null) {
            return createFileAccess(file, alias);
        }
        return new FileBackedStream(file, new DispatchingCallback(encryptedFile, 8), new DelegatingCallbacks(7, file,
                encryptedFile));
    }

    private static InputStream openReadStream(EncryptedFile self) throws IOException {
        try {
            // Security failures are turned into IOException, so every read and write path reports
            // a single checked exception type.
            return self.openFileInput();
        } catch (GeneralSecurityException e) {
            throw new IOException("Unexpected error reading file");
        }
    }

    private static OutputStream openWriteStream(File file, EncryptedFile self) throws IOException {
        // EncryptedFile will not open output over an existing file, so any old copy is removed
        // first.
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
        try {
            return self.openFileOutput();
        } catch (GeneralSecurityException e) {
            throw new IOException("Unexpected error writing file");
        }
    }

    private InputStream newDecryptingInput(File file, String alias) throws IOException {
        InputStream inputStream = new FileInputStream(file);
        // If reading the IV or creating the cipher fails, the file is closed before rethrowing; on
        // success the caller owns the returned stream.
        try {
            return wrapDecryptingStream(alias, inputStream);
        } catch (IOException | RuntimeException e) {
            inputStream.close();
            throw e;
        }
    }

    private OutputStream newEncryptingOutput(File file, String alias) throws IOException {
        OutputStream outputStream = new FileOutputStream(file);
        return wrapEncryptingStream(alias, outputStream);
    }

    /**
     * Read and write both use FileStreamSource over the same file and alias.
     */
    FileBackedStream createFileAccess(File file, String alias) {
        return new FileBackedStream(file,
            new FileStreamSource(this, file, alias),
            new FileStreamSource(this, file, alias));
    }

    public void decryptStream(String alias, InputStream input, OutputStream output) throws IOException {
        // Closing these resources also closes the wrapped input and the caller's output, and
        // flushes the buffered writer, so neither stream can be reused afterwards.
        try (InputStream decryptedInput = wrapDecryptingStream(alias, input);
             BufferedOutputStream writer = new BufferedOutputStream(output)) {
            StreamUtils.copy(decryptedInput, writer);
        }
    }

    @Deprecated
    public void decryptStreamLegacy(String alias, InputStream input, OutputStream output) throws IOException {
        this.decryptStream(alias, input, output);
    }

    public void encryptStream(String alias, InputStream input, OutputStream output) throws IOException {
        // The IV reaches output when the wrapper is created, before any data. Closing the cipher
        // stream finishes the cipher and writes its last block, so the ciphertext is complete only
        // once this method returns.
        try (OutputStream encryptedOutput = wrapEncryptingStream(alias, output); BufferedInputStream reader = new BufferedInputStream(input)) {
            StreamUtils.copy(reader, encryptedOutput);
        }
    }

    private InputStream wrapDecryptingStream(String alias, InputStream input) throws IOException {
        // the IV is stored at the beginning of the stream
        byte[] iv = new byte[16];
        // The first single read must return all 16 IV bytes; a shorter result, including -1 on an
        // empty stream, throws.
        if (input.read(iv, 0, 16) != 16) {
            throw new IOException("Unexpected error, data too short");
        }
        Cipher cipher = keyManager.createCipher(alias, Cipher.DECRYPT_MODE, iv);
        return new CipherInputStream(input, cipher);
    }

    private OutputStream wrapEncryptingStream(String alias, OutputStream output) throws IOException {
        Cipher cipher = keyManager.createCipher(alias, Cipher.ENCRYPT_MODE, null);
        // The IV generated for this encryption goes ahead of the ciphertext so
        // wrapDecryptingStream can read it back. Decryption reads exactly 16 bytes there, so the
        // cipher's IV length must match.
        output.write(cipher.getIV());
        return new CipherOutputStream(output, cipher);
    }

    /**
     * Only the key manager is cleared; files on disk and EncryptedFile keysets are left as they
     * are.
     */
    public void clear() {
        keyManager.clear();
    }
}
