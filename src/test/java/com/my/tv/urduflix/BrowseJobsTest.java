package com.my.tv.urduflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.CastDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    private StartUp startUp;

    @Before
    public void setUp() throws Exception {
        startUp = new StartUp();
        startUp.signIn("sara@example.com", "lahore123");
    }

    @After
    public void tearDown() throws Exception {
        startUp.stop();
    }

    private static MainActivity open(int reqFrag, String mediaId, String seasonId, int dataType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("req_frag", reqFrag);
        intent.putExtra("media_id", mediaId);
        intent.putExtra("season_id", seasonId);
        intent.putExtra("data_type", dataType);
        return StartUp.startMain(intent);
    }

    @Test
    public void actorPageShowsTheActorsShows() throws Exception {
        MainActivity main = open(9, "701", "", -1);
        RecyclerView shows = ((CastDetailFragment) main.currentFragment).recyclerView;
        assertTrue(StartUp.texts(main).contains("سارة علي"));
        assertEquals(2, shows.getAdapter().getItemCount());
    }
}
