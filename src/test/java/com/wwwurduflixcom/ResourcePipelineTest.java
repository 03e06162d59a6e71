package com.wwwurduflixcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The aapt pipeline: the app's own R and an AAR's R resolve through the same resource table. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
    @Test
    public void appAndLibraryResourcesResolve() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("Video", c.getString(R.string.app_name));
        assertTrue(c.getResources().getDimension(com.google.android.material.R.dimen.design_tab_max_width) > 0);
    }
}
