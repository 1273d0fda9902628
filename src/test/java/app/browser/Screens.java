/*
 * Snapshots every non-final public field of AppConfig when the class first loads, so reset can
 * write those values back and also clear PreferenceStore properties and BaseApplication.attached
 * between tests. start builds WebActivity through setup and then polls, alternating virtual looper
 * time with real sleeps, until a dialog has been shown or the rounds run out, since some startup
 * work runs on other threads. serve and url work as a pair: the server binds a free loopback port
 * and url builds a localhost address on that port.
 */
package app.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ui.PreferenceStore;
import app.util.AppConfig;

// Test support: launches WebActivity as the launcher does, runs its looper, serves pages, resets settings.
public final class Screens {
    /**
     * Field to value as it stood when Screens was first loaded; reset writes these values back.
     */
    static final Map<Field, Object> DEFAULTS = new HashMap<>();

    static {
        try {
            for (Field field : AppConfig.class.getFields()) {
                // Final fields are skipped because reset writes values back with Field.set, which
                // refuses final fields.
                if (!Modifier.isFinal(field.getModifiers())) {
                    DEFAULTS.put(field, field.get(null));
                }
            }
        } catch (IllegalAccessException e) {
            // Turns the checked exception into an error so a failed snapshot stops class
            // initialisation.
            throw new AssertionError(e);
        }
    }

    public static ActivityController<WebActivity> start(Intent intent) {
        if (intent == null) {
            // A null intent becomes the MAIN/LAUNCHER intent a home screen sends.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        // At most 100 rounds of 100 ms looper time plus 50 ms real sleep, stopping as soon as any
        // dialog has been shown; the real sleep lets other threads make progress and post their
        // results.
        for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().isEmpty(); i++) {
            idle(100);
            sleep(50);
        }
        // A last 20 ms idle runs anything posted around the moment the dialog appeared.
        idle(20);
        return controller;
    }

    public static WebActivity launch() {
        return start(null).get();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static HttpServer serve(String path, String contentType, byte[] body) throws Exception {
        // Port 0 asks the system for a free port; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", contentType);
            // The length is sent before the body, so the response goes out with a fixed
            // Content-Length, and close ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        // The address uses the localhost name while the server is bound to the loopback address.
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /**
     * Restores every captured AppConfig field, clears stored preference properties and resets the
     * attached flag, so settings from one test don't reach the next.
     */
    public static void reset() throws Exception {
        for (Map.Entry<Field, Object> entry : DEFAULTS.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        PreferenceStore.properties.clear();
        BaseApplication.attached = false;
    }
}
