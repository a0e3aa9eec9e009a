/*
 * Keeps an ordered list of menu providers plus a lifecycle binding per provider. A selected item
 * is offered to each provider in turn until one handles it. Removing a provider also detaches its
 * lifecycle observer and then runs the invalidate callback so the menu is rebuilt. The
 * copy-on-write list allows iteration while providers are added or removed.
 */
package unnamed;

import android.view.MenuItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MenuProviderHelper {
    public final CopyOnWriteArrayList providers = new CopyOnWriteArrayList();
    public final HashMap cleanups = new HashMap();
    public final Runnable invalidateCallback;

    public MenuProviderHelper(Runnable runnable) {
        this.invalidateCallback = runnable;
    }

    public final boolean dispatchMenuItemSelected(MenuItem menuItem) {
        Iterator it = this.providers.iterator();
        while (it.hasNext()) {
            // Each provider must be a DelegatingMenuProvider; anything else fails the cast. The
            // first one to return true ends the search.
            if (((DelegatingMenuProvider) ((MenuItemProvider) it.next())).delegate.handleMenuItem(menuItem)) {
                return true;
            }
        }
        return false;
    }

    public final void removeMenuProvider(MenuItemProvider provider) {
        this.providers.remove(provider);
        LifecycleBinding binding = (LifecycleBinding) this.cleanups.remove(provider);
        // A provider that was never bound to a lifecycle skips the detach step.
        if (binding != null) {
            binding.lifecycle.b(binding.observer);
            binding.observer = null;
        }
        // Runs even when the provider wasn't in the list.
        this.invalidateCallback.run();
    }
}
