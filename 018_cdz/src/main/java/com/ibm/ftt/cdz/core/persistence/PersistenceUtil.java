/*
 * Reads and writes compile-option values keyed by string, and picks the store from the object's
 * type. Logical or physical resources use ResourcePropertiesManager properties. An MVSFileResource
 * uses the properties of its z/OS resource, and an MVSFileSubSystem uses its system properties.
 * The reset flag turns a write into a removal and a read into a lookup of the stored default. A
 * read that finds nothing falls back to the host subsystem's system properties and then to the
 * caller's default. getRemoteCompileObject builds and loads the compile object whose sections
 * route their calls through these methods.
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
	 * If compile options are being set and reset is true then remove the this property (setting it to default) 
	 * @param object
	 * @param key
	 * @param value
	 * @param reset
	 */
	public static void setValue(Object object, String key, String value, boolean reset){
		
		if (object instanceof ILogicalResource || object instanceof IPhysicalResource) {
			IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(object);
			if (reset)
				props.setProperty(key, null);
			else 
				props.setProperty(key, value);
		} else if (object instanceof MVSFileResource) {
			IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(((MVSFileResource)object).getZOSResource());
			if (reset)
				props.setProperty(key, null);
			else 
				props.setProperty(key, value);
		} else {
			// Any object not matched above must be an MVSFileSubSystem, or the cast throws
			// ClassCastException. Reset uses remove because a Properties table cannot hold a null
			// value.
			MVSFileSubSystem mvsStartupSS = (MVSFileSubSystem) object; 
			Properties systemProps = mvsStartupSS.getSystemProperties();
			if (reset)
				systemProps.remove(key);
			else			
				systemProps.setProperty(key, value);
		}		
	
	}
	
	/**
	 * Example: an MVSFileResource with no stored key and no host key yields defaultValue. With
	 * reset true it yields the resource default, or if that is null the host value, or else null.
	 */
	public static String loadValue(Object object, String key, String defaultValue, boolean reset){
		String result = null; 
		if (object instanceof ILogicalResource || object instanceof IPhysicalResource) {
			IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(object);
			if (reset)
				result = props.getDefaultValue(key);
			else
				result = props.getProperty(key);
		} else if (object instanceof MVSFileResource) {
			IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(((MVSFileResource)object).getZOSResource());
			if (reset)
				result = props.getDefaultValue(key);
			else
				result = props.getProperty(key);
		} else {
			MVSFileSubSystem mvsStartupSS = (MVSFileSubSystem) object; 
			Properties systemProps = mvsStartupSS.getSystemProperties();
			// Subsystem properties keep no separate default, so a reset read starts from null.
			if (reset)
				result = null;
			else
				result = systemProps.getProperty(key);
		}
		
		
		
		/* If we did not have a value set, lets check with the host */
		if (result == null){
			// Only an MVSFileResource, or a physical resource whose system implementation is an
			// MVSFileSubSystem, consults the host. Other objects go straight to the default step.
			if (object instanceof MVSFileResource) {
				MVSFileSubSystem mvsStartupSS = (MVSFileSubSystem)((MVSFileResource)object).getSubSystem(); 
				Properties systemProps = mvsStartupSS.getSystemProperties();
				String hostValue = systemProps.getProperty(key);
				if (hostValue != null)
					return hostValue;
			} else if (object instanceof IPhysicalResource) {
				IOSImage osimage = ((IPhysicalResource)object).getSystem();
				Object systemImpl = osimage.getSystemImplementation();
				if (systemImpl instanceof MVSFileSubSystem) {
					MVSFileSubSystem mvsStartupSS = (MVSFileSubSystem)systemImpl; 
					Properties systemProps = mvsStartupSS.getSystemProperties();
					String hostValue = systemProps.getProperty(key);
					if (hostValue != null)
						return hostValue;
				}
			}
			
			// During reset the caller's default is never used, so the result stays null when
			// neither the store nor the host has a value.
			if (reset == false && defaultValue != null){
				result = defaultValue;
			}
		}
		return result;
	}
	
	public static IRemoteCompileObject getRemoteCompileObject(Object item){
		// Any exception from construction or load() is swallowed and turned into null, so callers
		// must check the result.
		try {
			IRemoteCompileObject compileObj = new WDzRemoteCompileObject(item);
			compileObj.load();
			return compileObj;
		} catch (Exception e){
			return null;
		}
		
	}
}
