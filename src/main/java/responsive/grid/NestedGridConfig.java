package responsive.grid;

public interface NestedGridConfig extends GridConfig {

    /**
     * Whether to enable grid layout.
     * @return true if grid layout is enabled.
     */
    @Override
    default boolean isGridEnabled() {
        // Delegates to the container, so getGridContainer must not return null.
        GridConfig config = getGridContainer();
        return config.isGridEnabled();
    }

    GridConfig getGridContainer();

}
