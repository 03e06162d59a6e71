/*
 * Turns a successful Facebook login into a social UserProfile on the owning LoginFragment. On
 * success it starts an asynchronous Graph "me" request, and that request's callback fills
 * owner.socialUser with the id, names, email and token, then calls owner.registerSocialUser.
 * Cancel and error only end the flow and leave the fragment unchanged.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;

import app.model.UserProfile;

import org.json.JSONObject;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final LoginFragment owner;

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        String accessTokenString = accessToken.getToken();
        GraphRequest.GraphJSONObjectCallback fbCallback = new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                response.toString();
                try {
                    String id = object.getString("id");
                    AccessToken currentToken = AccessToken.getCurrentAccessToken();
                    // The token is read from the current access token when the Graph response
                    // arrives, not from loginResult; it is an empty string when no current token
                    // exists.
                    String token = currentToken != null ? currentToken.getToken() : "";
                    String email, lastName = "", firstName = "";
                    // Fallback from the full name: "Jane Doe" gives firstName "Jane" and lastName
                    // "Doe", while a name without a space leaves both empty. The first_name and
                    // last_name fields below override these values when the response has them.
                    if (object.has("name")) {
                        String name = object.getString("name");
                        if (!TextUtils.isEmpty(name) && name.contains(" ")) {
                            String[] names = name.split(" ");
                            firstName = names[0];
                            lastName = names[1];
                        }
                    }
                    email = object.has("email") ? object.getString("email") : "";
                    lastName = object.has("last_name") ? object.getString("last_name") : lastName;
                    firstName = object.has("first_name") ? object.getString("first_name") : firstName;
                    owner.socialUser = new UserProfile();
                    owner.socialUser.lastName = lastName;
                    owner.socialUser.loginType = "fb";
                    owner.socialUser.socialId = id;
                    owner.socialUser.email = email;
                    owner.socialUser.firstName = firstName;
                    // socialToken is always set, either to the token or to an empty string, and is
                    // never null.
                    if (!TextUtils.isEmpty(token)) {
                        owner.socialUser.socialToken = token;
                    } else {
                        owner.socialUser.socialToken = "";
                    }
                    owner.registerSocialUser();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        GraphRequest apiRequest = GraphRequest.newMeRequest(accessToken, fbCallback);
        Bundle bundle = new Bundle();
        // The "fields" parameter picks which profile attributes the me request returns; only id,
        // name, email, first_name and last_name are read above.
        bundle.putString("fields", "id,name,email,gender, birthday,first_name,last_name");
        apiRequest.setParameters(bundle);
        apiRequest.executeAsync();
    }

    @Override
    public void onError(FacebookException error) {
        error.toString();
    }

    public FacebookLoginCallback(LoginFragment fragment) {
        owner = fragment;
    }
}
