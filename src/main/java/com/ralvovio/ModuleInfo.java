package com.ralvovio;

public interface ModuleInfo extends Declaration, ModuleContext {
    BuiltInsProvider getBuiltIns();

    /** The class with the given id in this module or its dependencies, or null. */
    ClassDescriptor findClassAcrossModuleDependencies(Entry classId);
}
