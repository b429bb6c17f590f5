/*
 * Passes AppSettings.getDefaultInstance() to the superclass. a() hands back the inherited field a,
 * and clone() returns the result of d_4().
 */
package key.proto;

import com.google.crypto.tink.shaded.protobuf.b0_2;
import com.google.crypto.tink.shaded.protobuf.b1_2;
import com.google.crypto.tink.shaded.protobuf.e0;

public final class ProtoMessage extends b0_2 implements b1_2 {
    public ProtoMessage() {
        super(AppSettings.getDefaultInstance());
    }

    @Override
    public final e0 a() {
        return this.a;
    }

    @Override
    public final Object clone() {
        return d_4();
    }
}
