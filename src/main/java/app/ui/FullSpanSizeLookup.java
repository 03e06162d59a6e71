package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FullSpanSizeLookup extends GridLayoutManager.c_2 {
   @Override
   public final void c() {
   }
}
