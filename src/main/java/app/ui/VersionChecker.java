/*
 * Downloads an XML version descriptor, compares its VersionCode with the installed app's, and
 * shows a non-cancelable update prompt when they differ. Unless force is set, a date stamp in
 * shared preferences limits checks to one per calendar day. The stamp is written only once the
 * download contains VersionCode. The two buttons are UpdateDialogClickListener instances reading
 * this checker's activity. run creates its own Looper, so it must run on a thread that has none.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import c1vj.rv2s.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * 版本检查器
 */
public final class VersionChecker implements Runnable {
    public final String versionUrl;
    public final boolean force;
    public final Activity activity;

    public VersionChecker(Activity activity, String versionUrl, boolean force) {
        this.force = force;
        this.activity = activity;
        this.versionUrl = versionUrl;
    }

    @Override
    public final void run() {

        int curVersionCode = 0;
        SharedPreferences updateFlag;

        // The stamp is today's date in the locale's default format, so a match means a valid
        // response was already received today and run returns before any network access.
        if (!force) {
            updateFlag = activity.getSharedPreferences("CheckVersionFlag", Context.MODE_PRIVATE);
            if (updateFlag.getString("hasChecked", "").equals(DateFormat.getDateInstance().format(new Date())))
                return;
        }

        String webText = getWebText(versionUrl);
        // A failed download returns an empty string, which lacks the tag, so no stamp is written
        // and the next call retries.
        if (!webText.contains("VersionCode"))
            return;
        activity.getSharedPreferences("CheckVersionFlag", Context.MODE_PRIVATE).edit().putString("hasChecked", DateFormat.getDateInstance().format(new Date())).apply();

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // 禁止DOCTYPE，防止外部实体注入；解析器不支持该特性时忽略
        try {
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
        }
        DocumentBuilder documentBuilder;
        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();

            InputSource inputSource = new InputSource();
            StringReader stringReader = new StringReader(webText);
            inputSource.setCharacterStream(stringReader);

            Document document = documentBuilder.parse(inputSource);
            // Each lookup takes the first element with that tag. A missing tag makes item(0) null,
            // and the NullPointerException is caught below, so no dialog appears.
            String lastVersionCode = document.getElementsByTagName("VersionCode").item(0).getTextContent().trim();
            String mustUpdate = document.getElementsByTagName("MustUpdate").item(0).getTextContent().toLowerCase().trim();
            String versionMemo = document.getElementsByTagName("VersionMemo").item(0).getTextContent().trim();
            String uri = document.getElementsByTagName("DownloadUrl").item(0).getTextContent().trim();

            //获取版本号
            try {
                // If this lookup fails, curVersionCode stays 0, so any published code other than
                // "0" still shows the prompt.
                curVersionCode = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            } catch (Exception ignored) {
            }
            // The codes are compared as strings, so any difference triggers the prompt, not only a
            // newer one. For example, installed 12 against "13", "11" or "012" all show it.
            if (!(curVersionCode + "").equals(lastVersionCode)) {
                // prepare and loop let the dialog run on this worker thread, and loop blocks until
                // the dismiss listener quits the looper. On a thread that already has a Looper,
                // prepare throws, and the outer catch swallows it.
                Looper.prepare();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.create();
                dialog.setTitle("新版本检测");
                dialog.setMessage("发现新版本，本次更新的主要内容为：" + versionMemo);
                // The positive button opens DownloadUrl through action 0. The negative button
                // passes the MustUpdate flag through action 1.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.cymq), new UpdateDialogClickListener(this, uri, 0));
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.sqin), new UpdateDialogClickListener(this, mustUpdate, 1));
                dialog.setCancelable(false);
                dialog.setOnKeyListener(new DialogKeyListener());
                dialog.setOnDismissListener(d -> Looper.myLooper().quit());
                dialog.show();
                Looper.loop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole body into memory and decodes it with the platform default charset. Any
     * failure, including a malformed URL or an HTTP error status, yields an empty string instead
     * of an exception. A leading U+FEFF byte-order mark is removed so the parser sees the XML
     * declaration first.
     */
    public static String getWebText(String url) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        String str = "";
        InputStream inputStream;
        HttpURLConnection urlConnection = null;
        try {
            URL uUrl = new URL(url);
            urlConnection = (HttpURLConnection) uUrl.openConnection();
            inputStream = urlConnection.getInputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            str = output.toString();
            if (str.startsWith("\ufeff"))
                str = str.substring(1);
        } catch (Exception ignored) {
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return str;
    }
}
