/*
 * Adds nothing to its superclass; it declares no members.
 */
package unnamed;

public class BaseViewModel extends androidx.lifecycle.c {
}
