/*
 * Checks the promo helpers: DebugLog's flags and message format, EventLogger, UiPoster's thread
 * names and main-thread posting, and RejectedTaskHandler's message. flagsWith sets up the marker
 * files in external storage, then expects a fresh DebugLog's two flags to match.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private static void flagsWith(String marker, boolean expected) throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        // All three marker names are deleted first, so a file left by an earlier call cannot set
        // the flags.
        for (String name : new String[] {"zkadlogex.show", "tcladlogshow.show", "tcladlogshow.log"}) {
            new File(dir, name).delete();
        }
        if (marker != null) {
            assertTrue(new File(dir, marker).createNewFile());
        }
        // Cleared so the next getInstance creates a new instance instead of returning the one from
        // the previous call.
        DebugLog.instance = null;
        assertSame(DebugLog.getInstance(), DebugLog.getInstance());
        assertEquals(expected, DebugLog.debugEnabled);
        assertEquals(expected, DebugLog.fileEnabled);
    }

    @Test
    public void debugLogFlagsFollowMarkerFilesAndFormat() throws Exception {
        flagsWith(null, false);
        flagsWith("zkadlogex.show", true);
        flagsWith("tcladlogshow.show", true);
        // No marker again after a true case, to show the flags turn off rather than staying set.
        flagsWith(null, false);
        assertEquals("Ads:done", DebugLog.formatMessage("Ads", "done"));
        // A null tag drops the tag and colon, leaving only the message.
        assertEquals("done", DebugLog.formatMessage(null, "done"));
    }

    @Test
    public void eventLoggerSendsEventWithValueAsItsParameter() {
        EventLogger.logEvent("ad_splash_001", "requested");
        // The last entry sent must pair the event name with a map from that same name to the
        // value.
        List<Map.Entry<String, Map<String, String>>> sent = f.c.b.a.l().sent;
        assertEquals(new AbstractMap.SimpleEntry<>("ad_splash_001", Collections.singletonMap("ad_splash_001", "requested")),
                sent.get(sent.size() - 1));
    }

    @Test
    public void uiPosterRunsOnMainLooperAndNamesThreads() throws Exception {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        Thread poster = UiPoster.threadFactory.newThread(() -> UiPoster.post(() -> ranOn.set(Thread.currentThread())));
        // Names count up per thread made: the first here is #1, the next #2.
        assertEquals("AsyncTask #1", poster.getName());
        assertEquals("AsyncTask #2", UiPoster.threadFactory.newThread(() -> { }).getName());
        poster.start();
        poster.join();
        // The posted runnable runs only once the main looper is idled, after the worker thread has
        // joined.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn.get());
    }

    class InnerTask implements Runnable {
        @Override
        public void run() {
        }
    }

    static class NestedTask implements Runnable {
        @Override
        public void run() {
        }
    }

    private static String rejectionOf(Runnable task) {
        // One thread, a queue that holds nothing, and the pool shut down before execute, so the
        // task is rejected and reaches RejectedTaskHandler.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new SynchronousQueue<>(), new RejectedTaskHandler());
        executor.shutdown();
        try {
            executor.execute(task);
            throw new AssertionError("not rejected");
        } catch (RejectedExecutionException e) {
            return e.getMessage();
        }
    }

    @Test
    public void rejectedTaskNamedByItsOuterClass() {
        // An inner class is reported as its outer class, while a static nested class keeps its own
        // binary name.
        assertTrue(rejectionOf(new InnerTask()).startsWith("Task app.promo.UtilitiesTest rejected from java.util.concurrent.ThreadPoolExecutor"));
        assertTrue(rejectionOf(new NestedTask()).startsWith("Task app.promo.UtilitiesTest$NestedTask rejected from "));
    }
}
