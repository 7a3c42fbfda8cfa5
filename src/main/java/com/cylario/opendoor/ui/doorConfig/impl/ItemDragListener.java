package com.cylario.opendoor.ui.doorConfig.impl;

/**
 * Listener interface to handle item moves and swipes
 */
public interface ItemDragListener {

    /**
     * The method will be invoked when an item is dragged or moved
     * @param fromPos - origin position of the item being moved
     * @param toPos   - target position of the item being moved
     */
    void onItemMove(int fromPos, int toPos);

    /**
     * The method will be invoked when and item is swiped
     * @param pos - position where the item was swiped in the adapter list
     */
    void onItemSwiped(int pos);
}
