package cn.com.welvinor.ifocus.base;

public interface IInitNetListView {
    /**
     * Variant keyed by a tag string instead of a url and adapter.
     */
    void initIRSNetListView(final String tag, Object obj);
}
