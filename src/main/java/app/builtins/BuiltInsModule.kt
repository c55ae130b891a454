/*
 * Adds no members to Descriptor and serves only as a type.
 */
package app.builtins

import descriptors.Descriptor

public interface BuiltInsModule : Descriptor
