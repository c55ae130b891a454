package responsive.grid;

/**
 * Listener type taken by GridConfig.setGridIndentListener. The grid containers pass it on and the
 * delegate ignores it, so it declares no callback.
 */
public interface GridIndentListener {
}
