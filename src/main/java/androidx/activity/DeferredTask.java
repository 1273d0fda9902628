/*
 * Runnable that carries out one of many queued UI and background jobs on its target, chosen by
 * kind. Each case casts target to the type it expects, so kind and target must be paired by
 * whoever builds the task. Cases cover back-press dispatch, drawable animation, popup hover reset,
 * toolbar overflow, a per-frame auto-scroll loop that reposts itself, process pause and stop,
 * refresh completion with a minimum loading time, toasts, and decoding a QR code from an image
 * file. Every kind without its own case, including 6 and 8, falls through to the image decode.
 */
package androidx.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import main.res.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import app.task.MessageTask;
import ui.OverflowPresenter;
import ui.PopupListView;

import java.util.Hashtable;

import app.browser.StringDecoder;
import app.browser.WebActivity;
import browser.web.core.screens.activity.ScanActivity;

import message.Toaster;

import views.ViewPoster;

import support.BitmapImage;
import support.ContentHolder;
import app.webview2.ExtendedWebView;
import app.webview2.PermissionCallback;
import app.webview2.ScheduleHelper;

import cache.CacheCleaner;
import codes.BadChecksumException;
import codes.BadFormatException;
import codes.DecodeOutcome;
import codes.HintKey;
import codes.MissingCodeException;
import drawable.ContainerDrawable;
import filters.ThresholdFilter;
import images.BitmapSource;
import app.webview.DownloadStartListener;
import page.ProgressClient;
import app.webview.RefreshHandler;
import qrcode.QrDecoder;
import scroll.AutoScroller;
import scroll.ListScroll;
import scroll.ScrollAnimator;
import app.util.LogUtils;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    // An IllegalStateException is swallowed only when its message equals the
                    // decoded crash text; any other message is rethrown.
                    ComponentActivity.dispatchBackPressed((ComponentActivity) this.target);
                } catch (IllegalStateException ex) {
                    String crash = StringDecoder.decode("");
                    if (!TextUtils.equals(ex.getMessage(), crash)) {
                        throw ex;
                    }
                }
                return;
            case 1: {
                ContainerDrawable drawable = (ContainerDrawable) this.target;
                drawable.animate(true);
                // invalidateSelf after animate(true) requests a redraw so the change becomes
                // visible.
                drawable.invalidateSelf();
                return;
            }
            case 2: {
                PopupListView view = (PopupListView) this.target;
                view.hoverRunnable = null;
                view.drawableStateChanged();
                return;
            }
            case 3: {
                // Either the menu view or its presenter may be null, in which case no overflow is
                // shown.
                ActionMenuView actionMenuView = ((Toolbar) this.target).menuView;
                if (actionMenuView != null) {
                    OverflowPresenter menuPresenter = actionMenuView.presenter;
                    if (menuPresenter != null) {
                        menuPresenter.showOverflow();
                    }
                }
                return;
            }
            case 4: {
                AutoScroller autoScroller = (AutoScroller) this.target;
                // Nothing runs unless animating is set; this case clears it when scrolling ends,
                // which stops the self-reposting loop.
                if (autoScroller.animating) {
                    // On the first frame after a start request, the animator clock is reset to
                    // now, stopTime -1 marks it as not stopping, and stopValue is set to 0.5.
                    if (autoScroller.needsAnimation) {
                        autoScroller.needsAnimation = false;
                        ScrollAnimator scroller = autoScroller.animator;
                        long lastTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = lastTime;
                        scroller.stopTime = -1L;
                        scroller.lastTime = lastTime;
                        scroller.stopValue = 0.5F;
                    }

                    ScrollAnimator scroller = autoScroller.animator;
                    // Finished only after a stop time was set and rampDown milliseconds have
                    // passed beyond it; e.g. stopTime 1000 and rampDown 500 end the loop once the
                    // clock passes 1500.
                    boolean finished = scroller.stopTime > 0L
                            && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDown;

                    if (!finished && autoScroller.shouldAnimate()) {
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            // Cancel the ongoing touch so the target stops handling the gesture.
                            long touchTime = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(touchTime, touchTime, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                            autoScroller.target.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }

                        // A lastTime of 0 means the animator clock was never set, and now minus 0
                        // would give a huge delta, so this throws instead.
                        if (scroller.lastTime == 0L) {
                            String message = StringDecoder.decode("");
                            throw new RuntimeException(message);
                        }

                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float t = scroller.valueAt(now);
                        long delta = now - scroller.lastTime;
                        scroller.lastTime = now;

                        // 4t - 4t² is 0 at t 0 and 1 and peaks at 1 when t is 0.5; t 0.25 gives
                        // 0.75. The offset scales frame time by it and velocityY, e.g. 16 ms × 1 ×
                        // 0.5 gives 8, truncated to int.
                        float cubic = t * 4.0F + -4.0F * t * t;
                        int offset = (int) ((float) delta * cubic * scroller.velocityY);
                        ListScroll.scrollBy(autoScroller.list, offset);

                        // Reposting this same task on the next animation frame keeps the scroll
                        // going until it finishes or shouldAnimate returns false.
                        ViewPoster.postOnAnimation(autoScroller.target, this);
                    } else {
                        autoScroller.animating = false;
                    }
                }
                return;
            }
            case 5: {
                ProcessLifecycleOwner lifecycleListener = (ProcessLifecycleOwner) this.target;
                // ON_PAUSE is sent only when no activity counts as resumed. ON_STOP is sent only
                // when none is started and a pause has already been sent, so stop never precedes
                // pause.
                if (lifecycleListener.resumedCounter == 0) {
                    lifecycleListener.pauseSent = true;
                    lifecycleListener.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }

                if (lifecycleListener.startedCounter == 0 && lifecycleListener.pauseSent) {
                    lifecycleListener.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleListener.stopSent = true;
                }
                return;
            }
            case 7:
                ScheduleHelper.schedule(((ContentHolder) this.target).view.getContext(), null);
                return;
            case 9: {
                String log = StringDecoder.decode("");
                ExtendedWebView ewv = (ExtendedWebView) this.target;

                // busy and handle are checked without the lock and again under it, so only one
                // thread claims the view, and later runs skip it once handle is 0.
                if (!ewv.busy && ewv.handle != 0) {
                    synchronized (ewv) {
                        if (!ewv.busy && ewv.handle != 0) {
                            ewv.busy = true;
                            if (ewv.enabled) {
                                throw null;
                            }

                            try {
                                throw null;
                            } catch (Throwable ex) {
                                String tag = StringDecoder.decode("");
                                StringBuilder builder = new StringBuilder(log);
                                builder.append(ex);
                                LogUtils.error(tag, builder.toString());

                                // Context, handle and enabled are read before release so the cache
                                // cleaner gets the values the view had beforehand.
                                Context context = ewv.context;
                                int handle = ewv.handle;
                                boolean enabled = ewv.enabled;
                                ExtendedWebView.release(ewv);
                                CacheCleaner.clear(context, handle, enabled);
                                ewv.handle = 0;
                                ewv.busy = false;
                            }
                        }
                    }
                }
                return;
            }
            case 10: {
                PtrClassicFrameLayout frame = ((RefreshHandler) this.target).layout;
                // Finish the refresh once the minimum loading time has passed.
                int remaining = (int) (frame.loadingMinTime - (System.currentTimeMillis() - frame.loadingStartTime));

                // remaining is the minimum loading time still left. For example, loadingMinTime
                // 500 with 200 ms elapsed gives 300, so performRefreshCompleteDelay is posted 300
                // ms later.
                if (remaining <= 0) {
                    frame.status = 4;
                    // When the scroll checker is running and either of the two low flag bits is
                    // set, status 4 is still recorded but the completion notice is skipped.
                    boolean isAutoLoad = frame.scrollChecker.isRunning && (frame.flag & 3) > 0;

                    if (!isAutoLoad) {
                        frame.notifyUIRefreshComplete(false);
                    }
                } else {
                    frame.postDelayed(frame.performRefreshCompleteDelay, remaining);
                }
                return;
            }
            case 11: {
                WebActivity webActivity = ((ProgressClient) this.target).client.host;
                webActivity.downloadView.setVisibility(View.GONE);
                return;
            }
            case 12: {
                PtrClassicFrameLayout frame = ((RefreshHandler) this.target).layout;
                // Same minimum-time rule as kind 10; e.g. a 500 ms minimum reached after 600 ms
                // gives -100, so completion happens at once.
                int remaining = (int) (frame.loadingMinTime - (System.currentTimeMillis() - frame.loadingStartTime));

                if (remaining <= 0) {
                    frame.status = 4;
                    boolean isAutoLoad = frame.scrollChecker.isRunning && (frame.flag & 3) > 0;

                    if (!isAutoLoad) {
                        frame.notifyUIRefreshComplete(false);
                    }
                } else {
                    frame.postDelayed(frame.performRefreshCompleteDelay, remaining);
                }
                return;
            }
            case 13: {
                // Kinds 13 and 14 differ only in the callback type stored in the MessageTask; both
                // toast the wewx string in the owner's context.
                Object callback = ((MessageTask) this.target).callback;
                Context host = ((PermissionCallback) callback).owner.context;
                Toaster.show(host, host.getString(R.string.wewx));
                return;
            }
            case 14: {
                Object callback = ((MessageTask) this.target).callback;
                Context host = ((DownloadStartListener) callback).owner.context;
                Toaster.show(host, host.getString(R.string.wewx));
                return;
            }
            default: {
                ScanActivity scanActivity = (ScanActivity) this.target;
                DecodeOutcome decodeResult = null;

                // A null or empty imagePath skips decoding and leaves decodeResult null, which is
                // reported as 102 below.
                String filePath = scanActivity.imagePath;
                if (!TextUtils.isEmpty(filePath)) {
                    Hashtable options = new Hashtable();
                    String charsetKey = StringDecoder.decode("");
                    options.put(HintKey.CHARACTER_SET, charsetKey);

                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    // The first pass reads only the image bounds, so the real decode can use a
                    // sample size based on the height.
                    bitmapOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, bitmapOptions);
                    bitmapOptions.inJustDecodeBounds = false;

                    // Sample size is the image height over 200, truncated: a 1000 px tall image
                    // gives 5, while anything under 200 px gives 0, which is raised to 1 so it
                    // decodes at full size.
                    int scale = (int) (bitmapOptions.outHeight / 200.0F);
                    bitmapOptions.inSampleSize = (scale <= 0) ? 1 : scale;

                    Bitmap bitmap = BitmapFactory.decodeFile(filePath, bitmapOptions);
                    // An unreadable file sends 102 and returns at once, so only one message goes
                    // to the handler.
                    if (bitmap == null) {
                        scanActivity.handler.sendEmptyMessage(102);
                        return;
                    }

                    // The bitmap passes through a luminance source, a threshold filter and a
                    // binary image before the QR decoder reads it.
                    BitmapSource luminance = new BitmapSource(bitmap);
                    ThresholdFilter hybrid = new ThresholdFilter(luminance);
                    BitmapImage binary = new BitmapImage(hybrid);
                    QrDecoder reader = new QrDecoder();
                    try {
                        decodeResult = reader.decode(binary, options);
                    } catch (MissingCodeException | BadChecksumException | BadFormatException ex) {
                        ex.printStackTrace();
                    }
                }
                Message decodedMsg = new Message();

                // 101 carries the decoded text in obj; 102 carries nothing.
                if (decodeResult == null) {
                    decodedMsg.what = 102;
                } else {
                    decodedMsg.what = 101;
                    decodedMsg.obj = decodeResult.text;
                }

                scanActivity.handler.sendMessage(decodedMsg);
                return;
            }
        }
    }
}
