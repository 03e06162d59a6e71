/*
 * Facebook login callback that, after a successful login, asks the Graph API for the user's own
 * profile. onSuccess builds the "me" request with an inner callback that carries the access token,
 * and runs it asynchronously. When the profile arrives, onCompleted calls the profile fragment's
 * deleteAccount with that token. Cancelled and failed logins do nothing.
 */
package app.ui;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookMeRequestCallback implements FacebookCallback<LoginResult> {
    public final ProfileFragment fragment;

    class MeRequestCallback implements GraphRequest.GraphJSONObjectCallback {
        private final String token;

        MeRequestCallback(String token) {
            this.token = token;
        }

        @Override
        public final void onCompleted(JSONObject jSONObject, GraphResponse response) {
            // A null profile object ends the flow without calling the fragment.
            if (jSONObject == null) {
                return;
            }
            try {
                // If id or name is absent, getString throws and deleteAccount is never reached. A
                // missing email does not stop the call, because optString is used for it.
                String id = jSONObject.getString("id");
                String name = jSONObject.getString("name");
                String email = jSONObject.optString("email");
                FacebookMeRequestCallback.this.fragment.deleteAccount("", "@fb", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public FacebookMeRequestCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        String token = accessToken.getToken();
        // The token string is read before the async request, so the inner callback can pass it on
        // after the login result is gone.
        GraphRequest newMeRequest = GraphRequest.newMeRequest(accessToken, new MeRequestCallback(token));
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id,name,email,gender, birthday");
        newMeRequest.setParameters(bundle);
        newMeRequest.executeAsync();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(FacebookException error) {
    }
}
