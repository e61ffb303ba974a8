package com.ibm.ftt.properties.local;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.impl.MigratorHelper;
import com.ibm.ftt.properties.impl.PropertyMapper;

import testsupport.TestRegistry;

/**
 * Property groups of local projects: a group assigned to a project, inherited by its files, overridden on a file,
 * saved to XML and read back; migration of the old property keys into a group.
 */
class LocalPropertyGroupManagerTest {

	@TempDir
	Path folder;

	/**
	 * The manager is shared by all tests; freshContainer replaces its containers so each test
	 * starts with no groups.
	 */
	private final LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();

	/**
	 * Only COBOL_SETTINGS with these three properties is registered; any other category or
	 * property name is unregistered.
	 */
	@BeforeAll
	static void categories() throws Exception {
		TestTrace.open();
		TestRegistry.with("com.ibm.ftt.properties.api");
		TestRegistry.contribute("test.properties.categories", "<plugin><extension point=\"com.ibm.ftt.properties.api.category\">"
				+ "<category name=\"COBOL_SETTINGS\"><property name=\"HOST_COMPILE_OPTIONS\"/><property name=\"LOCAL_SYSLIB\"/>"
				+ "<property name=\"COMPILE_JCL_PROCEDURE_NAME\"/></category></extension></plugin>");
	}

