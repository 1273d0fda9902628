// Stand-in for the barcode library's QR reader: it hands on to the real decoder.
package qrcode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.qrcode.QRCodeReader;

import codes.BadChecksumException;
import codes.BadFormatException;
import codes.DecodeOutcome;
import codes.HintKey;
import codes.MissingCodeException;
import support.BitmapImage;

import java.util.EnumMap;
import java.util.Hashtable;
import java.util.Map;

public final class QrDecoder {

    public DecodeOutcome decode(BitmapImage image, Hashtable hints)
            throws MissingCodeException, BadChecksumException, BadFormatException {
        Map<DecodeHintType, Object> map = new EnumMap<>(DecodeHintType.class);
        for (Object o : hints.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if (!"".equals(e.getValue())) {
                map.put(((HintKey) e.getKey()).type, e.getValue());
            }
        }
        try {
            return new DecodeOutcome(new QRCodeReader().decode(image.bitmap, map).getText());
        } catch (NotFoundException e) {
            throw new MissingCodeException(e);
        } catch (ChecksumException e) {
            throw new BadChecksumException(e);
        } catch (FormatException e) {
            throw new BadFormatException(e);
        }
    }
}
