/*
 * Adapts platform AccessibilityNodeProvider callbacks to a DelegateAdapter. Node creation by
 * virtual view id, focus lookup and action handling are forwarded to it, and compat nodes coming
 * back are unwrapped into platform nodes.
 */
package app.accessibility.compat;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.teltabex.DelegateAdapter;

import java.util.List;

public final class NodeProviderAdapter extends AccessibilityNodeProvider {
    public final DelegateAdapter delegate;

    public NodeProviderAdapter(DelegateAdapter delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        // No extra data is added.
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // A null entry from the delegate is returned as null rather than unwrapped.
        AccessibilityNodeInfoCompat node = this.delegate.getStateEntry(virtualViewId);
        return node == null ? null : node.unwrap();
    }

    @Override
    public List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        return null;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        // The focus type goes to the delegate's getStateEntryFor, and a null result again maps to
        // null.
        AccessibilityNodeInfoCompat node = this.delegate.getStateEntryFor(focus);
        return node == null ? null : node.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // The delegate's boolean is passed back unchanged as the platform's handled result.
        return this.delegate.performAccessibilityAction(virtualViewId, action, arguments);
    }
}
