// Stand-in for MagicIndicator's navigator contract (net.lucode.hackware.magicindicator.abs;
// MagicIndicator is not served by the registry).
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Called when the navigator is put into a MagicIndicator.
     */
    void onAttachToMagicIndicator();
}