	/** A workspace resource that answers what the property groups ask of it. */
	private static <T extends IResource> T resource(Class<T> type, String path, IResource parent, boolean localNature) {
		Object[] self = new Object[1];
		// The proxy answers only the methods listed; all others return null, which throws on a
		// method with a primitive return type.
		self[0] = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getFullPath": return new org.eclipse.core.runtime.Path(path);
			case "getParent": return parent;
			case "getName": return new org.eclipse.core.runtime.Path(path).lastSegment();
			// A project is its own project; the workspace root has none.
			case "getProject": return proxy instanceof IProject ? proxy : parent == null ? null : parent.getProject();
			// Only resources built with localNature report the local nature, which the manager
			// requires.
			case "hasNature": return localNature && LocalPropertyGroupManager.LOCAL_NATURE_ID.equals(args[0]);
			case "equals": return proxy == args[0];
			// Identity equality and hash let the proxies serve as keys.
			case "hashCode": return System.identityHashCode(proxy);
			case "toString": return path;
			default: return null;
			}
		});
		return type.cast(self[0]);
	}

	/**
	 * Fields are initialised in order, so each parent exists before its child is built.
	 */
	private final IWorkspaceRoot root = resource(IWorkspaceRoot.class, "/", null, false);
	private final IProject project = resource(IProject.class, "/PAYROLL", root, true);
	private final IFolder src = resource(IFolder.class, "/PAYROLL/cobol", project, true);
	private final IFile program = resource(IFile.class, "/PAYROLL/cobol/PAY.cbl", src, true);

	private LocalPropertyGroupContainer freshContainer() {
		LocalPropertyGroupContainer container = new LocalPropertyGroupContainer(manager);
		manager.containers = new ArrayList<>(List.of(container));
		return container;
	}

	private static IProperty property(ICategoryInstance instance, String name) {
		// Throws if the instance has no property of that name.
		return instance.getProperties().stream().filter(p -> p.getName().equals(name)).findFirst().get();
	}

	@Test
	void aGroupOnTheProjectIsOverriddenOnAFileSavedAndReadBack() throws Exception {
		LocalPropertyGroupContainer container = freshContainer();
		IPropertyGroup group = container.createPropertyGroup("Payroll", "COBOL build", "COBOL");
		ICategoryInstance settings = manager.getCategory("COBOL_SETTINGS").makeInstance();
		group.addCategoryInstance(settings);
		settings.setValue("HOST_COMPILE_OPTIONS", "LIB");
		assertTrue(container.isDirty());

		manager.setCurrentPropertyGroup(project, group);
		// Without inheritance only a group set on the resource itself is returned.
		assertNull(manager.getCurrentPropertyGroup(program), "the file has no group of its own");
		assertSame(group, manager.getCurrentPropertyGroup(program, true), "it inherits the project's");
		// The override is kept for the file, not for the group or the project.
		manager.setOverride(program, property(settings, "HOST_COMPILE_OPTIONS"), "LIB,TEST");

		File groups = folder.resolve(PropertyFiles.PROPERTY_SET_FILE).toFile();
		File resourceInfo = folder.resolve(PropertyFiles.RESOURCE_INFO_FILE).toFile();
		try (OutputStream out = new FileOutputStream(groups)) {
			container.exportAllPropertyGroups(out);
		}
		container.getResourceInfoContainer().save(resourceInfo);
		assertTrue(Files.readString(groups.toPath()).contains("<NAME>HOST_COMPILE_OPTIONS</NAME>"));

		// A new container replaces the old one in the manager, so everything read below comes from
		// the two files.
		LocalPropertyGroupContainer reloaded = freshContainer();
		reloaded.getResourceInfoContainer().load(resourceInfo);
		try (InputStream in = new FileInputStream(groups)) {
			reloaded.importPropertyGroups(in);
		}
		IPropertyGroup loaded = manager.getCurrentPropertyGroup(program, true);
		assertEquals("Payroll", loaded.getName());
		assertEquals("COBOL", loaded.getApplicationLanguage());
		assertEquals("LIB", loaded.getCategoryInstances().get(0).getValue("HOST_COMPILE_OPTIONS"));
		List<IProperty> overrides = manager.getOverriddenProperties(program);
		assertEquals(1, overrides.size());
		assertEquals("HOST_COMPILE_OPTIONS", overrides.get(0).getName());
		assertEquals("LIB,TEST", overrides.get(0).getValue());
		// The folder between the project and the file has no overrides of its own.
		assertEquals(0, manager.getOverriddenProperties(src).size());

		// The groups are imported into a container that already holds them.
		try (InputStream in = new FileInputStream(groups)) {
			assertThrows(DuplicatePropertyGroupException.class, () -> reloaded.importPropertyGroups(in));
		}
		// Reloaded instances still refuse property names that are not registered.
		assertThrows(UnregisteredPropertyException.class, () -> loaded.getCategoryInstances().get(0).setValue("NO_SUCH", "x"));
	}

	@Test
	void anOverrideUnderTheGroupOfItsFolderIsReadBack() throws Exception {
		LocalPropertyGroupContainer container = freshContainer();
		IPropertyGroup group = container.createPropertyGroup("Folder", "");
		ICategoryInstance settings = manager.getCategory("COBOL_SETTINGS").makeInstance();
		group.addCategoryInstance(settings);
		// The group is set on the folder, not on the project.
		manager.setCurrentPropertyGroup(src, group);
		manager.setOverride(program, property(settings, "LOCAL_SYSLIB"), "/copy");
		File groups = folder.resolve(PropertyFiles.PROPERTY_SET_FILE).toFile();
		File resourceInfo = folder.resolve(PropertyFiles.RESOURCE_INFO_FILE).toFile();
		try (OutputStream out = new FileOutputStream(groups)) {
			container.exportAllPropertyGroups(out);
		}
		container.getResourceInfoContainer().save(resourceInfo);

		LocalPropertyGroupContainer reloaded = freshContainer();
		reloaded.getResourceInfoContainer().load(resourceInfo);
		try (InputStream in = new FileInputStream(groups)) {
			reloaded.importPropertyGroups(in);
		}
		List<IProperty> overrides = manager.getOverriddenProperties(program);
		assertEquals(1, overrides.size(), "the override is matched against the group of the file's own folder");
		assertEquals("/copy", overrides.get(0).getValue());
	}

	@Test
	void overridesFollowARenamedFileAndResourcesOutsideLocalProjectsAreRefused() throws Exception {
		LocalPropertyGroupContainer container = freshContainer();
		IPropertyGroup group = container.createPropertyGroup("Batch", "");
		ICategoryInstance settings = manager.getCategory("COBOL_SETTINGS").makeInstance();
		group.addCategoryInstance(settings);
		manager.setCurrentPropertyGroup(src, group);
		manager.setOverride(program, property(settings, "LOCAL_SYSLIB"), "/copy");

		IFile renamed = resource(IFile.class, "/PAYROLL/cobol/PAYROLL.cbl", src, true);
		// The wrapper pairs the renamed file with the old one, under its old name "PAY.cbl".
		manager.rename(new LocalResourceWrapper(renamed, program), "PAY.cbl");
		assertEquals("/copy", manager.getOverriddenProperties(renamed).get(0).getValue());
		// The overrides are moved to the new path; the old path keeps none.
		assertEquals(0, manager.getOverriddenProperties(program).size());

		manager.setCurrentPropertyGroup(src, container.createPropertyGroup("Other", ""));
		assertEquals(0, manager.getOverriddenProperties(renamed).size(), "a new group on the folder drops the overrides below it");

		IProject plain = resource(IProject.class, "/PLAIN", root, false);
		// A project without the local nature and the workspace root are both refused.
		assertThrows(IllegalResourceException.class, () -> manager.setCurrentPropertyGroup(plain, group));
		assertThrows(IllegalResourceException.class, () -> manager.getCurrentPropertyGroup(root));
	}

	@Test
	void oldKeysAreMigratedIntoTheirCategoryUnderTheNewNames() throws Exception {
		LocalPropertyGroupContainer container = freshContainer();
		Properties old = new Properties();
		old.setProperty("COBOL.COMPILE.OPTIONS", "LIB,XREF");
		old.setProperty("COBOL.COMPILE.MAINMODULE", "IGYWC");
		// A key with no mapping is dropped, not migrated.
		old.setProperty("NOT.A.KNOWN.KEY", "dropped");

		IPropertyGroup group = MigratorHelper.createPropertyGroup(container, old, "Migrated");
		// All known keys belong to COBOL_SETTINGS, so one instance holds them.
		assertEquals(1, group.getCategoryInstances().size());
		ICategoryInstance settings = group.getCategoryInstances().get(0);
		assertEquals("COBOL_SETTINGS", settings.getCategory().getName());
		assertEquals("LIB,XREF", settings.getValue("HOST_COMPILE_OPTIONS"));
		assertEquals("IGYWC", settings.getValue("COMPILE_JCL_PROCEDURE_NAME"));
		// No old key was given for LOCAL_SYSLIB, so it stays unset.
		assertNull(settings.getValue("LOCAL_SYSLIB"));

		assertTrue(MigratorHelper.propertyGroupExists(container, "Migrated"));
		assertFalse(MigratorHelper.propertyGroupExists(container, "migrated"), "names keep their case");

		PropertyMapper mapper = new PropertyMapper();
		// The old key depends on the category; JCL_OPTIONS has none for this property.
		assertEquals("COBOL.COMPILE.OPTIONS", mapper.getOldProperty("COBOL_SETTINGS", "HOST_COMPILE_OPTIONS"));
		assertEquals("PLI.COMPILE.OPTIONS", mapper.getOldProperty("PLI_SETTINGS", "HOST_COMPILE_OPTIONS"));
		assertNull(mapper.getOldProperty("JCL_OPTIONS", "HOST_COMPILE_OPTIONS"));
	}
}
