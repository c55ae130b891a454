/*
 * Contract for components that set up identifier retrieval from a Context.
 */
package app.identifier;

import android.content.Context;

public interface IdentifierProvider {

  void init(Context context);
}
