package com.ibm.ftt.properties.model.propertyset.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.properties.model.propertyset.CategoryInstance;
import com.ibm.ftt.properties.model.propertyset.Property;
import com.ibm.ftt.properties.model.propertyset.PropertyOverride;
import com.ibm.ftt.properties.model.propertyset.PropertySet;
import com.ibm.ftt.properties.model.propertyset.PropertySets;
import com.ibm.ftt.properties.model.propertyset.PropertysetFactory;
import com.ibm.ftt.properties.model.propertyset.Resource;
import com.ibm.ftt.properties.model.propertyset.Resources;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertysetResourceFactoryImplTest {

	/**
	 * The generated factory instance.
	 */
	private static final PropertysetFactory FACTORY = PropertysetFactory.eINSTANCE;

	@TempDir
	Path dir;

	private static Property property(String name, String value) {
		Property property = FACTORY.createProperty();
		property.setName(name);
		property.setValue(value);
		return property;
	}

	/**
	 * Each call makes a new resource for the file, so a load reads from disk rather than from the
	 * saved object.
	 */
	private org.eclipse.emf.ecore.resource.Resource resource(String file) {
		return new PropertysetResourceFactoryImpl().createResource(URI.createFileURI(dir.resolve(file).toString()));
	}

	@Test
	void propertyGroupIsSavedAsXmlAndLoadedBack() throws Exception {
		PropertySets sets = FACTORY.createPropertySets();
		sets.setSystemCurrentPropertySet("DEV");
		PropertySet set = FACTORY.createPropertySet();
		set.setName("DEV");
		// Markup characters in the description check that the value is escaped on save and
		// restored on load.
		set.setDescription("Development <build> & test");
		set.setApplicationLanguage("COBOL");
		// The last edit time is a plain string and is read back unchanged.
		set.setLastEdit("2024-05-06 07:08:09.0");
		CategoryInstance instance = FACTORY.createCategoryInstance();
		instance.setCategory("COBOL_SETTINGS");
		instance.getProperties().add(property("COMPILE_OPTIONS", "LIB,SOURCE"));
		// A null value must stay null after loading, not become an empty string.
		instance.getProperties().add(property("ZAPP_GENERATED", null));
		set.getCategoryInstances().add(instance);
		sets.getPropertySets().add(set);

		org.eclipse.emf.ecore.resource.Resource saved = resource("groups.xml");
		saved.getContents().add(sets);
		saved.save(null);
		String xml = Files.readString(dir.resolve("groups.xml"));
		// The saved XML names the package's namespace.
		assertTrue(xml.contains("http://www.ibm.com/RDz/properties"), xml);

		org.eclipse.emf.ecore.resource.Resource loaded = resource("groups.xml");
		loaded.load(null);
		PropertySets copy = (PropertySets) loaded.getContents().get(0);
		// Compares every feature and contained object, not identity.
		assertTrue(EcoreUtil.equals(sets, copy));
		PropertySet loadedSet = copy.getPropertySets().get(0);
		assertEquals("2024-05-06 07:08:09.0", loadedSet.getLastEdit());
		assertEquals("Development <build> & test", loadedSet.getDescription());
		Property unset = loadedSet.getCategoryInstances().get(0).getProperties().get(1);
		assertEquals("ZAPP_GENERATED", unset.getName());
		assertNull(unset.getValue());
	}

	/**
	 * Saving resource information moves loaded resources into a new Resources and back, which
	 * relies on each list being a containment list.
	 */
	@Test
	void resourcesAreContainedAndMoveBetweenContainers() throws Exception {
		Resources loadedResources = FACTORY.createResources();
		Resource resource = FACTORY.createResource();
		resource.setName("/project/src/PROG.cbl");
		resource.setCurrentPropertySet("DEV");
		PropertyOverride override = FACTORY.createPropertyOverride();
		override.setCategory("COBOL_SETTINGS");
		override.getProperties().add(property("COMPILE_OPTIONS", "NOLIB"));
		resource.getOverrides().add(override);
		loadedResources.getResources().add(resource);
		// The override is contained by the resource that holds it.
		assertSame(resource, override.eContainer());

		Resources saving = FACTORY.createResources();
		// Adding to a second containment list removes the object from the first.
		saving.getResources().add(resource);
		assertTrue(loadedResources.getResources().isEmpty());
		assertSame(saving, resource.eContainer());

		org.eclipse.emf.ecore.resource.Resource saved = resource("resources.xml");
		saved.getContents().add(saving);
		saved.save(null);
		org.eclipse.emf.ecore.resource.Resource loaded = resource("resources.xml");
		loaded.load(null);
		Resources copy = (Resources) loaded.getContents().get(0);
		// The moved resource is saved and loaded with its override.
		assertTrue(EcoreUtil.equals(saving, copy));
		assertEquals("NOLIB", copy.getResources().get(0).getOverrides().get(0).getProperties().get(0).getValue());
	}
}
