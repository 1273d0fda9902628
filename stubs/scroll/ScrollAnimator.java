// Stand-in for the support library's auto-scroll ramp: the served library can't fit the renamed class.
package scroll;

public final class ScrollAnimator {
    public long startTime;
    public long stopTime = -1L;
    public long lastTime;
    public float stopValue;
    public int rampUp = 500;
    public int rampDown = 500;
    public float velocityY;

    public float valueAt(long now) {
        if (now < startTime) {
            return 0.0F;
        }
        if (stopTime < 0L || now < stopTime) {
            return 0.5F * Math.min(1.0F, (now - startTime) / (float) rampUp);
        }
        return stopValue * Math.max(0.0F, 1.0F - (now - stopTime) / (float) rampDown);
    }
}
