package com.ralvovio;

import java.util.Collections;
import java.util.List;

/**
 * Members of a function interface: Function and SuspendFunction classes declare invoke; the
 * reflection kinds declare nothing and get every member from their supertypes.
 */
public final class FunctionClassScope extends ClassMemberScope {
    private final FunctionClassDescriptor containingClass;

    public FunctionClassScope(StorageProvider storageManager, FunctionClassDescriptor containingClass) {
        super(storageManager, containingClass);
        this.containingClass = containingClass;
    }

    @Override
    protected List computeDeclaredDescriptors() {
        FunctionKind kind = containingClass.getFunctionKind();
        if (kind == FunctionKind.Plain.INSTANCE) {
            return Collections.singletonList(FunctionInvokeDescriptor.create(containingClass, false));
        }
        if (kind == FunctionKind.Suspend.INSTANCE) {
            return Collections.singletonList(FunctionInvokeDescriptor.create(containingClass, true));
        }
        return Collections.emptyList();
    }
}
