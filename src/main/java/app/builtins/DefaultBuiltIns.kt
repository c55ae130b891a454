/*
 * Publishes one shared instance, created eagerly with a storage manager named "DefaultBuiltIns".
 * Its built-ins module is created before the instance is visible.
 */
package app.builtins

import storage.NamedStorageManager

public class DefaultBuiltIns(storageManager: NamedStorageManager) : BuiltIns(storageManager) {

    public companion object {
        @JvmField
        public val instance: DefaultBuiltIns = DefaultBuiltIns(
            NamedStorageManager("DefaultBuiltIns")
        ).also {
            it.createBuiltInsModule(
                false
            )
        }
    }
}
