/*
 * A visibility shown as protected with a protected-and-package marker, shared as
 * PROTECTED_AND_PACKAGE, counted as public API and normalized to private.
 */
package visibility

import visibility.base.Visibilities
import visibility.base.Visibility

class ProtectedAndPackageVisibility : Visibility {
    override fun displayName(): String = "protected/*protected and package*/"

    constructor(name: String, isPublicApi: Boolean) : super(name, isPublicApi)

    override fun compareWith(other: Visibility): Int? {
        if (this == other) return 0
        // Null against the local visibility, 1 against public or protected, -1 otherwise; equality
        // here uses == rather than identity.
        return when(other) {
            Visibilities.LocalVisibility -> null
            Visibilities.PublicVisibility, Visibilities.ProtectedVisibility -> 1
            else -> -1
        }
    }

    companion object {
        val PROTECTED_AND_PACKAGE = ProtectedAndPackageVisibility("protected_and_package", true)
    }

    override fun normalize(): Visibility = Visibilities.PrivateVisibility
}
