/*
 * Callback for cross-business status updates, carrying an untyped info object.
 */
package com.vivo.accessibility.lib.crossBusiness;

public interface ICrossBusinessListener {

  int CROSS_BUSINESS_CALL_APP = 1;

  void onCrossBusinessStatus(Object info);
}
