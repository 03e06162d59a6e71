/*
 * A RecyclerView whose height can be capped by the maxHeight attribute, which is read once in the
 * constructor.
 */
package com.my.tv.urduflix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.wwwurduflixcom.R;

public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight = 0;

    public MaxHeightRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.maxHeight});
        // Stays 0 when the attribute is absent. A value of 0 or below, such as match_parent's -1,
        // leaves measuring unchanged.
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        if(maxHeight > 0){
            // Replaces the parent's height spec. With maxHeight 300, the list takes its content
            // height but never more than 300 pixels.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

}
