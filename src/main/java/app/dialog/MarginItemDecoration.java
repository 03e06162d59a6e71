/*
 * Gives each RecyclerView item fixed bottom and right offsets in pixels. The constructor sets only
 * the bottom value, so the right offset stays 0 unless the public field is changed.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MarginItemDecoration extends RecyclerView.ItemDecoration {
    public int bottomMargin = 0;
    public int rightMargin = 0;

    public MarginItemDecoration(int i) {
        this.bottomMargin = i;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // These assignments overwrite the bottom and right values that super set, while top and
        // left keep what super produced.
        rect.bottom = this.bottomMargin;
        rect.right = this.rightMargin;
    }
}
