/*
 * A package-level visibility shown as public with a package marker, shared as PACKAGE, not counted
 * as public API, and normalized to private.
 */
package visibility

import visibility.base.Visibilities
import visibility.base.Visibility

class PackageVisibility : Visibility {
    override fun displayName(): String = "public/*package*/"

    constructor(name: String, isPublicApi: Boolean) : super(name, isPublicApi)

    override fun compareWith(other: Visibility): Int {
        if (this === other) return 0
        // The same instance gives 0, public or protected gives 1, and anything else gives -1.
        return when (other) {
            Visibilities.PublicVisibility, Visibilities.ProtectedVisibility -> 1
            else -> -1
        }
    }

    override fun normalize(): Visibility = Visibilities.PrivateVisibility

    companion object {
        val PACKAGE = PackageVisibility("package", false)
    }
}
