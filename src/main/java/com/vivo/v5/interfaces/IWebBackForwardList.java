/*
 * Navigation history as an indexed list: its size, current index, the item at an index, and the
 * current item, each item an IWebHistoryItem.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IWebBackForwardList {

    @ApiVersion(minVersion = 0)
    int getCurrentIndex();

    @ApiVersion(minVersion = 0)
    com.vivo.v5.interfaces.IWebHistoryItem getItemAtIndex(int index);

    @ApiVersion(minVersion = 0)
    int getSize();

    @ApiVersion(minVersion = 0)
    com.vivo.v5.interfaces.IWebHistoryItem getCurrentItem();
}
