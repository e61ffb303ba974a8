/*
 * Stores and reads string settings keyed by name, either on a workspace resource's properties or
 * on an MVS file subsystem's system properties. The target store is chosen by the object's runtime
 * type. Logical and physical resources use their own resource properties, and an MVSFileResource
 * uses those of its z/OS resource. Any other object is treated as an MVSFileSubSystem. When
 * loadValue finds no value on a resource, it falls back to the owning subsystem's properties and
 * then to the caller's default. A third helper builds and loads a remote compile object for an
 * item.
 */
package com.ibm.ftt.cdz.core.persistence;

import com.ibm.cdz.common.extnpt.api.IRemoteCompileObject;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.Properties;

public class PersistenceUtil {
	
	/**
	 * Records value with a specific resource or subsystem.
	 *  
	 * @param object
	 * @param key
	 * @param value
	 * @param reset
	 */
	public static void setValue(Object object, String key, String value, boolean reset) {
		if (object instanceof ILogicalResource || object instanceof IPhysicalResource) {
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(object);
			if (reset) {
				properties.setProperty(key, null);
			} else {
				properties.setProperty(key, value);
			}			
		} else if (object instanceof MVSFileResource) {
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(((MVSFileResource) object).getZOSResource());
			if (reset) {
				properties.setProperty(key, null);
			} else {
				properties.setProperty(key, value);
			}
		} else {
			MVSFileSubSystem subsystem = (MVSFileSubSystem) object;
			Properties properties = subsystem.getSystemProperties();
			if (reset) {
				properties.remove(key);
			} else {
				properties.setProperty(key, value);
			}
		}
	}
	
	/**
	 * Loads the value recorded with the object.
	 * 
	 * @param object
	 * @param key
	 * @param defaultValue
	 * @param reset
	 * @return
	 */
	public static String loadValue(Object object, String key, String defaultValue, boolean reset) {
		String value = null;
		if (object instanceof ILogicalResource || object instanceof IPhysicalResource) {
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(object);
			if (reset) {
				value = properties.getDefaultValue(key);
			} else {
				value = properties.getProperty(key);
			}			
		} else if (object instanceof MVSFileResource) {
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(((MVSFileResource) object).getZOSResource());
			if (reset) {
				value = properties.getDefaultValue(key);
			} else {
				value = properties.getProperty(key);
			}
		} else {
			MVSFileSubSystem subsystem = (MVSFileSubSystem) object;
			Properties properties = subsystem.getSystemProperties();
			if (reset) {
				// A subsystem keeps no separate defaults here, so a reset lookup on a subsystem
				// yields null.
				value = null;
			} else {
				value = properties.getProperty(key);
			}
		}
		
		if (value == null) {
			if (object instanceof MVSFileResource) {
				MVSFileSubSystem subsystem = (MVSFileSubSystem) ((MVSFileResource) object).getSubSystem();
				Properties properties = subsystem.getSystemProperties();
				String subSystemValue = properties.getProperty(key);
				if (subSystemValue != null) {
					return subSystemValue;
				}
			} else if (object instanceof IPhysicalResource) {
				IOSImage system = ((IPhysicalResource) object).getSystem();
				Object systemImpl = system.getSystemImplementation();
				if (systemImpl instanceof MVSFileSubSystem) {
					MVSFileSubSystem subsystem = (MVSFileSubSystem) systemImpl;
					Properties properties = subsystem.getSystemProperties();
					String subSystemValue = properties.getProperty(key);
					if (subSystemValue != null) {
						return subSystemValue;
					}
				}
			}
			if (reset != true && defaultValue != null) {
				// set default value
				value = defaultValue;
			}
		}
		return value;
	}

	/**
	 * Any exception from construction or load() is swallowed and null is returned, so callers must
	 * handle a null result.
	 */
	public static IRemoteCompileObject getRemoteCompileObject(Object item) {
		try {
			IRemoteCompileObject compileObj = new WDzRemoteCompileObject(item);
			compileObj.load();
			return compileObj;
		} catch (Exception e) {
			return null;
		}
	}
}
