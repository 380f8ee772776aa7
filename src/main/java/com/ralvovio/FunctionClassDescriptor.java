/*
 * Describes a synthetic function interface for one function kind and arity, such as a plain,
 * suspend or reflective function type with n parameters. The constructor derives the class name
 * from kind and arity and builds the type parameters P1..Pn followed by R. The inner type
 * constructor exposes those parameters and computes supertypes on demand by looking up built-in
 * classes in the module of the containing package. The class reports itself as a public abstract
 * interface with no constructors, companion, annotations or source, and it keeps a single
 * FunctionClassScope created with this descriptor.
 */
package com.ralvovio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class FunctionClassDescriptor extends ClassDescriptorBase {

    /**
     * Type constructor bound to the enclosing descriptor. It reads the descriptor's storage
     * provider and parameters through the static accessors, so getParameters returns the list the
     * constructor built.
     */
    private final class FunctionTypeConstructor extends TypeConstructorBase {
        public FunctionTypeConstructor() {
            super(FunctionClassDescriptor.storageManagerOf(FunctionClassDescriptor.this));
        }

        @Override
        public ClassDescriptor getDeclarationDescriptor() {
            return getOwner();
        }

        @Override
        public List getParameters() {
            return FunctionClassDescriptor.parametersOf(FunctionClassDescriptor.this);
        }

        @Override
        protected SupertypeLoopChecker getSupertypeLoopChecker() {
            return SupertypeLoopChecker.Empty.INSTANCE;
        }

        @Override
        public boolean isDenotable() {
            return true;
        }

        @Override
        public String toString() {
            return getOwner().toString();
        }

        @Override
        public FunctionClassDescriptor getOwner() {
            return FunctionClassDescriptor.this;
        }

        /**
         * Supertype class ids depend on the kind. Plain and suspend use only the Function class
         * id. Reflect uses KFunction plus the class named by the plain kind for the same arity in
         * the functions package, and ReflectSuspend uses KFunction plus the suspend-kind class in
         * the coroutines package. Any other kind throws.
         */
        @Override
        protected Collection computeSupertypes() {
            List list;
            FunctionKind functionKind = FunctionClassDescriptor.this.getFunctionKind();
            FunctionKind plainKind = FunctionKind.Plain.INSTANCE;
            if (Intrinsics.areEqual(functionKind, plainKind)) {
                list = CollectionsKt.listOf(FunctionClassDescriptor.getFunctionClassId());
            } else if (Intrinsics.areEqual(functionKind, FunctionKind.Reflect.INSTANCE)) {
                list = CollectionsKt.listOf(new Entry[]{FunctionClassDescriptor.getKFunctionClassId(), new Entry(BuiltinNames.FUNCTIONS_PACKAGE, plainKind.classNameForArity(FunctionClassDescriptor.this.getArity()))});
            } else {
                FunctionKind suspendKind = FunctionKind.Suspend.INSTANCE;
                if (Intrinsics.areEqual(functionKind, suspendKind)) {
                    list = CollectionsKt.listOf(FunctionClassDescriptor.getFunctionClassId());
                } else if (Intrinsics.areEqual(functionKind, FunctionKind.ReflectSuspend.INSTANCE)) {
                    list = CollectionsKt.listOf(new Entry[]{FunctionClassDescriptor.getKFunctionClassId(), new Entry(BuiltinNames.COROUTINES_PACKAGE, suspendKind.classNameForArity(FunctionClassDescriptor.this.getArity()))});
                } else {
                    BranchErrors.noWhenBranchMatched(null, 1, null);
                    throw new KotlinNothingValueException();
                }
            }
            // Built-in classes are looked up in the module that contains this descriptor's
            // package.
            ModuleInfo containingDeclaration = FunctionClassDescriptor.getContainingPackage(FunctionClassDescriptor.this).getContainingDeclaration();
            Iterable iterable = list;
            Collection result = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                Entry entry = (Entry) it.next();
                // A class id that is not found in that module throws IllegalStateException rather
                // than skipping the supertype.
                ClassDescriptor descriptor = ConvertUtil.findClass(containingDeclaration, entry);
                if (descriptor != null) {
                    // the supertype takes as many trailing type parameters as the built-in class declares
                    Iterable typeParameters = (Iterable) CollectionsKt.takeLast(getParameters(), descriptor.getTypeConstructor().getParameters().size());
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(typeParameters, 10));
                    Iterator it2 = typeParameters.iterator();
                    while (it2.hasNext()) {
                        ClassifierDescriptor parameter = (TypeParameterDescriptor) it2.next();
                        // Each chosen parameter is passed as a projection of its own default type.
                        // Example: arity 2 gives P1, P2, R; a built-in class declaring one type
                        // parameter receives only R, and one declaring three receives all of them.
                        arrayList.add(new TypeProjection(parameter.getDefaultType()));
                    }
                    // Supertypes are non-null simple types with empty attributes.
                    result.add(TypeFactory.simpleNotNullType(TypeAttributes.Companion.getEmpty(), descriptor, arrayList));
                } else {
                    throw new IllegalStateException(("Built-in class " + entry + " not found").toString());
                }
            }
            // Copied into a new list before it is returned.
            return (Collection) CollectionsKt.toList(result);
        }
    }

    /**
     * Holder for statics; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * arity counts the value type parameters P1..Pn, so the total number of type parameters is
     * arity + 1.
     */
    private final int arity;
    private final PackageFragment containingPackage;
    private final FunctionTypeConstructor typeConstructor;
    private final FunctionClassScope memberScope;
    private final FunctionKind functionKind;
    private final List parameters;
    private final StorageProvider storageManager;
    private final SupertypeProvider supertypeProvider;
    public static final FunctionClassDescriptor.Companion Companion = new FunctionClassDescriptor.Companion(null);
    /**
     * Class ids for the Function and KFunction supertypes, built from package constants and fixed
     * names.
     */
    private static final Entry functionClassId = new Entry(BuiltinNames.FUNCTIONS_PACKAGE, Key.of("Function"));
    private static final Entry kFunctionClassId = new Entry(BuiltinNames.REFLECT_PACKAGE, Key.of("KFunction"));

    public FunctionClassDescriptor(StorageProvider storageManager, PackageFragment containingPackage, FunctionKind functionKind, int arity) {
        // The class name comes from the kind's classNameForArity, so two descriptors with the same
        // kind and arity get the same name.
        super(storageManager, functionKind.classNameForArity(arity));
        this.storageManager = storageManager;
        this.containingPackage = containingPackage;
        this.functionKind = functionKind;
        this.arity = arity;
        // The type constructor and the member scope are created before parameters is assigned. The
        // type constructor reads parameters only when asked, so it sees the finished list.
        this.typeConstructor = new FunctionTypeConstructor();
        this.memberScope = new FunctionClassScope(this.storageManager, this);
        ArrayList arrayList = new ArrayList();
        // IntRange(1, arity) is empty when arity is 0 or less, which leaves only R.
        Iterable range = new IntRange(1, arity);
        Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator it = range.iterator();
        // parameters P1..Pn, followed by the return type parameter R
        while (it.hasNext()) {
            int index = ((IntIterator) it).nextInt();
            addTypeParameter(arrayList, this, TypeVariance.IN_VARIANCE, "P" + index);
            arrayList2.add(Unit.INSTANCE);
        }
        // R is added last, so its index equals arity and takeLast in computeSupertypes includes it
        // whenever it takes any parameter.
        addTypeParameter(arrayList, this, TypeVariance.OUT_VARIANCE, "R");
        this.parameters = CollectionsKt.toList(arrayList);
        // Chosen once from the function kind and kept for the life of the descriptor.
        this.supertypeProvider = SupertypeProvider.Companion.forKind(this.functionKind);
    }

    public static final Entry getKFunctionClassId() {
        return kFunctionClassId;
    }

    public static final PackageFragment getContainingPackage(FunctionClassDescriptor descriptor) {
        return descriptor.containingPackage;
    }

    public static final Entry getFunctionClassId() {
        return functionClassId;
    }

    /**
     * These static accessors let the inner type constructor read private fields of a given
     * descriptor.
     */
    public static final List parametersOf(FunctionClassDescriptor descriptor) {
        return descriptor.parameters;
    }

    public static final StorageProvider storageManagerOf(FunctionClassDescriptor descriptor) {
        return descriptor.storageManager;
    }

    /**
     * Each parameter's index is the list size before it is added, so parameters are numbered from
     * 0 in order of addition; for example, P1 gets 0 and R gets arity.
     */
    private static final void addTypeParameter(ArrayList arrayList, FunctionClassDescriptor functionClassDescriptor, TypeVariance variance, String str) {
        arrayList.add(TypeParameterFactory.create(functionClassDescriptor, AnnotationSet.Companion.getEmpty(), false, variance, Key.of(str), arrayList.size(), functionClassDescriptor.storageManager));
    }

    /**
     * Function classes have no primary constructor, no constructors and no companion object.
     */
    @Override
    public Void getPrimaryConstructor() {
        return null;
    }

    @Override
    public List getSealedSubclasses() {
        return CollectionsKt.emptyList();
    }

    @Override
    public TypeConstructor getTypeConstructor() {
        return this.typeConstructor;
    }

    /**
     * The same scope instance is returned whatever type refiner is passed.
     */
    @Override
    protected FunctionClassScope getMemberScope(TypeRefiner typeRefiner) {
        return this.memberScope;
    }

    @Override
    public VisibilityLevel getVisibility() {
        return Visibilities.PUBLIC;
    }

    @Override
    public List getDeclaredTypeParameters() {
        return this.parameters;
    }

    @Override
    public List getConstructors() {
        return CollectionsKt.emptyList();
    }

    /**
     * Reported as an interface with abstract modality and public visibility.
     */
    @Override
    public DescriptorKind getKind() {
        return DescriptorKind.INTERFACE;
    }

    @Override
    public SourceInfo getSource() {
        return SourceInfo.NONE;
    }

    @Override
    public MemberScope.Empty getStaticScope() {
        return MemberScope.Empty.INSTANCE;
    }

    @Override
    public InlineRepresentation getInlineRepresentation() {
        return null;
    }

    @Override
    public boolean isFun() {
        return false;
    }

    @Override
    public boolean isValue() {
        return false;
    }

    @Override
    public PackageFragment getContainingDeclaration() {
        return this.containingPackage;
    }

    @Override
    public boolean isData() {
        return false;
    }

    public final int getArity() {
        return this.arity;
    }

    public final FunctionKind getFunctionKind() {
        return this.functionKind;
    }

    @Override
    public Void getCompanionObjectDescriptor() {
        return null;
    }

    @Override
    public boolean isActual() {
        return false;
    }

    /**
     * The name as a plain string; the inner type constructor's toString reuses it.
     */
    @Override
    public String toString() {
        return getName().asString();
    }

    @Override
    public boolean isCompanionObject() {
        return false;
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public ModalityKind getModality() {
        return ModalityKind.ABSTRACT;
    }

    @Override
    public boolean isInner() {
        return false;
    }

    @Override
    public boolean isExpect() {
        return false;
    }

    @Override
    public boolean isExternal() {
        return false;
    }

    @Override
    public AnnotationSet getAnnotations() {
        return AnnotationSet.Companion.getEmpty();
    }
}
