/*
 * Bundles unrelated helpers in one class. Each constructor sets a kind number that decides what
 * the untyped fields data and extra hold, and each method casts them to the types of its own kind,
 * so an instance of another kind fails at that cast. The logging methods need the kind-9 setup, a
 * list and a date format: they keep a timestamped history of messages starting with "API" and pass
 * formatted text to android.util.Log. Other kinds wrap a cross-process file lock, JSON-quoted
 * strings, key creation and primitive lookup through a key manager, handler posts, two linked maps
 * and a name=value field list.
 */
package fb;

import al.LocationFunction;
import al.NetworkMonitor;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.widget.m_2;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.b0_2;
import com.google.crypto.tink.shaded.protobuf.b_2;
import com.google.crypto.tink.shaded.protobuf.e0;
import com.google.crypto.tink.shaded.protobuf.k_2;
import com.google.crypto.tink.shaded.protobuf.l_2;
import com.google.crypto.tink.shaded.protobuf.q_2;

import app.ticket.TicketScreens;

import de.db.dbs.zalbevik.database.ZalbevikDatabase;

import el.OnNextConsumer;

import app.metadata.MetadataKey;
import app.metadata.MetadataStore;

import pk.ListHelper;

import rj.TextKt;

import key.proto.KeyData;
import key.proto.KeysetMessage;

import app.timepicker2.CodedBuilder;
import app.timepicker2.DaoFactory;

import z8.CursorUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;

public final class AppLogger implements OnNextConsumer {
    /**
     * Set per constructor: 0 database with DAO factory, 3 quoted strings, 5 field list, 6 key
     * manager and primitive class, 7 file lock, 8 metadata store and key, 9 log history; the int
     * and three-argument constructors take any value.
     */
    public final int kind;
    public Object data;
    public Object extra;

    public AppLogger(int kind) {
        this.kind = kind;

        // Kind 4 gets only a HashMap in extra and leaves data null; kind 9 gets the list and the
        // millisecond date format that appendLog uses; any other kind gets two empty
        // LinkedHashMaps, the shape removeIndication needs.
        if (kind != 4) {
            if (kind != 9) {
                this.data = new LinkedHashMap();
                this.extra = new LinkedHashMap();
            } else {
                this.data = new ArrayList();
                this.extra = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            }
        } else {
            this.extra = new HashMap();
        }
    }

    @Override
    public final void logDebug(String tag, String message, Object... args) {
        // The raw template is recorded before formatting, as in each log method, so logDebug("T",
        // "API call %d", 5) keeps "API call %d" in the history but logs "API call 5".
        appendLog(message);
        Log.d(tag, formatMessage(message, Arrays.copyOf(args, args.length)));
    }

    /**
     * Writes name=value although value comes first, e.g. addField(3, "size") adds "size=3"; needs
     * the list set by the kind-5 constructor.
     */
    public final void addField(Object value, String name) {
        ((List) this.data).add(name + "=" + value);
    }

    @Override
    public final void logWarningWithException(Exception exception, String tag, String message, Object... args) {
        appendLog(message);
        Log.w(tag, formatMessage(message, Arrays.copyOf(args, args.length)), exception);
    }

    @Override
    public final void logError(String tag, String message, Object... args) {
        appendLog(message);
        Log.e(tag, formatMessage(message, Arrays.copyOf(args, args.length)));
    }

