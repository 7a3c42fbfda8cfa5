// Stand-in for MagicIndicator's fragment-container helper
// (net.lucode.hackware.magicindicator.FragmentContainerHelper; MagicIndicator is not served by the
// registry). The app only creates one and keeps it; it drives no indicator.
package net.lucode.hackware.magicindicator;

public class FragmentContainerHelper {

    public FragmentContainerHelper() {
    }
}
