/*
 * Callback interface with one method, onLoadMore, that takes no arguments and returns nothing.
 */
package qa.aspirezone.hc.chatassistant.event;

public interface OnLoadMoreListener {

    void onLoadMore();
}
