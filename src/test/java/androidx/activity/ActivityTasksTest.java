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

import androidx.fragment.app.n_2;
import androidx.lifecycle.*;
import app.browser.WebActivity;
import app.task.MessageTask;
import app.webview.*;
import app.webview2.*;
import browser.web.core.screens.activity.ScanActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityTasksTest {
    Context app = RuntimeEnvironment.getApplication();

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void e(int kind, Object o) {
        new e_2(kind, o).run();
    }

    static void show(View v) {
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(v);
        idle(100);
    }

    @Test
    public void b2Actions() {
        j_2 menu = Robolectric.buildActivity(j_2.class).setup().get();
        shadowOf(menu).getOptionsMenu().add("x");
        new b_2(0, menu).run();
        idle(100);
        assertEquals(0, shadowOf(menu).getOptionsMenu().size());
        var r = new l_2(() -> { });
        new b_2(1, r).run();
        assertTrue(r.reported);
        q_2 dialog = new q_2(app);
        dialog.show();
        new b_2(2, dialog).run();
        assertFalse(dialog.isShowing());
        var c = Robolectric.buildActivity(Activity.class).setup();
        Activity first = c.get();
        new b_2(3, first).run();
        idle(10);
        assertNotSame(first, c.get());
        first = c.get();
        first.finish();
        new b_2(3, first).run();
        idle(10);
        assertSame(first, c.get());
    }

    @Test
    public void e2ViewActions() {
        j_2 host = Robolectric.buildActivity(j_2.class).setup().get();
        e(0, host);
        assertTrue(host.isFinishing());
        var d = new drawable.ContainerDrawable();
        d.current = new ColorDrawable(0xFFFF0000);
        d.current.setAlpha(0);
        d.enterEnd = 1L;
        e(1, d);
        assertEquals(255, d.current.getAlpha());
        var list = new ui.PopupListView(host);
        list.hoverRunnable = () -> { };
        e(2, list);
        assertNull(list.hoverRunnable);
        var bar = new androidx.appcompat.widget.Toolbar(host);
        e(3, bar);
        assertSame(bar.a.t.popup, ShadowPopupMenu.getLatestPopupMenu());
    }

    @Test
    public void e2AutoScroll() {
        ListView list = new ListView(app);
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, Collections.nCopies(99, "r")));
        show(list);
        var s = new scroll.AutoScroller(list);
        s.animating = s.needsAnimation = s.needsCancel = true;
        s.animator.velocityY = 1f;
        e(4, s);
        assertFalse(s.needsCancel);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        e(4, s);
        assertTrue(list.getFirstVisiblePosition() > 2);
        s.animator.stopTime = 1L;
        e(4, s);
        assertFalse(s.animating);
    }

    @Test
    public void e2StateActions() {
        y_2 y = new y_2();
        y.a = 1;
        e(5, y);
        assertEquals(List.of(k_2.ON_PAUSE), y.f.events);
        y.a = 0;
        e(5, y);
        assertEquals(k_2.ON_STOP, y.f.events.get(2));
        assertTrue(y.d);
        e(7, new support.ContentHolder(new View(app)));
        assertTrue(app.getFileStreamPath("profile_installed").exists());
        var web = new ExtendedWebView(app);
        web.busy = true;
        web.handle = 5;
        e(9, web);
        assertEquals(5, web.handle);
        web.busy = false;
        e(9, web);
        assertEquals(0, web.handle);
        assertFalse(web.busy);
    }

    @Test
    public void e2RefreshComplete() {
        var frame = new in.srain.cube.views.ptr.PtrClassicFrameLayout(app);
        show(frame);
        frame.a = 3;
        frame.q = System.currentTimeMillis() - 1000;
        e(10, new RefreshHandler(null, frame, 0));
        assertEquals(1, frame.a);
        frame.l.c = true;
        frame.n = 1;
        e(10, new RefreshHandler(null, frame, 0));
        assertEquals(4, frame.a);
        frame.a = 3;
        frame.q = System.currentTimeMillis();
        e(12, new RefreshHandler(null, frame, 1));
        assertEquals(3, frame.a);
        idle(600);
        assertEquals(1, frame.a);
    }

    @Test
    public void e2PanelToastAndQr() throws Exception {
        var act = Robolectric.buildActivity(WebActivity.class).get();
        act.downloadView = new View(act);
        e(11, new page.ProgressClient(new FileChooserHandler(act)));
        assertEquals(View.GONE, act.downloadView.getVisibility());
        e(14, new MessageTask(new DownloadStartListener(act), 10, "u"));
        assertEquals("wewx", ShadowToast.getTextOfLatestToast());
        var scan = Robolectric.buildActivity(ScanActivity.class).get();
        var png = app.getFileStreamPath("b.png");
        new FileWriter(png).append("text").close();
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        scan.imagePath = png.getPath();
        e(15, scan);
        idle(10);
        assertEquals("No QR code found", ShadowToast.getTextOfLatestToast());
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scan.imagePath = png.getPath();
        e(15, scan);
        idle(10);
        assertEquals("No QR code found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void f2Helpers() {
        assertEquals("imsi", f_2.b(1));
        assertEquals("SINGLE_COLUMN", f_2.k(2));
        assertEquals("ON_DEMAND", f_2.l(2));
        assertEquals("Q", f_2.j(3));
        assertThrows(NullPointerException.class, () -> f_2.b(13));
        assertThrows(NullPointerException.class, () -> f_2.j(5));
        assertTrue(f_2.e().next() instanceof kotlinx.coroutines.android.AndroidExceptionPreHandler);
        assertThrows(ClassCastException.class, () -> f_2.g(new tasks.TaskHandle() { }));
        assertThrows(ClassCastException.class, () -> f_2.h("x"));
        assertEquals("v3", f_2.c("v", 3));
        assertEquals("ab", f_2.d("b", new StringBuilder("a")));
        f_2.a(app, "on");
        f_2.a(app, "");
        assertEquals(Map.of("model", "on"), app.getSharedPreferences("uifa", 0).getAll());
    }

    @Test
    public void g2Registry() {
        g_2 reg = new g_2();
        var h = new ScheduleHelper();
        n_2 cb = new n_2();
        reg.b("k", h, cb);
        int code = (Integer) reg.c.get("k");
        assertTrue(code >= 65536);
        Intent data = new Intent();
        reg.e.add("k");
        assertTrue(reg.a(code, 1, data));
        assertSame(data, ((androidx.activity.result.b_2) cb.results.get(0)).b);
        assertFalse(reg.a(code + 1, 1, data));
        assertTrue(reg.a(code, 2, data));
        assertEquals(1, cb.results.size());
        reg.g.put("k", "early");
        reg.b("k", h, cb);
        assertEquals("early", cb.results.get(1));
        assertEquals(2, ((androidx.activity.result.b_2) cb.results.get(2)).a);
    }
}
