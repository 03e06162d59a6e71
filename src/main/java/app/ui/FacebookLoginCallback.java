package app.ui;

import android.os.Bundle;
import android.text.TextUtils;

import app.content.AppUtils;
import app.model.UserProfile;

import java.util.Date;

import org.json.JSONObject;

import sociallogin.LoginOutcome;
import socialsdk.ApiRequest;
import socialsdk.ApiResponse;
import socialsdk.AuthCallback;
import socialsdk.AuthToken;
import socialsdk.JsonCallbackAdapter;
import socialsdk.SdkException;

public final class FacebookLoginCallback implements AuthCallback<LoginOutcome> {
    public final LoginFragment owner;

    @Override
    public void onCancel() {
        int logLevel = AppUtils.NONE;
    }

    @Override
    public void onSuccess(LoginOutcome loginResult) {
        int logLevel = AppUtils.NONE;
        AuthToken accessToken = loginResult.accessToken;
        String accessTokenString = accessToken.token;
        ApiRequest.JsonCallback fbCallback = new ApiRequest.JsonCallback() {
            @Override
            public void onCompleted(JSONObject object, ApiResponse response) {
                int logLevel = AppUtils.NONE;
                response.toString();
                try {
                    String id = object.getString("id");
                    Date expiration = AuthToken.defaultExpiration;
                    AuthToken currentToken = AuthToken.Holder.getCurrent();
                    String token = currentToken != null ? currentToken.token : "";
                    String email, lastName = "", firstName = "";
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
                    if (!TextUtils.isEmpty(token)) {
                        owner.socialUser.accessToken = token;
                    } else {
                        owner.socialUser.accessToken = "";
                    }
                    owner.registerSocialUser();
                } catch (Exception e) {
                    int errorLogLevel = AppUtils.NONE;
                    e.printStackTrace();
                }
            }
        };
        JsonCallbackAdapter callback = new JsonCallbackAdapter(fbCallback);
        ApiRequest apiRequest = new ApiRequest(accessToken, "me", null, null, callback, 32);
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id,name,email,gender, birthday,first_name,last_name");
        apiRequest.parameters = bundle;
        apiRequest.executeAsync();
    }

    @Override
    public void onError(SdkException error) {
        int logLevel = AppUtils.NONE;
        error.toString();
    }

    public FacebookLoginCallback(LoginFragment fragment) {
        owner = fragment;
    }
}
