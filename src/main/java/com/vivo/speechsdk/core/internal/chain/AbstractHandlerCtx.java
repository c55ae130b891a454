/*
 * A named node in a singly linked handler chain. process passes a non-empty event name and its
 * payload to the next node's handler, with that next node as context, and always returns this node
 * rather than the next one.
 */
package com.vivo.speechsdk.core.internal.chain;

import android.text.TextUtils;

public abstract class AbstractHandlerCtx implements ChainHandler.HandlerCtx {
    public final String name;
    /**
     * Set from outside to link the chain; a null next ends propagation silently.
     */
    public AbstractHandlerCtx next;

    public AbstractHandlerCtx(String str) {
        this.name = str;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public ChainHandler getChainHandler() {
        // Returns null in this base type, so the previous node's process skips a node of this type
        // unless a subclass supplies a handler.
        return null;
    }

    /**
     * 将事件交给下一个节点的处理器处理
     */
    @Override
    public ChainHandler.HandlerCtx process(String str, Object obj) throws RuntimeException {
        // A null or empty event name is dropped without error, and the return value is still this
        // node.
        if (!TextUtils.isEmpty(str)) {
            AbstractHandlerCtx next = this.next;
            if (next != null && next.getChainHandler() != null) {
                next.getChainHandler().handle(next, str, obj);
            }
        }
        return this;
    }
}
