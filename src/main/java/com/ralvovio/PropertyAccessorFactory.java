package com.ralvovio;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class PropertyAccessorFactory {
    public static final ReflectCaller createAccessor(final PropertyAccessor ax,
        final boolean focus) {
    return buildAccessor(ax, focus);
  }

  private static final ReflectCaller buildAccessor(final PropertyAccessor ax, final boolean focus) {
    if (DeclarationContainer.Companion.getLocalPattern().matches(ax.getProperty().getSignature())) {
      return FailingCaller.INSTANCE;
    }
    final PropertySignature km = SignatureMapper.INSTANCE.mapPropertySignature(ax.getProperty().getDescriptor());
    ReflectCaller getter;
    if (km instanceof PropertySignature.KotlinProperty) {
      final PropertySignature.KotlinProperty kb = (PropertySignature.KotlinProperty) km;
      final JvmProtoSignatures.Property ku = kb.getSignature();
      JvmProtoSignatures.Method ds = null;
      if (focus) {
        if (ku.hasGetter()) {
          ds = ku.getGetter();
        }
      } else if (ku.hasSetter()) {
        ds = ku.getSetter();
      }

      Method dw = null;
      if (ds != null) {
        dw = ax.getProperty().getContainer().findMethodBySignature(kb.getNameResolver().getString(ds.getName()),
            kb.getNameResolver().getString(ds.getDesc()));
      }

      if (dw == null) {
        if (InlineClassUtils.isUnderlyingProperty(ax.getProperty().getDescriptor())
            && Intrinsics.areEqual(ax.getProperty().getDescriptor().getVisibility(), Visibilities.PUBLIC)) {

          final Class ng = InlineClassCallers.toJavaClass(ax.getProperty().getDescriptor().getContainingDeclaration());
          final Method unboxMethod;
          if (ng == null || (unboxMethod = InlineClassCallers.getUnboxMethod(ng, ax.getProperty().getDescriptor())) == null) {
            throw new ReflectionError("Underlying property of inline class " + ax.getProperty() + " should have a field");
          }

          if (ax.isBound()) {
            getter = new UnboxCaller.Bound(unboxMethod, getCallableDefault(ax));
          } else {
            getter = new UnboxCaller.Unbound(unboxMethod);
          }
        } else {
          final Field cp = ax.getProperty().getJavaField();
          if (cp == null) {
            throw new ReflectionError("No accessors or field is found for property " + ax.getProperty());
          }
          getter = createFieldAccessor(ax, focus, cp);
        }
      } else {
        if (!Modifier.isStatic(dw.getModifiers())) {
          if (ax.isBound()) {
            getter = new BaseCaller.MethodCaller.BoundInstance(dw, getCallableDefault(ax));
          } else {
            getter = new BaseCaller.MethodCaller.Instance(dw);
          }
        } else {
          if (hasJvmStaticAnnotation(ax)) {
            if (ax.isBound()) {
              getter = new BaseCaller.MethodCaller.BoundJvmStaticInObject(dw);
            } else {
              getter = new BaseCaller.MethodCaller.JvmStaticInObject(dw);
            }
          } else {
            if (ax.isBound()) {
              getter = new BaseCaller.MethodCaller.BoundStatic(dw, false, getCallableDefault(ax));
            } else {
              getter = new BaseCaller.MethodCaller.Static(dw);
            }
          }
        }
      }

    } else if (km instanceof PropertySignature.JavaField) {
      getter = createFieldAccessor(ax, focus, ((PropertySignature.JavaField) km).getField());
    } else {
      if (!(km instanceof PropertySignature.JavaMethodProperty)) {
        if (!(km instanceof PropertySignature.MappedProperty)) {
          throw new NoWhenBranchMatchedException();
        }
        JvmMemberSignatures.Method sd;
        if (focus) {
          sd = ((PropertySignature.MappedProperty) km).getGetterSignature();
        } else {
          sd = ((PropertySignature.MappedProperty) km).getSetterSignature();
          if (sd == null) {
            throw new ReflectionError("No setter found for property " + ax.getProperty());
          }
        }
        final Method dw = ax.getProperty().getContainer().findMethodBySignature(sd.getName(), sd.getDesc());
        if (dw == null) {
          throw new ReflectionError("No accessor found for property " + ax.getProperty());
        }
        Modifier.isStatic(dw.getModifiers());
        if (ax.isBound()) {
          return new BaseCaller.MethodCaller.BoundInstance(dw, getCallableDefault(ax));
        }
        return new BaseCaller.MethodCaller.Instance(dw);
      }

      Method de;
      if (focus) {
        de = ((PropertySignature.JavaMethodProperty) km).getGetterMethod();
      } else {
        final PropertySignature.JavaMethodProperty ma = (PropertySignature.JavaMethodProperty) km;
        de = ma.getSetterMethod();
        if (de == null) {
          throw new ReflectionError("No source found for setter of Java method property: " + ma.getGetterMethod());
        }
      }

      if (ax.isBound()) {
        getter = new BaseCaller.MethodCaller.BoundInstance(de, getCallableDefault(ax));
      } else {
        getter = new BaseCaller.MethodCaller.Instance(de);
      }
    }
    return InlineClassCallers.wrapCallerIfNeeded(getter, ax.getAccessorDescriptor(), false, 2, null);
  }

  private static final BaseCaller createFieldAccessor(final PropertyAccessor ax,
      final boolean focus, final Field field) {
    if (!isInlineClassType(ax.getProperty().getDescriptor()) && Modifier.isStatic(field.getModifiers())) {
      if (hasJvmStaticAnnotation(ax)) {
        if (focus) {
          if (ax.isBound()) {
            return new BaseCaller.FieldGetter.BoundJvmStaticInObject(field);
          }
          return new BaseCaller.FieldGetter.JvmStaticInObject(field);
        }
        if (ax.isBound()) {
          return new BaseCaller.FieldSetter.BoundJvmStaticInObject(field, isFieldAccessible(ax));
        }
        return new BaseCaller.FieldSetter.JvmStaticInObject(field, isFieldAccessible(ax));
      }
      if (focus) {
        return new BaseCaller.FieldGetter.Static(field);
      }
      return new BaseCaller.FieldSetter.Static(field, isFieldAccessible(ax));
    } else {
      if (focus) {
        if (ax.isBound()) {
          return new BaseCaller.FieldGetter.BoundInstance(field, getCallableDefault(ax));
        }
        return new BaseCaller.FieldGetter.Instance(field);
      } else {
        if (ax.isBound()) {
          return new BaseCaller.FieldSetter.BoundInstance(field, isFieldAccessible(ax), getCallableDefault(ax));
        }
        return new BaseCaller.FieldSetter.Instance(field, isFieldAccessible(ax));
      }
    }
  }

  private static final boolean hasJvmStaticAnnotation(final PropertyAccessor ax) {
    return ax.getProperty().getDescriptor().getAnnotations()
        .hasAnnotation(JvmNames.getJvmStaticName());
  }

  public static final Object getCallableDefault(final PropertyAccessor ax) {
    return ax.getProperty().getBoundReceiver();
  }

  private static final boolean isFieldAccessible(final PropertyAccessor ax) {
    if (TypeChecks.isNullable(ax.getProperty().getDescriptor().getType())) {
      return false;
    }
    return true;
  }

  private static final boolean isInlineClassType(final PropertyDeclaration dj) {
    final ClassDeclaration dx = dj.getContainingDeclaration();

    if (!DescriptorChecks.isCompanionObject(dx)) {
      return false;
    }
    final ClassDeclaration dy = dx.getContainingDeclaration();

    if (!DescriptorChecks.isInterface(dy) && !DescriptorChecks.isAnnotationClass(dy)) {
      return true;
    }
    return dj instanceof DeserializedProperty
        && JvmProtoUtils.isMovedFromInterfaceCompanion(((DeserializedProperty) dj).getProto());
  }

}
