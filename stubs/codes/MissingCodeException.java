// Stand-in for the barcode library's exception when no code was found: the real decoder's one is mapped to it.
package codes;

public final class MissingCodeException extends Exception {

    public MissingCodeException(Throwable cause) {
        super(cause);
    }
}
