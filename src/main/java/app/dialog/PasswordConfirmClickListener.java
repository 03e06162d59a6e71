/*
 * Checks the password typed into a confirmation dialog. When it matches the user's stored
 * password, it asks the profile fragment to delete the account with the email method and closes
 * the dialog. A bad format or a mismatch keeps the dialog open and shows an error.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

import app.dialog.DialogFactory.DialogMarker;
import app.model.UserProfile;
import app.ui.ProfileFragment.LoginFragmentCallback;

public final class PasswordConfirmClickListener implements View.OnClickListener {
    public final EditText passwordField;
    public final Context context;
    public final UserProfile user;
    public final DialogMarker handler;
    public final Dialog dialog;

    public PasswordConfirmClickListener(EditText passwordField, MainActivity activity, UserProfile user,
                                         LoginFragmentCallback handler, Dialog dialog) {
        this.passwordField = passwordField;
        this.context = activity;
        this.user = user;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The trimmed text needs a digit, a lowercase letter, an uppercase letter, no whitespace
        // and at least 8 characters: "Abcdef12" passes, while "abcdef12" fails because it has no
        // uppercase letter.
        if (!passwordField.getText().toString().trim().matches("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,}")) {
            passwordField.setError(context.getString(R.string.login_enter_valid_Password));
        } else if (!user.password.equals(passwordField.getText().toString().trim())) {
            Toast.makeText(context, context.getString(R.string.str_wrong_password), Toast.LENGTH_LONG).show();
        } else {
            if (handler != null) {
                String str = passwordField.getText().toString().trim();
                LoginFragmentCallback callback = (LoginFragmentCallback) handler;
                callback.profileFragment.deleteAccount(str, "email", "");
            }
            // The dialog is dismissed on a match even when no handler was given.
            dialog.dismiss();
        }
    }
}
