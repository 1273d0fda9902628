// Stand-in for the language runtime's class-holder interface: the renamed type can't be had here.
package internal;

public interface AnnotationHolder {
    Class getJClass();
}
