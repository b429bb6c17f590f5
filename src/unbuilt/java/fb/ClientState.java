/*
 * Holds one of several unrelated roles in the untyped fields value and extra, chosen by the
 * constructor and recorded in kind; each method casts the fields to the types of its role. Roles
 * include per-thread values published through an AtomicReference and written under a lock object,
 * an IPC messenger, inset bounds, key size and variant, string lookup in a resource package,
 * beacons with their region, Java class descriptor resolution, and a JSON installation record.
 * saveInstallation and loadInstallation share the path from getPersistedFile, which is built once
 * and cached in value.
 */
package fb;

import aj.MemberScope;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowInsetsAnimation;

import app.annotations2.AnnotationDefaults;

import com.google.android.gms.cloudmessaging.zzd;
import com.mapbox.maps.R;

import de.db.dbs.zalbevik.database.ZalbevikDatabase;

import di.ModuleContext;

import scope.MemberResolver;
import scope.PackageFragmentHolder;

import hi.ClassSource;
import hi.SourceKind;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

import k8.KeyParams;
import k8.KeyVariant;

import o0.EmptyThreadSlots;
import o0.ThreadLocalSlots;

import o9.InstallationEntry;
import o9.StatusCode;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Region;
import org.json.JSONException;
import org.json.JSONObject;

import qg.ClassResolver;

import qi.FqName;
import qi.Name;

import rg.CollectionsKt;

import sh.ClassDescriptor;
import sh.ResolvedMember;

import v2.InsetBound;

import app.timepicker2.DaoFactory;

import yh.JavaClassType;

import z8.CursorUtil;
import z8.LocationService;

import zh.ResolveMode;

public final class ClientState {
    /**
     * Set per constructor: 0 database, 2 bounds, 4 messenger, 5 resources, 6 key parameters, 7
     * installation file, 8 class resolution, 9 beacons; the int constructor takes any value and
     * sets up thread slots for all but 3 and 6.
     */
    public int kind;
    public Object value;
    public Object extra;

    public ClientState() {
        this(6);
    }

    public ClientState(int kind) {
        this.kind = kind;
        // Kind 3 leaves both fields null; kind 6 starts with no key size and the default variant;
        // any other value, 0 included, gets an empty slot table and a fresh object that
        // setThreadLocalValue locks on.
        switch(kind) {
            case 3:
                break;
            case 6:
                this.value = null;
                this.extra = KeyVariant.DEFAULT;
                break;
            default:
                this.value = new AtomicReference(EmptyThreadSlots.EMPTY);
                this.extra = new Object();
        }
    }

    /**
     * Stores the resources and the package owning a known library string; getResourceString
     * searches that package by name.
     */
    public ClientState(Context context) {
        this.kind = 5;
        CursorUtil.requireNotNull(context);
        Resources resources = context.getResources();
        this.value = resources;
        this.extra = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Fills exactly one field, value for the platform messenger or extra for the compat wrapper;
     * any other descriptor is logged and fails with RemoteException.
     */
    public ClientState(IBinder iBinder) throws RemoteException {
        this.kind = 4;
        String interfaceDescriptor = iBinder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.value = new Messenger(iBinder);
            this.extra = null;
        } else if ("com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
            this.extra = new zzd(iBinder);
            this.value = null;
        } else {
            String valueOf = String.valueOf(interfaceDescriptor);
            // An empty descriptor logs just the prefix; a null one logs the prefix followed by
            // "null".
            Log.w("MessengerIpcClient", valueOf.length() != 0 ? "Invalid interface descriptor: ".concat(valueOf) : new String("Invalid interface descriptor: "));
            throw new RemoteException();
        }
    }

    /**
     * Converts both platform bounds, so kind 2 holds InsetBound values whichever constructor built
     * it.
     */
    public ClientState(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 2;
        this.value = InsetBound.fromPlatform(bounds.getLowerBound());
        this.extra = InsetBound.fromPlatform(bounds.getUpperBound());
    }

    public ClientState(ZalbevikDatabase database) {
        this.kind = 0;
        this.value = database;
        this.extra = new DaoFactory(this, database, 4);
    }

    public ClientState(ModuleContext context) {
        ClassResolver defaultResolver = AnnotationDefaults.DEFAULT_RESOLVER;
        this.kind = 8;
        this.value = context;
        this.extra = defaultResolver;
    }

    /**
     * The collection is kept by reference, so toBundle sees its contents at the time the bundle is
     * built.
     */
    public ClientState(Collection beacons, Region region) {
        this.kind = 9;
        synchronized(beacons) {
            this.value = beacons;
        }
        this.extra = region;
    }

