package com.milelia.callrecord.calllist;

/**
 * Told when the call list enters or leaves selection mode.
 */
public interface SelectionListener {
    void onSelectionModeChanged(boolean selectionMode);
}
