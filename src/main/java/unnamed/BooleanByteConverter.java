/*
 * Maps a nullable Boolean to a byte and back: true is 1, false is 0, null is -1, and any other
 * byte reads back as null.
 */
package unnamed;

public final class BooleanByteConverter {
   public static byte toByte(Boolean value) {
      return (byte)(value != null?(value.booleanValue()?1:0):-1);
   }

   public static Boolean toBoolean(byte value) {
      switch(value) {
      case 0:
         return Boolean.FALSE;
      case 1:
         return Boolean.TRUE;
      default:
         return null;
      }
   }
}
