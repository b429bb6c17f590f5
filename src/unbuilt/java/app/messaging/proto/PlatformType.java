/*
 * Protocol enum of client platforms; getNumber returns each constant's fixed wire number, with
 * UNKNOWN_OS as 0.
 */
package app.messaging.proto;

import app.encoders.ProtoEnum;

public enum PlatformType implements ProtoEnum {
   UNKNOWN_OS(0),
   ANDROID(1),
   IOS(2),
   WEB(3);

   private final int number_;

   private PlatformType(int number_) {
      this.number_ = number_;
   }

   @Override
   public int getNumber() {
      return this.number_;
   }
}
