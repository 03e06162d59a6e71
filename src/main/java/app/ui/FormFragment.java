/*
 * Abstract fragment base that only holds shared public state for form screens: the host activity,
 * email and mobile layouts, and two flags.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.my.tv.urduflix.MainActivity;

public abstract class FormFragment extends Fragment {
    public MainActivity activity;
    public View emailTypeLayout;
    public View mobileTypeLayout;
    public boolean isDismissing;
    public boolean isFirstLayout;
}
