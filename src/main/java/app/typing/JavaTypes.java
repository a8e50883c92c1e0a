/*
 * Holds one shared QualifiedName for java.lang.Class, which a static getter also returns.
 */
package app.typing;

import naming.QualifiedName;

public final class JavaTypes {
    public static final QualifiedName javaClassType = new QualifiedName("java.lang.Class");

    public static final QualifiedName getJavaClassType() {
        return javaClassType;
    }
}
