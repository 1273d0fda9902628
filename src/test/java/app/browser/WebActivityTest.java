/*
 * Robolectric tests that launch WebActivity under different AppConfig switches and check window
 * setup, welcome and agreement screens, notice and exit dialogs, navigation, the address bar, the
 * more menu, pull-to-refresh and link routing. Each test sets static AppConfig fields first, then
 * launches through Screens, then drives views, shadows or the WebViewClient directly and asserts
 * on loaded URLs, visibility and started intents. The helpers read Robolectric's global lists of
 * shown dialogs and started activities, so each one acts on the newest entries. Tests that
 * relaunch depend on the reset method clearing shared static state between tests.
 */
package app.browser;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_SECURE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.security.Permission;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.R;
import app.ui.PreferenceStore;
import app.util.AppConfig;
import app.util.BrowserUtil;
import app.webview.MessageDialog;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Runs before and after every test, so a launchTime left by one test cannot change the
     * back-press timing in the next.
     */
    @Before
    @After
    public void reset() throws Exception {
        Screens.reset();
        WebActivity.launchTime = 0;
    }

    /**
     * message gives null for anything but an AlertDialog, and c.equals(null) is false, so only
     * AlertDialogs whose text is exactly the device code are counted.
     */
    static long locks() {
        String c = BrowserUtil.deviceCode(RuntimeEnvironment.getApplication());
        return ShadowDialog.getShownDialogs().stream().filter(d -> c.equals(message(d))).count();
    }

    /**
     * Takes the count before starting, then polls until one more matching dialog is shown or 100
     * rounds pass. The activity is returned either way, so a relaunch that never shows that dialog
     * only costs time.
     */
    static WebActivity relaunch(Intent in) {
        long n = locks();
        WebActivity a = Screens.start(in).get();
        for (int i = 0; i < 100 && locks() == n; i++) {
            Screens.idle(100);
            Screens.sleep(50);
        }
        return a;
    }

    static String message(Dialog d) {
        // The "" + concatenation turns a null message into the text "null", not null.
        return d instanceof AlertDialog ? "" + shadowOf((AlertDialog) d).getMessage() : null;
    }

    /**
     * Walks every shown dialog and overwrites f on each match, so the newest match wins; gives
     * null when nothing matches. The cast is unchecked, so a wrong T fails only where the caller
     * assigns the result.
     */
    static <T extends Dialog> T last(Predicate<Dialog> p) {
        Dialog f = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            f = p.test(d) ? d : f;
        }
        return (T) f;
    }

    static AlertDialog last(String m) {
        return last(d -> m.equals(message(d)));
    }

    /**
     * Empties the queue of started intents, so the next getNextStartedActivity returns only an
     * intent started after this call.
     */
    static void drain(WebActivity a) {
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    static String loaded(WebActivity a) {
        // Null while nothing has been loaded yet, which job2 relies on before the countdown ends.
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    /**
     * Sends a full press, down then up, so the activity gets the back key whichever half it acts
     * on.
     */
    static void back(WebActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.idle(10);
    }

    @Test
    public void job1StartSetsWindowAndLoadsHome() {
        AppConfig.fullscreen = true;
        WebActivity a = Screens.launch();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // Masking with both flags checks two things at once: FLAG_FULLSCREEN is set and
        // FLAG_SECURE is not, and any other window flags are ignored.
        assertEquals(FLAG_FULLSCREEN, a.getWindow().getAttributes().flags & (FLAG_FULLSCREEN | FLAG_SECURE));
        assertEquals(Color.parseColor("#3F51B5"), a.getWindow().getStatusBarColor());
        assertEquals(0, a.getWindow().getDecorView().getSystemUiVisibility());
        assertSame(a.findViewById(R.id.webview11), a.webView);
        assertEquals(a.homeUrl, loaded(a));
        assertTrue(a.homeUrl, a.homeUrl.startsWith("http://localhost:8080/?") && a.homeUrl.contains(a.getPackageName()));
    }

    @Test
    public void job2WelcomeCountsDownThenWebsite() {
        AppConfig.showWelcome = true;
        WebActivity a = Screens.launch();
        int n = text(a.countdownLabel).charAt(0) - '0';
        assertTrue(n > 1);
        Screens.idle(1000);
        assertEquals(n - 1 + "s", text(a.countdownLabel));
        assertNull(loaded(a));
        Screens.idle(2500);
        assertEquals(GONE, a.welcomeLayout.getVisibility());
        assertEquals(a.homeUrl, loaded(a));
    }

    @Test
    public void job3AgreementLinksCloseDisagree() {
        AppConfig.showWelcome = true;
        AppConfig.requireAgreement = true;
        WebActivity a = Screens.launch();
        assertEquals(VISIBLE, a.lawLayout.getVisibility());
        assertEquals(GONE, a.countdownLabel.getVisibility());
        a.findViewById(R.id.linkLaws).performClick();
        assertEquals(AppConfig.lawUrl, shadowOf(a.lawWebView).getLastLoadedUrl());
        a.findViewById(R.id.btnCloseWeb).performClick();
        assertEquals(GONE, a.lawWebView.getVisibility());
        a.findViewById(R.id.linkPrivate).performClick();
        assertEquals(VISIBLE, a.lawWebView.getVisibility());
        assertEquals(AppConfig.privacyUrl, shadowOf(a.lawWebView).getLastLoadedUrl());
        Screens.idle(4000);
        assertNull(loaded(a));
        a.findViewById(R.id.tv_disagree).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void job4NoticeConfirmOpensLink() {
        AppConfig.showNotice = true;
        AppConfig.noticeMessage = "Notice";
        AppConfig.noticeLink = "http://localhost/notice";
        WebActivity a = Screens.launch();
        AlertDialog d = last("Notice");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(10);
        assertEquals("http://localhost/notice", loaded(a));
        assertFalse(d.isShowing());
    }

    @Test
    public void job5PageFinishedSetsButtonsAndScripts() {
        AppConfig.finishScript = "done()";
        WebActivity a = Screens.launch();
        ShadowWebView w = shadowOf(a.webView);
        assertNull(w.getLastEvaluatedJavascript());
        w.setCanGoBack(true);
        w.getWebViewClient().onPageFinished(a.webView, a.homeUrl);
        assertEquals(255, a.backButton.getImageAlpha());
        assertEquals(120, a.forwardButton.getImageAlpha());
        assertNotNull(w.getLastEvaluatedJavascript());
    }

    @Test
    public void job6NavigationBarAndBackKey() {
        WebActivity a = Screens.launch();
        ShadowWebView w = shadowOf(a.webView);
        for (int i = 0; i < 3; i++) {
            w.pushEntryToHistory("http://localhost/" + i);
        }
        a.backButton.performClick();
        back(a);
        assertEquals(2, w.getGoBackInvocations());
        a.forwardButton.performClick();
        assertEquals(1, w.getGoForwardInvocations());
        a.homeButton.performClick();
        assertEquals(a.homeUrl, loaded(a));
        a.exitButton.performClick();
        assertEquals(a.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void job7AddressBar() {
        WebActivity a = Screens.launch();
        String t = "http://localhost/typed";
        a.searchText.setText("");
        assertEquals(VISIBLE, a.qrCodeIcon.getVisibility());
        a.searchText.setText(t);
        assertEquals(GONE, a.qrCodeIcon.getVisibility());
        a.searchText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(t, loaded(a));
        a.searchText.setText("");
        a.moreButton.requestFocus();
        assertEquals(t, text(a.searchText));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            a.searchText.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, 5, 0));
        }
        Screens.idle(10);
        assertEquals(0, a.searchText.getSelectionStart());
        assertEquals(22, a.searchText.getSelectionEnd());
        a.moreButton.requestFocus();
        a.searchText.setText("x");
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, t);
        Screens.idle(5000);
        assertEquals(t, text(a.searchText));
    }

    @Test
    public void job8MoreMenuOpensCopiesShares() {
        WebActivity a = Screens.launch();
        Intent[] s = new Intent[3];
        for (int i = 0; i < 3; i++) {
            drain(a);
            a.moreButton.performClick();
            shadowOf((AlertDialog) last(d -> d instanceof AlertDialog && ((AlertDialog) d).getListView() != null)).clickOnItem(i);
            s[i] = shadowOf(a).getNextStartedActivity();
        }
        // Item 0 opens the home URL with ACTION_VIEW, item 1 puts it on the clipboard, and item 2
        // starts a chooser whose wrapped intent carries it as EXTRA_TEXT.
        assertEquals(Intent.ACTION_VIEW, s[0].getAction());
        assertEquals(Uri.parse(a.homeUrl), s[0].getData());
        assertEquals(a.homeUrl, a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        Intent sent = s[2].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.homeUrl, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void job9PullReloadsAndCompletes() {
        AppConfig.pullToRefresh = true;
        WebActivity a = Screens.launch();
        PtrClassicFrameLayout f = a.findViewById(R.id.fragment_rotate_header_with_text_view_frame1);
        assertSame(f.getChildAt(0), a.webView);
        f.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        f.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        assertEquals(3, f.status);
        Screens.idle(600);
        assertEquals(1, f.status);
    }

    @Test
    public void job27ExitDialogAndErrorDialog() {
        AppConfig.showExitDialog = true;
        WebActivity a = Screens.launch();
        back(a);
        MessageDialog d = last(x -> x instanceof MessageDialog);
        assertEquals(a.getString(R.string.exit_message), text(d.findViewById(R.id.content_text)));
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        back(a);
        d = last(x -> x instanceof MessageDialog);
        assertEquals(a.getString(R.string.button_confirm), text(d.findViewById(R.id.sure)));
        d.findViewById(R.id.sure).performClick();
        assertTrue(a.isFinishing());
        MessageDialog.showError(a, "boom");
        AlertDialog e = last("boom");
        assertEquals(a.getString(R.string.dialog_title), shadowOf(e).getTitle().toString());
        e.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(10);
        assertFalse(e.isShowing());
    }

    @Test
    public void homeFromListAndIntentUrlWins() {
        AppConfig.homeUrl = "http://localhost/a?p=1,http://localhost/b?p=1";
        WebActivity a = Screens.launch();
        assertTrue(a.homeUrl, a.homeUrl.matches("http://localhost/[ab]\\?p=1&.+"));
        assertEquals(a.homeUrl, loaded(a));
        WebActivity b = relaunch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/link")));
        assertEquals("http://localhost/link", loaded(b));
    }

    @Test
    public void lightIconsLandscapeNoScreenshots() {
        AppConfig.statusBarColor = "#FFFFFF";
        AppConfig.portrait = false;
        AppConfig.allowScreenshot = false;
        WebActivity a = Screens.launch();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, a.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(FLAG_SECURE, a.getWindow().getAttributes().flags & (FLAG_SECURE | FLAG_FULLSCREEN));
    }

    @Test
    public void linksFollowDomainListElseAnotherApp() {
        WebActivity a = Screens.launch();
        WebViewClient c = shadowOf(a.webView).getWebViewClient();
        assertFalse(c.shouldOverrideUrlLoading(a.webView, "http://other.test/p"));
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.packageName = "o";
        r.activityInfo.name = "o.Main";
        r.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent("").addCategory(""), r);
        drain(a);
        AppConfig.webViewDomains = "none.test,Site.test";
        assertFalse(c.shouldOverrideUrlLoading(a.webView, "http://www.SITE.test/p"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(c.shouldOverrideUrlLoading(a.webView, "http://other.test/p"));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals("o.Main", out.getComponent().getClassName());
        assertEquals(Uri.parse("http://other.test/p"), out.getData());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        WebActivity a = Screens.launch();
        WebActivity.launchTime = System.currentTimeMillis();
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission allows every other check, including installing and later
            // restoring the security manager.
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException("" + status);
            }
        });
        try {
            a.onBackPressed();
            fail();
        } catch (SecurityException e) {
            assertEquals("0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void agreementKeptAcrossLaunches() {
        AppConfig.showWelcome = true;
        AppConfig.requireAgreement = true;
        WebActivity a = Screens.launch();
        a.findViewById(R.id.tv_agree).performClick();
        assertEquals(GONE, a.lawLayout.getVisibility());
        assertEquals(a.homeUrl, loaded(a));
        PreferenceStore.properties.clear();
        PreferenceStore.load(RuntimeEnvironment.getApplication());
        WebActivity b = relaunch(null);
        assertEquals(GONE, b.lawLayout.getVisibility());
        assertEquals(VISIBLE, b.countdownLabel.getVisibility());
        assertFalse(b.isFinishing());
    }

    @Test
    public void noticeOtherButtonClosesIfCancelable() {
        AppConfig.showNotice = true;
        AppConfig.noticeMessage = "Notice";
        Screens.launch();
        AlertDialog d = last("Notice");
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle(10);
        assertFalse(d.isShowing());
        AppConfig.noticeCancelable = false;
        relaunch(null);
        d = last("Notice");
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle(10);
        assertTrue(d.isShowing());
    }

    @Test
    public void welcomeTapSkipsUnlessLawConfirm() {
        AppConfig.showWelcome = true;
        AppConfig.lawConfirmRequired = true;
        WebActivity a = Screens.launch();
        a.findViewById(R.id.iv_welcome).performClick();
        assertEquals(VISIBLE, a.welcomeLayout.getVisibility());
        AppConfig.lawConfirmRequired = false;
        a.findViewById(R.id.counterDown).performClick();
        assertEquals(GONE, a.welcomeLayout.getVisibility());
        assertEquals(a.homeUrl, loaded(a));
    }
}
