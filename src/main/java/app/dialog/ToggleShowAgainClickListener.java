/*
 * Click handler that flips a selection flag and adds the item's key to the saved
 * "key_show_dialog_again" string set, or removes it; isShowDialogAgain reads the same set. The
 * one-element array lets the creator and later clicks share the current state.
 */
package app.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.my.tv.urduflix.MyApplication;

import java.util.HashSet;
import java.util.Set;

import app.model.FilterItem;

public final class ToggleShowAgainClickListener implements View.OnClickListener {
    public final boolean[] selected;
    public final LinearLayout container;
    public final FilterItem item;

    public ToggleShowAgainClickListener(boolean[] selected, LinearLayout container, FilterItem item) {
        this.selected = selected;
        this.container = container;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Set<String> dialogSet;
        // The set returned by SharedPreferences must not be modified in place, so a copy is changed and saved
        if (!selected[0]) {
            // Selecting adds the key; adding a key that is already present leaves the set
            // unchanged.
            container.setSelected(true);
            selected[0] = true;
            dialogSet = new HashSet<>(MyApplication.getInstance().getHelper().prefs.getStringSet("key_show_dialog_again", new HashSet<>()));
            dialogSet.add(item.key);
        } else {
            container.setSelected(false);
            selected[0] = false;
            dialogSet = new HashSet<>(MyApplication.getInstance().getHelper().prefs.getStringSet("key_show_dialog_again", new HashSet<>()));
            // Removing a key that is absent does nothing, so the stored set keeps matching the
            // flag.
            dialogSet.remove(item.key);
        }
        MyApplication.getInstance().getHelper().setShowDialogAgain(dialogSet);
    }
}
