/*
 * A visibility shown as protected with a protected-static marker, shared as PROTECTED_STATIC,
 * counted as public API and normalized to private; compareWith is inherited.
 */
package visibility

import visibility.base.Visibilities
import visibility.base.Visibility

class ProtectedStaticVisibility : Visibility {
    override fun displayName(): String = "protected/*protected static*/"

    constructor(name : String, isPublicApi : Boolean): super(name, isPublicApi)

    companion object {
        val PROTECTED_STATIC = ProtectedStaticVisibility("protected_static", true)
    }

    override fun normalize(): Visibility = Visibilities.PrivateVisibility
}
