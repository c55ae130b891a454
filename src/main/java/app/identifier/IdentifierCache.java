/*
 * Holds identifier state. Config is built only when AppState is not restricted; otherwise it stays
 * null, and initialized starts false.
 */
package app.identifier;

import auth.HttpAuthHandlerAdapter;
import state.AppState;

public final class IdentifierCache {

  public boolean initialized;
  public HttpAuthHandlerAdapter config;
  public static volatile IdentifierCache INSTANCE;

  public IdentifierCache() {
    initialized = false;
    if (!AppState.getInstance().restricted) {
      config = new HttpAuthHandlerAdapter(1,1);
    }
  }
}
