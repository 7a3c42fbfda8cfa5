package common;

/**
 * A list item that names the IViewProvider drawing it.
 */
public interface IItemBean {
    String getViewProviderClass(int viewType);
}
