/*
 * Holds two values fixed at construction, compared, hashed and printed as a unit, with either
 * value allowed to be null.
 */
package unnamed;

import java.util.Objects;

public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) other;
        // Equal only to another Pair whose values match pairwise; Objects.equals makes null equal
        // only to null.
        return Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second);
    }
    @Override
    public int hashCode() {
        Object firstValue = this.first;
        int secondHash = 0;
        int firstHash = firstValue == null ? 0 : firstValue.hashCode();
        Object secondValue = this.second;
        if (secondValue != null) {
            secondHash = secondValue.hashCode();
        }
        // XOR of both hashes with null counting as 0, so Pair(a, b) and Pair(b, a) hash alike.
        return firstHash ^ secondHash;
    }
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Pair{");
        sb.append(this.first);
        sb.append(" ");
        sb.append(this.second);
        sb.append("}");
        return sb.toString();
    }
}
