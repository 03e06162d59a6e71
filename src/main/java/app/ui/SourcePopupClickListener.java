/*
 * Shows a drop-down list of the owning VideoPlayerFragment's series items beneath the given anchor
 * layout. The click is ignored when seriesInfo, or its item list, is null or empty. A PopupAdapter
 * renders the items. Its PopupBinding gets the fragment, the same list and the popup window, and a
 * PopupDismissListener given the anchor runs on dismiss.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.PopupAdapter;

import com.wwwurduflixcom.R;

import java.util.ArrayList;

public final class SourcePopupClickListener implements View.OnClickListener {
   public final VideoPlayerFragment owner;
   public final ViewGroup anchorView;

   public SourcePopupClickListener(VideoPlayerFragment owner, ViewGroup anchorView) {
      this.owner = owner;
      this.anchorView = anchorView;
   }

   @Override
   public final void onClick(View v) {
      if (this.owner.seriesInfo != null && this.owner.seriesInfo.items != null && this.owner.seriesInfo.items.size() > 0) {
         ArrayList browseList = new ArrayList();
         // The adapter and binding get their own list, so later changes to seriesInfo.items don't
         // change what an open popup shows.
         browseList.addAll(this.owner.seriesInfo.items);
         VideoPlayerFragment fragment = this.owner;
         ViewGroup sourceLayout = this.anchorView;
         fragment.getClass();

         // Any exception while inflating or showing the popup is swallowed, so the click then
         // shows nothing.
         try {
            LayoutInflater inflater = (LayoutInflater)fragment.activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.layout_popup, null);
            RecyclerView recyclerView = (RecyclerView)popupView.findViewById(R.id.recycler_popup);
            recyclerView.setBackgroundResource(R.drawable.bg_drop_down_recycler_video);
            recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activity));
            // Width matches the anchor's current width, -2 is wrap-content height, and true makes
            // the popup focusable.
            PopupWindow popupWindow = new PopupWindow(popupView, sourceLayout.getWidth(), -2, true);
            recyclerView.setAdapter(new PopupAdapter(fragment.activity, browseList, new PopupBinding(fragment, browseList, popupWindow)));
            // The anchor stays selected while the popup is open. The dismiss listener is given the
            // same anchor.
            sourceLayout.setSelected(true);
            popupWindow.setOnDismissListener(new PopupDismissListener(sourceLayout));
            popupWindow.showAsDropDown(sourceLayout, 0, 0);
         } catch (Exception e) {
         }

      }
   }
}
