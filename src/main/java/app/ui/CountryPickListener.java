/*
 * Handles a tap in the country popup list. The tapped entry becomes the account fragment's
 * country, and its code is looked up in the fragment's country-code map. The text field then shows
 * the name and the list is hidden.
 */
package app.ui;

import android.view.View;
import app.content.AppUtils;
import app.home.PopupAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CountryPickListener implements PopupAdapter.PopupClickListener {
    public final AccountFragment fragment;
    /**
     * This is the same list the adapter displays, so a click position indexes the filtered entries
     * directly.
     */
    public final List items;

    public CountryPickListener(AccountFragment accountFragment, ArrayList arrayList) {
        this.fragment = accountFragment;
        this.items = arrayList;
    }

    @Override
    public final void onItemClick(int i) {
        Object obj = this.items.get(i);
        // Entries that are not Strings are ignored, so the keyboard stays up and the list stays
        // open.
        if (obj instanceof String) {
            AppUtils.hideKeyboard(this.fragment.activity, this.fragment.countryText);
            this.fragment.country = (String) obj;
            // Without a code map, countryCode keeps its previous value while the country name
            // still changes.
            if (this.fragment.countryCodes != null) {
                this.fragment.countryCode = (String) this.fragment.countryCodes.get(this.fragment.country);
            }
            this.fragment.countryText.setText(this.fragment.country);
            this.fragment.countryList.setVisibility(View.GONE);
        }
    }
}
