/*
 * Abstract base that combines MainDispatcher with the Delay interface. Subclasses supply the
 * actual behaviour.
 */
package app.frame

import core.Delay
import core.MainDispatcher

internal abstract class HandlerDispatcher : MainDispatcher(),
    Delay
