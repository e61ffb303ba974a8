package com.ibm.ftt.projects.core.emf.logicalfactory.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;

import org.eclipse.emf.ecore.EClass;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.emf.logical.LogicalFactory;
import com.ibm.ftt.projects.core.emf.logical.LogicalPackage;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryFactory;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import testsupport.TestRegistry;

/**
 * The logical resource factory of the EMF model: a child is made by the factory registered for the
 * classes of its logical parent and physical resource.
 */
public class LogicalResourceFactoryImplTest {

	@BeforeAll
	static void registry() throws Exception {
		TestRegistry.with("com.ibm.ftt.projects.core");
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, String name) {
		return (T) Proxy.newProxyInstance(LogicalResourceFactoryImplTest.class.getClassLoader(), new Class<?>[] { type },
				(p, m, a) -> {
					if (m.getName().equals("getName") || m.getName().equals("toString")) return name;
					if (m.getName().equals("hashCode")) return System.identityHashCode(p);
					if (m.getName().equals("equals")) return p == a[0];
					throw new UnsupportedOperationException(m.getName());
				});
	}

	/**
	 * Separate interfaces give separate proxy classes, and the registry keys on those classes.
	 */
	interface Folder extends ILogicalContainer {}
	interface Member extends IPhysicalResource {}
	interface Dataset extends IPhysicalResource {}

	@Test
	void childIsMadeByTheFactoryRegisteredForParentAndChildClasses() throws Exception {
		ILogicalContainer parent = proxy(Folder.class, "P");
		IPhysicalResource member = proxy(Member.class, "M");
		ILogicalResource made = proxy(ILogicalFile.class, "LM");
		ILogicalResourceFactory typed = (ILogicalResourceFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ILogicalResourceFactory.class }, (p, m, a) -> {
					// The factory answers only for this exact parent and member; any other call
					// throws.
					if (m.getName().equals("getLogicalResource") && a[0] == parent && a[1] == member) return made;
					throw new UnsupportedOperationException(m.getName());
				});
		// Registered under the runtime proxy classes, because lookups are by the classes of the
		// actual objects.
		LogicalResourceFactoryRegistry.eINSTANCE.register(parent.getClass(), member.getClass(), typed);

		LogicalResourceFactory factory = LogicalfactoryFactory.eINSTANCE.createLogicalResourceFactory();
		assertSame(made, factory.getLogicalResource(parent, member));
		// The same parent, passed through the IContainer-typed entry point.
		assertSame(made, factory.getResource((IContainer) parent, member));
		// no factory for this pair of classes, none contributed: no child
		assertNull(factory.getLogicalResource(parent, proxy(Dataset.class, "D")));
		// a physical container is not a logical parent
		assertNull(factory.getResource(proxy(IContainer.class, "C"), member));
	}

	@Test
	void generatedPackageMatchesItsConstantsAndTheFactoryRejectsInterfaces() {
		LogicalPackage pkg = LogicalPackage.eINSTANCE;
		assertEquals(LogicalPackage.ILOGICAL_FILE, pkg.getILogicalFile().getClassifierID());
		assertSame(ILogicalFile.class, pkg.getILogicalFile().getInstanceClass());
		assertEquals("fileExtension", pkg.getILogicalFile_FileExtension().getName());
		EClass file = pkg.getILogicalFile();
		// ILogicalFile is an interface, so the generated factory refuses to create it.
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> LogicalFactory.eINSTANCE.create(file));
		assertEquals("The class 'ILogicalFile' is not a valid classifier.", e.getMessage());
	}
}
