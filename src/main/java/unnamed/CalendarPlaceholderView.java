/*
 * Declares no members, so it behaves exactly as ViewHolderBase.
 */
package unnamed;

public final class CalendarPlaceholderView extends ViewHolderBase {
}
