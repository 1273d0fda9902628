/*
 * Global, mutable app settings held in static fields, plus helpers for per-type storage
 * directories and recursive deletion. Other classes read the fields directly, so a change affects
 * every later read in the process, and nothing here saves it.
 */
package app.util;

import android.content.Context;

import java.io.File;

public final class AppConfig {
    public static boolean showExitDialog = false;
    public static String umengAppKey = "";
    public static boolean requestPermissionsOnStart = true;
    /**
     * Three comma-separated boolean flags.
     */
    public static String permissionFlags = "true,true,true";
    public static boolean downloadEnabled = true;
    public static boolean portrait = true;
    public static boolean showWelcome = false;
    public static boolean fullscreen = false;
    public static String statusBarColor = "#3F51B5";
    public static String homeUrl = "http://localhost:8080/";
    public static boolean allowScreenshot = true;
    public static boolean showTopSearchBar = true;
    public static boolean showBottomNavigateBar = true;
    public static boolean pullToRefresh = false;
    public static boolean showNotice = false;
    public static String noticeMessage = "";
    public static String noticeLink = "";
    public static boolean noticeCancelable = true;
    public static boolean checkUpdate = false;
    public static String updateUrl = "http://localhost:8080/update.xml";
    public static boolean forceUpdate = false;
    public static boolean activationEnabled = true;
    public static String activationId = "";
    public static String activationToken = "";
    public static String activationUrl = "http://localhost:8089/activate";
    public static boolean requireAgreement = false;
    public static boolean showCountdown = true;
    public static boolean backNavigatesInFullscreen = true;
    public static boolean longPressMenuEnabled = true;
    public static boolean lawConfirmRequired = false;
    public static String finishScript = "";
    public static boolean skipDefaultScript = false;
    public static boolean scriptOptionEnabled = false;
    public static String webViewDomains = "";
    public static String lawUrl = "http://localhost:8080/law.html";
    public static String privacyUrl = "http://localhost:8080/privacy.html";

    /**
     * Returns filesDir/dir<type>, creating it and any parents first. The result of mkdirs is
     * ignored, so the path is returned whether the directory existed, was created or could not be
     * made; for example, type 2 gives files/dir2.
     */
    public static String getPath(Context context, int type) {
        File dir = new File(context.getFilesDir(), "dir" + type);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Empties a directory recursively. deleteSelf removes file itself at the end; filesOnly keeps
     * the subfolder structure, because each child folder is handled with deleteSelf set to
     * !filesOnly. For example, delete(root, false, true) removes every file under root but keeps
     * root and all subfolders.
     */
    public static void delete(File file, boolean deleteSelf, boolean filesOnly) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, and then only
        // deleteSelf has any effect.
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    delete(child, !filesOnly, filesOnly);
                } else {
                    // Failed deletes are ignored.
                    child.delete();
                }
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }
}
