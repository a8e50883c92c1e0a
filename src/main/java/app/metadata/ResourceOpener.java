/*
 * Opens an InputStream for a resource named by a QualifiedName.
 */
package app.metadata;

import app.names.QualifiedName;
import java.io.InputStream;

public interface ResourceOpener {

   InputStream openResource(QualifiedName name);
}
