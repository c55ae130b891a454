/*
 * Resolves a simple name to a class descriptor in the built-ins package of the owning module's
 * built-ins, acting as a one-argument function. A name that cannot be found, or one that resolves
 * to something other than a class, raises an AssertionError instead of returning null.
 */
package app.builtins;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

import descriptors.ClassDesc;
import descriptors.ClassifierDesc;
import functions.Function1;
import names.SimpleName;
import scopes.Scope;
import scopes.ScopeBase;

public final class BuiltInClassLookup implements Function1
{
    public final BuiltIns module;

    public BuiltInClassLookup(final BuiltIns module)
    {
        this.module = module;
    }

    @Override
    public ClassDesc invoke(final Object o)
    {
        // The argument must be a SimpleName; any other type fails here with ClassCastException.
        final SimpleName name = (SimpleName)o;
        final Scope scope = this.module.getBuiltInsModule().getPackage(BuiltInNames.BUILT_INS_PACKAGE).getMemberScope();
        final ClassifierDesc classifier = ((ScopeBase)scope).findClassifier(name, NoLookupLocation.FROM_BUILTINS);
        if (classifier == null) {
            throw new AssertionError((Object)("Built-in class " + BuiltInNames.BUILT_INS_PACKAGE.child(name) + " is not found"));
        }
        if (classifier instanceof ClassDesc) {
            return (ClassDesc)classifier;
        }
        throw new AssertionError((Object)("Must be a class descriptor " + name + ", but was " + classifier));
    }
}
