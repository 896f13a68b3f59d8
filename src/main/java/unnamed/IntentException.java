package unnamed;

import android.content.Intent;

/**
 * Checked exception carrying a message together with an Intent kept privately.
 */
public class IntentException extends Exception {
   private final Intent intent;

   public IntentException(String message, Intent intent) {
      super(message);
      this.intent = intent;
   }
}
