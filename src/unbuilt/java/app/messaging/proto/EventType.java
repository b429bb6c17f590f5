/*
 * Protocol enum of message event kinds, each constant carrying the wire number that getNumber
 * returns, 0 to 2.
 */
package app.messaging.proto;

import app.encoders.ProtoEnum;

public enum EventType implements ProtoEnum {
   UNKNOWN_EVENT(0),
   MESSAGE_DELIVERED(1),
   MESSAGE_OPEN(2);

   private final int number_;

   private EventType(int number_) {
      this.number_ = number_;
   }

   @Override
   public int getNumber() {
      return this.number_;
   }
}
