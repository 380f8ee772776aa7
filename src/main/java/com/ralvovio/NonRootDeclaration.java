/*
 * Stores, for a declaration nested in another, the containing declaration, annotations, name and
 * source passed at construction and returns them unchanged.
 */
package com.ralvovio;

/**
 * A declaration inside another one, with its annotations, name and source.
 */
public abstract class NonRootDeclaration implements Declaration {
    private final Declaration containingDeclaration;
    private final AnnotationSet annotations;
    private final Key name;
    private final SourceInfo source;

    protected NonRootDeclaration(Declaration containingDeclaration, AnnotationSet annotations, Key name, SourceInfo source) {
        this.containingDeclaration = containingDeclaration;
        this.annotations = annotations;
        this.name = name;
        this.source = source;
    }

    @Override
    public Declaration getContainingDeclaration() {
        return containingDeclaration;
    }

    @Override
    public Key getName() {
        return name;
    }

    public AnnotationSet getAnnotations() {
        return annotations;
    }

    public SourceInfo getSource() {
        return source;
    }

    @Override
    public String toString() {
        // Prints the runtime class's simple name, a space, then the name, so a subclass Foo whose
        // name prints as bar gives Foo bar.
        return getClass().getSimpleName() + " " + name;
    }
}
