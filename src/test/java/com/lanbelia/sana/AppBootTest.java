package com.lanbelia.sana;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Uses the application built from the manifest. server() is never called, so there is no token and
 * no server need be listening.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void applicationFromManifestBootsWithoutServer() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getAppContext());
        assertTrue(MyApplication.getToken().isEmpty());
        // startApp() fails on its io thread (nothing may listen) and reports on the main thread: nothing crashes
        for (int i = 0; i < 10; i++) {
            // Ten rounds of 100 ms give the io thread about a second. Each idle runs whatever it
            // has posted to the main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
