/*
 * Mirrors focus onto the login fragment's password parent layout: it is selected while the watched
 * view has focus and deselected once focus leaves.
 */
package app.ui;

import android.view.View;

public final class FocusSelectionListener implements View.OnFocusChangeListener{
        public final LoginFragment owner;
        public FocusSelectionListener(LoginFragment f){owner=f;}

        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                owner.passwordParentLayout.setSelected(true);
            } else {
                owner.passwordParentLayout.setSelected(false);
            }
        }
    }
