// Stand-in for the barcode library's bitmap luminance source: it hands the bitmap's pixels on to the real decoder.
package images;

import android.graphics.Bitmap;

import com.google.zxing.RGBLuminanceSource;

public final class BitmapSource {
    public final RGBLuminanceSource source;

    public BitmapSource(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        this.source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), p);
    }
}
