/*
 * Emptiness checks where a null list counts as empty.
 */
package com.vivo.accessibility.lib.util

object ListUtils {
    fun isListEmpty(list: List<Any>?): Boolean {
        return list?.let{
            return it.isEmpty()
        }?: true
    }

    /**
     * Tests whether any arrays were passed, not whether they contain elements.
     */
    fun isEmpty(vararg array: Array<Any>):Boolean {
        return array.isEmpty()
    }
}
