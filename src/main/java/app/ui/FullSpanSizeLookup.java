/*
 * Gives every grid position a span size of one, so each item fills a single column.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
   @Override
   public final int getSpanSize(int position) {
      return 1;
   }
}
