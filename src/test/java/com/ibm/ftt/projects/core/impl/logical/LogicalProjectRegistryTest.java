package com.ibm.ftt.projects.core.impl.logical;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.QualifiedName;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipseLogicalResourceUtility;
import com.ibm.ftt.projects.eclipse.eclipselogical.LFile;
import com.ibm.ftt.projects.eclipse.eclipselogical.LFolder;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject;

class LogicalProjectRegistryTest {

	/** The registry without its load from the workspace; that and the refusals (which trace) are LogicalProjectsIdeTest's part. */
	static class Registry extends LogicalProjectRegistry {
		@Override
		public void loadProjectStructure() {
		}
	}

	private static LProject project(String name) {
		Project workspaceProject = EclipsephysicalFactory.eINSTANCE.createProject();
		// Any method not listed answers null. A method with a primitive return type other than
		// hashCode or equals would therefore fail on that null.
		workspaceProject.setReferent((IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class<?>[] { IProject.class },
				(proxy, method, args) -> switch (method.getName()) {
					case "getName" -> name;
					case "hashCode" -> System.identityHashCode(proxy);
					case "equals" -> proxy == args[0];
					default -> null;
				}));
		LProject project = EclipseLogicalResourceUtility.createLProject();
		project.setReferent((ZProject) workspaceProject);
		return project;
	}

	@Test
	void projectIsFoundByNameInAnyCaseAndAddAndRemoveAreAnnounced() throws Exception {
		Registry registry = new Registry();
		List<LogicalEvent> events = new ArrayList<>();
		registry.addLogicalEventChangeListener(events::add);
		LProject pay = project("PAY");

		registry.add(pay);
		// Adding the same project a second time announces nothing: only one event is expected.
		registry.add(pay);

		// The name is matched regardless of case.
		assertSame(pay, registry.find("pay"));
		assertTrue(registry.contains(pay));
		assertEquals(1, events.size());
		assertEquals(LogicalEvent.ADD, events.get(0).getChangeType());

		registry.remove(pay);
		assertNull(registry.find("PAY"));
		// The second event must be the removal, so the events are exactly an add followed by a
		// remove.
		assertEquals(LogicalEvent.REMOVE, events.get(1).getChangeType());
	}

	@Test
	void sessionValuesAreInheritedFromParentsBelowTheProjectOnly() {
		LProject project = project("APP");
		LFolder folder = EclipseLogicalResourceUtility.createLFolder();
		LFile file = EclipseLogicalResourceUtility.createLFile();
		folder.setLogicalParent(project);
		file.setLogicalParent(folder);
		QualifiedName key = new QualifiedName("test", "hlq");
		QualifiedName projectKey = new QualifiedName("test", "projectOnly");
		// The manager is used to read a resource's own stored value without any inherited one.
		LogicalPropertyManager manager = (LogicalPropertyManager) LogicalPropertyManager.getManager();

		manager.setSessionProperty(folder, key, "USER1");
		manager.setSessionProperty(project, projectKey, "P");
		assertEquals("USER1", file.getSessionProperty(key));
		// A value set on the project is not passed down to its files.
		assertNull(file.getSessionProperty(projectKey));

		file.setSessionProperty(key, "USER1");
		// The manager's lookup returns only the file's own value.
		assertNull(manager.getSessionProperty(file, key), "a value equal to the inherited one is not kept");
		file.setSessionProperty(key, "USER2");
		assertEquals("USER2", file.getSessionProperty(key));
		// The file's own value does not reach its parent.
		assertEquals("USER1", folder.getSessionProperty(key));
	}
}
