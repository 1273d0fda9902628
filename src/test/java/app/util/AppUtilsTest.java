/*
 * Robolectric tests for the app.util.AppUtils helpers: log filtering, the package check, bounded
 * binary searches, config parsing, long toasts, and a download panel fed by a local HTTP server.
 * AppUtils keeps configValues and appContext in statics, so the after-hook clears both.
 */
package app.util;

import static org.junit.Assert.*;
import static app.util.AppUtils.*;

import android.util.Log;
import android.view.View;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.*;
import java.nio.file.Files;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import app.browser.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @After
    public void reset() {
        configValues = null;
        appContext = null;
    }

    @Test
    public void logWarnAndAbove() {
        logDebug(String.class, "d");
        log(Log.INFO, String.class, null, "i");
        logWarn(String.class, "w %s", 1);
        log(Log.ERROR, this, null, "e");
        assertEquals(1, ShadowLog.getLogsForTag("String").size());
        assertEquals("w 1", ShadowLog.getLogsForTag("String").get(0).msg);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("AppUtilsTest").get(0).type);
    }

    @Test
    public void packageCheckCached() {
        assertTrue(checkAppPackage(RuntimeEnvironment.getApplication()));
        // With the static flag cleared, the same app's package is reported false.
        isReleasePackage = false;
        assertFalse(checkAppPackage(Robolectric.buildActivity(WebActivity.class).get()));
    }

    @Test
    public void binarySearches() {
        int[] ints = {1, 3, 5, 7};
        // The first argument limits the search to that many leading elements: 5 is at index 2, and
        // 4 would insert at 2, giving ~2.
        assertEquals(2, binarySearchInt(4, 5, ints));
        assertEquals(~2, binarySearchInt(4, 4, ints));
        // With only {1, 3} searched, 7 would insert at 2, giving ~2 even though it is in the full
        // array.
        assertEquals(~2, binarySearchInt(2, 7, ints));
        long[] longs = {-5L, 0L, 1L << 40};
        assertEquals(2, binarySearchLong(longs, 3, 1L << 40));
        // -1 falls between -5 and 0, so the insertion point is 1, giving ~1.
        assertEquals(~1, binarySearchLong(longs, 3, -1L));
    }

    @Test
    public void putConfigValues() {
        // The text after "=" is stripped of its quotes and "]" and stored as "v1". A second put
        // for "a" keeps the first value, and "c=" with nothing after it stores nothing.
        putConfig("a", "ua=\"v1]\"");
        putConfig("a", "other");
        putConfig("b", "plain");
        putConfig("c", "c=");
        assertEquals("v1", configValues.get("a"));
        assertEquals("plain", configValues.get("b"));
        assertFalse(configValues.containsKey("c"));
    }

    @Test
    public void showToastLong() {
        // Both an activity and the application context give LENGTH_LONG toasts.
        showToast(Robolectric.buildActivity(WebActivity.class).get(), "ui");
        assertEquals("ui", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        showToast(RuntimeEnvironment.getApplication(), "app");
        assertEquals("app", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void updateButtons() throws Exception {
        // Port 0 lets the system pick a free loopback port; the handler always serves the 4 bytes
        // "data".
        var server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("data".getBytes());
            ex.close();
        });
        server.start();
        var act = Robolectric.buildActivity(WebActivity.class).get();
        act.downloadView = new View(act);
        act.downloadView.setVisibility(View.GONE);
        act.addButton = new Button(act);
        act.pauseButton = new Button(act);
        act.cancelButton = new Button(act);
        act.downloadInfoLabel = new TextView(act);
        setupDownloadPanel(act, "http://localhost:" + server.getAddress().getPort() + "/u");
        assertEquals(View.VISIBLE, act.downloadView.getVisibility());
        // The file is named after the URL's last path segment, "u", in AppConfig.getPath(act, 1).
        var file = new File(AppConfig.getPath(act, 1), "u");
        // The download runs asynchronously, so this polls up to 100 times at 50 ms until all 4
        // bytes are on disk.
        for (int i = 0; i < 100 && file.length() < 4; i++) {
            Thread.sleep(50);
        }
        server.stop(0);
        assertEquals("data", new String(Files.readAllBytes(file.toPath())));
        act.cancelButton.performClick();
        assertEquals(View.GONE, act.downloadView.getVisibility());
    }
}
