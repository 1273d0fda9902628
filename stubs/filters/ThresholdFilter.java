// Stand-in for the barcode library's binarizer: it hands on to the real decoder's one.
package filters;

import com.google.zxing.common.HybridBinarizer;

import images.BitmapSource;

public final class ThresholdFilter {
    public final HybridBinarizer binarizer;

    public ThresholdFilter(BitmapSource source) {
        this.binarizer = new HybridBinarizer(source.source);
    }
}
