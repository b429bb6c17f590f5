/*
 * Protocol enum of message kinds; getNumber returns each constant's fixed wire number, from 0 for
 * UNKNOWN to 3.
 */
package app.messaging.proto;

import app.encoders.ProtoEnum;

public enum MessageType implements ProtoEnum {
   UNKNOWN(0),
   DATA_MESSAGE(1),
   TOPIC(2),
   DISPLAY_NOTIFICATION(3);

   private final int number_;

   private MessageType(int number_) {
      this.number_ = number_;
   }

   @Override
   public int getNumber() {
      return this.number_;
   }
}
