/*
 * A Function0 that, on each call, looks up the built-ins package in the given module and returns
 * its member scope. The result is not cached.
 */
package app.builtins

import descriptors.ModuleDescriptor
import impl.ModuleDescriptorImpl

internal class BuiltInsLazyValue(
    module: ModuleDescriptorImpl
) : Function0<Any> {
    private val module: ModuleDescriptor

    init {
        this.module = module
    }

    override fun invoke(): Any {
        return module.getPackage(BuiltInNames.BUILT_INS_PACKAGE_NAME).getMemberScope()
    }
}
