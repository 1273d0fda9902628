// Stand-in for the barcode library's result: it holds the text the real decoder read.
package codes;

public final class DecodeOutcome {
    public final String text;

    public DecodeOutcome(String text) {
        this.text = text;
    }
}
