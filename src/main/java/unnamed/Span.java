/*
 * Holds a start and end index; the DefaultConstructorMarker argument is never read.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Span {
    public final int endIndex;
    public final int startIndex;

    public Span(int startIndex, int endIndex, DefaultConstructorMarker marker) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
