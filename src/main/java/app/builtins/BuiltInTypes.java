/*
 * Returns, on each call, a list of four packages from the built-ins module in fixed order:
 * built-ins, collections, ranges and annotation. The module is queried again on every call, and
 * nothing is cached.
 */
package app.builtins;

import java.util.Arrays;

import functions.Function0;

public final class BuiltInTypes implements Function0
{
    public final BuiltIns module;

    public BuiltInTypes(final BuiltIns module)
    {
        this.module = module;
    }

    @Override
    public Object invoke()
    {
        return Arrays.asList(this.module.getBuiltInsModule().getPackage(BuiltInNames.BUILT_INS_PACKAGE), this.module.getBuiltInsModule().getPackage(BuiltInNames.COLLECTIONS_PACKAGE), this.module.getBuiltInsModule().getPackage(BuiltInNames.RANGES_PACKAGE), this.module.getBuiltInsModule().getPackage(BuiltInNames.ANNOTATION_PACKAGE));
    }
}
