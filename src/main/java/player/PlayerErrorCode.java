/*
 * Defines three error codes, UNKNOWN as 0, NETWORK as 1 and SOURCE as 2, as shared constants.
 * PlayerException.read maps received integers onto these exact instances.
 */
package player;

import org.apache.thrift.TEnum;

import java.io.Serializable;

public final class PlayerErrorCode implements TEnum, Serializable {
   public static final PlayerErrorCode UNKNOWN = new PlayerErrorCode(0);
   public static final PlayerErrorCode NETWORK = new PlayerErrorCode(1);
   public static final PlayerErrorCode SOURCE = new PlayerErrorCode(2);
   public final int value;

   public PlayerErrorCode(int value) {
      this.value = value;
   }

   @Override
   public final int getValue() {
      return this.value;
   }
}
