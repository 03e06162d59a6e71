/*
 * Expanded controller screen for the cast session, opened from the cast notification as set in
 * CastOptionsProvider; it adds the route-picker item to the menu.
 */
package com.my.tv.exoplayermodule.cast;

import android.view.Menu;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.wwwurduflixcom.R;

/**
 * Builds the cast menu item for the expanded controller with CastButtonFactory.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);

        // Returning true makes the menu show.
        return true;
    }
}
