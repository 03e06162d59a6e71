/*
 * Gives each grid cell left, right, top and bottom offsets so that spacing is shared evenly
 * between columns. Left and right are mirrored when the shown language is anything other than
 * exactly "EN". In the default mode, outer edges get no side margin and every row after the first
 * gets top spacing. In reversed mode, outer edges get full spacing, the first row gets top spacing
 * and every row gets bottom spacing.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.urduflix.MyApplication;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean reversed;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position2 = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offsets.
        if (position2 == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position2 % spanCount;

        if(reversed) {
            if(language.equals("EN")) {
                // For example, with spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20
                // and 10 and right 10, 20 and 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
            } else {
                outRect.right = spacing - column * spacing / spanCount;
                outRect.left = (column + 1) * spacing / spanCount;
            }

            if(position2 < (spanCount )) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            if (language.equals("EN")) {
                // For example, with spanCount 3 and spacing 30, columns 0, 1 and 2 get left 0, 10
                // and 20 and right 20, 10 and 0, so each cell gives up 20 in total.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            } else {
                outRect.right = column * spacing / spanCount;
                outRect.left = spacing - (column + 1) * spacing / spanCount;
            }
            if(position2 >= (spanCount)) {
                outRect.top = spacing;
            }
        }
    }

    public String language = "";
    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        // reversed is a public field, so callers can switch the mode after construction. The
        // language is read only once, here.
        this.reversed = false;
        this.language = MyApplication.getInstance().getHelper().getShowLanguage();
    }
}
