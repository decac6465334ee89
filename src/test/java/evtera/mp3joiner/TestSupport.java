package evtera.mp3joiner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests: real MP3 files, waiting on worker threads, started intents. */
final class TestSupport {
    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Makes a real mono MP3 of the given length with the machine's ffmpeg. */
    static File mp3(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-ac", "1", file.getPath())
                .redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());
        return file;
    }

    /** Runs the main looper until the condition holds, while worker threads go on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static void assertStarted(Class<?> activity) {
        Intent intent = nextStarted();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    static void assertToast(int stringId) {
        assertEquals(app().getString(stringId), ShadowToast.getTextOfLatestToast());
    }

    /** The intent wrapped in a started chooser. */
    static Intent chooserTarget() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
