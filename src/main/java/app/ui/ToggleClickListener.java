/*
 * Click listener on the contact form that clears isFirstLayout, deselects the mobile option and
 * flips the email option. isDismissing toggles on each click and the email layout's selection
 * follows its new value: false becomes true and selected, then false and deselected.
 */
package app.ui;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final ContactUsFragment fragment;

    public ToggleClickListener(ContactUsFragment formFragment) {
        this.fragment = formFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean selected = false;
        this.fragment.isFirstLayout = false;
        this.fragment.mobileTypeLayout.setSelected(false);
        View emailLayout = this.fragment.emailTypeLayout;
        if (this.fragment.isDismissing) {
            this.fragment.isDismissing = false;
        } else {
            this.fragment.isDismissing = true;
            selected = true;
        }
        emailLayout.setSelected(selected);
    }
}
