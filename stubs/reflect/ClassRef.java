// Stand-in for the language runtime's class reference: the renamed class can't be had here.
package reflect;

import internal.AnnotatedRef;

public final class ClassRef implements AnnotatedRef {
    public final Class jClass;

    public ClassRef(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public Class getJClass() {
        return jClass;
    }
}
