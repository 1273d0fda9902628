// Stand-in for the barcode library's hint keys: they hand on to the real decoder's hint types.
package codes;

import com.google.zxing.DecodeHintType;

public enum HintKey {
    CHARACTER_SET(DecodeHintType.CHARACTER_SET);

    public final DecodeHintType type;

    HintKey(DecodeHintType type) {
        this.type = type;
    }
}
