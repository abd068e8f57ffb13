package com.lanbelia.sana;

import org.robolectric.RuntimeEnvironment;

/**
 * README's start command: the app's start in its host, against the server that README's server command started
 * (nothing is started here); each screen it passes is saved under target/start/.
 */
public class AppStart extends StartTest {

    @Override
    public void setUp() {
        // Replaces the parent's setUp: only the application is taken, and no server is started.
        app = RuntimeEnvironment.getApplication();
    }
}
