/*
 * A builder tied to SubMessageC's default instance. a returns the inherited field a, and clone
 * returns the result of d_4.
 */
package key.proto;

public final class SubMessageBuilderC extends com.google.crypto.tink.shaded.protobuf.b0_2
        implements com.google.crypto.tink.shaded.protobuf.b1_2 {
  public SubMessageBuilderC() {
    super(SubMessageC.getDefaultInstance());
  }

  @Override
  public final com.google.crypto.tink.shaded.protobuf.e0 a() {
    return a;
  }

  @Override
  public final Object clone() {
    return d_4();
  }
}
