package com.ralvovio;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class PropertyAccessorFactory {
    public static final ReflectCaller createAccessor(final PropertyAccessor ax,
        final boolean isGetter) {
    return buildAccessor(ax, isGetter);
  }

  private static final ReflectCaller buildAccessor(final PropertyAccessor ax, final boolean isGetter) {
    if (DeclarationContainer.Companion.getLocalPattern().matches(ax.getProperty().getSignature())) {
      return FailingCaller.INSTANCE;
    }
    final PropertySignature jvmSignature = SignatureMapper.INSTANCE.mapPropertySignature(ax.getProperty().getDescriptor());
    ReflectCaller caller;
    if (jvmSignature instanceof PropertySignature.KotlinProperty) {
      final PropertySignature.KotlinProperty kotlinProperty = (PropertySignature.KotlinProperty) jvmSignature;
      final JvmProtoSignatures.Property propertySignature = kotlinProperty.getSignature();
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
        accessorMethod = ax.getProperty().getContainer().findMethodBySignature(kotlinProperty.getNameResolver().getString(accessorSignature.getName()),
            kotlinProperty.getNameResolver().getString(accessorSignature.getDesc()));
      }

      if (accessorMethod == null) {
        if (InlineClassUtils.isUnderlyingProperty(ax.getProperty().getDescriptor())
            && Intrinsics.areEqual(ax.getProperty().getDescriptor().getVisibility(), Visibilities.PUBLIC)) {

          final Class inlineClass = InlineClassCallers.toJavaClass(ax.getProperty().getDescriptor().getContainingDeclaration());
          final Method unboxMethod;
          if (inlineClass == null || (unboxMethod = InlineClassCallers.getUnboxMethod(inlineClass, ax.getProperty().getDescriptor())) == null) {
            throw new ReflectionError("Underlying property of inline class " + ax.getProperty() + " should have a field");
          }

          if (ax.isBound()) {
            caller = new UnboxCaller.Bound(unboxMethod, getBoundReceiver(ax));
          } else {
            caller = new UnboxCaller.Unbound(unboxMethod);
          }
        } else {
          final Field javaField = ax.getProperty().getJavaField();
          if (javaField == null) {
            throw new ReflectionError("No accessors or field is found for property " + ax.getProperty());
          }
          caller = createFieldAccessor(ax, isGetter, javaField);
        }
      } else {
        if (!Modifier.isStatic(accessorMethod.getModifiers())) {
          if (ax.isBound()) {
            caller = new BaseCaller.MethodCaller.BoundInstance(accessorMethod, getBoundReceiver(ax));
          } else {
            caller = new BaseCaller.MethodCaller.Instance(accessorMethod);
          }
        } else {
          if (hasJvmStaticAnnotation(ax)) {
            if (ax.isBound()) {
              caller = new BaseCaller.MethodCaller.BoundJvmStaticInObject(accessorMethod);
            } else {
              caller = new BaseCaller.MethodCaller.JvmStaticInObject(accessorMethod);
            }
          } else {
            if (ax.isBound()) {
              caller = new BaseCaller.MethodCaller.BoundStatic(accessorMethod, false, getBoundReceiver(ax));
            } else {
              caller = new BaseCaller.MethodCaller.Static(accessorMethod);
            }
          }
        }
      }

    } else if (jvmSignature instanceof PropertySignature.JavaField) {
      caller = createFieldAccessor(ax, isGetter, ((PropertySignature.JavaField) jvmSignature).getField());
    } else {
      if (!(jvmSignature instanceof PropertySignature.JavaMethodProperty)) {
        if (!(jvmSignature instanceof PropertySignature.MappedProperty)) {
          throw new NoWhenBranchMatchedException();
        }
        JvmMemberSignatures.Method signature;
        if (isGetter) {
          signature = ((PropertySignature.MappedProperty) jvmSignature).getGetterSignature();
        } else {
          signature = ((PropertySignature.MappedProperty) jvmSignature).getSetterSignature();
          if (signature == null) {
            throw new ReflectionError("No setter found for property " + ax.getProperty());
          }
        }
        final Method accessorMethod = ax.getProperty().getContainer().findMethodBySignature(signature.getName(), signature.getDesc());
        if (accessorMethod == null) {
          throw new ReflectionError("No accessor found for property " + ax.getProperty());
        }
        Modifier.isStatic(accessorMethod.getModifiers());
        if (ax.isBound()) {
          return new BaseCaller.MethodCaller.BoundInstance(accessorMethod, getBoundReceiver(ax));
        }
        return new BaseCaller.MethodCaller.Instance(accessorMethod);
      }

      Method method;
      if (isGetter) {
        method = ((PropertySignature.JavaMethodProperty) jvmSignature).getGetterMethod();
      } else {
        final PropertySignature.JavaMethodProperty javaMethodProperty = (PropertySignature.JavaMethodProperty) jvmSignature;
        method = javaMethodProperty.getSetterMethod();
        if (method == null) {
          throw new ReflectionError("No source found for setter of Java method property: " + javaMethodProperty.getGetterMethod());
        }
      }

      if (ax.isBound()) {
        caller = new BaseCaller.MethodCaller.BoundInstance(method, getBoundReceiver(ax));
      } else {
        caller = new BaseCaller.MethodCaller.Instance(method);
      }
    }
    return InlineClassCallers.wrapCallerIfNeeded(caller, ax.getAccessorDescriptor(), false, 2, null);
  }

  private static final BaseCaller createFieldAccessor(final PropertyAccessor ax,
      final boolean isGetter, final Field field) {
    if (!isJvmFieldPropertyInCompanionObject(ax.getProperty().getDescriptor()) && Modifier.isStatic(field.getModifiers())) {
      if (hasJvmStaticAnnotation(ax)) {
        if (isGetter) {
          if (ax.isBound()) {
            return new BaseCaller.FieldGetter.BoundJvmStaticInObject(field);
          }
          return new BaseCaller.FieldGetter.JvmStaticInObject(field);
        }
        if (ax.isBound()) {
          return new BaseCaller.FieldSetter.BoundJvmStaticInObject(field, isNotNullProperty(ax));
        }
        return new BaseCaller.FieldSetter.JvmStaticInObject(field, isNotNullProperty(ax));
      }
      if (isGetter) {
        return new BaseCaller.FieldGetter.Static(field);
      }
      return new BaseCaller.FieldSetter.Static(field, isNotNullProperty(ax));
    } else {
      if (isGetter) {
        if (ax.isBound()) {
          return new BaseCaller.FieldGetter.BoundInstance(field, getBoundReceiver(ax));
        }
        return new BaseCaller.FieldGetter.Instance(field);
      } else {
        if (ax.isBound()) {
          return new BaseCaller.FieldSetter.BoundInstance(field, isNotNullProperty(ax), getBoundReceiver(ax));
        }
        return new BaseCaller.FieldSetter.Instance(field, isNotNullProperty(ax));
      }
    }
  }

  private static final boolean hasJvmStaticAnnotation(final PropertyAccessor ax) {
    return ax.getProperty().getDescriptor().getAnnotations()
        .hasAnnotation(JvmNames.getJvmStaticName());
  }

  public static final Object getBoundReceiver(final PropertyAccessor ax) {
    return ax.getProperty().getBoundReceiver();
  }

  private static final boolean isNotNullProperty(final PropertyAccessor ax) {
    if (TypeChecks.isNullable(ax.getProperty().getDescriptor().getType())) {
      return false;
    }
    return true;
  }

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
