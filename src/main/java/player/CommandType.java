/*
 * Defines eight fixed command codes, 0 through 7, as shared constants of a Thrift enum type;
 * getValue returns the integer that goes on the wire.
 */
package player;

import org.apache.thrift.TEnum;

import java.io.Serializable;

public final class CommandType implements TEnum, Serializable {
   public static final CommandType CMD0 = new CommandType(0);
   public static final CommandType CMD1 = new CommandType(1);
   public static final CommandType CMD2 = new CommandType(2);
   public static final CommandType CMD3 = new CommandType(3);
   public static final CommandType CMD4 = new CommandType(4);
   public static final CommandType CMD5 = new CommandType(5);
   public static final CommandType CMD6 = new CommandType(6);
   public static final CommandType CMD7 = new CommandType(7);
   /**
    * This is the wire value. The class does not override equals, so two instances with the same
    * value are still distinct objects unless both are the shared constants.
    */
   public final int value;

   public CommandType(int value) {
      this.value = value;
   }

   @Override
   public final int getValue() {
      return this.value;
   }
}
