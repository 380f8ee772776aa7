/*
 * Base for variable descriptors that hold one mutable value type and have no value or type
 * parameters and no dispatch or extension holder. The constructor checks four of its arguments for
 * null, but not the type. The type is read through getType and getReturnType and can be replaced
 * with setReturnType. Every null that is found goes through throwNullArgument, which picks the
 * message and the exception class from an integer code.
 */
package com.ralvovio;

import java.util.Collections;
import java.util.List;

public abstract class AbstractVariableDescriptor extends NonRootDeclaration implements VariableInfo {
    /**
     * May be null, since neither the constructor nor setReturnType checks it; getType then throws
     * IllegalStateException.
     */
    protected ValueType returnType;

    public AbstractVariableDescriptor(Declaration containingDeclaration, AnnotationSet annotations, Key key, ValueType type, SourceInfo source) {
        // The super constructor runs before the checks below, so it receives the arguments before
        // they are checked.
        super(containingDeclaration, annotations, key, source);
        if (containingDeclaration == null) {
            throwNullArgument(0);
        }
        if (annotations == null) {
            throwNullArgument(1);
        }
        if (key == null) {
            throwNullArgument(2);
        }
        if (source == null) {
            throwNullArgument(3);
        }
        // The type is stored unchecked, so a null type fails only later, when getType is read.
        this.returnType = type;
    }

    // Reports a null argument (cases 0-3) or a null return value (cases 4-10).
    private static void throwNullArgument(int i) {
        RuntimeException exception;
        // Codes 4 to 10 use the two-slot return-value template and the rest use the three-slot
        // argument template; the array size below must match the template chosen here.
        String str = (i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10) ? "@NotNull method %s.%s must not return null" : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        Object[] objArr = new Object[(i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10) ? 2 : 3];
        // Slot 0 is the parameter name for argument codes and a fixed class path string for return
        // codes; slot 1 holds the method name or that class path.
        switch (i) {
            case 1:
                objArr[0] = "annotations";
                break;
            case 2:
                objArr[0] = "name";
                break;
            case 3:
                objArr[0] = "source";
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/VariableDescriptorImpl";
                break;
            default:
                objArr[0] = "containingDeclaration";
                break;
        }
        switch (i) {
            case 4:
                objArr[1] = "getType";
                break;
            case 5:
                objArr[1] = "getOriginal";
                break;
            case 6:
                objArr[1] = "getValueParameters";
                break;
            case 7:
                objArr[1] = "getOverriddenDescriptors";
                break;
            case 8:
                objArr[1] = "getTypeParameters";
                break;
            case 9:
                objArr[1] = "getContextReceiverParameters";
                break;
            case 10:
                objArr[1] = "getReturnType";
                break;
            default:
                objArr[1] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/VariableDescriptorImpl";
                break;
        }
        if (i != 4 && i != 5 && i != 6 && i != 7 && i != 8 && i != 9 && i != 10) {
            // Only argument codes get a third slot, naming the constructor. For code 2 this gives
            // "Argument for @NotNull parameter 'name' of <class path>.<init> must not be null".
            objArr[2] = "<init>";
        }
        String str2 = String.format(str, objArr);
        // A return failure, such as code 4 from getType, becomes IllegalStateException; a bad
        // argument becomes IllegalArgumentException.
        if (i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10) {
            exception = new IllegalStateException(str2);
        } else {
            exception = new IllegalArgumentException(str2);
        }
        throw exception;
    }

    @Override
    public ValueType getType() {
        ValueType type = this.returnType;
        if (type == null) {
            throwNullArgument(4);
        }
        return type;
    }

    @Override
    public List getValueParameters() {
        List listEmptyList = Collections.emptyList();
        if (listEmptyList == null) {
            throwNullArgument(6);
        }
        return listEmptyList;
    }

    @Override
    public boolean hasCustomParameterNames() {
        return false;
    }

    @Override
    public ValueType getReturnType() {
        // Returns the same value as getType, so a null type already makes getType throw with the
        // getType message.
        ValueType type = getType();
        if (type == null) {
            throwNullArgument(10);
        }
        return type;
    }

    @Override
    public List getTypeParameters() {
        List listEmptyList = Collections.emptyList();
        if (listEmptyList == null) {
            throwNullArgument(8);
        }
        return listEmptyList;
    }

    /**
     * Accepts null; the next getType call would then throw.
     */
    public void setReturnType(ValueType type) {
        this.returnType = type;
    }

    @Override
    public ReceiverParameter getDispatchHolder() {
        // Always null here; subclasses can override it.
        return null;
    }

    @Override
    public ReceiverParameter getExtensionHolder() {
        return null;
    }
}
