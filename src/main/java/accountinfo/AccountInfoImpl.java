/*
 * Name provider that logs each call and always returns null.
 */
package accountinfo;

import app.api.NameProvider;
import logging.AccountLog;

public final class AccountInfoImpl implements NameProvider {

    @Override
    public String getName() {
        AccountLog.info("AccountInfoErrorImp", "getOpenid()...");
        return null;
    }

}
