/*
 * Handles a Facebook login result by asking the Graph API for the signed-in user's profile, then
 * fills the LoginFragment's socialUser from the JSON reply and calls registerSocialUser. onSuccess
 * builds the reply callback first, then issues a newMeRequest with the login token and an explicit
 * fields list, run asynchronously so the callback fires later. Errors and cancellation leave the
 * fragment unchanged.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import app.model.UserProfile;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

public final class FacebookProfileCallback implements FacebookCallback<LoginResult> {
    public final LoginFragment activity;
    public FacebookProfileCallback(LoginFragment activity) { this.activity = activity; }
    @Override
    public void onSuccess(LoginResult result) {
        AccessToken loginToken = result.getAccessToken();
        String fbToken = loginToken.getToken();
        GraphRequest.GraphJSONObjectCallback request = new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                response.toString();
                String lastName = "";
                String firstName = "";
                try {
                    // getString throws when id is absent, sending control to the catch, so no
                    // profile is built or registered.
                    String id = object.getString("id");
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    // The stored token is read from the SDK's current token when the reply
                    // arrives, not from loginToken above; with none, it falls back to an empty
                    // string.
                    String currentToken = accessToken != null ? accessToken.getToken() : "";
                    if (object.has("name")) {
                        String name = object.getString("name");
                        // fall back to splitting the full name when no separate parts are given
                        if (!TextUtils.isEmpty(name) && name.contains(" ")) {
                            // The split is on single spaces and only the first two parts are kept:
                            // "Ann Marie Lee" gives first Ann, last Marie.
                            String nameArray[] = name.split(" ");
                            firstName = nameArray[0];
                            lastName = nameArray[1];
                        }
                    }
                    String email = (object.has("email"))?object.getString("email"):"";

                    // Separate last_name and first_name fields, when present, override the values
                    // taken from splitting name.
                    if (object.has("last_name")) {
                        lastName = object.getString("last_name");
                    }
                    if (object.has("first_name")) {
                        firstName = object.getString("first_name");
                    }

                    activity.socialUser = new UserProfile();
                    activity.socialUser.lastName = lastName;
                    activity.socialUser.loginType = "fb";
                    activity.socialUser.socialId = id;
                    activity.socialUser.email = email;
                    activity.socialUser.firstName = firstName;
                    if (!TextUtils.isEmpty(currentToken)) {
                        activity.socialUser.socialToken = currentToken;
                    } else {
                        activity.socialUser.socialToken = "";
                    }
                    activity.registerSocialUser();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        final GraphRequest request2 = GraphRequest.newMeRequest(loginToken, request);
        Bundle parameters = new Bundle();
        // The fields are listed explicitly so the reply can carry email and the separate name
        // parts read above.
        parameters.putString("fields", "id,name,email,gender, birthday,first_name,last_name");
        request2.setParameters(parameters);
        request2.executeAsync();
    }

    @Override
    public void onError(FacebookException error) {
        error.toString();
    }

    @Override
    public void onCancel() {
    }
}
