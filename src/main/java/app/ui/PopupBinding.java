package app.ui;

import android.widget.PopupWindow;

import app.home.PopupListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PopupBinding implements PopupListAdapter.ItemListener {
        public final VideoPlayerFragment owner;
        public final List items;
        public final PopupWindow popup;
        public PopupBinding(VideoPlayerFragment vpf, ArrayList arrayList, PopupWindow popupWindow) {
            owner = vpf;
            items = arrayList;
            popup = popupWindow;
        }
    }
