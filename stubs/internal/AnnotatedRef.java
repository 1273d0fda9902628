// Stand-in for the language runtime's class-reference interface: the renamed type can't be had here.
package internal;

public interface AnnotatedRef extends AnnotationHolder {
}
