/*
 * Builds the tables linking each primitive type to its array type by resolving both class names in
 * the built-ins and taking their default types. An enum-keyed map goes from primitive kind to
 * array type, and two hash maps go from primitive type to array type and back. All three maps are
 * passed to a new PrimitiveClasses.
 */
package app.builtins;

import types.TypeRef;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public final class PrimitiveTypeMapping implements Function0
{
    public final BuiltIns module;

    public PrimitiveTypeMapping(final BuiltIns module)
    {
        this.module = module;
    }

    @Override
    public BuiltIns.PrimitiveClasses invoke()
    {
        final EnumMap<PrimitiveType, TypeRef> arrayClassesByPrimitiveClassDescriptor = new EnumMap<PrimitiveType, TypeRef>(PrimitiveType.class);
        final HashMap primitiveTypesToArrayTypes = new HashMap();
        final HashMap arrayTypesToPrimitiveTypes = new HashMap();
        for (final PrimitiveType primitiveType : PrimitiveType.values()) {
            final TypeRef classDescriptor = this.module.getClassByName(primitiveType.getTypeName().asString()).getDefaultType();
            final TypeRef classDescriptor2 = this.module.getClassByName(primitiveType.getArrayTypeName().asString()).getDefaultType();
            // Each pass adds the same pair in both directions, so the two hash maps mirror each
            // other as long as no two kinds resolve to the same type.
            arrayClassesByPrimitiveClassDescriptor.put(primitiveType, classDescriptor2);
            primitiveTypesToArrayTypes.put(classDescriptor, classDescriptor2);
            arrayTypesToPrimitiveTypes.put(classDescriptor2, classDescriptor);
        }
        return new BuiltIns.PrimitiveClasses(arrayClassesByPrimitiveClassDescriptor, (Map<TypeRef, TypeRef>)primitiveTypesToArrayTypes, (Map<TypeRef, TypeRef>)arrayTypesToPrimitiveTypes);
    }
}
