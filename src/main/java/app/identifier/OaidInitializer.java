/*
 * Runs the JLibrary entry setup, logging and swallowing any failure, then always hands the context
 * to the MdidInitializer in helper.
 */
package app.identifier;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

import logging.AccountLog;

public final class OaidInitializer implements IdentifierProvider {

  public MdidInitializer helper;

  @Override public final void init(Context context) {
    try {
      JLibrary.InitEntry(context);
    } catch (Throwable e) {
      AccountLog.error("ExIdentifier", e);
    }
    helper.init(context);
  }
}
