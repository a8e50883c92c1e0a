/*
 * Declares a store with cache, location and index getters and two write methods, plus nested
 * visitor interfaces that hand out one another. A Store yields a Session2 or an Opener, and an
 * Opener yields an Editor per annotation. An Editor nests further Editors and Readers, and a
 * Reader can again yield an Editor. Every visitor except Store declares finish().
 */
package app.model;

import tn0.z0_2;

public interface Repository {
	mo0.a getCache();

	String getLocation();

	so0.b getIndex();

	void writeBlob(Opener opener, byte[] data);

	void writeEntry(Store store, byte[] key);

	interface Store {
		Repository.Session2 beginSession(so0.f_2 name, String descriptor);

		Repository.Opener visitField(so0.f_2 name, String descriptor, Object value);
	}

	interface Reader {
		void visitPrimitive(Object value);

		void visitConstant(yo0.f_2 value);

		void visitEnumEntry(so0.b enumClassId, so0.f_2 entryName);

		Repository.Editor visitAnnotation(so0.b annotationClassId);

		void finish();
	}

	interface Editor {
		void visitValue(so0.f_2 name, Object value);

		void visitConstant(so0.f_2 name, yo0.f_2 value);

		void visitEnumEntry(so0.f_2 name, so0.b enumClassId, so0.f_2 enumEntryName);

		Repository.Editor visitClass(so0.f_2 name, so0.b classId);

		Repository.Reader visitArray(so0.f_2 name);

		void finish();
	}

	interface Session2 extends Repository.Opener {
		Repository.Editor visitParameter(int index, so0.b parameterClassId, z0_2 element);
	}

	interface Opener {
		Repository.Editor visitAnnotation(so0.b classId, z0_2 element);

		void finish();
	}
}
