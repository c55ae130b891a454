/*
 * Tracks the responsive state of the callback's Activity. bindCallback computes the first state
 * and copies its window, device, rom, category and model into baseState. onConfigurationChanged
 * first copies those fields from the previous state into baseState, then recomputes the state and
 * reports to the callback whether the fields match. With no callback, the computed state is null.
 */
package responsive.grid;

import android.content.res.Configuration;

public final class ResponsiveStateManager {
    /**
     * 当前响应式状态值
     */
    public ResponsiveState currentState;

    /**
     * Final; only the five compared fields are ever written, never the width or the grid.
     */
    public final ResponsiveState baseState = new ResponsiveState();

    public ResponsiveCallback callback;

    public void onConfigurationChanged(Configuration newConfig) {
        ResponsiveState lastState = currentState;
        // With no previous state, baseState keeps its earlier values, or zeros if no state was
        // ever set.
        if (lastState != null) {
            baseState.window = lastState.window;
            baseState.device = lastState.device;
            baseState.rom = lastState.rom;
            baseState.category = lastState.category;
            baseState.model = lastState.model;
        }
        currentState = ResponsiveCalculator.createStateFromActivity(callback != null? callback.getResponsiveSubject() : null);
        if (callback != null) {
            // Passes true when all five fields equal the previous values. It passes false when any
            // field differs or the new state is null.
            callback.onResponsiveLayout(newConfig, currentState, currentState != null
                    && currentState.window == baseState.window
                    && currentState.device == baseState.device
                    && currentState.rom == baseState.rom
                    && currentState.category == baseState.category
                    && currentState.model == baseState.model);
        }
    }

    public void bindCallback(ResponsiveCallback observer) {
        callback = observer;
        currentState = ResponsiveCalculator.createStateFromActivity(callback != null? callback.getResponsiveSubject() : null);

        if (currentState != null) {
            baseState.window = currentState.window;
            baseState.device = currentState.device;
            baseState.rom = currentState.rom;
            baseState.category = currentState.category;
            baseState.model = currentState.model;
        }
        if (callback != null) {
            callback.onBindResponsive(currentState);
        }
    }
}
