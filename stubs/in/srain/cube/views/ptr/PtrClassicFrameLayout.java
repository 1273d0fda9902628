// Stand-in for the pull-to-refresh library's frame: the library can't be had here, so this is a small frame doing a real pull.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public final class PtrClassicFrameLayout extends FrameLayout {
    public int loadingMinTime = 500;
    public long loadingStartTime;
    public int status = 1;
    public final ScrollChecker scrollChecker = new ScrollChecker();
    public int flag;
    public final Runnable performRefreshCompleteDelay = () -> {
        status = 4;
        notifyUIRefreshComplete(false);
    };
    public Object relateObject;
    public PtrHandler handler;
    public float downY;
    public final int touchSlop;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLastUpdateTimeRelateObject(Object o) {
        relateObject = o;
    }

    public void setPtrHandler(PtrHandler h) {
        handler = h;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && status == 1
                && e.getY() - downY > Math.min(2 * touchSlop, 100)
                && handler.checkCanDoRefresh(this, getChildAt(0), null)) {
            // The check above passes null for the header, where the library's frame passes its
            // header view.
            status = 3;
            loadingStartTime = System.currentTimeMillis();
            handler.onRefreshBegin(this);
        }
        super.dispatchTouchEvent(e);
        return true;
    }

    /**
     * Only resets the status; the library's version also scrolls the header back and notifies its
     * UI handlers.
     */
    public void notifyUIRefreshComplete(boolean atOnce) {
        status = 1;
    }

    public static final class ScrollChecker {
        public boolean isRunning;
    }
}
