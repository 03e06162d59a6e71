/*
 * Defines six player states, IDLE as 0 through STOPPED as 5, as shared constants of a Thrift enum.
 * equals is not overridden, so states compare by identity and only these instances match each
 * other.
 */
package player;

import org.apache.thrift.TEnum;

import java.io.Serializable;

public final class PlayerState implements TEnum, Serializable {
   public static final PlayerState IDLE = new PlayerState(0);
   public static final PlayerState PREPARING = new PlayerState(1);
   public static final PlayerState PREPARED = new PlayerState(2);
   public static final PlayerState PLAYING = new PlayerState(3);
   public static final PlayerState PAUSED = new PlayerState(4);
   public static final PlayerState STOPPED = new PlayerState(5);
   public final int value;

   public PlayerState(int value) {
      this.value = value;
   }

   @Override
   public final int getValue() {
      return this.value;
   }
}
