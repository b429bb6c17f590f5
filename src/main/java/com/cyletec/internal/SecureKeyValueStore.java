/*
 * Creates AES/CBC ciphers whose keys are looked up or made per alias. When the Android KeyStore
 * loads, keys are generated inside it. Otherwise, or when a keystore call throws one of the caught
 * exceptions, a software AES-256 key is made, wrapped with an RSA-4096 public key and saved in
 * Base64 in a properties file. The RSA pair is kept in the same file under KEY as modulus, public
 * exponent and private exponent joined by "|", XORed with the bytes of KEY. Key lookup and
 * creation run while holding the lock on this. clear removes two fixed aliases and the whole file.
 */
package com.cyletec.internal;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class SecureKeyValueStore {
    /**
     * Null when the AndroidKeyStore failed to load; getOrCreateKey then goes straight to the
     * properties path and createCipher uses PKCS5Padding.
     */
    private final KeyStore keyStore;

    private final File storeFile;

    /**
     * A non-null service means the provider registers this exact transformation name.
     */
    private static boolean hasAesCipher(Provider provider) {
        return provider.getService("Cipher", "AES/CBC/PKCS5Padding") != null;
    }

    public SecureKeyValueStore(File file) {
        // The file lives directly in the given directory; the directory is not created here.
        this.storeFile = new File(file, STORE_NAME);
        KeyStore keyStore = null;
        try {
            KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
            // A KeyStore must be loaded before any other call; AndroidKeyStore takes a null
            // parameter because it has no file or password.
            androidKeyStore.load(null);
            keyStore = androidKeyStore;
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException ignored) {
            // Ignore the error here -- we use a custom implementation then and if there's no security provider supporting AES, we fail.
            final var hasAes = Arrays.stream(Security.getProviders()).filter(SecureKeyValueStore::hasAesCipher).findAny().orElse(null);
            // If some provider offers AES/CBC, construction goes on with keyStore left null.
            if (hasAes == null) {
                throw new IllegalStateException("No security provider found");
            }
        }
        this.keyStore = keyStore;
        // A missing file leaves properties empty; if reading fails partway, the entries parsed
        // before the failure stay loaded.
        if (this.storeFile.exists()) {
            try (final var stream = new InputStreamReader(new FileInputStream(this.storeFile), StandardCharsets.UTF_8)) {
                properties.load(stream);
            } catch (IOException ioe) {
                // ignore, continue with empty properties
            }
        }
    }

    /**
     * Returns the AES key for the alias and creates it if absent. It throws an IOException when a
     * stored wrapped key cannot be unwrapped. createCipher calls it while holding the lock on this.
     */
    private SecretKey getOrCreateKey(String alias) throws IOException {
        final var keyStore = this.keyStore;
        if (keyStore != null) {
            try {
                if (keyStore.containsAlias(alias)) {
                    // AndroidKeyStore entries carry no password, hence null.
                    var key = keyStore.getKey(alias, null);
                    if (key instanceof SecretKey) {
                        return (SecretKey) key;
                    }
                    // throws if the entry holds no key at all
                    key.getClass();
                    // An entry of another type is deleted so that a new AES key can take the
                    // alias.
                    keyStore.deleteEntry(alias);
                }
                // The spec allows CBC with PKCS7 padding only, which is why createCipher asks for
                // AES/CBC/PKCS7Padding when the keystore is present.
                final var keyGen = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build();
                // Using the keystore's provider makes the key live inside the keystore and persist
                // under the alias.
                final var keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStore.getProvider());
                keyGenerator.init(keyGen);
                var key = keyGenerator.generateKey();
                key.getAlgorithm();
                key.getFormat();
                keyStore.getProvider().getName();
                return key;
            } catch (KeyStoreException | UnrecoverableKeyException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                // silently continue and create the key in the properties
            }
        }
        // Software path: the properties entry for the alias holds the RSA-wrapped key in Base64.
        String keyStr = properties.getProperty(alias);
        if (keyStr == null) {
            // generate a new key
            try {
                KeyGenerator keyGen;
                keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES);
                keyGen.init(256);
                SecretKey key = keyGen.generateKey();
                key.getAlgorithm();
                key.getFormat();
                String wrappedKey = null;
                try {
                    Cipher pk = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    // getOrCreateRsaKeyPair may itself create the RSA pair and write the file on
                    // first use.
                    pk.init(Cipher.WRAP_MODE, getOrCreateRsaKeyPair().getPublic());
                    byte[] wrapped = pk.wrap(key);
                    // NO_WRAP and NO_PADDING here must match the flags used for decoding on the
                    // unwrap path.
                    wrappedKey = Base64.encodeToString(wrapped, Base64.NO_WRAP | Base64.NO_PADDING);
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | IllegalBlockSizeException | InvalidKeyException | InvalidKeySpecException e) {
                }
                properties.put(alias, wrappedKey);
                // Writes every property again, the RSA entry included, replacing the whole file.
                try (final var stream = new FileOutputStream(storeFile);
                     final var writer = new BufferedWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8))) {
                    properties.store(writer, null);
                } catch (IOException ioe) {
                    // could not write the secure properties, ignoring
                }
                // The key is returned whether or not the file write succeeded.
                return key;
            } catch (NoSuchAlgorithmException _keyGenE) {
                // Missing AES support in the platform surfaces to callers as an IOException.
                throw new IOException("Key could not be generated");
            }
        } else {
            try {
                Cipher pk = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                byte[] wrapped = Base64.decode(keyStr, Base64.NO_WRAP | Base64.NO_PADDING);
                pk.init(Cipher.UNWRAP_MODE, getOrCreateRsaKeyPair().getPrivate());
                // Unwrap rebuilds the key as an AES secret key, using the private half of the
                // stored RSA pair.
                var key = pk.unwrap(wrapped, KeyProperties.KEY_ALGORITHM_AES, Cipher.SECRET_KEY);
                if (key instanceof SecretKey) {
                    return (SecretKey) key;
                }
            } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | InvalidKeySpecException e) {
                throw new IOException("Key could not be unwrapped", e);
            }
        }
        // Reached only when unwrap returns a key that is not a SecretKey.
        return null;
    }

    private KeyPair getOrCreateRsaKeyPair() throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The lock on this is reentrant, so entering from createCipher, which already holds it,
        // does not block.
        synchronized (this) {
            if (properties.containsKey(KEY)) {
                String read = properties.getProperty(KEY);
                // Each byte i is XORed with key[i % key.length]; KEY has 18 characters, so byte 18
                // reuses key[0].
                byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
                byte[] enc = Base64.decode(read, Base64.NO_WRAP | Base64.NO_PADDING);
                byte[] out = new byte[enc.length];
                for (int i = 0; i < out.length; i++) {
                    out[i] = (byte)
                            (enc[i] ^ key[i % key.length]);
                }
                // Splits on a literal "|", escaped because split takes a regex; parts are modulus,
                // public exponent and private exponent, the order used when writing.
                String[] data = new String(out, StandardCharsets.UTF_8).split("\\|");
                // A value that does not split into exactly three parts is dropped and a new pair
                // is generated below.
                if (data.length == 3) {
                    RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(data[0]), new BigInteger(data[1]));
                    // The private key is built only from the modulus and private exponent, without
                    // CRT parameters.
                    RSAPrivateKeySpec privKeySpec = new RSAPrivateKeySpec(new BigInteger(data[0]), new BigInteger(data[2]));
                    KeyFactory fact = KeyFactory.getInstance("RSA");
                    RSAPublicKey pubKey = (RSAPublicKey) fact.generatePublic(keySpec);
                    RSAPrivateKey privKey = (RSAPrivateKey) fact.generatePrivate(privKeySpec);
                    return new KeyPair(pubKey, privKey);
                }
                properties.remove(KEY);
            }
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            // 4096-bit generation can take noticeable time; it happens only when no usable pair is
            // stored.
            kpg.initialize(4096);
            KeyPair keyPair = kpg.generateKeyPair();
            String data = ((RSAPublicKey) keyPair.getPublic()).getModulus().toString() + "|" +
                    ((RSAPublicKey) keyPair.getPublic()).getPublicExponent().toString() + "|" +
                    ((RSAPrivateKey) keyPair.getPrivate()).getPrivateExponent().toString();
            byte[] data_ = data.getBytes(StandardCharsets.UTF_8);
            byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
            byte[] enc = new byte[data_.length];
            for (int i = 0; i < enc.length; i++) {
                enc[i] = (byte)
                        (data_[i] ^ key[i % key.length]);
            }
            // XOR with the same repeating key is its own inverse, so the read path restores the
            // exact text.
            properties.put(KEY, Base64.encodeToString(enc, Base64.NO_WRAP | Base64.NO_PADDING));
            try (final var stream = new FileOutputStream(storeFile);
                 final var writer = new BufferedWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8))) {
                properties.store(writer, null);
            } catch (IOException ioe) {
                // ignore if we can't store
            }
            return keyPair;
        }
    }

    /**
     * Removes the two fixed aliases from the keystore, when present, and from properties, then
     * deletes the file and empties all properties. Because the RSA pair goes too, the next
     * software key creates a new pair. Other keystore aliases are left in place.
     */
    public final void clear() {
        synchronized (this) {
            final var keyStore = this.keyStore;
            if (keyStore != null) {
                try {
                    if (keyStore.containsAlias("com.cyletec.config")) {
                        this.keyStore.deleteEntry("com.cyletec.config");
                    }
                } catch (KeyStoreException e) {
                }
            }
            if (properties.containsKey("com.cyletec.config")) {
                properties.remove("com.cyletec.config");
            }
            final var credentialsKeyStore = this.keyStore;
            if (credentialsKeyStore != null) {
                try {
                    if (credentialsKeyStore.containsAlias("com.cyletec.credentials")) {
                        this.keyStore.deleteEntry("com.cyletec.credentials");
                    }
                } catch (KeyStoreException e) {
                }
            }
            if (properties.containsKey("com.cyletec.credentials")) {
                properties.remove("com.cyletec.credentials");
            }
            // delete the store file now, or on exit if that fails
            if ((!storeFile.exists() || !storeFile.delete()) && storeFile.exists()) {
                storeFile.deleteOnExit();
            }
            // Drops every in-memory entry, including KEY and any other aliases, not just the two
            // removed above.
            properties.clear();
        }
    }

    public static boolean supportsAesCbc(Provider provider) {
        return hasAesCipher(provider);
    }

    /**
     * Gets the key while holding the lock, then builds the cipher outside it. With a null iv the
     * provider chooses the IV, which fits encryption; decrypting needs the IV that was used to
     * encrypt.
     */
    public final Cipher createCipher(String alias, int mode, byte[] iv) throws IOException {
        SecretKey key;
        synchronized (this) {
            key = getOrCreateKey(alias);
        }
        try {
            // No keystore means a software key used with PKCS5Padding; with a keystore,
            // PKCS7Padding matches the spec in getOrCreateKey.
            final var cipher = Cipher.getInstance(keyStore == null ? "AES/CBC/PKCS5Padding" : "AES/CBC/PKCS7Padding");
            if (iv == null) {
                cipher.init(mode, key);
            } else {
                cipher.init(mode, key, new IvParameterSpec(iv));
            }
            return cipher;
        } catch (NoSuchPaddingException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | InvalidKeyException e) {
            // Every listed failure becomes the same IOException.
            throw new IOException("Unexpected error");
        }
    }

    /**
     * Serves both as the property name of the RSA pair and as the XOR key bytes.
     */
    private final static String KEY = "com.cyletec.master";
    /**
     * In-memory copy of the store file; the key paths change it while holding the lock on this.
     */
    private final Properties properties = new Properties();
    private final static String STORE_NAME = "com.cyletec.store.properties";
}
