package app.searchanim;

/**
 * Listener type taken by VSearchView.setSearchListener, which stores nothing; it declares no
 * callback.
 */
public interface SearchListener {
}
