package com.seltetix.yuehui;

import com.seltetix.yuehui.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the app from its manifest under Robolectric, pointed at the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestCase {
    protected StandInServer server;

    @Before
    public void startServer() {
        server = TestEnv.start();
    }

    @After
    public void resetHub() {
        TestEnv.finish();
    }
}
