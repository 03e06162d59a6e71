/*
 * Defines the two seek modes, START as 0 and END as 1. PlayerClient.seek sends the value field as
 * an i32.
 */
package player;

import org.apache.thrift.TEnum;

import java.io.Serializable;

public final class SeekMode implements TEnum, Serializable {
   public static final SeekMode START = new SeekMode(0);
   public static final SeekMode END = new SeekMode(1);
   public final int value;

   public SeekMode(int value) {
      this.value = value;
   }

   @Override
   public final int getValue() {
      return this.value;
   }
}
