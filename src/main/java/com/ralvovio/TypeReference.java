/*
 * Reflection view of a Kotlin type model that lazily derives its classifier, its type arguments
 * and an optional backing java.lang.reflect.Type. The classifier and the argument list live in
 * soft lazy values whose initializer objects are given this reference. Each non-star argument
 * becomes a nested TypeReference. The nested reference gets a Java type supplier only when this
 * one has a supplier; that supplier is built from this reference, the argument position and one
 * shared lazy list of Java type arguments. equals and hashCode use the Kotlin type, classifier and
 * arguments, so they force both lazy values.
 */
package com.ralvovio;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NotImplementedError;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class TypeReference implements TypeInfo {

    /**
     * Order matters: index 0 backs getClassifier, index 1 backs getTypeArguments.
     */
    static final KProperty[] delegatedProperties = {
            ClassReflection.property(
                    new PropertyReference1Impl(TypeReference.class, "classifier", "getClassifier()Lkotlin/reflect/KClassifier;", 0)),
            ClassReflection.property(
                    new PropertyReference1Impl(TypeReference.class, "arguments", "getArguments()Ljava/util/List;", 0))
    };

    private final KotlinTypeModel kotlinType;
    /**
     * Null when no Java type supplier was given; getJavaType then returns null.
     */
    private final ReflectLazy.SoftValue javaTypeFactory;
    private final ReflectLazy.SoftValue classifierLazy;
    private final ReflectLazy.SoftValue argumentsLazy;

    // Bit 2 of the mask means the Java type supplier was left out
    public TypeReference(KotlinTypeModel kotlinType, Function0 javaTypeSupplier, int mask, DefaultConstructorMarker marker) {
        this(kotlinType, (mask & 2) != 0 ? null : javaTypeSupplier);
    }

    public TypeReference(KotlinTypeModel kotlinType, Function0 javaTypeSupplier) {
        this.kotlinType = kotlinType;
        // A supplier that is already a SoftValue is kept as is rather than wrapped in a second
        // soft lazy.
        this.javaTypeFactory = (javaTypeSupplier instanceof ReflectLazy.SoftValue)
                ? (ReflectLazy.SoftValue) javaTypeSupplier
                : (javaTypeSupplier == null ? null : ReflectLazy.lazySoft(javaTypeSupplier));
        this.classifierLazy = ReflectLazy.lazySoft(new ClassifierInitializer(this));
        this.argumentsLazy = ReflectLazy.lazySoft(new ArgumentsInitializer(this, javaTypeSupplier));
    }

    /**
     * Builds one TypeArgument per projection of the Kotlin type, in the same order. The
     * javaTypeSupplier parameter serves only as a null test that decides whether nested references
     * get Java type suppliers. An empty projection list returns emptyList() before the shared lazy
     * is created.
     */
    static final List computeArguments(final TypeReference typeRef, Function0 javaTypeSupplier) {
        List projections = typeRef.kotlinType.getArguments();

        if (projections.isEmpty()) {
            return CollectionsKt.emptyList();
        }

        // One PUBLICATION lazy is shared by every nested argument, so the Java argument list is
        // computed for the whole type rather than once per argument. Concurrent first reads may
        // each compute it, but all of them see the first stored result.
        Lazy javaArgumentsLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new TypeArgumentsProducer(typeRef));

        Iterable projectionItems = (Iterable) projections;
        ArrayList arguments = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(projectionItems, 10));
        int index = 0;
        for (Object item : projectionItems) {
            int nextIndex = index + 1;
            // Guards the int counter against wrapping negative after Integer.MAX_VALUE items.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Projection projection = (Projection) item;
            TypeArgument argument;
            // A star projection has no type, so no nested reference is built for it.
            if (projection.isStar()) {
                argument = TypeArgument.Companion.star();
            } else {
                // The nested supplier captures this reference, the current position and the shared
                // lazy list, so positions line up with the Java type's arguments.
                TypeReference innerType = new TypeReference(
                        projection.getType(),
                        javaTypeSupplier == null
                                ? null
                                : new ArgumentTypeInitializer(typeRef, index, javaArgumentsLazy)
                );

                VarianceKind variance = projection.getVariance();
                // Kotlin variance maps to the TypeArgument factories: in becomes contravariant,
                // out becomes covariant, and any other enum value throws
                // NoWhenBranchMatchedException.
                switch (variance) {
                    case INVARIANT:
                        argument = TypeArgument.Companion.invariant(innerType);
                        break;
                    case IN_VARIANCE:
                        argument = TypeArgument.Companion.contravariant(innerType);
                        break;
                    case OUT_VARIANCE:
                        argument = TypeArgument.Companion.covariant(innerType);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            arguments.add(argument);
            index = nextIndex;
        }
        return arguments;
    }

    /**
     * Resolves the classifier from the declaration behind the type constructor. Classes map to
     * Java classes. Type parameters become TypeParameterRef with no owner. Type aliases throw
     * NotImplementedError. Any other declaration, or a class with no Java counterpart, yields
     * null.
     */
    private final Named computeClassifier(KotlinTypeModel type) {
        ClassifierDecl descriptor = type.getConstructor().getDeclarationDescriptor();

        if (descriptor instanceof ClassDecl) {
            Class javaClass = ReflectionUtil.toJavaClass((ClassDecl) descriptor);
            if (javaClass == null) {
                return null;
            }

            // For an array with exactly one type argument, the element classifier is computed
            // recursively, erased to a Java class and turned back into an array class. An element
            // with no classifier throws ReflectionError. An array without a single typed argument
            // keeps its own Java class.
            if (javaClass.isArray()) {
                Projection singleArg = (Projection) CollectionsKt.singleOrNull(type.getArguments());
                if (singleArg != null) {
                    KotlinTypeModel elementType = singleArg.getType();
                    if (elementType != null) {
                        Named elementClassifier = this.computeClassifier(elementType);
                        if (elementClassifier == null) {
                            throw new ReflectionError("Cannot determine classifier for array element type: " + this);
                        }
                        return new ClassClassifier(
                                ReflectionUtil.arrayClassOf(KClassMapping.javaClassOf(Classifiers.erasureOf(elementClassifier)))
                        );
                    }
                }
                return new ClassClassifier(javaClass);
            }

            // Nullable types keep the Java class unchanged, so a nullable Int stays the boxed
            // Integer.
            if (TypeChecks.isNullable(type)) {
                return new ClassClassifier(javaClass);
            }

            // A non-nullable wrapper class maps to its primitive, for example Integer becomes int;
            // String has no primitive and stays String.
            Class ktClass = JavaTypes.primitiveByWrapper(javaClass);
            return new ClassClassifier(ktClass != null ? ktClass : javaClass);
        } else if (descriptor instanceof TypeParameterDecl) {
            return new TypeParameterRef(null, (TypeParameterDecl) descriptor);
        } else if (descriptor instanceof TypeAliasDecl) {
            throw new NotImplementedError("An operation is not implemented: Type alias classifiers are not yet supported");
        }
        return null;
    }

    /**
     * Lists the type arguments of the Java type, read fresh from getJavaType.
     */
    static final List computeTypeArguments(TypeReference typeRef) {
        return JavaTypes.typeArgumentsOf(typeRef.getJavaType());
    }

    /**
     * Picks the Java type for the argument at index. A plain Class gives its component type when
     * it is an array, otherwise Object. A generic array allows only index 0 and gives its generic
     * component. A parameterized type takes that slot of the shared list and replaces a wildcard
     * by its first lower bound, or else its first upper bound: "? super Integer" gives Integer, "?
     * extends Number" gives Number. Anything else, including null, throws ReflectionError.
     */
    static final Type computeArgumentType(TypeReference typeRef, int index, Lazy javaArgumentsLazy) {
        Type javaType = typeRef.getJavaType();

        if (javaType instanceof Class) {
            Class javaClass = (Class) javaType;
            return javaClass.isArray() ? javaClass.getComponentType() : Object.class;
        }

        if (javaType instanceof GenericArrayType) {
            if (index != 0) {
                throw new ReflectionError("Array type has been queried for a non-0th argument: " + typeRef);
            }
            return ((GenericArrayType) javaType).getGenericComponentType();
        }

        if (javaType instanceof ParameterizedType) {
            Type argType = (Type) argumentsValue(javaArgumentsLazy).get(index);
            if (!(argType instanceof WildcardType)) {
                return argType;
            }
            WildcardType wildcard = (WildcardType) argType;
            Type bound = (Type) ArraysKt.firstOrNull(wildcard.getLowerBounds());
            return bound != null ? bound : (Type) ArraysKt.first(wildcard.getUpperBounds());
        }

        throw new ReflectionError("Non-generic type has been queried for arguments: " + typeRef);
    }

    public final KotlinTypeModel getKotlinType() {
        return this.kotlinType;
    }

    private static final List argumentsValue(Lazy lazy) {
        return (List) lazy.getValue();
    }

    static final Named computeClassifierOf(TypeReference typeRef) {
        return typeRef.computeClassifier(typeRef.kotlinType);
    }

    @Override
    public List getTypeArguments() {
        return (List) argumentsLazy.getValue(this, delegatedProperties[1]);
    }

    @Override
    public Named getClassifier() {
        return (Named) classifierLazy.getValue(this, delegatedProperties[0]);
    }

    @Override
    public Type getJavaType() {
        // The stored factory is invoked on each call, and null is returned when no supplier was
        // given.
        ReflectLazy.SoftValue jTypeFactory = this.javaTypeFactory;
        return jTypeFactory != null ? (Type) jTypeFactory.invoke() : null;
    }

    @Override
    public boolean equals( Object obj) {
        // The Kotlin type is compared first, then the classifiers and argument lists are forced
        // and compared. The Java type plays no part, so references that differ only in their
        // supplier are equal.
        if (!(obj instanceof TypeReference)) {
            return false;
        }

        TypeReference tRef = (TypeReference) obj;
        if (!Intrinsics.areEqual(this.kotlinType, tRef.kotlinType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.getClassifier(), tRef.getClassifier())) {
            return false;
        }
        return Intrinsics.areEqual(this.getTypeArguments(), tRef.getTypeArguments());
    }

    @Override
    public int hashCode() {
        // Combines the same three parts as equals with the usual 31 multiplier, so equal
        // references hash alike; a null classifier adds 0.
        int result = this.kotlinType.hashCode();
        result = result * 31 + ((this.getClassifier() != null) ? this.getClassifier().hashCode() : 0);
        result = result * 31 + this.getTypeArguments().hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Renders only the Kotlin type; the classifier and Java type are not used.
        return TypeRenderer.INSTANCE.renderType(this.kotlinType);
    }
}
