/*
 * Converts class names, descriptors, primitive types and values into untyped objects, and Kotlin
 * types back to descriptor strings.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public interface TypeMapper {
    Object findClass(String internalName);

    Object wrapValue(Object value);

    Object primitiveDescriptor(PrimitiveType type);

    Object findDescriptor(String descriptor);

    String toDescriptorString(Object kotlinType);

    Object createDefault();
}