    public ClientState(InsetBound insetBound, InsetBound insetBound2) {
        this.kind = 2;
        this.value = insetBound;
        this.extra = insetBound2;
    }

    /**
     * value stays null until getPersistedFile fills it on first use.
     */
    public ClientState(LocationService locationService) {
        this.kind = 7;
        this.extra = locationService;
    }

    /**
     * The size, an Integer in value, is checked before the variant, and each missing one gives its
     * own GeneralSecurityException; the no-argument constructor leaves the size unset, so it must
     * be assigned first.
     */
    public final KeyParams createKeyFormat() throws GeneralSecurityException {
        Integer num = (Integer)this.value;
        if (num == null) {
            throw new GeneralSecurityException("Key size is not set");
        } else {
            KeyVariant keyVariant = (KeyVariant) this.extra;
            if (keyVariant == null) {
                throw new GeneralSecurityException("Variant is not set");
            } else {
                return new KeyParams(num, keyVariant);
            }
        }
    }

    /**
     * Reads the slot table without the lock, by the calling thread's id; a negative index means no
     * slot and yields null, the same result as a stored null.
     */
    public final Object getThreadLocalValue() {
        ThreadLocalSlots slots = (ThreadLocalSlots)((AtomicReference)this.value).get();
        int index = slots.findSlot(Thread.currentThread().getId());
        Object result;
        if (index >= 0) {
            result = slots.values[index];
        } else {
            result = null;
        }

        return result;
    }

    // Resolved lazily with double-checked locking.
    public final File getPersistedFile() {
        // The name embeds the persistence key, e.g. key "abc" gives PersistedInstallation.abc.json
        // in the files directory; checkNotDeleted runs only on the first resolution.
        if ((File) this.value == null) {
            synchronized (this) {
                if ((File) this.value == null) {
                    LocationService service = (LocationService)this.extra;
                    service.checkNotDeleted();
                    File dir = service.context.getFilesDir();
                    String str = "PersistedInstallation." + ((LocationService) this.extra).getPersistenceKey() + ".json";
                    this.value = new File(dir, str);
                }
            }
        }

        return (File)this.value;
    }

    public final String getResourceString(String name) {
        Resources resources = (Resources)this.value;
        String packageName = (String)this.extra;
        int identifier = resources.getIdentifier(name, "string", packageName);
        // Id 0 means no such string exists in the stored package, so null is returned rather than
        // letting getString throw NotFoundException.
        if (identifier == 0) {
            return null;
        } else {
            Resources stringResources = (Resources)this.value;
            return stringResources.getString(identifier);
        }
    }

