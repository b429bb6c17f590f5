/*
 * Holds a message with a single integer version field, on top of the shaded protobuf runtime's e0
 * base class. One default instance is made in the static block, and it is returned by both
 * getDefaultInstance and defaultInstance and passed to e0.s by parseFrom. The runtime calls k to
 * get new instances, a builder, the field layout and a parser created on first use. No setter is
 * shown, so version_ is only written through the runtime's own paths.
 */
package key.proto;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class VersionMessage extends com.google.crypto.tink.shaded.protobuf.e0 {
  public VersionMessage() {}
  public static final int VERSION_FIELD_NUMBER = 1;
  /**
   * Reads 0 until something sets it, because Java's default for an int is 0.
   */
  private int version_;

  public static VersionMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses the proto from the given data and extension registry.
   *
   * @param data serialized data of the proto
   * @param extensionRegistry extension registry
   * @return the parsed message
   * @throws InvalidProtocolBufferException if any error happens during the parsing
   */
  public static VersionMessage parseFrom(com.google.crypto.tink.shaded.protobuf.l_2 data,
                                         com.google.crypto.tink.shaded.protobuf.t_2 extensionRegistry) throws
          InvalidProtocolBufferException {
    return (VersionMessage) com.google.crypto.tink.shaded.protobuf.e0.s(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  @Override
  public final Object k(com.google.crypto.tink.shaded.protobuf.d0_2 method) {
    // Cases without braces return directly, so there is no fall-through between them; unknown
    // values reach the exception below.
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new VersionMessage();
      case NEW_BUILDER:
        // Unlike the other builders in this package, this one is constructed with a single null
        // argument.
        return new VersionMessageBuilder(null);
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
          "version_",
        };
        String info =
          "";
        return new com.google.crypto.tink.shaded.protobuf.m1_2(
          DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        // The volatile field is checked once without the lock and again inside it, so concurrent
        // first calls still store a single c0_2.
        com.google.crypto.tink.shaded.protobuf.h1_2 parser = PARSER;
        if (parser == null) {
          synchronized (VersionMessage.class) {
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
        // Always 1, so the set case has nothing to remember and returns null.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  public static VersionMessage defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final VersionMessage DEFAULT_INSTANCE;
  private static volatile com.google.crypto.tink.shaded.protobuf.h1_2 PARSER;
  static {
    // Has to run before DEFAULT_INSTANCE is used anywhere; the new instance is then passed with
    // the class to e0.u.
    DEFAULT_INSTANCE = new VersionMessage();
    com.google.crypto.tink.shaded.protobuf.e0.u(
      VersionMessage.class, DEFAULT_INSTANCE);
  }

}
