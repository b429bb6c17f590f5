/*
 * Holds a message with a nested KeyFormatParams value and an integer key size, on top of the
 * shaded protobuf runtime's e0 base class. The static block creates one shared default instance,
 * and getDefaultInstance, defaultInstance, newBuilder and parseFrom all start from it. The runtime
 * calls back into k for new instances, builders, field layout and a parser that all callers share.
 * The static setters write directly into the fields of the instance they are given.
 */
package key.proto;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeyFormat extends com.google.crypto.tink.shaded.protobuf.e0 {
  public KeyFormat() {}
  public static final int PARAMS_FIELD_NUMBER = 1;
  /**
   * Stays null until setParams runs, and getParams returns the KeyFormatParams default instance in
   * that case, so readers never see null.
   */
  private KeyFormatParams params_;

  public static final int KEY_SIZE_FIELD_NUMBER = 2;
  private int keySize_;
  public final int getKeySize() {
    return keySize_;
  }
  /**
   * Assigns directly to the given instance, so the caller decides which instance is changed; a
   * null format throws NullPointerException.
   */
  public static void setKeySize(KeyFormat format, int value) {
    format.keySize_ = value;
  }

  public final KeyFormatParams getParams() {
    return params_ == null ? KeyFormatParams.getDefaultInstance() : params_;
  }
  public static KeyFormat getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  public static void setParams(KeyFormat result, KeyFormatParams value) {
    // getClass throws NullPointerException when result is null, before the field is written.
    result.getClass();
    result.params_ = value;
  }

  public static KeyFormatBuilder newBuilder() {
    return (KeyFormatBuilder) DEFAULT_INSTANCE.j();
  }

  public static KeyFormat parseFrom(
                            com.google.crypto.tink.shaded.protobuf.l_2 data, com.google.crypto.tink.shaded.protobuf.t_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    return (KeyFormat) com.google.crypto.tink.shaded.protobuf.e0.s(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  @Override
  public final Object k(com.google.crypto.tink.shaded.protobuf.d0_2 method) {
    // Any enum value not handled by a case falls through to the UnsupportedOperationException at
    // the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new KeyFormat();
      }
      case NEW_BUILDER: {
        return new KeyFormatBuilder();
      }
      case BUILD_MESSAGE_INFO: {
        // Field names are listed in the same order as their field numbers: params_ is 1, keySize_
        // is 2.
        Object[] objects = new Object[] {
            "params_",
            "keySize_",
        };
        String info =
            "";
        return new com.google.crypto.tink.shaded.protobuf.m1_2(
            DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The volatile PARSER is read once without a lock and then read again under the class
        // lock, so two racing threads store only one c0_2.
        com.google.crypto.tink.shaded.protobuf.h1_2 parser = PARSER;
        if (parser == null) {
          synchronized (KeyFormat.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new com.google.crypto.tink.shaded.protobuf.c0_2();
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Always answers 1 for initialized, so the matching set request below has nothing to
        // record and returns null.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static KeyFormat defaultInstance() {
    return DEFAULT_INSTANCE;
  }
  private static final KeyFormat DEFAULT_INSTANCE;
  private static volatile com.google.crypto.tink.shaded.protobuf.h1_2 PARSER;
  static {
    // Must run before anything reads DEFAULT_INSTANCE; the class and its new default instance are
    // then handed to e0.u.
    DEFAULT_INSTANCE = new KeyFormat();
    com.google.crypto.tink.shaded.protobuf.e0.u(
        KeyFormat.class, DEFAULT_INSTANCE);
  }

}
