/*
 * Encodes objects through an ObjectEncoderContext, with the behavior fixed by the kind given to
 * the constructor. JsonEncoderConfig uses kind 0 as its fallback, so a type with no registered
 * encoder ends in an EncodingException.
 */
package json.encoding;

import com.google.firebase.encoders.EncodingException;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import proto.EncoderFields;

/**
 * Kind 1 writes a map entry as its key and value fields; every other kind
 * is the fallback that rejects types without a registered encoder.
 */
public final class MapEntryEncoder implements ObjectEncoder {

  public final int kind;

  public MapEntryEncoder(int i) {
    this.kind = i;
  }

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    switch (this.kind) {
      case 0:
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // getCanonicalName returns null for anonymous and local classes, so for those the message
        // ends in "null".
        throw new EncodingException("Couldn't find encoder for type " +
            obj.getClass().getCanonicalName());
      case 1:
        Map.Entry entry = (Map.Entry) obj;
        ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) obj2;
        Charset charset = EncoderFields.CHARSET;
        Object key = entry.getKey();
        // The key and then the value are added as two named fields through add(FieldDescriptor,
        // Object). In JsonObjectWriter each is encoded recursively, and a null value follows that
        // writer's null-field rule.
        objectEncoderContext2.add(EncoderFields.MAP_KEY_FIELD, key);
        objectEncoderContext2.add(
            EncoderFields.MAP_VALUE_FIELD,
            entry.getValue());
        return;
      default:
        ObjectEncoderContext objectEncoderContext3 = (ObjectEncoderContext) obj2;
        throw new EncodingException("Couldn't find encoder for type " +
            obj.getClass().getCanonicalName());
    }
  }
}
