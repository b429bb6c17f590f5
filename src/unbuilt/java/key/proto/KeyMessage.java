/*
 * Holds a message with three fields, on top of the shaded protobuf runtime's e0 base class: an
 * integer version, a key value of type l_2, and a nested KeyParams. The static block creates one
 * shared default instance, and getDefaultInstance, newBuilder and parseFrom start from it. The
 * runtime reaches the class through k, which hands out new instances, builders, the field layout
 * and a parser created once. The static mutators change the instance they are given in place.
 */
package key.proto;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeyMessage extends
    com.google.crypto.tink.shaded.protobuf.e0 {
  public KeyMessage() {
    // keyValue_ starts as l_2.b instead of null, so getKeyValue on a new message returns that
    // value.
    keyValue_ = com.google.crypto.tink.shaded.protobuf.l_2.b;
  }
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  private com.google.crypto.tink.shaded.protobuf.l_2 keyValue_;

  public static final int PARAMS_FIELD_NUMBER = 3;
  /**
   * Stays null until setParams runs, and getParams returns the KeyParams default instance in that
   * case.
   */
  private KeyParams params_;
  private static final KeyMessage DEFAULT_INSTANCE;

  private static volatile com.google.crypto.tink.shaded.protobuf.h1_2 PARSER;

  static {
    DEFAULT_INSTANCE = new KeyMessage();
    com.google.crypto.tink.shaded.protobuf.e0.u(
        KeyMessage.class, DEFAULT_INSTANCE);
  }

  public static KeyMessageBuilder newBuilder() {
    return (KeyMessageBuilder) DEFAULT_INSTANCE.j();
  }

  public static KeyMessage parseFrom(
                            com.google.crypto.tink.shaded.protobuf.l_2 data, com.google.crypto.tink.shaded.protobuf.t_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    return (KeyMessage) com.google.crypto.tink.shaded.protobuf.e0.s(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public final int getVersion() {
    return version_;
  }

  /**
   * Resets the field to 0, the same value a new message holds.
   */
  public static void clearVersion(KeyMessage message) {
    message.version_ = 0;
  }

  public final com.google.crypto.tink.shaded.protobuf.l_2 getKeyValue() {
    return keyValue_;
  }

  public static void setKeyValue(KeyMessage message, com.google.crypto.tink.shaded.protobuf.k_2 value) {
    // A null message throws NullPointerException here, before the assignment.
    message.getClass();
    message.keyValue_ = value;
  }

  public final KeyParams getParams() {
    return params_ == null ? KeyParams.getDefaultInstance() : params_;
  }
  public static KeyMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  public static void setParams(KeyMessage result, KeyParams value) {
    result.getClass();
    // Both arguments are null-checked, so a null value throws NullPointerException and is never
    // stored.
    value.getClass();
    result.params_ = value;
  }

  @Override
  public final Object k(com.google.crypto.tink.shaded.protobuf.d0_2 method) {
    // Enum values with no case here reach the UnsupportedOperationException after the switch.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new KeyMessage();
      }
      case NEW_BUILDER: {
        return new KeyMessageBuilder();
      }
      case BUILD_MESSAGE_INFO: {
        // The names follow the field-number order: version_ is 1, keyValue_ is 2, params_ is 3.
        Object[] objects = new Object[] {
            "version_",
            "keyValue_",
            "params_",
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
        // Double-checked creation: the volatile PARSER is read again under the class lock, so only
        // one c0_2 is stored even when threads race.
        com.google.crypto.tink.shaded.protobuf.h1_2 parser = PARSER;
        if (parser == null) {
          synchronized (KeyMessage.class) {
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
        // Always reports initialized, which is why the set case has nothing to store.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

}
