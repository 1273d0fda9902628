/*
 * Hosts a configurable in-app web browser, driven by AppConfig. onCreate sets orientation and
 * window flags, picks status-bar icon tone from the bar colour, builds a randomized, device-tagged
 * home URL, wires toolbar listeners, and runs the optional notice, update check, activation check
 * and welcome/agreement screen. Every page action checks whether currentView is a ChooserWebView;
 * that path uses webViewHolder and filePathCallback, the other uses webView and uploadCallback.
 * File-chooser and camera results come back through onActivityResult, which fills or cancels
 * whichever callback is pending, while back handling, exit confirmation, storage prompts and
 * handleUrl work on the same view state.
 */
package app.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.browser.chooser.ChooserWebView;
import app.browser.wrapper.SystemWebViewWrapper;
import app.browser.wrapper.WebViewWrapper;
import app.dialog.AlertParams;
import app.dialog.AppDialog;
import app.dialog.DialogBuilder;
import app.dialog.ExitDialogListener;
import app.event.EventBus;
import app.event.Subscribe;
import app.task.MessageTask;
import app.listener.SearchFocusListener;
import app.listener.SearchTextWatcher;
import app.listener.TouchListener;
import app.resources.R;
import app.task.UrlTask;
import app.ui.ChoiceClickListener;
import app.ui.MessageEvent;
import app.ui.NegativeClickListener;
import app.ui.PreferenceStore;
import app.ui.VersionChecker;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.BrowserUtil;
import app.util.ColorCache;
import app.util.LaunchCounter;
import app.webview.ButtonClickListener;
import app.webview.CountDownTimer;
import app.webview.DialogClickListener;
import app.webview.EnterKeyListener;
import app.webview.HideOnClickListener;
import app.webview.MenuClickListener;
import app.webview.MessageDialog;
import app.webview.RefreshHandler;
import app.webview2.FileChooserCallback;
import app.webview2.FilePathCallback;
import app.webview2.WebViewHandler;

import com.umeng.commonsdk.UMConfigure;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionHelper;

public class WebActivity extends Activity {

	public static final String[] tags = {
			StringDecoder.decode(""),
			StringDecoder.decode("")
	};

	/**
	 * Starts empty and is replaced in onCreate by the chosen home URL with the device tag
	 * appended; showWebsite falls back to it when initialUrl is null.
	 */
	public String homeUrl = "";
	/**
	 * Set in onCreate from the launching intent's data; stays null when the intent has no data or
	 * the data is not a valid URL.
	 */
	public URL initialUrl;
	public WebViewWrapper webViewHolder;
	public ViewGroup currentView;

	/**
	 * Static, so it is shared by all instances. It starts at class-load time and is reset by
	 * confirmExit, where it serves as the time of the last back press that showed the exit toast.
	 */
	public static long launchTime = System.currentTimeMillis();

	public final Handler handler = BaseApplication.mainHandler;

	/**
	 * Page view used whenever currentView is not a ChooserWebView; webViewHolder plays the same
	 * role in the other case.
	 */
	public SystemWebViewWrapper webView;

	/**
	 * Pending file-chooser result for the ChooserWebView path. It is delivered once and then set
	 * to null, so a second result for the same request is dropped.
	 */
	public FilePathCallback filePathCallback;

	/**
	 * Pending file-chooser result for the non-ChooserWebView path. It follows the same
	 * deliver-once-then-null rule as filePathCallback.
	 */
	public ValueCallback uploadCallback;

	/**
	 * Target of a camera capture; onActivityResult hands it back as the single result for request
	 * code 11.
	 */
	public Uri cameraUri;

	public View downloadView;

	public ProgressBar progressBar = null;

	public LinearLayout websiteLayout;

	public ViewGroup welcomeLayout;

	public TextView countdownLabel;

	public FrameLayout websiteFrame;

	public ImageButton backButton;

	public ImageButton forwardButton;

	public ImageButton exitButton;

	public ImageButton homeButton;

	public ImageButton moreButton;

	public ImageView qrCodeIcon;

	public EditText searchText;

	public TextView downloadInfoLabel;
	public Button addButton;
	public Button pauseButton;
	public Button cancelButton;

	public FrameLayout lawLayout;
	public WebView lawWebView ;
	public WebActivity activity;
	public Context context = this;
	/**
	 * Holds at most one permission prompt. checkStoragePermission dismisses any existing one
	 * before building a new one, so the prompts never stack.
	 */
	public AppDialog permissionDialog;

