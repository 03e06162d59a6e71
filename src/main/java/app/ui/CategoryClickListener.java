/*
 * Opens a dropdown of four category choices under the clicked view for SearchFragment. It builds
 * CategoryItem entries whose id and name are both the label: "All" plus three localized strings.
 * These are shown through PopupAdapter with an OptionSelectListener over the same list. The popup
 * is stored in fragment.popupWindow so the selection side can reach it.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.PopupAdapter;
import app.model.CategoryItem;
import app.model.ContentItem;

import com.wwwurduflixcom.R;

import java.util.ArrayList;

public final class CategoryClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public CategoryClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ContentItem> list = new ArrayList<>();
        for (String name : new String[]{"All", fragment.activity.getString(R.string.str_program),
                fragment.activity.getString(R.string.str_series), fragment.activity.getString(R.string.str_videos)}) {
            CategoryItem item = new CategoryItem();
            // id equals the display label, so selection code sees localized text rather than a
            // fixed key; only "All" stays the same in every language.
            item.id = name;
            item.name = name;
            list.add(item);
        }
        View popupView = LayoutInflater.from(fragment.activity).inflate(R.layout.layout_popup, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activity));
        recyclerView.setAdapter(new PopupAdapter(fragment.activity, list, new OptionSelectListener(fragment, list)));
        // Each click builds a new popup that overwrites fragment.popupWindow, with its width taken
        // from the anchor's current measured width.
        fragment.popupWindow = new PopupWindow(popupView, v.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        fragment.popupWindow.showAsDropDown(v, 0, 0);
    }
}
