package com.cyletec.vibe;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.material.textfield.z_2;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.messaging.p_2;

import access.KeyAccess;

import aead.ChaChaKey;
import aead.ChaChaSerialization;
import aead.EaxParameters;
import aead.EaxSerialization;
import aead.GcmParameters;
import aead.GcmSerialization;
import aead.GcmSivParameters;
import aead.GcmSivSerialization;

import app.timepicker2.ParametersBuilder;
import app.timepicker2.RecordBuilder;

import app.ticket.TicketScreens;

import fb.SivParametersBuilder;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.List;

import key.proto.ChaChaKeyProto;
import key.proto.EaxKeyProto;
import key.proto.GcmKeyProto;
import key.proto.GcmSivKeyProto;
import key.proto.ProtoMarker;

import persistence.LocationFunction;
import persistence.LocationService;

import priority.PriorityMapping;

import runtime.TransportContexts;

import secret.SecretData;

import serialization.KeySerialization;
import serialization.LocationSensor;
import serialization.ParametersSerializer;
import serialization.SerializedForm;

import transport.EventEncoding;

// Each instance fills a single role, chosen by _switchingField.
public final class MultiTypeCallback implements VibeApiSingleCallback, LocationService, z_2, LocationSensor {
    /**
     * Fixed at construction; every interface method branches on it, and any value a method does
     * not list takes that method's default branch.
     */
    public final int _switchingField;

    public MultiTypeCallback(int switchingField) {
        this._switchingField = switchingField;
    }

