// Stand-in for the support library's drawable container: the served library can't fit the renamed class.
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.activity.DeferredTask;

public final class ContainerDrawable extends Drawable {
    public Drawable current;
    public Drawable last;
    public int alpha = 255;
    public long enterEnd;
    public long exitEnd;
    public int fadeMs;

    public void animate(boolean schedule) {
        long now = SystemClock.uptimeMillis();
        boolean fading = false;
        if (current != null && enterEnd != 0L) {
            if (enterEnd <= now) {
                current.setAlpha(alpha);
                enterEnd = 0L;
            } else {
                current.setAlpha(alpha - (int) ((enterEnd - now) * alpha / fadeMs));
                fading = true;
            }
        }
        if (last != null && exitEnd != 0L) {
            if (exitEnd <= now) {
                last.setVisible(false, false);
                last = null;
                exitEnd = 0L;
            } else {
                last.setAlpha((int) ((exitEnd - now) * alpha / fadeMs));
                fading = true;
            }
        }
        if (schedule && fading) {
            scheduleSelf(new DeferredTask(1, this), now + 16L);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (last != null) {
            last.draw(canvas);
        }
        if (current != null) {
            current.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only stores the value; DrawableContainer also applies it to the current drawable unless
        // a fade is running.
        this.alpha = alpha;
    }

    /**
     * Ignores the filter; DrawableContainer passes it on to its current drawable.
     */
    @Override
    public void setColorFilter(ColorFilter filter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
