/*
 * Implements both content adapter click callbacks with empty bodies, so item clicks and cancel
 * clicks do nothing when this listener is attached.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.home.ContentAdapter;
import app.model.ContentItem;

public final class EmptyAdapterListener implements ContentAdapter.ItemClickListener {
   @Override
   public final void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item) {
   }

   @Override
   public final void onCancelClick(ContentAdapter.MediaHolder holder, int position, ContentItem item) {
   }
}
