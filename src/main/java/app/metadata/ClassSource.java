/*
 * Describes a class source that has a location, a metadata version and a Kotlin class header, and
 * that passes a byte array to visitors. loadBytecode hands the bytes to a ClassLookup, and
 * visitBytecode hands them to a MemberVisitor. The nested visitors form a tree: each method or
 * parameter yields a CodeVisitor, a nested element yields another CodeVisitor, and an array yields
 * a ValueVisitor whose elements yield CodeVisitors again. Each level has a visitEnd call.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

import app.naming.ClassId;
import app.naming.Name;
import app.reference.ClassName;
import app.descriptor.Descriptor;

public interface ClassSource {
    String getLocation();

    void loadBytecode(ClassLookup lookup, byte[] bytes);

    void visitBytecode(MemberVisitor visitor, byte[] bytes);

    Name getMetadataVersion();

    KotlinClassHeader getClassHeader();

    // Nested interfaces
    public interface ClassLookup {
        MemberVisitor openClass(ClassId classId, String internalName, Object metadata);

        ParameterVisitor openParameters(ClassId classId, String internalName);
    }

    public interface MemberVisitor {
        CodeVisitor visitMethod(Name name, Descriptor descriptor);

        void visitEnd();
    }

    public interface ParameterVisitor extends MemberVisitor {
        CodeVisitor visitParameter(int index, Name name, Descriptor descriptor);
    }

    public interface CodeVisitor {
        void visitTypeArgument(ClassId classId, Name name, ClassId typeId);

        void visitAnnotation(ClassId classId, ClassName className);

        void visitValue(ClassId classId, Object value);

        void visitEnd();

        CodeVisitor visitNested(ClassId classId, Name name);

        ValueVisitor visitArray(ClassId classId);
    }

    public interface ValueVisitor {
        void visitEnumConstant(Name name, ClassId classId);

        void visitEnumEntry(ClassName className);

        CodeVisitor visitElement(Name name);

        void visitEnd();

        void visitLiteral(Object value);
    }
}
