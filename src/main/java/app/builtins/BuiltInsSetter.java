/*
 * Sets a module view as the built-ins module of a JvmBuiltIns instance, once. A second call while
 * a module is set throws an AssertionError that names both the current and the attempted module,
 * so the first assignment stands. The Void result is always null.
 */
package app.builtins;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns;

import functions.Function0;
import modules.ModuleView;

public final class BuiltInsSetter implements Function0
{
    public final BuiltIns module;
    public final ModuleView builtIns;

    public BuiltInsSetter(final JvmBuiltIns module, final ModuleView builtIns)
    {
        this.module = module;
        this.builtIns = builtIns;
    }

    @Override
    public Void invoke()
    {
        if (this.module.builtInsModule != null) {
            throw new AssertionError((Object)("Built-ins module is already set: " + this.module.builtInsModule + " (attempting to reset to " + this.builtIns + ")"));
        }
        this.module.builtInsModule = this.builtIns;
        return null;
    }
}
