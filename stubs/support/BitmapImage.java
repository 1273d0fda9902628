// Stand-in for the barcode library's binary image: it hands on to the real decoder's one.
package support;

import com.google.zxing.BinaryBitmap;

import filters.ThresholdFilter;

public final class BitmapImage {
    public final BinaryBitmap bitmap;

    public BitmapImage(ThresholdFilter filter) {
        this.bitmap = new BinaryBitmap(filter.binarizer);
    }
}
