/*
 * Builds the abstract invoke member of a function interface and supports copying it into another
 * owner. create turns every type parameter except the last into one value parameter, using that
 * parameter's default type. It marks the member abstract, public and a declaration. Copies point
 * back to the first descriptor through original, share its parameter list and suspend flag, and
 * may carry over the overridden members. Visibility and the overridden members are the only state
 * that can change after construction.
 */
package com.ralvovio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The abstract "invoke" of a function interface: one value parameter per P type parameter, in
 * order (their default types), returning R.
 */
final class FunctionInvokeDescriptor implements SimpleFunctionDescriptor {
    /**
     * One shared name serves every instance, since all of them are named invoke.
     */
    private static final Key INVOKE = Key.of("invoke");

    private final DeclarationContainer owner;
    /**
     * Null for the descriptor made by create. Copies always store the root descriptor here, so a
     * copy of a copy still points one step back to the root.
     */
    private final FunctionInvokeDescriptor original;
    private final Modality modality;
    private Visibility visibility;
    private final CallableKind kind;
    private final List valueParameters;
    private final boolean suspend;
    /**
     * Starts empty and is filled by setOverriddenDescriptors, or by copy when copyOverrides is
     * true.
     */
    private Collection overriddenDescriptors = Collections.emptyList();

    private FunctionInvokeDescriptor(DeclarationContainer owner, FunctionInvokeDescriptor original, Modality modality,
                                     Visibility visibility, CallableKind kind, List valueParameters, boolean suspend) {
        this.owner = owner;
        this.original = original;
        this.modality = modality;
        this.visibility = visibility;
        this.kind = kind;
        this.valueParameters = valueParameters;
        this.suspend = suspend;
    }

    static FunctionInvokeDescriptor create(FunctionClassDescriptor functionClass, boolean suspend) {
        List typeParameters = functionClass.getDeclaredTypeParameters();
        // For Function2, with type parameters P1, P2 and R, the list gets the default types of P1
        // and P2. An empty type parameter list makes subList(0, -1) throw
        // IndexOutOfBoundsException.
        List valueParameters = new ArrayList();
        // Every parameter but the last (R) is the type of one value parameter.
        for (Object parameter : typeParameters.subList(0, typeParameters.size() - 1)) {
            valueParameters.add(((TypeParameterDescriptor) parameter).getDefaultType());
        }
        // The list is wrapped as unmodifiable because copies share it, so getValueParameters
        // cannot change it for any of them.
        return new FunctionInvokeDescriptor(functionClass, null, ModalityKind.ABSTRACT, Visibilities.PUBLIC,
                CallableKind.DECLARATION, Collections.unmodifiableList(valueParameters), suspend);
    }

    @Override
    public Key getName() {
        return INVOKE;
    }

    @Override
    public Declaration getContainingDeclaration() {
        return owner;
    }

    @Override
    public CallableMember getOriginal() {
        // A descriptor without an original is its own original.
        return original != null ? original : this;
    }

    @Override
    public Modality getModality() {
        return modality;
    }

    @Override
    public Visibility getVisibility() {
        return visibility;
    }

    @Override
    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    @Override
    public CallableKind getKind() {
        return kind;
    }

    /** The value parameter types (SimpleType), one per P. */
    @Override
    public List getValueParameters() {
        return valueParameters;
    }

    public boolean isSuspend() {
        return suspend;
    }

    @Override
    public Collection getOverriddenDescriptors() {
        return overriddenDescriptors;
    }

    @Override
    public void setOverriddenDescriptors(Collection overridden) {
        this.overriddenDescriptors = overridden;
    }

    @Override
    public CallableMember copy(DeclarationContainer newOwner, Modality newModality, Visibility newVisibility,
                               CallableKind newKind, boolean copyOverrides) {
        // Passing getOriginal() rather than this keeps original pointing at the root descriptor.
        FunctionInvokeDescriptor copy = new FunctionInvokeDescriptor(newOwner, (FunctionInvokeDescriptor) getOriginal(),
                newModality, newVisibility, newKind, valueParameters, suspend);
        if (copyOverrides) {
            // The same collection reference is shared rather than copied; a later set on either
            // descriptor replaces only that descriptor's reference.
            copy.setOverriddenDescriptors(overriddenDescriptors);
        }
        return copy;
    }

    @Override
    public String toString() {
        return (suspend ? "suspend fun " : "fun ") + owner.getName() + ".invoke" + valueParameters;
    }
}
