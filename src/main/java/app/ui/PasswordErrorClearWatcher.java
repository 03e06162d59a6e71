/*
 * Text watcher that clears the error mark on the change-password fragment's password field as soon
 * as its text changes. This makes a stale validation message disappear while the user edits.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasswordErrorClearWatcher implements TextWatcher {
   public final ChangePasswordFragment owner;

   public PasswordErrorClearWatcher(ChangePasswordFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      this.owner.passwordField.setError(null);
   }

   /**
    * TextWatcher requires this callback and afterTextChanged, and both do nothing here.
    */
   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public final void afterTextChanged(Editable s) {
   }
}
