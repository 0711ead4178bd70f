/*
 * Supplies accessibility data for several widget types from one class, chosen by mode. Mode 0 is a
 * button inside a MaterialButtonToggleGroup, 1 a CheckableImageButton, 2 a NavigationMenuItemView,
 * and any other value a ViewPagerAppBarView. Each node-info branch first lets the wrapped platform
 * delegate fill in the defaults and then adds or overrides fields. The mode must match the class
 * of target, because each branch casts target to its own type.
 */
package ui.button;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.model.view.ViewPagerAppBarView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import app.accessibility.compat.CollectionInfoCompat;
import app.accessibility.compat.NodeInfoCompat;

import widget.AdapterBase;

import accessibility.AccessibilityDelegateBase;

public final class ViewAccessibilityDelegate extends AccessibilityDelegateBase {
    /**
     * Selects the branch in both overrides and decides which class target is cast to.
     */
    public final int mode;
    public final View target;

    public ViewAccessibilityDelegate(View view, int mode) {
        this.mode = mode;
        this.target = view;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        // Only mode 1 adds anything to events, marking them with the button's checked state; the
        // other modes get just the base behaviour.
        switch (mode) {
            case 1:
                super.onInitializeAccessibilityEvent(host, event);
                event.setChecked(((CheckableImageButton) target).checked);
                break;
            default:
                super.onInitializeAccessibilityEvent(host, event);
                break;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat nodeInfoCompat) {
        switch (mode) {
            // Reports the host button as one item of a collection, passing its checked state and
            // its position among the group's visible buttons.
            case 0: {
                this.delegate.onInitializeAccessibilityNodeInfo(host, nodeInfoCompat.info);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) target;
                int defStyleRes = MaterialButtonToggleGroup.DEF_STYLE_RES;
                // Stays -1 when the host is not a MaterialButton or is not found among the group's
                // children.
                int index = -1;
                if (host instanceof MaterialButton) {
                    // position of the host among the visible buttons
                    int visibleIndex = 0;
                    for (int i = 0; i < materialButtonToggleGroup.getChildCount(); i++) {
                        if (materialButtonToggleGroup.getChildAt(i) == host) {
                            index = visibleIndex;
                            break;
                        } else {
                            // Only MaterialButtons whose visibility is not GONE (8) add to the
                            // count. For example, with children A, B (GONE) and C and the host C,
                            // the index is 1.
                            if (materialButtonToggleGroup.getChildAt(i) instanceof MaterialButton && materialButtonToggleGroup.getChildAt(i).getVisibility() != 8) {
                                visibleIndex++;
                            }
                        }
                    }
                }
                nodeInfoCompat.setCollectionItemInfo(CollectionInfoCompat.obtainCollectionItemInfo(((MaterialButton) host).checked, 0, 1, index, 1));
                break;
            }
            case 1: {
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.info;
                this.delegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                CheckableImageButton checkableImageButton = (CheckableImageButton) target;
                // Copies both checkable and checked from the button, so the node matches its
                // current toggle state.
                accessibilityNodeInfo.setCheckable(checkableImageButton.checkable);
                accessibilityNodeInfo.setChecked(checkableImageButton.checked);
                break;
            }
            case 2: {
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.info;
                this.delegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                // Only checkability is copied here; the checked state is left as the default
                // delegate set it.
                accessibilityNodeInfo.setCheckable(((NavigationMenuItemView) target).checkable);
                break;
            }
            default: {
                this.delegate.onInitializeAccessibilityNodeInfo(host, nodeInfoCompat.info);
                ViewPagerAppBarView viewPagerAppBarView = (ViewPagerAppBarView) target;
                ViewPager2 viewpager = viewPagerAppBarView.getViewpager();
                if (viewpager != null) {
                    AdapterBase adapter = viewpager.getAdapter();
                    // With exactly one page and that page current, the description text is set to
                    // the empty string; both getViewpager calls are checked for null.
                    if (adapter != null && adapter.getItemCount() == 1) {
                        ViewPager2 viewpager2 = viewPagerAppBarView.getViewpager();
                        if (viewpager2 != null && viewpager2.getCurrentItem() == 0) {
                            nodeInfoCompat.setDescriptionText("");
                        }
                    }
                }
                break;
            }
        }
    }
}
