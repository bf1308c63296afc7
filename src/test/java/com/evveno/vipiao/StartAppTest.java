package com.evveno.vipiao;

import org.junit.Test;

/** The app starts from its launcher and the home tab lists the backend's programmes. */
public class StartAppTest extends AppTestCase {

    @Test
    public void startReachesHomeWithProgrammes() {
        assertScreenShows("星光巡回演唱会");
        assertScreenShows("演唱会");
    }
}
