/*
 * Checks the options CastOptionsProvider builds for casting, and that CastService unregisters its
 * media receiver when destroyed.
 */
package com.my.tv.exoplayermodule.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.cast.framework.CastOptions;
import com.my.tv.exoplayermodule.cast.ExpandedControlsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class CastOptionsProviderTest {

    @Test
    public void castOptionsOpenTheExpandedControls() {
        // Both the expanded controller and the notification's target must lead to
        // ExpandedControlsActivity.
        CastOptions options = new CastOptionsProvider().getCastOptions(RuntimeEnvironment.getApplication());

        assertEquals("CC1AD845", options.getReceiverApplicationId());
        assertEquals(ExpandedControlsActivity.class.getName(),
                options.getCastMediaOptions().getExpandedControllerActivityClassName());
        assertEquals(ExpandedControlsActivity.class.getName(),
                options.getCastMediaOptions().getNotificationOptions().getTargetActivityClassName());
    }

    @Test
    public void theCastServiceLetsGoOfItsReceiverWhenStopped() {
        // create and then destroy take the service through its lifecycle under Robolectric.
        ServiceController<CastService> controller = Robolectric.buildService(CastService.class).create();
        CastService service = controller.get();
        controller.destroy();
        // After destroy no receiver still registered with the application may be the service's
        // mediaReceiver; with none registered the loop passes trivially.
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertNotSame(service.mediaReceiver, registered.broadcastReceiver);
        }
    }
}
