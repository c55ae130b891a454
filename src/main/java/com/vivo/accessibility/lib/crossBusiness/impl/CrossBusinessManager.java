/*
 * Process-wide holder for one cross-business listener and a phone-state flag. The manager is a
 * lazily created singleton, while the flag is a static field, so every caller reads and writes the
 * same value.
 */
package com.vivo.accessibility.lib.crossBusiness.impl;

import com.vivo.accessibility.lib.crossBusiness.ICrossBusinessListener;

public class CrossBusinessManager {

  public static CrossBusinessManager instance = null;
  public static boolean accessibilityPhoneState = false;
  public ICrossBusinessListener listener;

  public static CrossBusinessManager getInstance() {
    if (instance == null) {
      // Re-checked under the class lock so two racing first calls still create one instance.
      synchronized (CrossBusinessManager.class) {
        if (instance == null) {
          instance = new CrossBusinessManager();
        }
      }
    }
    return instance;
  }

  public void setICrossBusinessListener(
      ICrossBusinessListener listener) {
    this.listener = listener;
  }

  public ICrossBusinessListener getICrossBusinessListener() {
    return listener;
  }

  public void setAccessibilityPhoneState(boolean state) {
    accessibilityPhoneState = state;
  }

  public boolean getAccessibilityPhoneState() {
    return accessibilityPhoneState;
  }
}
