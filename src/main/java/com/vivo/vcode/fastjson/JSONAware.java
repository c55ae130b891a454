package com.vivo.vcode.fastjson;

/**
 * Implemented by classes that write their own JSON text.
 */
public interface JSONAware {

    /**
     * @return the JSON text of this object
     */
    String toJSONString();
}
