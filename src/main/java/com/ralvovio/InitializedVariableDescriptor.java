/*
 * Variable descriptor that carries a const flag and an optional compile-time initializer. The
 * constructor and both setters reject null required arguments through throwNullArgument, which
 * throws an IllegalArgumentException naming the parameter and the method.
 * setCompileTimeInitializerFactory forwards to setCompileTimeInitializer with a null initializer.
 * That method stores the factory and, when no initializer is given, invokes the factory at once to
 * obtain one. getCompileTimeInitializer invokes the stored initializer on every read and returns
 * null when none is set.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function0;

public abstract class InitializedVariableDescriptor extends AbstractVariableDescriptor {

    protected LazyInitializer compileTimeInitializer;

    protected Function0 compileTimeInitializerFactory;

    private final boolean constant;

    public InitializedVariableDescriptor(DeclarationContainer containingDeclaration,
                                         AnnotationSet annotations,
                                         Key name,
                                         KotlinTypeModel type,
                                         boolean constant,
                                         SourceElementRef source) {
        super(containingDeclaration, annotations, name, type, source);
        // These checks run only after the super constructor has returned; the type argument is
        // passed on without any check.
        if (containingDeclaration == null) {
            throwNullArgument(0);
        }
        if (annotations == null) {
            throwNullArgument(1);
        }
        if (name == null) {
            throwNullArgument(2);
        }
        if (source == null) {
            throwNullArgument(3);
        }
        this.constant = constant;
    }

    private static void throwNullArgument(int argIndex) {
        Object[] args = new Object[3];
        switch (argIndex) {
            case 1:
                args[0] = "annotations";
                break;
            case 2:
                args[0] = "name";
                break;
            case 3:
                args[0] = "source";
                break;
            case 4:
            case 5:
                args[0] = "compileTimeInitializerFactory";
                break;
            default:
                args[0] = "containingDeclaration";
                break;
        }
        args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/VariableDescriptorWithInitializerImpl";
        switch (argIndex) {
            case 4:
                args[2] = "setCompileTimeInitializerFactory";
                break;
            case 5:
                args[2] = "setCompileTimeInitializer";
                break;
            default:
                args[2] = "<init>";
                break;
        }
        String msg = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
        throw new IllegalArgumentException(msg);
    }

    @Override
    public ValueHolder getCompileTimeInitializer() {
        Function0 initializer = compileTimeInitializer;
        return initializer != null ? (ValueHolder) initializer.invoke() : null;
    }

    @Override
    public boolean isConst() {
        return constant;
    }

    public void setCompileTimeInitializerFactory(Function0 factory) {
        if (factory == null) {
            throwNullArgument(4);
        }
        setCompileTimeInitializer(null, factory);
    }

    public void setCompileTimeInitializer(LazyInitializer initializer, Function0 factory) {
        if (factory == null) {
            throwNullArgument(5);
        }
        compileTimeInitializerFactory = factory;
        // With no initializer supplied, the factory runs now, not at first read, so any cost or
        // failure in it surfaces during this call.
        compileTimeInitializer = (initializer == null) ? (LazyInitializer) factory.invoke() : initializer;
    }
}
