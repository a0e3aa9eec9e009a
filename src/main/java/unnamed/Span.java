package unnamed;

public final class Span {
    public final int endIndex;
    public final int startIndex;

    /**
     * Stores both indexes as given, with no check that start comes before end.
     */
    public Span(int startIndex, int endIndex, ConstructorMarker marker) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