    public final void saveInstallation(InstallationEntry installationEntry) {
        JSONObject token = null;

        try {
            token = new JSONObject();
            token.put("Fid", installationEntry.fid);
            // Status is stored as its ordinal, so loading depends on StatusCode keeping its order.
            token.put("Status", installationEntry.status.ordinal());
            token.put("AuthToken", installationEntry.authToken);
            token.put("RefreshToken", installationEntry.refreshToken);
            token.put("TokenCreationEpochInSecs", installationEntry.tokenCreationEpochInSecs);
            token.put("ExpiresInSecs", installationEntry.expiresInSecs);
            token.put("FisError", installationEntry.fisError);
            LocationService service = (LocationService)this.extra;
            service.checkNotDeleted();
            // Writing a temporary file in the same directory and renaming it over the real one
            // keeps readers from seeing a half-written record.
            File outPutFile = File.createTempFile("PersistedInstallation", "tmp", service.context.getFilesDir());
            FileOutputStream fileOutputStream = new FileOutputStream(outPutFile);
            try {
                fileOutputStream.write(token.toString().getBytes("UTF-8"));
            } finally {
                fileOutputStream.close();
            }
            // A failed rename throws IOException, which, like any JSON or IO failure here, is
            // swallowed: the caller gets no signal and the earlier file stays.
            if (!outPutFile.renameTo(getPersistedFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {
        }
    }

    /**
     * A missing, unreadable or malformed file falls back to an empty object, so every field takes
     * its default.
     */
    public final InstallationEntry loadInstallation() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        JSONObject object;

        try {
            FileInputStream fileInput = new FileInputStream(this.getPersistedFile());

            try {
                byte[] data = new byte[16384];

                int n;
                while((n = fileInput.read(data, 0, data.length)) >= 0) {
                    buffer.write(data, 0, n);
                }

                object = new JSONObject(buffer.toString());
            } catch (Throwable throwable) {
                if(fileInput != null) {
                    fileInput.close();
                }

                throw throwable;
            }

            fileInput.close();
        } catch (IOException | JSONException e) {
            object = new JSONObject();
        }

        // Defaults: null fid, tokens and error, ATTEMPT_MIGRATION status, and zero creation time
        // and expiry.
        String fid = object.optString("Fid", null);
        StatusCode defaultStatus = StatusCode.ATTEMPT_MIGRATION;
        int status = object.optInt("Status", defaultStatus.ordinal());
        String authToken = object.optString("AuthToken", null);
        String refreshToken = object.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = object.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = object.optLong("ExpiresInSecs", 0L);
        String fisError = object.optString("FisError", null);

        // The builder is seeded with the default status and zero times, then every field is
        // overwritten with the loaded values; the status ordinal must fit StatusCode.values().
        RouteDao builder = new RouteDao(6);
        builder.tokenCreationEpochInSecs = 0L;
        builder.setStatus(defaultStatus);
        builder.expiresInSecs = 0L;
        builder.fid = fid;
        builder.setStatus(StatusCode.values()[status]);
        builder.authToken = authToken;
        builder.refreshToken = refreshToken;
        builder.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        builder.expiresInSecs = expiresInSecs;
        builder.fisError = fisError;
        return builder.build();
    }

    /**
     * Nested classes recurse to the outermost declaring class, which is found in the first package
     * fragment of its package. Each inner name is then looked up as a classifier in its enclosing
     * descriptor's member scope. For Outer.Inner, the recursion finds Outer through the module,
     * then Inner in Outer's scope; a miss at any step returns null.
     */
    public final ClassDescriptor findClassDescriptor(ClassSource classSource) {
        JavaClassType javaClass = (JavaClassType) classSource;
        FqName fqName = javaClass.getFqName();
        ClassDescriptor descriptor = null;

        if (SourceKind.SOURCE == null) {
            return null;
        } else {
            Class type = javaClass.jClass;
            Class declaringClass = type.getDeclaringClass();
            JavaClassType outerClass = null;
            if (declaringClass != null) {
                outerClass = new JavaClassType(declaringClass);
            }

            if (outerClass != null) {
                ClassDescriptor outerDescriptor = this.findClassDescriptor(outerClass);
                MemberScope memberScope = null;
                if (outerDescriptor != null) {
                    memberScope = outerDescriptor.getMemberScope();
                }

                ResolvedMember member = null;
                if (memberScope != null) {
                    String simpleName = type.getSimpleName();
                    member = memberScope.getClassifier(Name.identifier(simpleName), ResolveMode.FROM_JAVA_LOADER);
                }

                ClassDescriptor result;
                if (member instanceof ClassDescriptor) {
                    result = (ClassDescriptor)member;
                } else {
                    result = descriptor;
                }

                return result;
            } else {
                ModuleContext module = (ModuleContext)this.value;
                FqName parent = fqName.parent();
                // Only the first fragment of the package is consulted; with none, the result is
                // null.
                PackageFragmentHolder fragment = (PackageFragmentHolder) CollectionsKt.firstOrNull(module.getPackageFragments(parent));
                if (fragment != null) {
                    MemberResolver resolver = fragment.scope.resolver;
                    String simpleName = type.getSimpleName();
                    Name name = Name.identifier(simpleName);
                    descriptor = resolver.findClass(name, classSource);
                }

                return descriptor;
            }
        }
    }

    /**
     * Writers are serialized on the lock object while readers take the current table lock-free. An
     * existing slot for this thread is overwritten in place; otherwise the reference is replaced
     * with the table that withSlot returns.
     */
    public final void setThreadLocalValue(Object value) {
        long threadId = Thread.currentThread().getId();
        synchronized(this.extra) {
            ThreadLocalSlots slots = (ThreadLocalSlots)((AtomicReference)this.value).get();
            int index = slots.findSlot(threadId);
            boolean updated;
            if (index < 0) {
                updated = false;
            } else {
                slots.values[index] = value;
                updated = true;
            }

            if (!updated) {
                ((AtomicReference) this.value).set(slots.withSlot(threadId, value));
            }
        }
    }

    /**
     * Copies the beacons into an ArrayList because putSerializable needs a Serializable value and
     * the stored collection may be of any type.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        Region region = (Region)this.extra;
        bundle.putSerializable("region", region);
        ArrayList beacons = new ArrayList();

        for (Beacon beacon : (Collection<Beacon>) this.value) {
            beacons.add(beacon);
        }

        bundle.putSerializable("beacons", beacons);
        return bundle;
    }

    @Override
    public final String toString() {
        // Only kind 2 has its own form, e.g. Bounds{lower=L upper=U} from the two InsetBound
        // strings; other kinds use Object's default.
        switch(this.kind) {
            case 2:
                return "Bounds{lower=" + (InsetBound)this.value + " upper=" + (InsetBound)this.extra + "}";
            default:
                return super.toString();
        }
    }
}
