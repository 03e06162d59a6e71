/*
 * Click handler that asks the profile fragment to delete the account using the last signed-in
 * Google account's ID token. When no account is signed in, it starts Google sign-in instead.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.dialog.DialogFactory.DialogMarker;
import app.ui.ProfileFragment.LoginFragmentCallback;

public final class GoogleLoginClickListener implements View.OnClickListener {
    public final DialogMarker handler;

    public GoogleLoginClickListener(LoginFragmentCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        // A null handler makes the click do nothing.
        if (handler != null) {
            LoginFragmentCallback callback = (LoginFragmentCallback) handler;
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(callback.profileFragment.mainActivity);

            if (account != null) {
                String at = account.getIdToken();
                callback.profileFragment.deleteAccount("", "@gplus", at);
            } else {
                Intent signInIntent = callback.profileFragment.googleSignInHelper.getSignInIntent();
                // The intent is launched from the fragment so that its onActivityResult receives
                // the result under request code 10011.
                callback.profileFragment.startActivityForResult(signInIntent, 10011);
            }
        }
    }
}
