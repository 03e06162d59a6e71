/*
 * Debounces search input: each text change stores the trimmed text and restarts a one-second timer
 * for the fragment's search runnable. It also adjusts the field's input type, alignment, cursor
 * and font.
 */
package app.ui;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;

import com.my.tv.urduflix.MyApplication;

public final class SearchTextWatcher implements TextWatcher {
        public final SearchFragment owner;
        public SearchTextWatcher(SearchFragment f){owner=f;}

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            owner.searchText = s.toString().trim();
            // If a, b and c are typed within a second, the earlier posts are cancelled, so only
            // one search runs, a second after c.
            owner.handler.removeCallbacks(owner.searchRunnable);
            // The check uses the untrimmed length, so spaces alone still schedule a search with an
            // empty searchText.
            if (s.length() > 0) {
                owner.handler.postDelayed(owner.searchRunnable, 1000);
                owner.searchInput.setInputType(524417);
                if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("عربي")) {
                    owner.searchInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
            } else {
                owner.searchInput.setInputType(524432);
                if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("عربي")) {
                    owner.searchInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            }
            // Moves the cursor back to the end after the input type change.
            owner.searchInput.setSelection(s.length());
            Typeface font = Typeface.createFromAsset(owner.activity.getAssets(), "tajawal_bold.ttf");
            owner.searchInput.setTypeface(font);
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
