package responsive.grid;

/**
 * Grid settings for a host that lays out its content on the responsive grid.
 */
public interface GridConfig {

    /**
     * Whether to enable grid layout.
     * @return true if grid layout is enabled.
     */
    boolean isGridEnabled();

    /**
     * Gives the manager holding the host's current and previous responsive state.
     */
    ResponsiveStateManager getBaseStateManager();

    void setGridIndent(boolean gridIndent);

    int getGridIndent();

    void setIndentType(int indentType);

    int getIndentType();

    void setOffset(int offset);

    int getOffset();

    /**
     * 设置默认边距取值
     */
    void setCustomDefaultIndent(int offset);

    int getCustomDefaultIndent();

    void setSplitScreen(boolean splitScreen);

    void setLeftSplitScreen(boolean value);

    void setGridIndentListener(GridIndentListener listener);

    void setCardStyle(boolean cardStyle);

    /**
     * 设置折叠页边距
     * @param margin 边距
     */
    void setFoldPageMargin(int margin);

    /**
     * 获取折叠页边距
     */
    int getFoldPageMargin();

    ResponsiveState getResponsiveState();

}
