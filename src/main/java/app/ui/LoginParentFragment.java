/*
 * Login choice screen: onCreate caches the hosting MainActivity, onCreateView inflates the layout,
 * underlines three of the four buttons and registers the fragment as their click listener, and
 * onClick starts a new MainActivity whose req_frag extra selects the screen to show next. Since
 * one fragment listens to every button, onClick tells them apart by view id.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.UiHelper;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

public class LoginParentFragment extends Fragment implements View.OnClickListener {
    public TextView signInButton;
    public MainActivity activity;
    public TextView createAccountButton;
    public TextView guestButton;
    public TextView subscribeButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here. onClick depends on this field, so it must be set before any
        // click.
        this.activity = (MainActivity) getActivity();
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Each branch maps one button to a req_frag code: sign in 19, create account 20, guest 4,
        // subscribe 35; a click on any other view does nothing.
        if (id == R.id.btn_sign_in) {
            Intent intent = new Intent(this.activity, MainActivity.class);
            intent.putExtra("req_frag", 19);
            this.activity.startActivity(intent);
        } else if (id == R.id.btn_create_account) {
            Intent intent2 = new Intent(this.activity, MainActivity.class);
            intent2.putExtra("req_frag", 20);
            this.activity.startActivity(intent2);
        } else if (id == R.id.btn_login_as_guest) {
            Intent intent3 = new Intent(this.activity, MainActivity.class);
            intent3.putExtra("req_frag", 4);
            this.activity.startActivity(intent3);
        } else if (view.getId() == R.id.btn_subscribe_now) {
            Intent intent4 = new Intent(this.activity, MainActivity.class);
            intent4.putExtra("req_frag", 35);
            this.activity.startActivity(intent4);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_user_login_parent, viewGroup, false);
        this.signInButton = (TextView) inflate.findViewById(R.id.btn_sign_in);
        this.createAccountButton = (TextView) inflate.findViewById(R.id.btn_create_account);
        this.guestButton = (TextView) inflate.findViewById(R.id.btn_login_as_guest);
        PageTopView pageTopView = (PageTopView) inflate.findViewById(R.id.page_top_view);
        PageBottomView pageBottomView = (PageBottomView) inflate.findViewById(R.id.page_bottom_view);
        this.subscribeButton = (TextView) inflate.findViewById(R.id.btn_subscribe_now);
        // The subscribe button is the one left without an underline.
        UiHelper.underlineText(this.createAccountButton);
        UiHelper.underlineText(this.signInButton);
        UiHelper.underlineText(this.guestButton);
        // A layout without one of these ids leaves the matching field null, and its
        // setOnClickListener call then throws NullPointerException.
        this.signInButton.setOnClickListener(this);
        this.createAccountButton.setOnClickListener(this);
        this.guestButton.setOnClickListener(this);
        this.subscribeButton.setOnClickListener(this);
        return inflate;
    }
}
