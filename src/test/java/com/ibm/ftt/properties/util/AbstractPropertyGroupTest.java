package com.ibm.ftt.properties.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyInfo;
import com.ibm.ftt.properties.UnregisteredCategoryException;
import com.ibm.ftt.properties.UnregisteredPropertyException;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Rules of the property group base classes, driven through minimal subclasses written the way
 * the implementation plug-ins extend them.
 */
class AbstractPropertyGroupTest {

	/**
	 * Property names are added to the inherited info list after the super call.
	 */
	static class TestCategory extends AbstractCategory {
		TestCategory(String name, String... properties) {
			super(name, new ArrayList<IPropertyInfo>());
			for (String property : properties) {
				infos.add(new PropertyInfo(property));
			}
		}

		public ICategoryInstance makeInstance() {
			TestInstance instance = new TestInstance(this);
			// The instance list may still be null when the first instance is made.
			if (instances == null)
				instances = new ArrayList<ICategoryInstance>();
			instances.add(instance);
			return instance;
		}

		public void exportInstances(OutputStream outputStream) {
			throw new UnsupportedOperationException();
		}

		public void importInstances(InputStream inputStream) {
			throw new UnsupportedOperationException();
		}
	}

	static class TestInstance extends AbstractCategoryInstance {
		TestInstance(ICategory category) {
			super(category);
		}

		public String getName() {
			throw new UnsupportedOperationException();
		}

		public void setName(String name) {
			throw new UnsupportedOperationException();
		}

		/**
		 * Unknown names fail in getProperty, before any value is written.
		 */
		public void setValue(String name, String value) throws UnregisteredPropertyException {
			((Property) getProperty(name)).value = value;
		}

		/**
		 * Each instance starts with one property per registered info, all values null.
		 */
		protected void initializeProperties() {
			properties = new ArrayList<>();
			for (IPropertyInfo info : category.getPropertyInformation()) {
				properties.add(new Property(this, info.getName(), null));
			}
		}
	}

	static class TestGroup extends AbstractPropertyGroup {
		TestGroup(String name, String lastEdited, String isHostBased) {
			super(name, "description", "COBOL", lastEdited, isHostBased);
		}

		TestGroup(String name, String lastEdited) {
			super(name, "description", "COBOL", lastEdited);
		}

		public void addCategoryInstance(ICategoryInstance instance) {
			instances.add(instance);
		}

		public IPropertyGroup copy(String name) {
			throw new UnsupportedOperationException();
		}

