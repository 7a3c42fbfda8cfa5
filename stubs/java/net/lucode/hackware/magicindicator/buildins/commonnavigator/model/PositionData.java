// Stand-in for MagicIndicator's title position (net.lucode.hackware.magicindicator.buildins.commonnavigator.model;
// MagicIndicator is not served by the registry): where a title view lies inside the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {

    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