    public AppLogger(int kind, Object data, Object extra) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
    }

    public AppLogger(ZalbevikDatabase database) {
        this.kind = 0;
        this.data = database;
        this.extra = new DaoFactory(this, database, 3);
    }

    /**
     * A class the manager has no factory for is rejected with IllegalArgumentException, except
     * Void, which passes here and is refused later by getPrimitive.
     */
    public AppLogger(j.DeviceInfo2 keyManager, Class primitiveClass) {
        this.kind = 6;
        if (!((Map) keyManager.primitiveFactories).keySet().contains(primitiveClass)) {
            if (!Void.class.equals(primitiveClass)) {
                throw new IllegalArgumentException(String
                        .format(
                                "Given internalKeyMananger %s does not support primitive class %s",
                                new Object[] {
                                        keyManager.toString(), primitiveClass.getName()
                                }));
            }
        }
        this.data = keyManager;
        this.extra = primitiveClass;
    }

    /**
     * toString dereferences this value to print its simple class name.
     */
    public AppLogger(Object value) {
        this.kind = 5;
        CursorUtil.requireNotNull(value);
        this.extra = value;
        this.data = new ArrayList();
    }

    public AppLogger(MetadataStore store, MetadataKey key) {
        this.kind = 8;
        this.data = store;
        this.extra = key;
    }

    // Cross-process lock backed by a file in the app's files directory.
    public static AppLogger acquireFileLock(Context context) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        AppLogger destroyableWrapperLock;

        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            fileChannel = randomAccessFile.getChannel();
            // Blocks until no other process holds the lock; if this process already holds an
            // overlapping lock it throws OverlappingFileLockException instead, which ends in a
            // null result.
            fileLock = fileChannel.lock();
            // Other processes stay blocked on the file until releaseLock runs or this process
            // ends.
            destroyableWrapperLock = new AppLogger(7, fileChannel, fileLock);
            return destroyableWrapperLock;
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e2) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e2) {
                }
            }
            return null;
        }
    }

    public static AppLogger quoteStrings(String... strings) {
        String escaped;
        AppLogger stringBuffer;
        try {
            LocationFunction[] strings2 = new LocationFunction[strings.length];
            NetworkMonitor stringBuffer2 = new NetworkMonitor();
            for (int i = 0; i < strings.length; i++) {
                String string = strings[i];
                // Below U+0080 a non-null entry in this table replaces the character and a null
                // one keeps it; above that, only U+2028 and U+2029 are escaped.
                String[] escapes = com.airbnb.lottie.parser.moshi.a_2.e;
                // Each string is written as a quoted JSON string; the leading quote is skipped before reading it back.
                stringBuffer2.writeByte(34);
                int length = string.length();
                int start = 0;
                for (int i2 = 0; i2 < length; i2++) {
                    char charAt = string.charAt(i2);
                    if (charAt < '\u0080') {
                        escaped = escapes[charAt];
                        if (escaped == null) {
                            continue;
                        }
                    } else if (charAt == '\u2028') {
                        escaped = "\\u2028";
                    } else if (charAt == '\u2029') {
                        escaped = "\\u2029";
                    } else {
                        continue;
                    }
                    if (start < i2) {
                        stringBuffer2.writeUtf8Range(string, start, i2);
                    }
                    stringBuffer2.writeUtf8(escaped);
                    start = i2 + 1;
                }
                if (start < length) {
                    stringBuffer2.writeUtf8Range(string, start, length);
                }
                stringBuffer2.writeByte(34);
                stringBuffer2.readByte();
                strings2[i] = stringBuffer2.readByteString();
            }
            // The cloned array keeps later changes the caller makes to its own array from reaching
            // the stored originals.
            stringBuffer = new AppLogger(3, strings.clone(), ListHelper.of(strings2));
            return stringBuffer;
        } catch (IOException e) {
            // Buffer IOExceptions surface unchecked as AssertionError, so callers need no handler.
            throw new AssertionError(e);
        }
    }

    @Override
    public final void logWarning(String tag, String message, Object... args) {
        appendLog(message);
        Log.w(tag, formatMessage(message, Arrays.copyOf(args, args.length)));
    }

    @Override
    public final void logErrorWithException(Exception exception, String tag, String message, Object... args) {
        appendLog(message);
        Log.e(tag, formatMessage(message, Arrays.copyOf(args, args.length)), exception);
    }

    @Override
    public final void logInfo(String tag, String message, Object... args) {
        appendLog(message);
        Log.i(tag, formatMessage(message, Arrays.copyOf(args, args.length)));
    }

    public final String formatMessage(String message, Object... args) {
        try {
            String str;
            // With no arguments the message is returned unformatted, so a literal text such as
            // "50% done" is not parsed as a format.
            if ((args.length == 0) || (message == null)) {
                str = message;
                TicketScreens.checkNotNull(message);
            } else {
                Object[] args2 = Arrays.copyOf(args, args.length);
                String str2 = String.format(message, Arrays.copyOf(args2, args2.length));
                str = str2;
            }
            return str;
        } catch (MissingFormatArgumentException e) {
            TicketScreens.checkNotNull(message);
            return message;
        }
    }

    /**
     * Needs the kind-6 setup. A fresh key is made from the template through the manager's key
     * factory after its format is parsed and validated. It is then wrapped in a KeysetMessage with
     * the manager's type URL, the serialized key and its key material type.
     */
    public final KeysetMessage createKeyset(l_2 keyTemplate) throws GeneralSecurityException {
        try {
            n5.KeysetWrapper newHandle = new n5.KeysetWrapper(((j.DeviceInfo2) this.data).keyFactory(), 24);
            e0 key = ((c3.KeyManager) newHandle.factory).parseKeyFormat(keyTemplate);
            ((c3.KeyManager) newHandle.factory).validateKeyFormat(key);
            key = ((c3.KeyManager) newHandle.factory).createKey(key);
            b0_2 registry = KeysetMessage.newBuilder();
            String typeUrl = ((j.DeviceInfo2) this.data).getKeyType();
            registry.e();
            KeysetMessage.setTypeUrl((KeysetMessage) registry.b, typeUrl);
            // Serialize the new key into a byte string of exactly its serialized size.
            k_2 serializedKey;
            try {
                int size = key.b(null);
                CodedBuilder codedBuilder = new CodedBuilder(size);
                key.f((q_2) codedBuilder.output);
                q_2 output = (q_2) codedBuilder.output;
                if (output.o - output.p != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                serializedKey = new k_2((byte[]) codedBuilder.buffer);
            } catch (IOException e) {
                throw new RuntimeException(key.c("ByteString"), e);
            }
            registry.e();
            KeysetMessage.setValue((KeysetMessage) registry.b, serializedKey);
            KeyData keyData = ((j.DeviceInfo2) this.data).keyMaterialType();
            registry.e();
            KeysetMessage.setKeyMaterialType((KeysetMessage) registry.b, keyData);
            return (KeysetMessage) registry.b();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    /**
     * Both branches post to the Handler in extra, so the work runs on that handler's thread;
     * status 0 sends the update's value, and any other status sends the status itself.
     */
    public final void postUpdate(b3.LoadResult update) {
        if (update.status == 0) {
            m_2 target = (m_2) this.data;
            ((Handler) this.extra).post(new b3.StateTask(this, target, update.value, 0));
        } else {
            m_2 target = (m_2) this.data;
            ((Handler) this.extra).post(new c.UpdateTask(this, target, update.status, 5));
        }
    }

    /**
     * The lock is released before the channel is closed; an IOException is only logged, so callers
     * cannot tell whether release worked.
     */
    public final void releaseLock() {
        try {
            ((FileLock) this.extra).release();
            ((FileChannel) this.data).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * data maps an instance to its handle and extra maps the handle back, so both entries go; an
     * instance with no handle leaves extra unchanged.
     */
    public final void removeIndication(g0.IndicationInstance indicationInstance) {
        g0.IndicationHandle handle = (g0.IndicationHandle) ((Map) this.data).get(indicationInstance);

        if (handle != null) {
            g0.IndicationInstance indicationInstance2 = (g0.IndicationInstance) ((Map) this.extra).remove(handle);
        }
        ((Map) this.data).remove(indicationInstance);
    }

    // Keeps a timestamped history of messages that start with "API".
    public final void appendLog(String message) {
        // Needs the kind-9 fields; null messages and ones where "API" is not at index 0, such as
        // "call API", are skipped. Each entry is the current time, a space, then the message.
        if ((message != null) && (TextKt.indexOf(message, "API", 0, false, 6) == 0)) {
            String timestamp = ((SimpleDateFormat) this.extra).format(new Date());
            ((ArrayList) this.data).add(timestamp + " " + message);
        }
    }

    /**
     * Kind 6 only; Void is refused, and the manager validates the serialized key before building
     * the primitive of the stored class from it.
     */
    public final Object getPrimitive(b_2 serialized)
            throws GeneralSecurityException {
        if (Void.class.equals(this.extra)) {
            throw new GeneralSecurityException("Cannot create a primitive for Void");
        }
        ((j.DeviceInfo2) this.data).validateKey(serialized);
        return ((j.DeviceInfo2) this.data)
                .getPrimitive(serialized, (Class) this.extra);
    }

    @Override
    public final String toString() {
        // Kind 5 joins its fields, e.g. value "x" with addField(3, "size") and addField(true,
        // "ok") prints String{size=3, ok=true}; other kinds use Object's default.
        switch (kind) {
            case 5:
                StringBuilder builder = new StringBuilder(100);
                builder.append(extra.getClass().getSimpleName());
                builder.append('{');
                int size = ((List) data).size();
                for (int i = 0; i < size; i++) {
                    builder.append((String) ((List) data).get(i));
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                builder.append('}');
                return builder.toString();
            default:
                return super.toString();
        }
    }
}