    /**
     * The input type depends on the role: 4 takes an SQLiteDatabase, 5 and 7 take a Throwable, and
     * the others take a Cursor. Any unlisted value, including the parseKey roles, runs the
     * blob-joining branch.
     */
    @Override
    public final Object apply(Object input) {
        switch (this._switchingField) {
            case 4:
                {
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    EventEncoding encoding = LocationFunction.ENCODING;
                    // DISTINCT lists each context once, however many events point at it. The
                    // role-8 mapper reads columns 1 to 3, so it relies on this select order:
                    // backend_name, priority, extras.
                    return (List) LocationFunction.withCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            new String[0]), new MultiTypeCallback(8));
                }
            case 5:
                {
                    Throwable e = (Throwable) input;
                    EventEncoding encoding = LocationFunction.ENCODING;
                    // This role never returns a value. It rethrows the cause wrapped with a
                    // timeout message.
                    throw new SynchronizationException("Timed out while trying to open db.", e);
                }
            case 6:
                {
                    Cursor cursor = (Cursor) input;
                    EventEncoding encoding = LocationFunction.ENCODING;
                    // Reads the first column of the first row, or 0 when there is no row. A stored
                    // zero and an empty result therefore look the same.
                    return cursor.moveToNext() ? cursor.getLong(0) : 0L;
                }
            case 7:
                {
                    Throwable e = (Throwable) input;
                    EventEncoding encoding = LocationFunction.ENCODING;
                    // Like role 5, this never returns. It wraps the cause for a lock timeout.
                    throw new SynchronizationException("Timed out while trying to acquire the lock.", e);
                }
            case 8:
                {
                    Cursor cursor = (Cursor) input;
                    EventEncoding encoding = LocationFunction.ENCODING;
                    ArrayList list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        RecordBuilder builder = TransportContexts.builder();
                        builder.setBackendName(cursor.getString(1));
                        // The stored integer priority is turned back into a priority value.
                        builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));
                        String extras = cursor.getString(3);
                        // Extras are stored as Base64 text. A NULL column gives a null payload,
                        // not an empty array.
                        builder.payload = extras == null ? null : Base64.decode(extras, 0);
                        list.add(builder.build());
                    }
                    return list;
                }
            case 9:
                {
                    Cursor cursor = (Cursor) input;
                    EventEncoding encoding = LocationFunction.ENCODING;
                    // The cursor is not moved. This is true when the query returned at least one
                    // row.
                    return cursor.getCount() > 0;
                }
            case 10:
                return ((Cursor) input).moveToNext();
            case 11:
                {
                    Cursor cursor = (Cursor) input;
                    EventEncoding encoding = LocationFunction.ENCODING;
                    // Unlike role 6, no row gives null rather than 0, so callers can tell the two
                    // cases apart.
                    return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
                }
            default:
                {
                    // Concatenates the blobs of all rows into one array.
                    Cursor cursor = (Cursor) input;
                    EventEncoding encoding = LocationFunction.ENCODING;
                    ArrayList list = new ArrayList<>();
                    int totalLength = 0;
                    // The first pass sums lengths so the result is allocated once. For example,
                    // blobs of 3 and 5 bytes give an 8-byte array with the second blob at offset
                    // 3. No rows gives an empty array.
                    while (cursor.moveToNext()) {
                        byte[] blob = cursor.getBlob(0);
                        list.add(blob);
                        totalLength += blob.length;
                    }
                    byte[] result = new byte[totalLength];
                    int offset = 0;
                    // Blobs are copied in row order, each starting where the previous one ended.
                    for (int index = 0; index < list.size(); index++) {
                        byte[] part = (byte[]) list.get(index);
                        System.arraycopy(part, 0, result, offset, part.length);
                        offset += part.length;
                    }
                    return result;
                }
        }
    }

    /**
     * Roles 17, 21 and 25 parse AES-EAX, AES-GCM and AES-GCM-SIV keys. Any other value parses a
     * ChaCha20Poly1305 key. Each branch checks the type URL first, then requires proto version 0.
     */
    @Override
    public final TicketScreens parseKey(SerializedForm serialized) throws GeneralSecurityException {
        KeyAccess access = KeyAccess.TOKEN;
        // The tag size is not read from the serialized key. EAX and GCM always get 16 bytes.
        Integer tagSizeBytes = 16;
        switch (this._switchingField) {
            case 17:
                {
                    KeySerialization keySerialization = (KeySerialization) serialized;
                    ParametersSerializer serializer = EaxSerialization.SERIALIZER;
                    // A wrong type URL raises an unchecked IllegalArgumentException, not the
                    // declared GeneralSecurityException.
                    if (!keySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                        throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                    }
                    try {
                        // A malformed proto is reported as GeneralSecurityException by the catch
                        // below.
                        EaxKeyProto keyProto = EaxKeyProto.parseFrom(keySerialization.value, ExtensionRegistryLite.a());
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        ParametersBuilder parametersBuilder = new ParametersBuilder(6);
                        int size = keyProto.getKeyValue().size();
                        // Only AES key lengths of 128, 192 and 256 bits are accepted.
                        if (size != 16 && size != 24 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(size)));
                        }
                        parametersBuilder.keySizeBytes = size;
                        int ivSize = keyProto.getParams().getIvSize();
                        // The IV size comes from the key's params and must be 12 or 16 bytes.
                        if (ivSize != 12 && ivSize != 16) {
                            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                                    Integer.valueOf(ivSize)));
                        }
                        parametersBuilder.ivSizeBytes = ivSize;
                        parametersBuilder.tagSizeBytes = tagSizeBytes;
                        // The output prefix type picks the variant. The id requirement is passed
                        // through unchanged.
                        parametersBuilder.variant = EaxSerialization.toVariant(keySerialization.outputPrefixType);
                        EaxParameters parameters = parametersBuilder.build();
                        RecordBuilder keyBuilder = new RecordBuilder();
                        keyBuilder.parameters = parameters;
                        // The raw key bytes are wrapped as SecretData under the access token.
                        keyBuilder.payload = SecretData.copyFrom(keyProto.getKeyValue().r(), access);
                        keyBuilder.idRequirement = keySerialization.idRequirement;
                        return keyBuilder.buildEaxKey();
                    } catch (InvalidProtocolBufferException e) {
                        throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                    }
                }
            case 21:
                {
                    KeySerialization keySerialization = (KeySerialization) serialized;
                    ParametersSerializer serializer = GcmSerialization.SERIALIZER;
                    if (!keySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                        throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                    }
                    try {
                        GcmKeyProto keyProto = GcmKeyProto.parseFrom(keySerialization.value, ExtensionRegistryLite.a());
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        p_2 parametersBuilder = new p_2(6);
                        int size = keyProto.getKeyValue().size();
                        if (size != 16 && size != 24 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(size)));
                        }
                        // Only the key size comes from the proto here. The next values are
                        // constants or derive from the output prefix type.
                        parametersBuilder.a = size;
                        parametersBuilder.b = 12;
                        parametersBuilder.c = tagSizeBytes;
                        parametersBuilder.d = GcmSerialization.toVariant(keySerialization.outputPrefixType);
                        GcmParameters parameters = parametersBuilder.c();
                        RecordBuilder keyBuilder = new RecordBuilder((Object) null);
                        keyBuilder.parameters = parameters;
                        keyBuilder.payload = SecretData.copyFrom(keyProto.getKeyValue().r(), access);
                        keyBuilder.idRequirement = keySerialization.idRequirement;
                        return keyBuilder.buildGcmKey();
                    } catch (InvalidProtocolBufferException e) {
                        throw new GeneralSecurityException("Parsing AesGcmKey failed");
                    }
                }
            case 25:
                {
                    KeySerialization keySerialization = (KeySerialization) serialized;
                    ParametersSerializer serializer = GcmSivSerialization.SERIALIZER;
                    if (!keySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                        throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                    }
                    try {
                        GcmSivKeyProto keyProto = GcmSivKeyProto.parseFrom(keySerialization.value, ExtensionRegistryLite.a());
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        SivParametersBuilder parametersBuilder = new SivParametersBuilder();
                        int size = keyProto.getKeyValue().size();
                        // Unlike EAX and GCM, a 24-byte key is rejected here.
                        if (size != 16 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(size)));
                        }
                        parametersBuilder.keySizeBytes = size;
                        parametersBuilder.variant = GcmSivSerialization.toVariant(keySerialization.outputPrefixType);
                        GcmSivParameters parameters = parametersBuilder.build();
                        RecordBuilder keyBuilder = new RecordBuilder((ProtoMarker) null);
                        keyBuilder.parameters = parameters;
                        keyBuilder.payload = SecretData.copyFrom(keyProto.getKeyValue().r(), access);
                        keyBuilder.idRequirement = keySerialization.idRequirement;
                        return keyBuilder.buildGcmSivKey();
                    } catch (InvalidProtocolBufferException e) {
                        throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                    }
                }
            default:
                {
                    KeySerialization keySerialization = (KeySerialization) serialized;
                    ParametersSerializer serializer = ChaChaSerialization.SERIALIZER;
                    if (!keySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                        throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                    }
                    try {
                        ChaChaKeyProto keyProto = ChaChaKeyProto.parseFrom(keySerialization.value, ExtensionRegistryLite.a());
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // This method checks no key length. It passes the bytes straight to
                        // ChaChaKey.create.
                        return ChaChaKey.create(ChaChaSerialization.toVariant(keySerialization.outputPrefixType),
                                SecretData.copyFrom(keyProto.getKeyValue().r(), access), keySerialization.idRequirement);
                    } catch (InvalidProtocolBufferException e) {
                        throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                    }
                }
        }
    }

    /**
     * Role 0 expects one created bookmark. Any other value expects a list of fetched bookmarks,
     * and a mismatched argument fails the cast.
     */
    @Override
    public final void onSuccess(Object o) {
        switch (_switchingField) {
            case 0:
                Bookmarks.onJourneyBookmarkCreated((VibeJourneyBookmark) o);
                break;
            default:
                Bookmarks.onJourneyBookmarksFetched((List) o);
                break;
        }
    }
}
