/*
 * Builds a reflective caller that reads or writes a Kotlin property. buildAccessor maps the
 * property descriptor to a JVM signature and branches on its kind. A Kotlin property uses its
 * getter or setter method, falling back to an inline-class unbox method or to the backing field. A
 * Java field gets a field getter or setter, and mapped or Java-method properties use their
 * recorded accessor method. Each choice is then split by bound versus unbound receiver and by
 * static versus instance. All results except the mapped-property one pass through
 * InlineClassCallers.wrapCallerIfNeeded.
 */
package com.ralvovio;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class PropertyAccessorFactory {
    /**
     * isGetter true builds the read path and false builds the write path; the whole decision is
     * made in buildAccessor.
     */
    public static final ReflectCaller createAccessor(final PropertyAccessor accessor,
        final boolean isGetter) {
    return buildAccessor(accessor, isGetter);
  }

  private static final ReflectCaller buildAccessor(final PropertyAccessor accessor, final boolean isGetter) {
    // A property whose signature matches the local pattern gets FailingCaller.INSTANCE, and no
    // signature mapping or wrapping is done for it.
    if (DeclarationContainer.Companion.getLocalPattern().matches(accessor.getProperty().getSignature())) {
      return FailingCaller.INSTANCE;
    }
    final PropertySignature jvmSignature = SignatureMapper.INSTANCE.mapPropertySignature(accessor.getProperty().getDescriptor());
    ReflectCaller caller;
    if (jvmSignature instanceof PropertySignature.KotlinProperty) {
      final PropertySignature.KotlinProperty kotlinProperty = (PropertySignature.KotlinProperty) jvmSignature;
      final JvmProtoSignatures.Property propertySignature = kotlinProperty.getSignature();
      // Stays null when the proto signature lacks the requested accessor, which sends control to
      // the unbox or field fallback below.
      JvmProtoSignatures.Method accessorSignature = null;
      if (isGetter) {
        if (propertySignature.hasGetter()) {
          accessorSignature = propertySignature.getGetter();
        }
      } else if (propertySignature.hasSetter()) {
        accessorSignature = propertySignature.getSetter();
      }

      Method accessorMethod = null;
      if (accessorSignature != null) {
        // The accessor's name and descriptor are resolved to strings through the signature's name
        // resolver before the method is looked up in the container.
        accessorMethod = accessor.getProperty().getContainer().findMethodBySignature(kotlinProperty.getNameResolver().getString(accessorSignature.getName()),
            kotlinProperty.getNameResolver().getString(accessorSignature.getDesc()));
      }

      // With no accessor method, a public underlying property of an inline class is read through
      // that class's unbox method; any other property falls back to its Java field, or fails if it
      // has none.
      if (accessorMethod == null) {
        if (InlineClassUtils.isUnderlyingProperty(accessor.getProperty().getDescriptor())
            && Intrinsics.areEqual(accessor.getProperty().getDescriptor().getVisibility(), Visibilities.PUBLIC)) {

          final Class inlineClass = InlineClassCallers.toJavaClass(accessor.getProperty().getDescriptor().getContainingDeclaration());
          final Method unboxMethod;
          // A missing Java class or unbox method is reported as a ReflectionError, so a null
          // caller is never returned here.
          if (inlineClass == null || (unboxMethod = InlineClassCallers.getUnboxMethod(inlineClass, accessor.getProperty().getDescriptor())) == null) {
            throw new ReflectionError("Underlying property of inline class " + accessor.getProperty() + " should have a field");
          }

          // Bound callers carry the receiver already stored on the property, obtained through
          // getBoundReceiver.
          if (accessor.isBound()) {
            caller = new UnboxCaller.Bound(unboxMethod, getBoundReceiver(accessor));
          } else {
            caller = new UnboxCaller.Unbound(unboxMethod);
          }
        } else {
          final Field javaField = accessor.getProperty().getJavaField();
          if (javaField == null) {
            throw new ReflectionError("No accessors or field is found for property " + accessor.getProperty());
          }
          caller = createFieldAccessor(accessor, isGetter, javaField);
        }
      } else {
        // Instance methods get Instance or BoundInstance callers; static methods are split further
        // by the JvmStatic annotation.
        if (!Modifier.isStatic(accessorMethod.getModifiers())) {
          if (accessor.isBound()) {
            caller = new BaseCaller.MethodCaller.BoundInstance(accessorMethod, getBoundReceiver(accessor));
          } else {
            caller = new BaseCaller.MethodCaller.Instance(accessorMethod);
          }
        } else {
          // Static accessors marked JvmStatic use the JvmStaticInObject callers, and the bound
          // variant here is built without a receiver argument.
          if (hasJvmStaticAnnotation(accessor)) {
            if (accessor.isBound()) {
              caller = new BaseCaller.MethodCaller.BoundJvmStaticInObject(accessorMethod);
            } else {
              caller = new BaseCaller.MethodCaller.JvmStaticInObject(accessorMethod);
            }
          } else {
            if (accessor.isBound()) {
              caller = new BaseCaller.MethodCaller.BoundStatic(accessorMethod, false, getBoundReceiver(accessor));
            } else {
              caller = new BaseCaller.MethodCaller.Static(accessorMethod);
            }
          }
        }
      }

    } else if (jvmSignature instanceof PropertySignature.JavaField) {
      caller = createFieldAccessor(accessor, isGetter, ((PropertySignature.JavaField) jvmSignature).getField());
    } else {
      // JavaMethodProperty is handled after this block, MappedProperty inside it, and any other
      // signature kind throws NoWhenBranchMatchedException.
      if (!(jvmSignature instanceof PropertySignature.JavaMethodProperty)) {
        if (!(jvmSignature instanceof PropertySignature.MappedProperty)) {
          throw new NoWhenBranchMatchedException();
        }
        JvmMemberSignatures.Method signature;
        // The mapped getter signature is used as returned; only the setter signature is checked
        // for null, raising ReflectionError when absent.
        if (isGetter) {
          signature = ((PropertySignature.MappedProperty) jvmSignature).getGetterSignature();
        } else {
          signature = ((PropertySignature.MappedProperty) jvmSignature).getSetterSignature();
          if (signature == null) {
            throw new ReflectionError("No setter found for property " + accessor.getProperty());
          }
        }
        final Method accessorMethod = accessor.getProperty().getContainer().findMethodBySignature(signature.getName(), signature.getDesc());
        if (accessorMethod == null) {
          throw new ReflectionError("No accessor found for property " + accessor.getProperty());
        }
        Modifier.isStatic(accessorMethod.getModifiers());
        // The mapped-property caller is returned here directly, skipping the inline-class wrapping
        // applied at the end, and it is always an instance caller.
        if (accessor.isBound()) {
          return new BaseCaller.MethodCaller.BoundInstance(accessorMethod, getBoundReceiver(accessor));
        }
        return new BaseCaller.MethodCaller.Instance(accessorMethod);
      }

      Method method;
      // A Java method property's setter may be missing; the error then names the getter method
      // instead.
      if (isGetter) {
        method = ((PropertySignature.JavaMethodProperty) jvmSignature).getGetterMethod();
      } else {
        final PropertySignature.JavaMethodProperty javaMethodProperty = (PropertySignature.JavaMethodProperty) jvmSignature;
        method = javaMethodProperty.getSetterMethod();
        if (method == null) {
          throw new ReflectionError("No source found for setter of Java method property: " + javaMethodProperty.getGetterMethod());
        }
      }

      if (accessor.isBound()) {
        caller = new BaseCaller.MethodCaller.BoundInstance(method, getBoundReceiver(accessor));
      } else {
        caller = new BaseCaller.MethodCaller.Instance(method);
      }
    }
    // Wraps the chosen caller through InlineClassCallers according to the accessor descriptor, so
    // inline-class values are handled for every branch that reaches this line.
    return InlineClassCallers.wrapCallerIfNeeded(caller, accessor.getAccessorDescriptor(), false, 2, null);
  }

  /**
   * Chooses a field getter or setter. A static field is accessed statically unless it is a
   * JvmField property in a companion object; when the property carries JvmStatic, the
   * JvmStaticInObject callers are used. All other fields are treated as instance fields, bound or
   * unbound. Setters also receive whether the property type is non-null. For example, a static
   * field without JvmStatic and with isGetter false yields FieldSetter.Static.
   */
  private static final BaseCaller createFieldAccessor(final PropertyAccessor accessor,
      final boolean isGetter, final Field field) {
    // A companion-object JvmField property takes the instance branch even when its field is
    // static.
    if (!isJvmFieldPropertyInCompanionObject(accessor.getProperty().getDescriptor()) && Modifier.isStatic(field.getModifiers())) {
      if (hasJvmStaticAnnotation(accessor)) {
        if (isGetter) {
          if (accessor.isBound()) {
            return new BaseCaller.FieldGetter.BoundJvmStaticInObject(field);
          }
          return new BaseCaller.FieldGetter.JvmStaticInObject(field);
        }
        if (accessor.isBound()) {
          return new BaseCaller.FieldSetter.BoundJvmStaticInObject(field, isNotNullProperty(accessor));
        }
        return new BaseCaller.FieldSetter.JvmStaticInObject(field, isNotNullProperty(accessor));
      }
      // Plain static fields ignore isBound and get the same caller either way.
      if (isGetter) {
        return new BaseCaller.FieldGetter.Static(field);
      }
      return new BaseCaller.FieldSetter.Static(field, isNotNullProperty(accessor));
    } else {
      if (isGetter) {
        if (accessor.isBound()) {
          return new BaseCaller.FieldGetter.BoundInstance(field, getBoundReceiver(accessor));
        }
        return new BaseCaller.FieldGetter.Instance(field);
      } else {
        if (accessor.isBound()) {
          return new BaseCaller.FieldSetter.BoundInstance(field, isNotNullProperty(accessor), getBoundReceiver(accessor));
        }
        return new BaseCaller.FieldSetter.Instance(field, isNotNullProperty(accessor));
      }
    }
  }

  /**
   * True when the property descriptor's annotations include the JvmStatic name from JvmNames.
   */
  private static final boolean hasJvmStaticAnnotation(final PropertyAccessor accessor) {
    return accessor.getProperty().getDescriptor().getAnnotations()
        .hasAnnotation(JvmNames.getJvmStaticName());
  }

  /**
   * Returns the receiver stored on the property; every bound caller in this class is built with
   * it, except the JvmStaticInObject ones.
   */
  public static final Object getBoundReceiver(final PropertyAccessor accessor) {
    return accessor.getProperty().getBoundReceiver();
  }

  /**
   * Returns the negation of TypeChecks.isNullable on the property type; every setter caller
   * receives this flag.
   */
  private static final boolean isNotNullProperty(final PropertyAccessor accessor) {
    if (TypeChecks.isNullable(accessor.getProperty().getDescriptor().getType())) {
      return false;
    }
    return true;
  }

  /**
   * A companion-object property counts when its outer class is neither an interface nor an
   * annotation class. When the outer class is an interface, it counts only if it is a deserialized
   * property whose proto is marked as moved from the interface companion; a property outside any
   * companion object never counts.
   */
  private static final boolean isJvmFieldPropertyInCompanionObject(final PropertyDeclaration property) {
    final ClassDeclaration container = property.getContainingDeclaration();

    if (!DescriptorChecks.isCompanionObject(container)) {
      return false;
    }
    final ClassDeclaration outerClass = container.getContainingDeclaration();

    if (!DescriptorChecks.isInterface(outerClass) && !DescriptorChecks.isAnnotationClass(outerClass)) {
      return true;
    }
    return property instanceof DeserializedProperty
        && JvmProtoUtils.isMovedFromInterfaceCompanion(((DeserializedProperty) property).getProto());
  }

}
