// Stand-in for the barcode library's exception when a code failed its checksum: the real decoder's one is mapped to it.
package codes;

public final class BadChecksumException extends Exception {

    public BadChecksumException(Throwable cause) {
        super(cause);
    }
}
