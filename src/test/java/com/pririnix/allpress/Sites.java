package com.pririnix.allpress;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

import sites.NewsSiteServer;

/** Test helper: serves a folder through the news-site stand-in, and runs the main looper until a condition holds. */
final class Sites {

    static NewsSiteServer serve(File folder) throws IOException {
        // Port 0 lets the system pick a free port, which useAsProxy reads back.
        NewsSiteServer server = new NewsSiteServer(folder, 0);
        server.useAsProxy();
        return server;
    }

    static NewsSiteServer serve() throws IOException {
        return serve(new File("stubs/sites"));
    }

    /** Serves stubs/sites during each test. */
    static ExternalResource rule() {
        return new ExternalResource() {
            private NewsSiteServer server;

            @Override
            protected void before() throws IOException {
                server = serve();
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // Running queued main-looper tasks lets posted callbacks change what the condition
            // sees.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the 20-second deadline, so a last-moment
        // success still passes.
        assertTrue("condition not met in time", condition.call());
    }
}
