package cn.com.welvinor.ifocus.base;

public interface IInitNetListView {
    /**
     * Variant taking a url and request params; the view supplies its own adapter.
     */
    void initIRSNetListView(final String url, Object params);
}
