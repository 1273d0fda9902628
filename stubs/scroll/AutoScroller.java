// Stand-in for the support library's list auto-scroller: the served library can't fit the renamed class.
package scroll;

import android.view.View;
import android.widget.ListView;

public final class AutoScroller {
    public boolean animating;
    public boolean needsAnimation;
    public boolean needsCancel;
    public final ScrollAnimator animator = new ScrollAnimator();
    public final View target;
    public final ListView list;

    public AutoScroller(ListView list) {
        this.target = list;
        this.list = list;
    }

    public boolean shouldAnimate() {
        int direction = (int) Math.signum(animator.velocityY);
        return direction != 0 && list.canScrollList(direction);
    }
}
