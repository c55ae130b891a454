/*
 * Declares the factory that builds the package fragment provider for built-ins. It finds an
 * implementation at run time through ServiceLoader, using this interface's own class loader. The
 * lookup runs on the first access to implementation, and its result is kept. If no provider is
 * registered, the lookup throws IllegalStateException with a message about stripped service files
 * or a security manager.
 */
package app.builtins

import descriptors.ModuleDescriptor
import descriptors.PackageFragmentProvider
import deserialization.AdditionalClassPartsProvider
import deserialization.ClassDescriptorFactory
import deserialization.PlatformDependentDeclarationFilter
import java.util.ServiceLoader
import storage.StorageManager

public interface BuiltInsLoader {
    public fun createPackageFragmentProvider(
        storageManager: StorageManager,
        module: ModuleDescriptor,
        classDescriptorFactories: Iterable<ClassDescriptorFactory>,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        isFallback: Boolean,
    ): PackageFragmentProvider

    public companion object LoaderHolder {
        public val implementation: Lazy<BuiltInsLoader> =
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                ServiceLoader
                    .load<BuiltInsLoader>(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
                    .firstOrNull()
                    ?: throw IllegalStateException(
                        "No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application" +
                                " and that the Java virtual machine is not running under a security manager"
                    )
            }
    }
}
