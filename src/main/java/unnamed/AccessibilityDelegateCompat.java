/*
 * Wraps a platform View.AccessibilityDelegate and forwards each accessibility callback to it
 * unchanged. The one exception is performAccessibilityAction, which runs three steps in turn:
 * custom action entries kept in a view tag, then the wrapped delegate, then a clickable-span
 * click. Node info arrives as a NodeInfoWrapper and is unwrapped before forwarding. A provider
 * from the wrapped delegate comes back wrapped in a NodeProviderWrapper. Each instance also builds
 * one DelegateBridge around itself at construction.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import com.velbeto.kingtour.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
    /**
     * Shared plain platform delegate used by the no-argument constructor, so every forwarded
     * callback gets the platform's default handling.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate frameworkDelegate;
    /**
     * Built once in the constructor and holds a reference back to this object.
     */
    public final DelegateBridge bridge;

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        return this.frameworkDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    /**
     * Returns null whenever the wrapped delegate has no provider for the view, so callers must
     * check for null before use.
     */
    public NodeProviderWrapper getAccessibilityNodeProvider(View view) {
        AccessibilityNodeProvider accessibilityNodeProvider = this.frameworkDelegate.getAccessibilityNodeProvider(view);
        if (accessibilityNodeProvider == null) {
            return null;
        }
        return new NodeProviderWrapper(accessibilityNodeProvider, 1);
    }

    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.frameworkDelegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
    }

    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        this.frameworkDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
    }

    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.frameworkDelegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return this.frameworkDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    /**
     * Gives the view tag's custom actions first say, then the wrapped delegate. Only if both
     * decline is the clickable-span action handled here.
     */
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        boolean handled;
        // A view with no tagged action list is treated as having an empty one, so the loop ends at
        // once with handled set to false.
        List list = (List) view.getTag(R.id.tag_accessibility_actions);
        if (list == null) {
            list = Collections.emptyList();
        }
        int i2 = 0;
        while (true) {
            if (i2 >= list.size()) {
                handled = false;
                break;
            }
            // Only the first entry whose id matches the requested action is used; later entries
            // with the same id are never reached.
            AccessibilityActionEntry entry = (AccessibilityActionEntry) list.get(i2);
            if (entry.getId() != i) {
                i2++;
                continue;
            }
            ViewActionCommand command = entry.command;
            if (command != null) {
                Class cls = entry.argumentsClass;
                if (cls != null) {
                    try {
                        Object instance = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        if (instance == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    } catch (Exception unused) {
                    }
                }
                // The command's own boolean decides whether the action counts as handled.
                handled = command.perform(view);
            } else {
                // A matching entry with no command counts as unhandled, so the wrapped delegate
                // still gets the action.
                handled = false;
            }
            break;
        }
        // The wrapped delegate is asked only when no tagged entry handled the action.
        if (!handled) {
            handled = this.frameworkDelegate.performAccessibilityAction(view, i, bundle);
        }
        // Continues only when the action is still unhandled, it is the clickable-span action, and
        // a bundle came with it.
        if (handled || i != R.id.accessibility_action_clickable_span || bundle == null) {
            return handled;
        }
        // A bundle without the span id yields -1, which then finds no entry in the sparse array.
        int i3 = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
        SparseArray sparseArray = (SparseArray) view.getTag(R.id.tag_accessibility_clickable_spans);
        if (sparseArray == null) {
            return false;
        }
        // Spans are held weakly, so an entry can exist while its span has already been collected.
        Reference reference = (WeakReference) sparseArray.get(i3);
        if (reference == null) {
            return false;
        }
        ClickableSpan clickableSpan = (ClickableSpan) reference.get();
        if (clickableSpan == null) {
            return false;
        }
        // The span is clicked only if it still occurs in the view's current text. A span recorded
        // before the text changed is not clicked.
        CharSequence text = view.createAccessibilityNodeInfo().getText();
        ClickableSpan[] clickableSpanArr = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : null;
        for (int i4 = 0; clickableSpanArr != null && i4 < clickableSpanArr.length; i4++) {
            if (clickableSpan.equals(clickableSpanArr[i4])) {
                clickableSpan.onClick(view);
                return true;
            }
        }
        // Reached when the text isn't Spanned or the stored span is no longer among its spans.
        return false;
    }

    public void sendAccessibilityEvent(View view, int i) {
        this.frameworkDelegate.sendAccessibilityEvent(view, i);
    }

    public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        this.frameworkDelegate.sendAccessibilityEventUnchecked(view, accessibilityEvent);
    }

    public AccessibilityDelegateCompat(View.AccessibilityDelegate accessibilityDelegate) {
        this.frameworkDelegate = accessibilityDelegate;
        this.bridge = new DelegateBridge(this);
    }
}
