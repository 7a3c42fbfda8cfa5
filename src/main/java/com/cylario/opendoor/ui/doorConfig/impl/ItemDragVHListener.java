package com.cylario.opendoor.ui.doorConfig.impl;

/**
 * Listener interface to be implemented by ViewHolder,
 * to handle item drag callbacks
 */

public interface ItemDragVHListener {

    /**
     * A callback method executed when an item is selected
     * or is being moved or dragged
     */
    void onItemSelected();

    /**
     * A callback method executed after the drag is completed
     */
    void onItemFinished();
}
