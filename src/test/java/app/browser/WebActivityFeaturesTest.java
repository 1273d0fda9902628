/*
 * Drives WebActivity end to end under Robolectric through the web view's shadowed listeners and
 * clients, the activity's buttons and dialogs, and small loopback HTTP servers. Every test starts
 * and ends with Screens.reset so changes to AppConfig stay local, and tearDown stops every server
 * that serve registered. Work on other threads is awaited with until, which alternates real sleeps
 * with main-looper idling and then asserts the condition. Dialogs are found by their title or
 * message text through dialogs and last, and the helper methods share no state beyond the servers
 * list.
 */
package app.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Configuration;
import android.graphics.*;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Process;
import android.provider.Settings;
import android.view.*;
import android.view.WindowManager.LayoutParams;
import android.webkit.*;

import activation.ActivationServer;
import app.event.EventBus;
import app.task.UrlTask;
import app.ui.MessageEvent;
import app.util.AppConfig;
import app.util.BrowserUtil;
import browser.web.core.screens.activity.ScanActivity;
import c1vj.rv2s.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.*;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.security.Permission;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WebActivityFeaturesTest {
    /**
     * UPDATE and STORAGE are the texts that identify the update and storage dialogs; APK points at
     * port 1 and is only compared with loaded URLs.
     */
    static final String UPDATE = "新版本检测", STORAGE = "This needs access to storage.", APK = "http://localhost:1/new.apk";
    /**
     * Mask of the two window flags that flags() keeps.
     */
    static final int FULL = LayoutParams.FLAG_FULLSCREEN, NOT_FULL = LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
    /**
     * Every server started by serve is added here so tearDown can stop it with no delay.
     */
    final List<HttpServer> servers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    @After
    public void tearDown() throws Exception {
        servers.forEach(s -> s.stop(0));
        Screens.reset();
    }

    /**
     * Each call binds a new server on a free loopback port, registers it for tearDown and returns
     * the full URL of path.
     */
    String serve(String path, HttpHandler h) throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext(path, h);
        s.start();
        servers.add(s);
        return Screens.url(s, path);
    }

    static void reply(HttpExchange x, byte[] b) throws IOException {
        x.sendResponseHeaders(200, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    /**
     * code is a one-element array because the handler reads code[0] on every request, so a test
     * can change the advertised version after the server has started; must becomes the MustUpdate
     * text.
     */
    void update(String[] code, String must) throws Exception {
        AppConfig.updateUrl = serve("/u.xml", x -> reply(x, ("<u><VersionCode>" + code[0] + "</VersionCode><MustUpdate>"
                + must + "</MustUpdate><VersionMemo>memo</VersionMemo><DownloadUrl>" + APK + "</DownloadUrl></u>").getBytes()));
        AppConfig.checkUpdate = true;
    }

    /**
     * Waits until exactly n update dialogs have been shown and the newest is showing;
     * Robolectric's shown list accumulates over every launch in a test, so a second launch expects
     * 2.
     */
    static AlertDialog shown(int n) {
        until(() -> dialogs(UPDATE).size() == n && last(UPDATE).isShowing());
        return last(UPDATE);
    }

    static void until(BooleanSupplier c) {
        // At most 100 rounds of 50 ms real sleep plus 50 ms idle, about five seconds in real time;
        // the final assert fails the test if the condition still doesn't hold.
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
            settle(50);
        }
        assertTrue(c.getAsBoolean());
    }

    static List<AlertDialog> dialogs(String text) {
        List<AlertDialog> r = new ArrayList<>();
        // Iterates a copy of Robolectric's shown-dialog list.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            ShadowAlertDialog s = d instanceof AlertDialog ? shadowOf((AlertDialog) d) : null;
            // Concatenating with an empty string turns a null title or message into "null", so
            // equals never meets null; a match on either text counts.
            if (s != null && (text.equals("" + s.getTitle()) || text.equals("" + s.getMessage()))) {
                r.add((AlertDialog) d);
            }
        }
        return r;
    }

    static AlertDialog last(String text) {
        List<AlertDialog> r = dialogs(text);
        // Returns the newest match; with no match the get throws, which fails the test.
        return r.get(r.size() - 1);
    }

    static String loaded(WebActivity a) {
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    static int flags(WebActivity a) {
        // Keeps only FULLSCREEN and FORCE_NOT_FULLSCREEN, so 0 means neither flag is set.
        return a.getWindow().getAttributes().flags & (FULL | NOT_FULL);
    }

    static void settle(long ms) {
        // The real sleep lets server and worker threads make progress, and the idle then runs
        // whatever they posted to the main looper.
        Screens.sleep(ms);
        Screens.idle(50);
    }

    static boolean press(WebActivity a, int type, String url) {
        // Sets the hit-test result that the long-click listener reads, then calls the listener
        // directly and returns whether it consumed the press.
        shadowOf(a.webView).setHitTestResult(ShadowWebView.createHitTestResult(type, url));
        return shadowOf(a.webView).getOnLongClickListener().onLongClick(a.webView);
    }

    static String label(WebActivity a) {
        return a.downloadInfoLabel.getText().toString();
    }

    @Test
    public void downloadNoticeThenPanelAddsPausesCancels() throws Exception {
        // The handler holds the second half of the body until a permit is released, so the
        // download stays half done while pause and cancel are exercised.
        Semaphore gate = new Semaphore(0);
        String u = serve("/f.bin", x -> {
            // The declared length is 16384 but only 8192 bytes are flushed before the handler
            // waits up to 5 s for the gate.
            x.sendResponseHeaders(200, 16384);
            x.getResponseBody().write(new byte[8192]);
            x.getResponseBody().flush();
            try {
                gate.tryAcquire(5, TimeUnit.SECONDS);
                x.getResponseBody().write(new byte[8192]);
            } catch (Exception e) {
            }
            x.close();
        });
        WebActivity a = Screens.launch();
        // A download from the web view shows a toast and makes the web view load the URL
        // concatenated with itself.
        shadowOf(a.webView).getDownloadListener().onDownloadStart(u, "", "", "", 0);
        until(() -> ShadowToast.showedToast("Download link") && (u + u).equals(loaded(a)));
        File f = new File(AppConfig.getPath(a, 1), "f.bin");
        new UrlTask(a, a, u, 4).run();
        // Paused before the gate opens: 500 ms later the label must still not show the finished
        // file's path.
        a.pauseButton.performClick();
        gate.release();
        settle(500);
        assertNotEquals(f.getPath(), label(a));
        // Cancel removes the partial file.
        a.cancelButton.performClick();
        until(() -> !f.exists());
        new UrlTask(a, a, u, 4).run();
        // After this second task and a progress of 100, a fresh permit lets the second request
        // send its remaining bytes, and the label ends up showing the path of the full 16384-byte
        // file.
        shadowOf(a.webView).getWebChromeClient().onProgressChanged(a.webView, 100);
        Screens.idle(10);
        gate.release();
        until(() -> f.getPath().equals(label(a)) && f.length() == 16384);
    }

    @Test
    public void disabledDownloadOnlyToasts() {
        // With downloads disabled, the listener only shows toasts and the loaded URL stays as it
        // was.
        AppConfig.downloadEnabled = false;
        WebActivity a = Screens.launch();
        String before = loaded(a);
        shadowOf(a.webView).getDownloadListener().onDownloadStart(APK, "", "", "", 0);
        until(() -> ShadowToast.showedToast("wewx"));
        assertTrue(ShadowToast.showedToast("Downloads are disabled"));
        assertEquals(before, loaded(a));
    }

    static WebChromeClient.FileChooserParams chooser(boolean capture) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
    }

    @Test
    public void fileChooserReturnsFilesCancelAndCamera() {
        WebActivity a = Screens.launch();
        WebChromeClient c = shadowOf(a.webView).getWebChromeClient();
        List<Object> got = new ArrayList<>();
        // Records each delivery as a list or null so the order and contents of all callbacks can
        // be compared at the end.
        ValueCallback<Uri[]> cb = v -> got.add(v == null ? null : Arrays.asList(v));
        Uri one = Uri.parse("content://f/1"), two = Uri.parse("content://f/2");
        Intent data = new Intent();
        data.setClipData(new ClipData("f", new String[]{"*/*"}, new ClipData.Item(one)));
        data.getClipData().addItem(new ClipData.Item(two));
        // Three rounds: clip data with two URIs yields both, a single data URI yields one, and a
        // cancelled result with null data yields null.
        for (Intent d : new Intent[]{data, new Intent().setData(one), null}) {
            assertTrue(c.onShowFileChooser(a.webView, cb, chooser(false)));
            ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            assertEquals("image/*", r.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
            shadowOf(a).receiveResult(r.intent, d == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, d);
        }
        // With capture on, the started intent carries cameraUri as EXTRA_OUTPUT, and RESULT_OK
        // with no data still delivers cameraUri.
        c.onShowFileChooser(a.webView, cb, chooser(true));
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(a.cameraUri, r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(Arrays.asList(one, two), Arrays.asList(one), null, Arrays.asList(a.cameraUri)), got);
    }

    @Test
    public void imageLongPressMenuSavesCopiesShares() throws Exception {
        String img = serve("/i.png", x -> reply(x, new byte[]{1, 2, 3}));
        // An external directory has to exist so the save item has somewhere to write.
        ShadowEnvironment.addExternalDir("ext");
        AppConfig.requestPermissionsOnStart = false;
        WebActivity a = Screens.launch();
        // Hit type 7 is SRC_ANCHOR_TYPE, which the listener doesn't consume, and with permission
        // requests at start disabled no permission has been asked for yet.
        assertFalse(press(a, 7, img));
        assertNull(shadowOf(a).getLastRequestedPermission());
        // Each round long-presses an image (type 5, IMAGE_TYPE), takes the i-th menu dialog and
        // clicks item i, so all four items run once and each choice closes its menu.
        for (int i = 0; i < 4; i++) {
            assertTrue(press(a, 5, img));
            AlertDialog m = dialogs("ey09").get(i);
            assertEquals("[euba, y0y5, lp3c, sqin]", Arrays.toString(shadowOf(m).getItems()));
            shadowOf(m).clickOnItem(i);
            assertFalse(m.isShowing());
        }
        // Together the items ask for a permission, save the 3-byte image into the getPath(a, 2)
        // directory, put the URL on the clipboard and start a chooser whose wrapped share intent
        // carries the URL as EXTRA_TEXT.
        assertNotNull(shadowOf(a).getLastRequestedPermission());
        File dir = new File(AppConfig.getPath(a, 2));
        until(() -> dir.listFiles().length == 1 && dir.listFiles()[0].length() == 3);
        assertEquals(img, a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(img, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateDialogOncePerDayUnlessForced() throws Exception {
        // Advertises version 99 with the update not mandatory.
        update(new String[]{"99"}, "false");
        Screens.launch();
        AlertDialog d = shown(1);
        assertTrue(shadowOf(d).getMessage().toString().endsWith("memo"));
        // The dialog can't be cancelled, so the back key leaves it showing and only the negative
        // button closes it.
        assertFalse(shadowOf(d).isCancelable());
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(d.isShowing());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        until(() -> !d.isShowing());
        // A second launch shows no new update dialog, so the count stays at 1; with forceUpdate
        // set, a third launch shows it again and the positive button starts downloading APK.
        Screens.launch();
        settle(1500);
        assertEquals(1, dialogs(UPDATE).size());
        AppConfig.forceUpdate = true;
        WebActivity a = Screens.launch();
        shown(2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> ShadowToast.showedToast("Download link") && loaded(a).startsWith(APK));
    }

    @Test
    public void updateCancelExitsIfMustAndSameVersionIsQuiet() throws Exception {
        String[] code = {"1"};
        // An advertised version of 1 shows no dialog even with forceUpdate; raising code[0] to 2
        // makes the next launch show a mandatory one.
        update(code, "true");
        AppConfig.forceUpdate = true;
        Screens.launch();
        settle(1500);
        assertTrue(dialogs(UPDATE).isEmpty());
        code[0] = "2";
        Screens.launch();
        AlertDialog d = shown(1);
        AtomicBoolean exit = new AtomicBoolean();
        // Permits every check but turns System.exit into a recorded flag and a SecurityException,
        // so the test JVM keeps running after the mandatory cancel tries to exit.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                exit.set(true);
                throw new SecurityException("exit");
            }
        });
        try {
            try {
                // The refused exit can surface from the click as an IllegalStateException; the
                // recorded flag is what the test checks.
                d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            } catch (IllegalStateException looperDiedOnExit) {
            }
            until(exit::get);
        } finally {
            // Removed in finally so later tests run without the manager.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void refusedLicenceLocksUntilExit() throws Exception {
        // The socket has a backlog of 1 and never accepts, so the activation request can't
        // complete, yet the dialog titled or worded with the device code is still showing.
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConfig.activationUrl = "http://localhost:" + held.getLocalPort() + "/";
            assertTrue(last(BrowserUtil.deviceCode(Screens.launch())).isShowing());
        }
        // A real ActivationServer on a free port; its HttpServer is registered so tearDown stops
        // it.
        ActivationServer server = ActivationServer.start(0);
        servers.add(server.server);
        AppConfig.activationUrl = "http://localhost:" + server.port() + "/activate";
        WebActivity a = Screens.launch();
        AlertDialog d = last(BrowserUtil.deviceCode(a));
        // The licence dialog can't be cancelled: back leaves it showing after 300 ms, and the
        // negative button finishes the activity.
        assertFalse(shadowOf(d).isCancelable());
        d.onBackPressed();
        settle(300);
        assertTrue(d.isShowing());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle(10);
        assertTrue(a.isFinishing());
    }

    static int asked() {
        // Launches a fresh activity and counts the permissions in its last request, or 0 if it
        // made none.
        ShadowActivity.PermissionsRequest r = shadowOf(Screens.launch()).getLastRequestedPermission();
        return r == null ? 0 : r.requestedPermissions.length;
    }

    @Test
    public void flaggedPermissionsAndStorageDialogs() {
        // The default asks for 4 permissions, the flags "false,true,true" give 2, and all false
        // gives none.
        assertEquals(4, asked());
        AppConfig.permissionFlags = "false,true,true";
        assertEquals(2, asked());
        AppConfig.permissionFlags = "false,false,false";
        assertEquals(0, asked());
        ShadowEnvironment.addExternalDir("ext");
        WebActivity a = Screens.launch();
        // Denying all-files access makes an image long-press return false and show the storage
        // dialog.
        a.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                a.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(press(a, 5, "x"));
        AlertDialog first = last(STORAGE);
        // A second press leaves the first storage dialog no longer showing.
        assertFalse(press(a, 5, "x"));
        assertFalse(first.isShowing());
        // The positive button opens the all-files-access settings screen for this package through
        // a package: URI.
        last(STORAGE).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(10);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
        assertFalse(press(a, 5, "x"));
        // The negative button only closes the dialog.
        last(STORAGE).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle(10);
        assertFalse(last(STORAGE).isShowing());
    }

    ScanActivity scan(Intent i, Bitmap bmp) {
        ScanActivity s = Robolectric.buildActivity(ScanActivity.class, i).setup().get();
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = Uri.parse("content://images/" + out.size());
        shadowOf(s.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return s;
    }

    @Test
    public void qrScanOpensDecodedText() throws Exception {
        WebActivity a = Screens.launch();
        // The QR icon starts ScanActivity, whose intent is reused for both scans below.
        a.qrCodeIcon.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), i.getComponent().getClassName());
        String text = APK + "qr";
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Paints the 200x200 matrix pixel by pixel: p covers 40000 cells with x = p % 200 and y =
        // p / 200, so p = 401 paints (1, 2).
        for (int p = 0; p < 40000; p++) {
            b.setPixel(p % 200, p / 200, m.get(p % 200, p / 200) ? Color.BLACK : Color.WHITE);
        }
        ScanActivity s = scan(i, b);
        // The decoded text is loaded by WebActivity and the scanner finishes.
        until(() -> text.equals(loaded(a)) && s.isFinishing());
        // A blank image finishes the scanner with a toast and leaves the loaded URL as it was.
        b.eraseColor(Color.WHITE);
        ScanActivity blank = scan(i, b);
        until(() -> blank.isFinishing() && ShadowToast.showedToast("No QR code found"));
        assertEquals(text, loaded(a));
    }

    @Test
    public void fullscreenVideoBackAndOrientationFlags() {
        ActivityController<WebActivity> ctl = Screens.start(null);
        WebActivity a = ctl.get();
        View top = a.findViewById(R.id.topSearchBar);
        shadowOf(a.webView).setCanGoBack(true);
        View video = new View(a);
        AtomicBoolean told = new AtomicBoolean();
        // Showing the custom view attaches the video, requests orientation 0 (landscape), hides
        // the top search bar and sets FULLSCREEN.
        shadowOf(a.webView).getWebChromeClient().onShowCustomView(video, () -> told.set(true));
        assertTrue(video.isAttachedToWindow());
        assertEquals(0, a.getRequestedOrientation());
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(FULL, flags(a));
        // Back while the video shows is consumed: portrait (1) is requested, the bar returns, both
        // flags clear, the hide callback runs and the video detaches, and since the web view can
        // go back, goBack is called once.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(0, flags(a));
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        assertTrue(told.get() && !video.isAttachedToWindow());
        shadowOf(a.webView).getWebChromeClient().onHideCustomView();
        Configuration c = new Configuration(a.getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape configuration sets FULLSCREEN and a portrait one sets FORCE_NOT_FULLSCREEN.
        ctl.configurationChange(c);
        assertEquals(FULL, flags(a));
        c.orientation = Configuration.ORIENTATION_PORTRAIT;
        ctl.configurationChange(c);
        assertEquals(NOT_FULL, flags(a));
    }

    @Test
    public void messagesAndNewIntentLoadPages() {
        ActivityController<WebActivity> ctl = Screens.start(null);
        WebActivity a = ctl.get();
        // This event code makes the activity load the URL that comes with it.
        EventBus.getDefault().post(new MessageEvent(33221, APK));
        assertEquals(APK, loaded(a));
        a.welcomeLayout.setVisibility(View.VISIBLE);
        // With the welcome layout visible, this event still leaves it visible after 1000 ms, has
        // it hidden by 1600 ms and loads the home URL.
        EventBus.getDefault().post(new MessageEvent(332341, null));
        Screens.idle(1000);
        assertEquals(View.VISIBLE, a.welcomeLayout.getVisibility());
        Screens.idle(600);
        assertEquals(View.GONE, a.welcomeLayout.getVisibility());
        assertEquals(a.homeUrl, loaded(a));
        // A new VIEW intent loads its data URI.
        ctl.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(APK + "b")));
        assertEquals(APK + "b", loaded(a));
        // Destroying the activity unsubscribes it from the default EventBus.
        ctl.destroy();
        assertFalse(EventBus.getDefault().typesBySubscriber.containsKey(a));
    }

    @Test
    public void jsBridgeReachesAbsentExtension() throws Exception {
        WebActivity a = Screens.launch();
        Object bridge = shadowOf(a.webView).getJavascriptInterface("bridge");
        int calls = 0;
        // Every JavascriptInterface method of the bridge, four in all, is invoked with no
        // arguments, and none may throw even though getX5WebViewExtension returns null.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.isAnnotationPresent(JavascriptInterface.class)) {
                m.invoke(bridge);
                calls++;
            }
        }
        assertEquals(4, calls);
        assertNull(a.webView.getX5WebViewExtension());
    }
}