	/**
	 * Receives the delayed message 1 posted at the end of onCreate. onDestroy clears everything
	 * still queued on it.
	 */
	public final WebViewHandler uiHandler = new WebViewHandler(this);
	/**
	 * Returns true when url starts with any of four fixed prefixes. A null url throws
	 * NullPointerException.
	 */
	public static boolean isAppScheme(WebActivity owner, final String url) {
		return url.startsWith(StringDecoder.decode(""))
				|| url.startsWith(StringDecoder.decode(""))
				|| url.startsWith(StringDecoder.decode(""))
				|| url.startsWith(StringDecoder.decode(""));
	}
	/**
	 * Updated by checkStoragePermission and, for request code 1, by onRequestPermissionsResult. It
	 * reads false while a permission prompt is still open.
	 */
	public boolean storageGranted = false;
	/**
	 * Parses url as an intent URI. It clears the component and selector so the system resolves the
	 * intent by its action and data instead of a named target. When nothing resolves, it builds a
	 * fallback intent whose form depends on whether url contains a marker. Parse errors and a
	 * failed startActivity are only logged.
	 */
	public static void openExternalUri(final WebActivity ctx,final String url) {
		try {
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.setComponent(null);
			intent.setSelector(null);
			if (ctx.getPackageManager().resolveActivity(intent, 0) == null) {
				if(url.contains(StringDecoder.decode("")))
				{
					intent = new Intent(StringDecoder.decode(""));
					intent.setData(Uri.parse(url));
				}else {
					intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
				}
			}
			ctx.startActivity(intent);
			return;
		} catch (Exception e) {
			Log.e("==", e.getMessage());
		}
	}
	/**
	 * Queries activities matching a fixed action and category. The first whose lowercased app
	 * label contains any of three markers is launched explicitly with url as data. Otherwise a
	 * chooser is shown, but only if something can handle the intent; if nothing can, the call does
	 * nothing.
	 */
	public static void shareToApp(WebActivity owner,String url) {
		PackageManager pm = owner.getPackageManager();
		Intent intent = new Intent(StringDecoder.decode("")
				, null);
		intent.addCategory(StringDecoder.decode(""));
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		String action = StringDecoder.decode("");
		if (activities != null && activities.size() > 0) {
			for (ResolveInfo info : activities) {
				String appLabel = pm.getApplicationLabel(info.activityInfo.applicationInfo).toString().toLowerCase(Locale.ROOT);
				if(appLabel.contains(StringDecoder.decode(""))
				||appLabel.contains(StringDecoder.decode(""))
				||appLabel.contains(StringDecoder.decode(""))
				){
					Intent shareIntent = new Intent();
					shareIntent.setAction(action);
					shareIntent.setData(Uri.parse(url));
					shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
					owner.startActivity(shareIntent);
					return;
				}
			}
		}
		Intent shareIntent = new Intent();
		shareIntent.setAction(action);
		shareIntent.setData(Uri.parse(url));
		if (shareIntent.resolveActivity(owner.getPackageManager()) != null) {
			shareIntent.resolveActivity(owner.getPackageManager());
			owner.startActivity(Intent.createChooser(shareIntent, owner.getString(R.string.open_with)));
		}
	}
	/**
	 * Dims the back and forward buttons to alpha 120 when that direction has no history and shows
	 * them at 255 otherwise. It reads history from webViewHolder or webView, whichever matches
	 * currentView.
	 */
	public final void updateNavButtons() {
		if (currentView instanceof ChooserWebView) {
			if (webViewHolder.canGoBack()) {
				backButton.setAlpha(255);
			} else {
				backButton.setAlpha(120);
			}
			if (webViewHolder.customCore) {
				throw null;
			}
			if (webViewHolder.systemWebView.canGoForward()) {
				forwardButton.setAlpha(255);
				return;
			}
			forwardButton.setAlpha(120);
			return;
		}
		if (webView.canGoBack()) {
			backButton.setAlpha(255);
		} else {
			backButton.setAlpha(120);
		}
		if (webView.canGoForward()) {
			forwardButton.setAlpha(255);
			return;
		}
		forwardButton.setAlpha(120);
	}

	public final boolean isLongClickAllowed() {
		return checkStoragePermission();
	}

