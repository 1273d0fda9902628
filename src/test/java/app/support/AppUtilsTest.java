/*
 * Robolectric tests for the app.support.AppUtils helpers: Base64 image decoding to a file, null
 * checks, provider queries matched against package signatures, bounded long system properties,
 * collection-to-array copies, and permission requests with toasts. Permission tests use a
 * WebActivity that is built but not created, plus the shadow package manager and toast records.
 * Small helpers wrap queryFiles and parseLongProperty so each call sets up and clears its own
 * input.
 */
package app.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static app.support.AppUtils.*;

import android.app.Application;
import android.content.pm.*;
import android.text.*;
import android.util.Base64;

import java.nio.file.Files;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import app.browser.WebActivity;
import app.compat.CompatHelper;
import app.webview2.PermissionCallback;
import reflect.ClassRef;
import request.ProviderRequest;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    static final String[] CAMERA = {"android.permission.CAMERA"};
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Only built, never created, but enough as a context and a target for permission requests.
     */
    WebActivity act = Robolectric.buildActivity(WebActivity.class).get();

    @Test
    public void imageDecoded() throws Exception {
        // 400000 random bytes are written over a file pre-filled with 500000 zeros. Equality
        // therefore shows the old file is replaced, not overwritten at the front with 100000 stale
        // bytes left behind.
        byte[] data = new byte[400000];
        new Random(1).nextBytes(data);
        var out = app.getFileStreamPath("img");
        Files.write(out.toPath(), new byte[500000]);
        decodeImage(Base64.encodeToString(data, Base64.NO_WRAP), out.getPath());
        assertArrayEquals(data, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void nullChecks() {
        // isEqual with a null left side is false, and it compares by value, not identity.
        assertFalse(isEqual(null, "a"));
        assertTrue(isEqual("a", new String("a")));
        var e = assertThrows(NullPointerException.class, () -> checkNotNull(null, "m"));
        assertEquals("m", e.getMessage());
        // The top stack frame is the test class, so checkNotNull's own frame is removed from the
        // exception's trace.
        assertEquals(getClass().getName(), e.getStackTrace()[0].getClassName());
        assertEquals(String.class, getRawClass(new ClassRef(String.class)));
        e = assertThrows(NullPointerException.class, () -> getRawClass(null));
        assertEquals(AppUtils.class.getName() + ".getRawClass", e.getMessage());
    }

    @Test
    public void queryFilesSignatures() throws Exception {
        var pi = new ProviderInfo();
        pi.authority = "fa";
        pi.packageName = pi.name = "fp";
        var pkg = new PackageInfo();
        pkg.packageName = "fp";
        pkg.providers = new ProviderInfo[] {pi};
        byte[] s1 = {1, 2}, s2 = {3};
        // The package carries two signatures, {1,2} and {3}.
        pkg.signatures = new Signature[] {new Signature(s1), new Signature(s2)};
        shadowOf(app.getPackageManager()).installPackage(pkg);
        List one = List.of(s1);
        // The second certificate list, {3} and {1,2}, equals the package's signatures in another
        // order and gives status 0 with an empty file array. With {1,2} twice it gives status 1
        // and null files.
        var found = query("fa", "fp", List.of(one, List.of(s2, s1)));
        assertEquals(0, found.statusCode);
        assertEquals(0, found.files.length);
        found = query("fa", "fp", List.of(one, List.of(s1, s1)));
        assertEquals(1, found.statusCode);
        assertNull(found.files);
        // An unknown package or an unknown authority throws NameNotFoundException rather than
        // returning a status.
        assertThrows(PackageManager.NameNotFoundException.class, () -> query("fa", "x", one));
        assertThrows(PackageManager.NameNotFoundException.class, () -> query("x", "fp", one));
    }

    dialog.DialogBuilder query(String auth, String pkg, List certs) throws Exception {
        // Fixes the third request argument to "q" and passes the raw certificate list through
        // unchanged.
        return queryFiles(app, new ProviderRequest(auth, pkg, "q", certs));
    }

    @Test
    public void longProperty() {
        // An unset property returns the default, and a leading plus and the exact Long.MIN_VALUE
        // are accepted. Out of range, trailing junk, empty, and one past Long.MAX_VALUE all throw
        // IllegalStateException.
        assertEquals(5L, parseLongProperty("p.unset", 5L, 0L, 9L));
        assertEquals(42L, prop("42", 0L, 99L));
        assertEquals(7L, prop("+7", 0L, 9L));
        assertEquals(Long.MIN_VALUE, prop("-9223372036854775808", Long.MIN_VALUE, 0L));
        for (String bad : new String[] {"100", "4x", "", "9223372036854775808"}) {
            assertThrows(bad, IllegalStateException.class, () -> prop(bad, 0L, 99L));
        }
    }

    static long prop(String v, long min, long max) {
        System.setProperty("p.t", v);
        try {
            return parseLongProperty("p.t", 0L, min, max);
        } finally {
            // Cleared in finally, so a failed parse leaves no property behind for later calls.
            System.clearProperty("p.t");
        }
    }

    @Test
    public void toArraysGrow() {
        // An empty collection returns the shared EMPTY_OBJECTS array. A size() that lies, 1 for
        // three items or 3 for one, still gives exactly the items iterated.
        assertSame(EMPTY_OBJECTS, toObjectArray(List.of()));
        assertArrayEquals(new Object[] {"a", "b", "c"}, toObjectArray(sized(1, "a", "b", "c")));
        assertArrayEquals(new Object[] {"a"}, toObjectArray(sized(3, "a")));
        String[] big = {"x", "x", "x"};
        assertSame(big, toTypedArray(List.of("a"), big));
        // A long enough target is filled in place and the slot after the last item is set to null,
        // so the old third "x" survives.
        assertArrayEquals(new String[] {"a", null, "x"}, big);
        var grown = toTypedArray(sized(1, "a", "b", "c"), new String[0]);
        assertArrayEquals(new String[] {"a", "b", "c"}, grown);
        // A too-short target makes a new array of the target's own runtime type.
        assertEquals(String[].class, grown.getClass());
    }

    static Collection<Object> sized(int size, Object... items) {
        // size() reports the given number while iteration still yields every item.
        return new ArrayList<>(List.of(items)) {
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void permissions() {
        // Null activity and callback with a permission list return without throwing.
        checkAndRequestPermissions(null, null, CAMERA);
        assertFalse(checkPermissions(act, CAMERA));
        checkAndRequestPermissions(act, new PermissionCallback(act), CAMERA);
        assertArrayEquals(CAMERA, shadowOf(act).getLastRequestedPermission().requestedPermissions);
        // An ungranted permission both records the request and shows this toast.
        assertEquals("wewx", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(CAMERA);
        // An empty permission name is skipped, so a granted camera alone passes. An ungranted
        // RECORD_AUDIO fails the whole check.
        assertTrue(checkPermissions(act, new String[] {CAMERA[0], ""}));
        assertFalse(checkPermissions(act, new String[] {"android.permission.RECORD_AUDIO", CAMERA[0]}));
        ShadowToast.reset();
        checkAndRequestPermissions(act, new PermissionCallback(act), CAMERA);
        // Once every permission is granted, no toast appears.
        assertNull(ShadowToast.getLatestToast());
        showOnUiThread(act, "hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // A duration of 1 is Toast.LENGTH_LONG.
        assertEquals(1, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void compatHelper() {
        CompatHelper.requestPermissions(act, CAMERA);
        assertArrayEquals(CAMERA, shadowOf(act).getLastRequestedPermission().requestedPermissions);
        // CompatHelper requests with code 100, and an RTL heuristic set through it makes the first
        // paragraph right-to-left.
        assertEquals(100, shadowOf(act).getLastRequestedPermission().requestCode);
        var b = StaticLayout.Builder.obtain("abc", 0, 3, new TextPaint(), 99);
        CompatHelper.setTextDirection(b, TextDirectionHeuristics.RTL);
        assertEquals(Layout.DIR_RIGHT_TO_LEFT, b.build().getParagraphDirection(0));
    }
}
