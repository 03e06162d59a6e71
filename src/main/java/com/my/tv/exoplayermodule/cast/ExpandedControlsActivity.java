package com.my.tv.exoplayermodule.cast;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.ActionProvider;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.wwwurduflixcom.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import cast.g2_2;
import cast.i6_2;

/**
 * Builds the cast menu item for the expanded controller, doing the same setup as CastButtonFactory
 * inline.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        ArrayList arrayList = CastButtonFactory.a;
        // This throws when called off the main thread or with a null menu.
        Preconditions.checkMainThread("Must be called from the main thread.");
        Preconditions.checkNotNull(menu);
        MenuItem item;
        int mediaRouteMenuItemId = R.id.media_route_menu_item;
        item = menu.findItem(R.id.media_route_menu_item);
        // The inflated menu must contain media_route_menu_item; without it this throws
        // IllegalArgumentException.
        if (item == null) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, "menu doesn't contain a menu item whose ID is %d.", new Object[]{mediaRouteMenuItemId}));
        }

        boolean useCastDialog = CastButtonFactory.c(this);
        try {
            MediaRouteActionProvider mediaRouteActionProvider;


            // A platform MenuItem has no support action provider, so it falls through with no
            // provider and skips the always-visible step.
            if (item instanceof SupportMenuItem) {
                mediaRouteActionProvider = (MediaRouteActionProvider) ((SupportMenuItem) item).getSupportActionProvider();
            } else {
                Log.w("MenuItemCompat", "getActionProvider: item does not implement SupportMenuItem; returning null");
                mediaRouteActionProvider = null;
            }


            ActionProvider actionProvider = mediaRouteActionProvider;
            if (actionProvider == null) {
                actionProvider = null;
            }
            // The flag is set only once, and the button visibility is updated only when the button
            // already exists.
            if (actionProvider != null && CastButtonFactory.c(this) && !((MediaRouteActionProvider) actionProvider).h) {
                ((MediaRouteActionProvider) actionProvider).h = true;
                ((MediaRouteActionProvider) actionProvider).h();
                MediaRouteButton mediaRouteButton = ((MediaRouteActionProvider) actionProvider).g;
                if (mediaRouteButton != null) {
                    mediaRouteButton.setAlwaysVisible(((MediaRouteActionProvider) actionProvider).h);
                }
            }
            nb.b_2 dialogFactory = null;
            if (useCastDialog) {
                // The dialog factory is a single shared instance, created lazily on first use.
                if (nb.b_2.b == null) {
                    nb.b_2.b = new nb.b_2();
                }
                dialogFactory = nb.b_2.b;
            }
            CastButtonFactory.b(this, item, dialogFactory);
            // The item is held by weak reference so the list does not keep this menu alive.
            CastButtonFactory.a.add(new WeakReference(item));
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException in setup, including the one from a failed cast, is
            // rethrown naming the menu item id.
            throw new IllegalArgumentException(String.format(Locale.ROOT, "menu item with ID %d doesn't have a MediaRouteActionProvider.", new Object[]{mediaRouteMenuItemId}), e);
        }
        i6_2.a(useCastDialog ? g2_2.CAST_SDK_DEFAULT_DEVICE_DIALOG : g2_2.CAST_DEFAULT_MEDIA_ROUTER_DIALOG);

        return true;
    }
}
