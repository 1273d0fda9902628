/*
 * Runs the kind-dispatched task classes against real or Robolectric-shadowed targets and checks
 * the visible effect of each branch. ActivityTask and DeferredTask each take an integer kind and a
 * target object and act when run() is called. Each test builds a target, sets the fields that
 * branch reads, runs the task directly or through e, and advances the main looper with idle
 * wherever the effect is checked only after queued work runs. The last two tests cover the
 * SupportUtils lookups and the request-code and pending-result paths of ActivityResultRegistry.
 */
package androidx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import java.io.*;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import androidx.fragment.app.FragmentResultCallback;
import androidx.lifecycle.*;
import app.browser.WebActivity;
import app.task.MessageTask;
import app.webview.*;
import app.webview2.*;
import browser.web.core.screens.activity.ScanActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityTasksTest {
    Context app = RuntimeEnvironment.getApplication();

    /**
     * idleFor advances the shadowed main looper's virtual clock by ms and runs every task due in
     * that window, so posted or delayed work happens only inside this call.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs one DeferredTask branch synchronously on the test thread; kind picks the branch and o
     * is the object it acts on, so e(4, s) performs a single auto-scroll step.
     */
    static void e(int kind, Object o) {
        new DeferredTask(kind, o).run();
    }

    /**
     * Setting v as a set-up activity's content gives it a window and a size, and the 100 ms idle
     * lets layout run before a test reads scroll positions or status.
     */
    static void show(View v) {
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(v);
        idle(100);
    }

    @Test
    public void activityTaskActions() {
        ComponentActivity menu = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        shadowOf(menu).getOptionsMenu().add("x");
        // Kind 0 on an activity whose options menu holds one item; the menu is checked as empty
        // only after a 100 ms idle.
        new ActivityTask(0, menu).run();
        idle(100);
        assertEquals(0, shadowOf(menu).getOptionsMenu().size());
        var r = new FullyDrawnReporter(() -> { });
        // Kind 1 marks the FullyDrawnReporter as reported; its empty callback gives nothing else
        // to observe.
        new ActivityTask(1, r).run();
        assertTrue(r.reported);
        ComponentDialog dialog = new ComponentDialog(app);
        dialog.show();
        // Kind 2 dismisses a dialog that is showing.
        new ActivityTask(2, dialog).run();
        assertFalse(dialog.isShowing());
        var c = Robolectric.buildActivity(Activity.class).setup();
        Activity first = c.get();
        // Kind 3 on a live activity recreates it, so after idling the controller holds a different
        // instance.
        new ActivityTask(3, first).run();
        idle(10);
        assertNotSame(first, c.get());
        first = c.get();
        // Once the activity is finishing, the same kind 3 leaves the controller's instance
        // unchanged, so recreation is skipped for it.
        first.finish();
        new ActivityTask(3, first).run();
        idle(10);
        assertSame(first, c.get());
    }

    @Test
    public void deferredViewActions() {
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // Kind 0 on the host activity leaves it finishing.
        e(0, host);
        assertTrue(host.isFinishing());
        var d = new drawable.ContainerDrawable();
        d.current = new ColorDrawable(0xFFFF0000);
        d.current.setAlpha(0);
        // With the alpha set to 0 and enterEnd at 1L, kind 1 brings the current drawable to fully
        // opaque 255.
        d.enterEnd = 1L;
        e(1, d);
        assertEquals(255, d.current.getAlpha());
        var list = new ui.PopupListView(host);
        list.hoverRunnable = () -> { };
        // Kind 2 clears hoverRunnable to null.
        e(2, list);
        assertNull(list.hoverRunnable);
        var bar = new androidx.appcompat.widget.Toolbar(host);
        e(3, bar);
        // Kind 3 on a Toolbar opens a popup menu; the popup held by the menu view's presenter must
        // be the one Robolectric recorded last.
        assertSame(bar.menuView.presenter.popup, ShadowPopupMenu.getLatestPopupMenu());
    }

    @Test
    public void deferredAutoScroll() {
        ListView list = new ListView(app);
        // 99 rows make the list taller than its screen, so it has room to scroll.
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, Collections.nCopies(99, "r")));
        show(list);
        var s = new scroll.AutoScroller(list);
        // All three flags start true; the first step must clear needsCancel before any scrolling
        // is checked.
        s.animating = s.needsAnimation = s.needsCancel = true;
        s.animator.velocityY = 1f;
        e(4, s);
        assertFalse(s.needsCancel);
        // Moving the shadowed clock on by 1000 ms gives the animator elapsed time, so with
        // velocityY 1 the second step scrolls the first visible row past index 2.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        e(4, s);
        assertTrue(list.getFirstVisiblePosition() > 2);
        // A stopTime of 1L lies before the current clock, so the third step ends the animation and
        // clears animating.
        s.animator.stopTime = 1L;
        e(4, s);
        assertFalse(s.animating);
    }

    @Test
    public void deferredStateActions() {
        ProcessLifecycleOwner y = new ProcessLifecycleOwner();
        y.startedCounter = 1;
        // With startedCounter 1, kind 5 dispatches only ON_PAUSE.
        e(5, y);
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE), y.registry.events);
        y.startedCounter = 0;
        // With the counter at 0, the second call adds two more events, the second of which (index
        // 2) is ON_STOP, and sets stopSent.
        e(5, y);
        assertEquals(Lifecycle.Event.ON_STOP, y.registry.events.get(2));
        assertTrue(y.stopSent);
        // Kind 7 writes a profile_installed file into the application's files directory.
        e(7, new support.ContentHolder(new View(app)));
        assertTrue(app.getFileStreamPath("profile_installed").exists());
        var web = new ExtendedWebView(app);
        web.busy = true;
        web.handle = 5;
        // While busy is true, kind 9 leaves handle at 5; once busy is false, the next call zeroes
        // the handle and busy stays false.
        e(9, web);
        assertEquals(5, web.handle);
        web.busy = false;
        e(9, web);
        assertEquals(0, web.handle);
        assertFalse(web.busy);
    }

    @Test
    public void deferredRefreshComplete() {
        var frame = new in.srain.cube.views.ptr.PtrClassicFrameLayout(app);
        show(frame);
        // Status 3 with loading started 1000 ms ago: kind 10 ends the refresh and the status drops
        // to 1.
        frame.status = 3;
        frame.loadingStartTime = System.currentTimeMillis() - 1000;
        e(10, new RefreshHandler(null, frame, 0));
        assertEquals(1, frame.status);
        // With the scroll checker running and flag 1, the same call ends in status 4 instead.
        frame.scrollChecker.isRunning = true;
        frame.flag = 1;
        e(10, new RefreshHandler(null, frame, 0));
        assertEquals(4, frame.status);
        frame.status = 3;
        frame.loadingStartTime = System.currentTimeMillis();
        // Loading has only just started, so kind 12 leaves status at 3 at once; the drop to 1 is
        // done by work posted to the main looper, which has run after the 600 ms idle.
        e(12, new RefreshHandler(null, frame, 1));
        assertEquals(3, frame.status);
        idle(600);
        assertEquals(1, frame.status);
    }

    @Test
    public void deferredPanelToastAndQr() throws Exception {
        // Built but not set up, so no lifecycle runs and downloadView has to be assigned by hand.
        var act = Robolectric.buildActivity(WebActivity.class).get();
        act.downloadView = new View(act);
        // Kind 11 reaches the activity through ProgressClient and FileChooserHandler and hides
        // downloadView.
        e(11, new page.ProgressClient(new FileChooserHandler(act)));
        assertEquals(View.GONE, act.downloadView.getVisibility());
        // Kind 14 runs a MessageTask wrapping a DownloadStartListener, and the asserted toast text
        // is what it shows.
        e(14, new MessageTask(new DownloadStartListener(act), 10, "u"));
        assertEquals("wewx", ShadowToast.getTextOfLatestToast());
        var scan = Robolectric.buildActivity(ScanActivity.class).get();
        var png = app.getFileStreamPath("b.png");
        new FileWriter(png).append("text").close();
        // The file holds plain text, not an image; with invalid image data disallowed,
        // Robolectric's BitmapFactory fails to decode it, so kind 15 reports that no code was
        // found.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        scan.imagePath = png.getPath();
        e(15, scan);
        idle(10);
        assertEquals("No QR code found", ShadowToast.getTextOfLatestToast());
        try (OutputStream out = new FileOutputStream(png)) {
            // A valid but blank 60x60 PNG decodes yet holds no code, and ends in the same toast as
            // the undecodable file.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scan.imagePath = png.getPath();
        e(15, scan);
        idle(10);
        assertEquals("No QR code found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportUtilsHelpers() {
        // Each name lookup maps an index to a constant name; an index beyond the table, such as 13
        // or 5, throws NullPointerException.
        assertEquals("imsi", SupportUtils.privacyKeyName(1));
        assertEquals("SINGLE_COLUMN", SupportUtils.layoutAlgorithmName(2));
        assertEquals("ON_DEMAND", SupportUtils.pluginStateName(2));
        assertEquals("Q", SupportUtils.errorCorrectionLevelName(3));
        assertThrows(NullPointerException.class, () -> SupportUtils.privacyKeyName(13));
        assertThrows(NullPointerException.class, () -> SupportUtils.errorCorrectionLevelName(5));
        // The first element of the pre-handler iterator must be the Android coroutine exception
        // pre-handler.
        assertTrue(SupportUtils.exceptionPreHandlers().next() instanceof kotlinx.coroutines.android.AndroidExceptionPreHandler);
        // Both cast helpers throw ClassCastException for an object of the wrong type.
        assertThrows(ClassCastException.class, () -> SupportUtils.castContinuation(new tasks.TaskHandle() { }));
        assertThrows(ClassCastException.class, () -> SupportUtils.castValue("x"));
        // concat appends the decimal text of the number; appendUrl appends its first argument to
        // the given builder and returns the result.
        assertEquals("v3", SupportUtils.concat("v", 3));
        assertEquals("ab", SupportUtils.appendUrl("b", new StringBuilder("a")));
        // A non-empty value is stored under "model" in the "uifa" preferences; the later empty
        // call adds nothing, so that file holds exactly one entry.
        SupportUtils.configurePrivacy(app, "on");
        SupportUtils.configurePrivacy(app, "");
        assertEquals(Map.of("model", "on"), app.getSharedPreferences("uifa", 0).getAll());
    }

    @Test
    public void activityResultRegistry() {
        ActivityResultRegistry reg = new ActivityResultRegistry();
        var h = new ScheduleHelper();
        FragmentResultCallback cb = new FragmentResultCallback();
        reg.register("k", h, cb);
        // Generated request codes are at least 65536, which puts them above the 16-bit range.
        int code = (Integer) reg.keyToRequestCode.get("k");
        assertTrue(code >= 65536);
        Intent data = new Intent();
        // Result delivery happens only for a key in launchedKeys; result code 1 arrives at the
        // callback as an ActivityResult carrying the same Intent.
        reg.launchedKeys.add("k");
        assertTrue(reg.dispatchResult(code, 1, data));
        assertSame(data, ((androidx.activity.result.ActivityResult) cb.results.get(0)).data);
        // An unknown request code returns false and delivers nothing.
        assertFalse(reg.dispatchResult(code + 1, 1, data));
        // A second result for the same code still returns true but reaches no callback, so it is
        // held as pending: the re-registration below delivers the parsed pending value "early" and
        // then this ActivityResult with code 2.
        assertTrue(reg.dispatchResult(code, 2, data));
        assertEquals(1, cb.results.size());
        reg.parsedPendingResults.put("k", "early");
        reg.register("k", h, cb);
        assertEquals("early", cb.results.get(1));
        assertEquals(2, ((androidx.activity.result.ActivityResult) cb.results.get(2)).resultCode);
    }
}
