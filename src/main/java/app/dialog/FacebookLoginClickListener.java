/*
 * Click handler that asks the profile fragment to delete the account using the current Facebook
 * access token. When no unexpired token exists, it starts Facebook login instead.
 */
package app.dialog;

import android.view.View;

import com.facebook.AccessToken;

import java.util.Date;

import app.dialog.DialogFactory.DialogMarker;
import app.ui.ProfileFragment.LoginFragmentCallback;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final DialogMarker handler;

    public FacebookLoginClickListener(LoginFragmentCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        if (handler != null) {
            LoginFragmentCallback callback = (LoginFragmentCallback) handler;
            AccessToken newToken = AccessToken.getCurrentAccessToken();
            boolean isTokenValide = false;
            if (newToken != null) {
                // A token counts as valid until the moment after its expiry, so an expiry equal to
                // now still passes.
                isTokenValide = !new Date().after(newToken.getExpires());
            }

            if (isTokenValide) {
                String at = newToken.getToken();
                callback.profileFragment.deleteAccount("", "@fb", at);
            } else {
                // Triggers the fragment's own login button so that its login flow handles the
                // result.
                callback.profileFragment.facebookLoginButton.performClick();
            }
        }
    }
}
