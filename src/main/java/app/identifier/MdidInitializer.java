/*
 * Starts the identifier SDK with a listener and logs its result code. It counts down the shared
 * latch for every code that does not wait on a later answer.
 */
package app.identifier;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import java.util.concurrent.CountDownLatch;

import logging.AccountLog;

public final class MdidInitializer implements IdentifierProvider {

  public CountDownLatch latch;

  @Override public final void init(Context context) {
    // Stays -1 if InitSdk throws, so a failed call also counts the latch down.
    int code = -1;
    try {
      AccountLog.info("ExIdentifier", "init mas sdk");
      // initSDK
      code = MdidSdkHelper.InitSdk(context, true, new IdListener());
    } catch (Throwable e) {
      AccountLog.info("ExIdentifier", e.toString());
    }
    AccountLog.info("ExIdentifier", "init mas code: " + code);
    // any code other than 0 and 1008614 releases the latch right away
    if (code != 0 && code != 1008614) {
      latch.countDown();// release latch
    }
  }

  public final class IdListener implements IIdentifierListener {

    @Override public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
    }
  }
}
