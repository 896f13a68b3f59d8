package unnamed;

import android.content.Intent;

/**
 * IntentException that also keeps an int result code; only code in this package can construct it.
 */
public class ResultIntentException extends IntentException {
   private final int resultCode;

   ResultIntentException(int resultCode, String message, Intent intent) {
      super(message, intent);
      this.resultCode = resultCode;
   }
}