	/**
	 * Returns at once with the current answer; it does not wait for the user. On API 30 and up it
	 * checks all-files storage access. On API 24 to 29 it checks one runtime permission. Below 24
	 * it always grants. When access is missing it shows a prompt and returns false, and
	 * storageGranted changes only later, through onRequestPermissionsResult.
	 */
	public final boolean checkStoragePermission() {
		storageGranted = false;
		if (Build.VERSION.SDK_INT>=30){
			if (Environment.isExternalStorageManager()) {
				storageGranted = true;
			} else {
				if (permissionDialog != null){
					permissionDialog.dismissDialog();
					permissionDialog = null;
				}
				// On API 30 and up the prompt has a positive button (mode 1) and a negative button
				// (mode 0). The API 24 to 29 prompt below has only a negative button (mode 2).
				DialogBuilder localBuilder = new DialogBuilder(WebActivity.this);
				AlertParams params = localBuilder.params;
				params.title = params.context.getText(R.string.dialog_title);
				params.message = params.context.getText(R.string.storage_permission_message);
				DialogClickListener onClickListener = new DialogClickListener(this, 1);
				params.positiveButtonText = params.context.getText(R.string.button_secondary);
				params.positiveButtonListener = onClickListener;
				DialogClickListener cancelClickListener = new DialogClickListener(this, 0);
				localBuilder.setNegativeButton(cancelClickListener);
				permissionDialog = localBuilder.create();
				permissionDialog.show();
			}
		}
		else if (Build.VERSION.SDK_INT > 23 && (PermissionHelper.checkPermission(this, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED)) {
			if (permissionDialog != null){
				permissionDialog.dismissDialog();
				permissionDialog = null;
			}
			DialogBuilder localBuilder = new DialogBuilder(WebActivity.this);
			AlertParams params = localBuilder.params;
			params.title = params.context.getText(R.string.dialog_title);
			params.message = params.context.getText(R.string.storage_permission_message);
			DialogClickListener onClickListener = new DialogClickListener(this, 2);
			localBuilder.setNegativeButton(onClickListener);
			permissionDialog = localBuilder.create();
			permissionDialog.show();
		} else {
			storageGranted = true;
		}
		return storageGranted;
	}

	/**
	 * Without the exit dialog, back must be pressed twice within 2000 ms. Example: a press at t
	 * shows the toast and sets launchTime to t; a press at t+1500 finishes and exits the process,
	 * while a press at t+2500 shows the toast again. Because launchTime starts at class load, a
	 * press within 2 s of launch exits at once.
	 */
	public final void confirmExit() {
		if (!AppConfig.showExitDialog) {
			if (System.currentTimeMillis() - launchTime > 2000) {
				Toast.makeText(getApplicationContext(), getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
				launchTime = System.currentTimeMillis();
			} else {
				finish();
				// Ends the whole process, not just this activity.
				System.exit(0);
			}
		} else {
			MessageDialog messageDialog = new MessageDialog(this);
			messageDialog.tips = activity.getString(R.string.dialog_title);
			messageDialog.content = this.getString(R.string.exit_message);
			messageDialog.sureText = activity.getString(R.string.button_confirm);
			messageDialog.sureListener = new DialogClickListener(this, 5);
			messageDialog.cancelText = this.getString(R.string.button_cancel);
			messageDialog.cancelListener = new DialogClickListener(this, 4);
			messageDialog.show();
		}
	}

	/**
	 * The SDK init runs only when an app key is configured. Runtime permissions are requested only
	 * when permissionFlags has exactly three comma-separated booleans, for example
	 * "true,false,true", which selects the first and third groups; any other count requests
	 * nothing.
	 */
	public final void requestPermissions() {
		if (!AppConfig.umengAppKey.equals("")) {
			UMConfigure.init(this, 1, null);
		}
		if (AppConfig.requestPermissionsOnStart && Build.VERSION.SDK_INT > 21) {
			String[] per = AppConfig.permissionFlags.split(",");
			ArrayList<String> permissions = new ArrayList<>();
			boolean run = false;
			if (per.length == 3) {
				boolean firstEnabled = Boolean.parseBoolean(per[0]);
				boolean secondEnabled = Boolean.parseBoolean(per[1]);
				boolean thirdEnabled = Boolean.parseBoolean(per[2]);
				if (firstEnabled) {
					String permission = StringDecoder.decode("");
					String permission2 = StringDecoder.decode("");
					// An enabled group's permissions are always added to the request list. run
					// becomes true if any one of them is missing, and then the whole list is
					// requested together.
					if (PermissionHelper.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED || PermissionHelper.checkPermission(this, permission2) != PackageManager.PERMISSION_GRANTED) {
						run = true;
					}
					permissions.add(permission);
					permissions.add(permission2);
				}
				if (secondEnabled) {
					String permission = StringDecoder.decode("");
					if (run || PermissionHelper.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
						run = true;
					}
					permissions.add(permission);

				}
				if (thirdEnabled) {
					String permission = StringDecoder.decode("");
					if (run || PermissionHelper.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
						run = true;
					}
					permissions.add(permission);
				}
			}
			if (run) {
				PermissionHelper.requestPermissions(this, permissions.toArray(new String[0]));
			}
		}
	}

	/**
	 * Max 100 lets the progress value be set as a percentage. If the custom drawable cannot be
	 * loaded, the exception is swallowed and the default drawable stays.
	 */
	public final void setupProgressBar() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setMax(100);
		try {
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_drawable));
		} catch (Exception e) {
		}
	}

	/**
	 * Returns false, and nothing is downloaded, when downloads are off, when the probe fails, or
	 * when a checked header is missing or contains a marker. Otherwise it stores another header's
	 * value against url and runs UrlTask. URLs with a matching prefix skip the network and only
	 * show a notice.
	 */
	public final boolean handleUrl(final Activity activity, final String url) {
		if (!AppConfig.downloadEnabled) {
			AppUtils.showToast(activity, activity.getString(R.string.download_disabled));
			return false;
		}
		if (url.startsWith(StringDecoder.decode(""))) {
			AppUtils.showToast(this, activity.getString(R.string.download_link_notice));
			if (url.startsWith(StringDecoder.decode(""))){
				String shareUrl = StringDecoder.decode("") + url + StringDecoder.decode("") + url + StringDecoder.decode("");
				String shareRegex = StringDecoder.decode("") + shareUrl;
				// Posting to currentView runs the MessageTask on the UI thread after the current
				// frame. A null currentView here throws.
				currentView.post(new MessageTask(this,8, shareRegex));
			}
			return true;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			// getHeaderFields sends the GET and blocks until the response headers arrive. Any
			// network failure is caught below, and the method returns false.
			Map<String, List<String>> headerFields = connection.getHeaderFields();
			List<String> headerValues = headerFields.get(StringDecoder.decode(""));
			if (headerValues == null || headerValues.toString().contains(StringDecoder.decode(""))) {
				connection.disconnect();
				return false;
			}
			List<String> configValues = headerFields.get(StringDecoder.decode(""));
			if (configValues != null) {
				String content = configValues.toString();
				AppUtils.putConfig(url, content);
			}
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			if (connection != null) {
				connection.disconnect();
			}
			return false;
		}
		UrlTask task = new UrlTask(this, activity, url, 4);
		// Runs UrlTask directly when already on the main thread and posts it to the main handler
		// otherwise, so it always runs on the main thread.
		if (BaseApplication.mainThreadId == android.os.Process.myTid()) {
			task.run();
		} else {
			BaseApplication.mainHandler.post(task);
		}
		return true;
	}

	/**
	 * Shows the browser area, loads the launch URL or the home URL, and only then hides the
	 * welcome layout.
	 */
	public final void showWebsite() {
		websiteLayout.setVisibility(View.VISIBLE);
		if (initialUrl == null) {
			loadPage(homeUrl);
		} else {
			loadPage(initialUrl.toString());
		}
		welcomeLayout.setVisibility(View.GONE);
	}

	/**
	 * Does nothing until a page view exists. Focus moves to the view afterwards so key events
	 * reach the page.
	 */
	public final void loadPage(String url) {
		if (currentView == null) {
			return;
		}
		if (currentView instanceof ChooserWebView) {
			webViewHolder.loadUrl(url);
		} else {
			webView.loadUrl(url);
		}
		currentView.requestFocus();
	}
	/**
	 * Only request code 10000 with a pending callback is handled. On success, ClipData items give
	 * one URI each. If the intent also carries a data string, that single URI replaces the
	 * ClipData list. Any other outcome delivers null. The callback is cleared after delivery.
	 */
	public final void handleFileResult(int requestCode, int resultCode, Intent data) {
		if (currentView instanceof ChooserWebView) {
			if (requestCode != 10000) {
				return;
			}
			if (filePathCallback == null) {
				return;
			}
			Uri[] results = null;
			if (resultCode == Activity.RESULT_OK && data != null) {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null) {
					results = new Uri[]{Uri.parse(dataString)};
				}
			}
			((FileChooserCallback) filePathCallback).onReceiveValue(results);
			filePathCallback = null;
		} else {
			if (requestCode != 10000) {
				return;
			}
			if (uploadCallback == null) {
				return;
			}
			Uri[] results = null;
			if (resultCode == Activity.RESULT_OK && data != null) {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null) {
					results = new Uri[]{Uri.parse(dataString)};
				}
			}
			uploadCallback.onReceiveValue(results);
			uploadCallback = null;
		}
	}

	/**
	 * Shows url in the search box. If url contains any of four markers, a fixed page is loaded
	 * instead of url.
	 */
	public final void setSearchUrl(String url) {
		searchText.setText(url);
		if (url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode(""))) {
			loadPage(StringDecoder.decode(""));
		}
	}

	/**
	 * Runs on the main thread. Code 33221 loads the URL carried in event.data. Code 332341 starts
	 * a 1500 ms countdown with 500 ms ticks in mode 1.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void message(MessageEvent event) {
		if (event.code == 33221) {
			loadPage((String) event.data);
		}
		if (event.code == 332341) {
			CountDownTimer countDown = new CountDownTimer(this, 1500, 500,1);
			countDown.start();
		}
	}

	/**
	 * Builds a three-item list dialog of open, copy and share. Item taps go to DialogClickListener
	 * mode 3, and the menu itself to MenuClickListener.
	 */
	public final void showMoreMenu() {
		app.support.AppUtils.requestRequiredPermissions(this);
		String[] menuItems = new String[]{getString(R.string.more_menu_open), getString(R.string.more_menu_copy), getString(R.string.more_menu_share)};
		DialogBuilder builder = new DialogBuilder(WebActivity.this);
		DialogClickListener itemClickListener = new DialogClickListener(this, 3);
		AlertParams params = builder.params;
		params.items = menuItems;
		params.itemsListener = itemClickListener;
		params.menuListener = new MenuClickListener(this);
		AppDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Gives the pending chooser callback a null result so the page's file request ends, then
	 * clears it so it cannot be answered twice.
	 */
	public final void cancelFileChooser() {
		if (currentView instanceof ChooserWebView) {
			if (filePathCallback != null) {
				((FileChooserCallback) filePathCallback).onReceiveValue(null);
				filePathCallback = null;
			}
		} else {
			if (uploadCallback != null) {
				uploadCallback.onReceiveValue(null);
				uploadCallback = null;
			}
		}
	}

	/**
	 * Goes back in page history when there is some; otherwise it falls through to the exit flow.
	 */
	@Override
	public final void onBackPressed() {
		if (currentView instanceof ChooserWebView) {
			if (currentView != null && webViewHolder.canGoBack()) {
				if (webViewHolder.customCore) {
					throw null;
				}
				webViewHolder.systemWebView.goBack();
			} else {
				confirmExit();
			}
		} else {
			if (currentView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				confirmExit();
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		if (AppConfig.portrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// An intent with FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was reused, so this
		// new instance closes before any setup.
		if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		Hashtable properties = PreferenceStore.properties;
		String consentKey = StringDecoder.decode("");
		// Consent is read from the stored properties and is treated as given when the welcome
		// screen is disabled. Permissions are requested now only once consent is known.
		boolean isConsented = (properties.containsKey(consentKey) ? (String) properties.get(consentKey) : "false").equals("true");
		if (!AppConfig.showWelcome) {
			isConsented = true;
		}
		if (isConsented) {
			requestPermissions();
		}
		if (AppConfig.fullscreen) {// 全屏
			this.getWindow().setFormat(PixelFormat.TRANSLUCENT);// 设置窗口格式为半透明
			// requestWindowFeature must come before setContentView, which is called further down.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		int color = Color.parseColor(AppConfig.statusBarColor);
		Window window = this.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
		// 按状态栏颜色的亮度（XYZ 中的 Y）选择深色或浅色状态栏图标
		ThreadLocal tempArray = ColorCache.tempArray;
		double[] xyz = (double[]) tempArray.get();
		if (xyz == null) {
			xyz = new double[3];
			tempArray.set(xyz);
		}
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		if (xyz.length != 3) {
			throw new IllegalArgumentException(StringDecoder.decode(""));
		}
		double sr = red / 255.0;
		sr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
		double sg = green / 255.0;
		sg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
		double sb = blue / 255.0;
		sb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
		xyz[0] = (0.1805 * sb + (0.3576 * sg + 0.4124 * sr)) * 100.0;
		xyz[1] = (0.0722 * sb + (0.7152 * sg + 0.2126 * sr)) * 100.0;
		xyz[2] = (sb * 0.9505 + (sg * 0.1192 + sr * 0.0193)) * 100.0;
		double y = xyz[1] / 100.0D;
		boolean isLightStatusBar = y >= 0.5D;
		View decor = window.getDecorView();
		if (isLightStatusBar) {
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			decor.setSystemUiVisibility(0);
		}
		setContentView(R.layout.activity_web);
		homeUrl = AppConfig.homeUrl;
		// A comma-separated list yields one entry chosen uniformly at random. For example, "a,b,c"
		// gives each entry a 1 in 3 chance.
		if (homeUrl.contains(",")) {
			String[] homeUrls = homeUrl.split(",");
			Random r = new Random();
			homeUrl = homeUrls[r.nextInt(homeUrls.length)];
		}
		// Uses & when the URL already has a query and ? otherwise, so the appended parameter stays
		// valid.
		String separator = (homeUrl.contains("?")) ? "&" : "?";
		StringBuilder urlBuilder = new StringBuilder().append(homeUrl).append(separator).append(StringDecoder.decode(""));
		// 设备标识取摘要的前 10 位十六进制字符
		String deviceHash = Settings.Secure.getString(getContentResolver(), StringDecoder.decode("")) + getPackageName() + Build.SERIAL;
		try {
			byte[] digest = MessageDigest.getInstance("").digest(deviceHash.getBytes());
			StringBuilder hex = new StringBuilder();
			// Each digest byte becomes two lowercase hex digits, with 0x0a padded to "0a". The
			// first 10 characters therefore cover the first 5 bytes. If the algorithm is
			// unavailable, the unhashed concatenation is appended instead.
			for (int i = 0; i < digest.length; i++) {
				String part = Integer.toHexString(digest[i] & 0xff);
				if (part.length() < 2) {
					hex.append(0);
				}
				hex.append(part);
			}
			deviceHash = hex.toString().substring(0, 10);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		homeUrl = urlBuilder.append(deviceHash).toString();
		EventBus eventBus = EventBus.getDefault();
		boolean registered;
		// Checking the subscriber map under the bus lock keeps this instance from being registered
		// twice.
		synchronized (eventBus) {
			registered = eventBus.typesBySubscriber.containsKey(this);
		}
		if (!registered) {
			EventBus.getDefault().register(this);
		}
		Intent intent = getIntent();
		if (intent != null) {
			try {
				// An intent without data throws NullPointerException here, which is caught.
				// initialUrl then stays null.
				initialUrl = new URL(intent.getData().toString());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception ignored) {
			}
		}
		try {
			if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		} catch (Exception ignored) {
		}
		welcomeLayout = (ViewGroup) findViewById(R.id.divWelcome);
		websiteLayout = (LinearLayout) findViewById(R.id.divWebsite);
		if (!AppConfig.allowScreenshot) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		backButton = (ImageButton) findViewById(R.id.btnBack1);
		forwardButton = (ImageButton) findViewById(R.id.btnForward1);
		exitButton = (ImageButton) findViewById(R.id.btnExit1);
		homeButton = (ImageButton) findViewById(R.id.btnHome1);
		searchText = (EditText) findViewById(R.id.search_text);
		moreButton = (ImageButton) findViewById(R.id.btnMore);
		View topSearchBar = this.findViewById(R.id.topSearchBar);
		View bottomNavigateBar = findViewById(R.id.bottomNavigateBar);
		topSearchBar.setVisibility(AppConfig.showTopSearchBar ? View.VISIBLE : View.GONE);
		bottomNavigateBar.setVisibility(AppConfig.showBottomNavigateBar ? View.VISIBLE : View.GONE);
		// The integer passed to each ButtonClickListener selects which action that listener
		// performs.
		backButton.setOnClickListener(new ButtonClickListener(this, 3));
		forwardButton.setOnClickListener(new ButtonClickListener(this, 4));
		searchText.setOnKeyListener(new EnterKeyListener(this));
		moreButton.setOnClickListener(new ButtonClickListener(this, 5));
		searchText.setOnFocusChangeListener(new SearchFocusListener(this, 1));
		searchText.addTextChangedListener(new SearchTextWatcher(this, 1));
		homeButton.setOnClickListener(new ButtonClickListener(this, 6));
		exitButton.setOnClickListener(new ButtonClickListener(this, 7));
		qrCodeIcon = (ImageView) WebActivity.this.findViewById(R.id.QR_code_icon);
		qrCodeIcon.setOnClickListener(new ButtonClickListener(this, 8));
		PtrClassicFrameLayout mPtrFrame;
		// Picks the pull-to-refresh frame and plain web view that match the active view type. With
		// pull-to-refresh enabled the frame is shown and the plain view hidden, otherwise the
		// reverse.
		if (currentView instanceof ChooserWebView) {
			mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.fragment_rotate_header_with_text_view_frame);
			findViewById(R.id.webview1).setVisibility(AppConfig.pullToRefresh ? View.GONE : View.VISIBLE);
			mPtrFrame.setVisibility(AppConfig.pullToRefresh ? View.VISIBLE : View.GONE);
			mPtrFrame.setLastUpdateTimeRelateObject(this);
			RefreshHandler refreshHandler = new RefreshHandler(this, mPtrFrame, 0);
			mPtrFrame.setPtrHandler(refreshHandler);
		} else {
			mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.fragment_rotate_header_with_text_view_frame1);
			findViewById(R.id.webview11).setVisibility(AppConfig.pullToRefresh ? View.GONE : View.VISIBLE);
			mPtrFrame.setVisibility(AppConfig.pullToRefresh ? View.VISIBLE : View.GONE);
			mPtrFrame.setLastUpdateTimeRelateObject(this);
			RefreshHandler refreshHandler = new RefreshHandler(this, mPtrFrame, 1);
			mPtrFrame.setPtrHandler(refreshHandler);
		}
		// Posts message 1 to uiHandler 10 ms from now, after this method and the first layout pass
		// have had a chance to run.
		this.uiHandler.sendEmptyMessageDelayed(1, 10L);
		if (AppConfig.showNotice) {
			String msg = AppConfig.noticeMessage;
			String link = AppConfig.noticeLink;
			boolean cancelable = AppConfig.noticeCancelable;
			Dialog dialog = new AlertDialog.Builder(this).setTitle(this.getString(R.string.dialog_title)).setMessage(msg)
					.setCancelable(false)
					.setNegativeButton(this.getString(R.string.button_secondary), new NegativeClickListener(cancelable))
					.setPositiveButton(this.getString(R.string.button_confirm),
							new ChoiceClickListener(this, link)).create();
			// A non-cancelable notice blocks back and outside taps, so it must be closed with one
			// of its buttons.
			if (!cancelable) {
				dialog.setCancelable(false);
			}
			dialog.show();
		}
		if (AppConfig.checkUpdate) {
			String url = AppConfig.updateUrl;
			boolean isForce = AppConfig.forceUpdate;
			// Above API 21 it requests two permissions when the checked one is missing. The
			// version check then runs on a background thread so its work stays off the UI thread.
			if (Build.VERSION.SDK_INT > 21) {
				String permission = StringDecoder.decode("");
				if (PermissionHelper.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
					PermissionHelper.requestPermissions(this, new String[]{
							StringDecoder.decode(""),
							permission});
				}
			}
			Thread thread = new Thread(new VersionChecker(this, url, isForce));
			thread.start();
		}

		// The label lets an expired activation leave the block early and skip the re-verification
		// at the end.
		activationCheck:
		if (AppConfig.activationEnabled) {
			String targetId = AppConfig.activationId;
			String token = AppConfig.activationToken;
			int getCount = LaunchCounter.count;
			SharedPreferences mPrefs = getPreferences(0);
			String s = StringDecoder.decode("");
			String stringDate = mPrefs.getString(s, "");
			if (!stringDate.equals("")) {
				SharedPreferences mPrefs1 = getPreferences(0);
				String s1 = mPrefs1.getString(s, "");
				// The stored value is parsed with the legacy Date(String) constructor. If the date
				// is at or before now, a non-cancelable dialog is shown and the block is left. A
				// later date only shows a toast with the formatted date.
				Date dt1 = new Date(s1);
				Date current = new Date();
				if (dt1.compareTo(current) <= 0) {
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setMessage(StringDecoder.decode(""));
					alertDialog.setTitle(StringDecoder.decode(""));
					alertDialog.setCancelable(false);
					ExitDialogListener buttonClickListener = new ExitDialogListener(this, targetId, token);
					alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, StringDecoder.decode(""), buttonClickListener);
					alertDialog.show();
					break activationCheck;
				}
				SharedPreferences mPrefs2 = getPreferences(0);
				String sp2 = mPrefs2.getString(s, "");
				String successMessage = StringDecoder.decode("")
						+ new SimpleDateFormat(StringDecoder.decode("")).format(new Date(sp2))
						+ StringDecoder.decode("");
				Toast.makeText(this, successMessage, Toast.LENGTH_LONG).show();
			}

			// Verification runs again unless the stored flag is "true" and the stored device code
			// equals this device's current code.
			if (!getPreferences(0).getString(StringDecoder.decode(""), "").equals("true")
					|| !getPreferences(0).getString(StringDecoder.decode(""), "").equals(BrowserUtil.deviceCode(this))) {
				BrowserUtil.verifyActivation(this, targetId, token);
			}
		}
		welcomeLayout.setVisibility(AppConfig.showWelcome ? View.VISIBLE : View.GONE);
		EditText editText = new EditText(this);
		editText.setOnTouchListener(new TouchListener(1, this));
		downloadInfoLabel = (TextView) findViewById(R.id.mSingleDownloadInfoLabel);
		addButton = (Button) findViewById(R.id.mSingleDownloadAddBtn);
		pauseButton = (Button) findViewById(R.id.mSingleDownloadPauseBtn);
		cancelButton = (Button) findViewById(R.id.mSingleDownloadCancelBtn);
		downloadView = findViewById(R.id.divDownload);
		if (!AppConfig.allowScreenshot) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		// Without a welcome screen, setup ends here and none of the agreement or countdown views
		// are wired.
		if (!AppConfig.showWelcome) {
			return;
		}
		lawWebView = (WebView) this.findViewById(R.id.wvLaw);
		lawLayout = (FrameLayout) findViewById(R.id.iv_Law);
		websiteFrame = (FrameLayout) this.findViewById(R.id.frmWebsite);
		countdownLabel = (TextView) this.findViewById(R.id.counterDown);
		// Without consent, when agreement is required, the agreement panel is shown and the
		// countdown hidden.
		if (!isConsented && AppConfig.requireAgreement) {
			if (countdownLabel != null) {
				countdownLabel.setVisibility(View.GONE);
			}
			if (lawLayout != null) {
				lawLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (lawLayout != null) {
				lawLayout.setVisibility(View.GONE);
			}
			// With agreement required and a second stored flag not "true", a fresh instance is
			// started and this one finishes. The code below still runs on the finishing instance.
			if (AppConfig.requireAgreement) {
				Hashtable properties1 = PreferenceStore.properties;
				String openKey = StringDecoder.decode("");
				String isOpen = properties1.containsKey(openKey) ? (String) properties1.get(openKey) : "false";
				if (!isOpen.equals("true")) {
					Intent intent1 = new Intent(this, WebActivity.class);
					this.startActivity(intent1);
					this.finish();
				}
			}
		}
		this.findViewById(R.id.tv_disagree).setOnClickListener(new ButtonClickListener(this, 9));
		this.findViewById(R.id.tv_agree).setOnClickListener(new ButtonClickListener(this, 10));
		this.findViewById(R.id.iv_welcome).setOnClickListener(new HideOnClickListener(this, isConsented, 0));
		this.findViewById(R.id.counterDown).setOnClickListener(new HideOnClickListener(this, isConsented, 1));
		this.findViewById(R.id.linkLaws).setOnClickListener(new ButtonClickListener(this, 11));
		this.findViewById(R.id.linkPrivate).setOnClickListener(new ButtonClickListener(this, 12));
		this.findViewById(R.id.btnCloseWeb).setOnClickListener(new ButtonClickListener(this, 0));
		countdownLabel.setVisibility(View.GONE);
		// The countdown (3000 ms, 1000 ms ticks, mode 0) starts only when no agreement is pending.
		// It is visible only if showCountdown is set.
		if (!AppConfig.requireAgreement || isConsented) {
			countdownLabel.setVisibility(AppConfig.showCountdown ? View.VISIBLE : View.GONE);
			CountDownTimer countDown = new CountDownTimer(this, 3000, 1000,0);
			countDown.start();
			return;
		}
	}


	/**
	 * Only a back press while BaseApplication.attached is set gets special handling. It hides the
	 * custom view, restores orientation and leaves fullscreen, then either navigates back (when
	 * configured and history exists) and consumes the key, or passes the key on.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && BaseApplication.attached) {// 处理返回按钮
			BaseApplication.attached = false;
			webView.getWebChromeClient().onHideCustomView();
			if (AppConfig.portrait) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			setFullscreen(false);
			if (AppConfig.backNavigatesInFullscreen) {
				if (currentView instanceof ChooserWebView) {
					if (currentView != null && webViewHolder.canGoBack()) {
						if (webViewHolder.customCore) {
							throw null;
						}
						webViewHolder.systemWebView.goBack();
						if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
							updateNavButtons();
						}
						return true;
					} else {
						return super.onKeyDown(keyCode, event);

					}
				} else {
					if (currentView != null && webView.canGoBack()) {
						webView.goBack();// 返回
						if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
							updateNavButtons();// 刷新
						}
						return true;// 已处理
					}
					return super.onKeyDown(keyCode, event);
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);

		}
	}
	/**
	 * Toggles the configured bars and the progress bar. The mask passed to setFlags changes only
	 * the FLAG_FULLSCREEN bit and leaves other window flags alone.
	 */
	public final void setFullscreen(final boolean fullScreen) {
		if (AppConfig.showTopSearchBar) {
			this.findViewById(R.id.topSearchBar).setVisibility(!fullScreen ? View.VISIBLE : View.GONE);
		}
		if (AppConfig.showBottomNavigateBar) {
			this.findViewById(R.id.bottomNavigateBar).setVisibility(!fullScreen ? View.VISIBLE : View.GONE);
		}
		findViewById(R.id.progressBar1).setVisibility(
				fullScreen ? View.GONE : View.VISIBLE);
		int bits = fullScreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0;
		activity.getWindow().setFlags(bits,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("==", StringDecoder.decode("") + requestCode + StringDecoder.decode("") + resultCode + StringDecoder.decode("") + data);
		// With RESULT_OK, request code 11 returns cameraUri as the only result. Other codes are
		// not handled in this block.
		if (resultCode == Activity.RESULT_OK) {
			if (currentView instanceof ChooserWebView) {
				if (requestCode != 0) {
					if (requestCode == 11) {
						if (filePathCallback != null) {
							Uri[] results = new Uri[]{cameraUri};
							((FileChooserCallback) filePathCallback).onReceiveValue(results);
							filePathCallback = null;
						}
					}
				}
			} else {
				if (requestCode != 0) {
					if (requestCode == 11) {
						if (uploadCallback != null) {
							uploadCallback.onReceiveValue(new Uri[]{cameraUri});
							uploadCallback = null;
						}
					}
				}
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			cancelFileChooser();
		}
		// Request 10000 goes to handleFileResult only while a callback for the active view type is
		// still pending.
		if (requestCode == 10000) {
			if (currentView instanceof ChooserWebView) {
				if (filePathCallback == null) {
					return;
				}
			} else {
				if (uploadCallback == null) {
					return;
				}
			}
			this.handleFileResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape forces fullscreen and portrait forces it off. Other orientation values leave
		// the window flags unchanged.
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				break;
		}
	}

	/**
	 * Unregisters from the bus, drops pending uiHandler messages so none arrive after teardown,
	 * and destroys whichever web view matches currentView, all before super.onDestroy.
	 */
	@Override
	public final void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
		if (currentView != null) {
			if (currentView instanceof ChooserWebView) {
				webViewHolder.destroy();
			} else {
				webView.destroy();
			}
		}
		super.onDestroy();
	}

	/**
	 * Loads the new intent's URI in the existing page view. Intents without data, or arriving
	 * before a view exists, are ignored.
	 */
	@Override
	public final void onNewIntent(Intent intent) {
		if (intent != null) {
			if (currentView != null && (intent.getData() != null)) {
				loadPage(intent.getData().toString());
			}
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 1 updates storageGranted, and only the first grant result is read. An
		// empty result array counts as denied.
		if (requestCode == 1) {
			storageGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
	}


}