		/**
		 * The group belongs to no container.
		 */
		public IPropertyGroupContainer getPropertyGroupContainer() {
			return null;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	@Test
	void categoryInstanceValuesCopiesAndEquality() throws Exception {
		TestCategory category = new TestCategory("LINK_SETTINGS", "LINK_OPTIONS", "SYSLIB");
		ICategoryInstance instance = category.makeInstance();
		instance.setValue("LINK_OPTIONS", "MAP,LIST");
		assertEquals("MAP,LIST", instance.getValue("LINK_OPTIONS"));
		assertNull(instance.getValue("SYSLIB"));
		// Property names are case sensitive, and the exception reports the name as asked.
		UnregisteredPropertyException unknown = assertThrows(UnregisteredPropertyException.class,
				() -> instance.getValue("link_options"));
		assertEquals("link_options", unknown.getName());

		// The copy is also registered with the category, making two instances.
		ICategoryInstance copy = instance.copy();
		assertNotSame(instance, copy);
		assertEquals(instance, copy);
		assertEquals("MAP,LIST", copy.getValue("LINK_OPTIONS"));
		assertEquals(2, category.getInstances().size());
		// The instance list is a read-only view.
		assertThrows(UnsupportedOperationException.class, () -> category.getInstances().clear());

		copy.setValue("LINK_OPTIONS", null);
		assertNotEquals(instance, copy);
		assertNotEquals(copy, instance);
		assertFalse(instance.equals(new TestCategory("LINK_SETTINGS", "LINK_OPTIONS", "SYSLIB").makeInstance()));

		// Deleting succeeds once; a second delete, or one from a category without the instance,
		// returns false.
		assertTrue(category.deleteInstance(copy));
		assertFalse(category.deleteInstance(copy));
		assertFalse(new TestCategory("EMPTY").deleteInstance(instance));
	}

	@Test
	void zappGeneratedOnlyForTheLanguageSettingsCategories() throws Exception {
		ICategoryInstance cobol = new TestCategory("COBOL_SETTINGS", "COMPILE_OPTIONS", "ZAPP_GENERATED").makeInstance();
		assertFalse(cobol.isZappGenerated());
		// Stored as "true"; only that exact text reads as generated, so "TRUE" does not.
		cobol.setZappGenerated(true);
		assertEquals("true", cobol.getValue("ZAPP_GENERATED"));
		assertTrue(cobol.isZappGenerated());
		cobol.setValue("ZAPP_GENERATED", "TRUE");
		assertFalse(cobol.isZappGenerated());

		ICategoryInstance link = new TestCategory("LINK_SETTINGS", "ZAPP_GENERATED").makeInstance();
		// Outside the language settings categories the flag is neither written nor read.
		link.setZappGenerated(true);
		assertNull(link.getValue("ZAPP_GENERATED"));
		link.setValue("ZAPP_GENERATED", "true");
		assertFalse(link.isZappGenerated());

		TestGroup group = new TestGroup("DEV", null);
		group.addCategoryInstance(link);
		// A group is generated when any of its instances is.
		assertFalse(group.isZappGenerated());
		cobol.setZappGenerated(true);
		group.addCategoryInstance(cobol);
		assertTrue(group.isZappGenerated());
	}

	@Test
	void propertyGroupStampsHostBasednessAndEquality() {
		TestGroup loaded = new TestGroup("DEV", "2000-01-02 03:04:05.0");
		assertEquals(Timestamp.valueOf("2000-01-02 03:04:05.0"), loaded.getLastEdited());
		assertFalse(loaded.isHostBased());
		// A null last edit time becomes a timestamp of 1 millisecond.
		assertEquals(1, new TestGroup("DEV", null).getLastEdited().getTime());
		// "TRUE" gives a host based group; other text such as "yes" does not.
		assertTrue(new TestGroup("DEV", null, "TRUE").isHostBased());
		assertFalse(new TestGroup("DEV", null, "yes").isHostBased());
		// Text that Timestamp.valueOf cannot parse is refused.
		assertThrows(IllegalArgumentException.class, () -> new TestGroup("DEV", "yesterday"));

		Timestamp edited = Timestamp.valueOf("2020-01-01 00:00:00.0");
		loaded.setLastEdited(edited);
		// The group keeps its own copy, so changing the passed timestamp afterwards has no effect.
		edited.setTime(0);
		assertEquals(Timestamp.valueOf("2020-01-01 00:00:00.0"), loaded.getLastEdited());

		TestCategory cobol = new TestCategory("COBOL_SETTINGS", "COMPILE_OPTIONS");
		TestCategory link = new TestCategory("LINK_SETTINGS", "LINK_OPTIONS");
		// The view is live: instances added after it was taken show up, but it cannot be changed.
		List<ICategoryInstance> view = loaded.getCategoryInstances();
		loaded.addCategoryInstance(cobol.makeInstance());
		loaded.addCategoryInstance(link.makeInstance());
		assertEquals(2, view.size());
		assertThrows(UnsupportedOperationException.class, () -> view.remove(0));

		TestGroup same = new TestGroup("DEV", null);
		same.addCategoryInstance(cobol.makeInstance());
		same.addCategoryInstance(link.makeInstance());
		// Equality compares the instances in order and also the host based flag.
		assertEquals(loaded, same);
		TestGroup reordered = new TestGroup("DEV", null);
		reordered.addCategoryInstance(link.makeInstance());
		reordered.addCategoryInstance(cobol.makeInstance());
		assertNotEquals(loaded, reordered);
		same.setIsHostBased(Boolean.TRUE);
		assertNotEquals(loaded, same);
	}

	@Test
	void unregisteredCategoriesAreReportedByGroup() {
		// Details list each group with its categories below it, indented by two spaces and
		// followed by one; getName gives the first category added.
		UnregisteredCategoryException exception = new UnregisteredCategoryException(null);
		exception.addCategory("DEV", "ASM_SETTINGS");
		exception.addCategory("DEV", "MFS_SETTINGS");
		exception.addCategory("TEST", "ASM_SETTINGS");
		assertEquals("ASM_SETTINGS", exception.getName());
		assertEquals("DEV\n  ASM_SETTINGS \n  MFS_SETTINGS \nTEST\n  ASM_SETTINGS \n", exception.getDetails());
	}
}
