/*
 * Holds DEFAULT_FLAGS, fixed at zero during static initialization.
 */
package unnamed;

public abstract class Defaults {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        System.getProperty("line.separator");
    }
}
