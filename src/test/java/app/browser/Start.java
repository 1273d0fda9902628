/*
 * Smoke test that prints rather than asserts: it points AppConfig.homeUrl at the URL from the home
 * system property or, when that is absent, at a one-page loopback server. It then launches
 * WebActivity through Screens and, after four seconds of looper time, reports the visible screen,
 * the address bar text, the web view's last loaded URL, every shown dialog and the latest toast.
 */
package app.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppConfig;
import app.webview.MessageDialog;

// The start: launches WebActivity as the launcher does and prints what the screen shows.
// mvn -B -q test -Dtest=Start -Dhome=http://localhost:8000/   (without -Dhome it serves a page itself)
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        String home = System.getProperty("home");
        // The server exists only when no home property was given; otherwise it stays null, which
        // is why stopping it at the end is guarded.
        HttpServer server = home != null ? null : Screens.serve("/", "text/html", "<html><body>home</body></html>".getBytes());
        AppConfig.homeUrl = home != null ? home : Screens.url(server, "/");
        WebActivity activity = Screens.launch();
        // 4000 ms of virtual looper time lets posted and delayed startup work run before any state
        // is read.
        Screens.idle(4000);
        // Reports agreement if lawLayout exists and is visible, otherwise welcome if welcomeLayout
        // is visible, otherwise website; only lawLayout is null-checked.
        System.out.println("screen: " + (activity.lawLayout != null && activity.lawLayout.getVisibility() == View.VISIBLE ? "agreement"
                : activity.welcomeLayout.getVisibility() == View.VISIBLE ? "welcome" : "website"));
        System.out.println("address bar: " + activity.searchText.getText());
        System.out.println("web view loaded: " + (activity.webView == null ? null : shadowOf(activity.webView).getLastLoadedUrl()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // MessageDialog is printed from its own tips and content fields, a plain AlertDialog
            // through its shadow's title and message, and any other dialog is skipped.
            if (dialog instanceof MessageDialog) {
                System.out.println("dialog: " + ((MessageDialog) dialog).tips + " | " + ((MessageDialog) dialog).content);
            } else if (dialog instanceof AlertDialog) {
                System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " | " + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        // The toast line is printed only if some toast was shown.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (server != null) {
            server.stop(0);
        }
    }
}
