package app.ui;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookMeRequestCallback implements k5.r<j6.a0_2> {
    public final ProfileFragment fragment;

    class MeRequestCallback implements k5.e0_2.d_2 {
        private final String token;

        MeRequestCallback(String token) {
            this.token = token;
        }

        @Override
        public final void a(JSONObject jSONObject, k5.k0_2 response) {
            try {
                String id = jSONObject.getString("id");
                String name = jSONObject.getString("name");
                String email = jSONObject.getString("email");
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
    public final void b(j6.a0_2 loginResult) {
        k5.a accessToken = loginResult.a;
        String token = accessToken.f;
        k5.g0_2 requestCallback = new k5.g0_2(new MeRequestCallback(token));
        k5.e0_2 newMeRequest = new k5.e0_2(accessToken, "me", null, null, requestCallback, 32);
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id,name,email,gender, birthday");
        newMeRequest.d = bundle;
        newMeRequest.d();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void a(k5.t_2 error) {
    }
}
