package responsive.grid;

/**
 * Listener type taken by GridConfig.setGridIndentListener. The grid containers pass null and the
 * delegate ignores it, so it declares no callback.
 */
public interface GridIndentListener {
}
