/*
 * A declaration container for one package that narrows its containing declaration to a ModuleInfo.
 */
package com.ralvovio;

public interface PackageFragment extends DeclarationContainer {
    QualifiedName getFqName();

    @Override
    ModuleInfo getContainingDeclaration();
}
