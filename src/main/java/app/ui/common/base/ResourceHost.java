package app.ui.common.base;

/**
 * Anything that can give the text of a string resource.
 */
public interface ResourceHost {
    String getString(int resId);
}
