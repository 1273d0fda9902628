// Stand-in for the barcode library's exception when a code was malformed: the real decoder's one is mapped to it.
package codes;

public final class BadFormatException extends Exception {

    public BadFormatException(Throwable cause) {
        super(cause);
    }
}
