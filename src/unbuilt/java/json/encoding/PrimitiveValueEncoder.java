/*
 * Writes a String or a Boolean as a bare value through a ValueEncoderContext. JsonEncoderConfig
 * registers kind 0 for String and kind 1 for Boolean.
 */
package json.encoding;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

/**
 * Kind 0 writes a String; every other kind writes a Boolean.
 */
public final class PrimitiveValueEncoder implements ValueEncoder {

  public final int kind;

  public PrimitiveValueEncoder(int i) {
    this.kind = i;
  }

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    switch (this.kind) {
      case 0:
        // Any value other than a String or null fails this cast with a ClassCastException.
        String str = (String) obj;
        ((ValueEncoderContext) obj2).add((String) obj);
        return;
      default:
        // Any value other than a Boolean fails the cast, so a kind other than 0 suits Boolean
        // registrations only. The value is unboxed and written as true or false.
        Boolean bool = (Boolean) obj;
        ((ValueEncoderContext) obj2).add(((Boolean) obj).booleanValue());
        return;
    }
  }
}
