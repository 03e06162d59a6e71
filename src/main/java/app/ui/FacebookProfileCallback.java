package app.ui;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Date;

import org.json.JSONObject;

import app.content.AppUtils;
import app.model.UserProfile;
import j6.LoginResult;
import k5.AccessToken;
import k5.FacebookCallback;
import k5.FacebookException;
import k5.GraphRequest;
import k5.GraphResponse;

public final class FacebookProfileCallback implements FacebookCallback<LoginResult> {
    public final LoginFragment activity;
    public FacebookProfileCallback(LoginFragment activity) { this.activity = activity; }
    @Override
    public void onSuccess(LoginResult result) {
        int code = AppUtils.NONE;
        AccessToken loginToken = result.accessToken;
        String fbToken = loginToken.f;
        GraphRequest.GraphJSONObjectCallback request = new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                int code = AppUtils.NONE;
                response.toString();
                String lastName = "";
                String firstName = "";
                try {
                    String id = object.getString("id");
                    Date date = AccessToken.m;
                    AccessToken accessToken = AccessToken.Companion.getCurrentAccessToken();
                    String currentToken = accessToken != null ? accessToken.f : "";
                    if (object.has("name")) {
                        String name = object.getString("name");
                        // fall back to splitting the full name when no separate parts are given
                        if (!TextUtils.isEmpty(name) && name.contains(" ")) {
                            String nameArray[] = name.split(" ");
                            firstName = nameArray[0];
                            lastName = nameArray[1];
                        }
                    }
                    String email = (object.has("email"))?object.getString("email"):"";

                    if (object.has("last_name")) {
                        lastName = object.getString("last_name");
                    }
                    if (object.has("first_name")) {
                        firstName = object.getString("first_name");
                    }

                    activity.socialUser = new UserProfile();
                    activity.socialUser.lastName = lastName;
                    activity.socialUser.provider = "fb";
                    activity.socialUser.id = id;
                    activity.socialUser.email = email;
                    activity.socialUser.firstName = firstName;
                    if (!TextUtils.isEmpty(currentToken)) {
                        activity.socialUser.accessToken = currentToken;
                    } else {
                        activity.socialUser.accessToken = "";
                    }
                    activity.registerSocialUser();
                } catch (Exception e) {
                    int code2 = AppUtils.NONE;
                    e.printStackTrace();
                }

            }
        };

        k5.g0_2 callback = new k5.g0_2(request);

        final GraphRequest request2 = new GraphRequest(loginToken, "me", null,
                null, callback, 32);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender, birthday,first_name,last_name");
        request2.parameters = parameters;
        request2.d();
    }

    @Override
    public void onError(FacebookException error) {
        int code = AppUtils.NONE;
        error.toString();
    }

    @Override
    public void onCancel() {
        int code = AppUtils.NONE;
    }
}
