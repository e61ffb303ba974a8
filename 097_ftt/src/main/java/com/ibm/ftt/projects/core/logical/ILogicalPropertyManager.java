package com.ibm.ftt.projects.core.logical;

import java.io.IOException;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Keeps the persistent properties of logical resources, and their overrides, in property files of
 * the logical project model.
 */
public interface ILogicalPropertyManager {

	public String getPersistentProperty(Object resource, QualifiedName key);

	/**
	 * String keys sit beside the QualifiedName overloads, so a property can be named without a
	 * qualifier.
	 */
	public String getPersistentProperty(Object resource, String key);

	public void setPersistentProperty(Object resource, QualifiedName key, String value);

	public void setPersistentProperty(Object resource, String key, String value);

	public void removePersistentProperty(Object resource, String key);

	public Properties load(String fileLocation) throws IOException;

	public void store(String fileLocation, Properties properties) throws IOException;

	public void delete(String fileName);

	public boolean isDirty();

	public boolean isPropertyOverride(ILogicalResource resource, String name);

	public void copyPersistentProperties(ILogicalResource from, ILogicalResource to);

	public void copyPersistentProperties(ILogicalResource from, ILogicalResource to, String name);

	public void movePersistentProperties(ILogicalResource from, ILogicalResource to);

	public void movePersistentProperties(ILogicalResource from, ILogicalResource to, String name);

	public void deletePersistentProperties(ILogicalResource resource);

	public void renamePersistentProperties(ILogicalResource from, IPath oldFullPath);

	/**
	 * An override takes the place of the persistent value; isPropertyOverride tells which of the
	 * two a resource holds.
	 */
	public String getPropertyOrOverride(Object resource, String name);

	public String resetAndOverrideProperty(Object resource, String name);

	public String getDefaultValue(ILogicalResource resource, QualifiedName name);

	public String getDefaultValue(ILogicalResource resource, String name);

	public void setOverride(Object resource, String name, String value);

	/**
	 * Session properties take any Object, whereas persistent properties are Strings.
	 */
	public Object getSessionProperty(Object resource, QualifiedName key);

	public void setSessionProperty(Object resource, QualifiedName key, Object value);

	public Object getSessionPropertyOrOverride(Object resource, QualifiedName key);

	public void setSessionPropertyOrOverride(Object resource, QualifiedName key, Object value);

}
