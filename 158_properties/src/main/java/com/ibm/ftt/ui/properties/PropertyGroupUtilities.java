/*
 * Sends property-group and override requests for a resource to one of two managers. Remote z/OS
 * objects go through a resource wrapper to the z/OS property group manager, and workspace
 * IResources go to the local property group manager. Most methods call getWrapper first and fall
 * back to the IResource route only when it returns null; any other object gets null, false or no
 * action. Setting a group on a local resource also merges that group into the project's pushable
 * properties. Checked exceptions from the managers are caught and logged, traced, printed or
 * ignored, never passed to the caller.
 */
package com.ibm.ftt.ui.properties;

import com.ibm.etools.pushable.PropertyUtils;
import com.ibm.etools.pushable.resource.LocalPushableProject;
import com.ibm.etools.pushable.resource.LocalPushableResource;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.logical.LogicalResourceWrapper;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.impl.PhysicalResourceWrapper;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemReference;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

/**
 * Utilities to access properties for resources.
 * 
 *  
 */
public class PropertyGroupUtilities {

	/**
	 * COPY RIGHT
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * If the resource is a ZOSSystemReference then a wrapper using the image is returned.
	 */
	protected static class SystemWrapper implements IResourceWrapper {
		
		/**
		 * Stays null when the referent is not an IOSImage, and getSystem then returns null.
		 */
		private IOSImage image;
		
		/**
		 * Constructor.
		 * The wrapper will be backed by the System/Image.
		 * 
		 * @param zosSystemReference
		 */
		public SystemWrapper(ZOSSystemReference zosSystemReference) {
			
			if (zosSystemReference.getReferent() instanceof IOSImage) {
				image = (IOSImage)(zosSystemReference.getReferent());			
			}
			
		}

		/**
		 * Get the parent - not valid when representing a system.
		 */
		public IResourceWrapper getParent() {
			return null;
		}

		/**
		 * Get the path - not valid when representing a system.
		 */
		public String getPath() {
			// The whole system is represented by the root path.
			return "/";
		}

		/**
		 * Get subproject - not valid when representing a system.
		 */
		public String getSubProject() {
			return null;
		}

		/**
		 * Get system name.
		 */
		public String getSystem() {
			
			// A null name here makes getPropertyGroupContainer return null for this wrapper.
			if (image!=null) {
				return image.getName(); 
			}
			else {
				return null;
			}
		}}
	
	/**
	 * Returns the resource wrapper.
	 * 
	 * @param resource
	 * @return
	 */
	public static IResourceWrapper getWrapper(Object resource) {
		
		// The order of checks sets the route: logical resources, MVS file resources, system
		// references, then data set members and sequential data sets. Any other object gives null,
		// which callers take as the signal to try the local IResource route.
		if (resource instanceof ILogicalResource) {
			
			return new LogicalResourceWrapper((ILogicalResource)resource);
		}
		
		if (resource instanceof MVSFileResource) {
			MVSFileResource mvsFileResource = (MVSFileResource)resource;
			// The wrapper is built around the underlying z/OS resource, not around the
			// MVSFileResource itself.
			ZOSResource zosResource = mvsFileResource.getZOSResource();
			return new PhysicalResourceWrapper(zosResource);
		}
		
		if (resource instanceof ZOSSystemReference) {
			return new SystemWrapper((ZOSSystemReference)resource);
		}
		
		if (resource instanceof ZOSDataSetMember) {
			return new PhysicalResourceWrapper((ZOSDataSetMember)resource);
		}
		
		if (resource instanceof ZOSSequentialDataSet) {
			return new PhysicalResourceWrapper((ZOSSequentialDataSet)resource);
		}
		
		return null;
	}
	
	/**
	 * Get the property group.
	 * 
	 * @param resource
	 * @return
	 */
	public static IPropertyGroup getPropertyGroup(Object resource) {
		
		// A wrapped object is resolved by the z/OS manager; otherwise only an IResource is looked
		// up locally. An IllegalResourceException from the local manager gives null, as does any
		// other kind of object.
		IResourceWrapper resourceWrapper = getWrapper(resource);
		
		if (resourceWrapper != null) {
			
			ZOSPropertyGroupManager zosPropertyGroupManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
			return zosPropertyGroupManager.getCurrentPropertyGroup(resourceWrapper, true);
			
		}
		else {
			
			if (resource instanceof IResource) {
				LocalPropertyGroupManager localPropertyGroupManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
			
				try {
					return localPropertyGroupManager.getCurrentPropertyGroup((IResource)resource, true);
					
				} catch (IllegalResourceException e) {
				
					return null;
				}
			}
		}
		
		return null;
	}

	/**
	 * Returns true if the resource has a property group.
	 * 
	 * @param resource
	 * @return
	 */
	public static boolean hasPropertyGroup(Object resource) {
		
		// True exactly when getPropertyGroup returns non-null, so this runs the same lookup with
		// the same fallbacks.
		if (getPropertyGroup(resource)!=null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Set the property group.
	 * 
	 * @param resource
	 * @param propertySet
	 */
	public static void setPropertyGroup(Object resource, IPropertyGroup propertySet) {

		// For z/OS objects only the manager is updated; the local branch also rewrites the
		// project's pushable properties.
		IResourceWrapper resourceWrapper = getWrapper(resource);
		
		if (resourceWrapper != null) {
			
			ZOSPropertyGroupManager zosPropertyGroupManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
			zosPropertyGroupManager.setCurrentPropertyGroup(resourceWrapper, propertySet);
			
		}
		else {
			
			if (resource instanceof IResource) {
				LocalPropertyGroupManager localPropertyGroupManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
			
				try {
					localPropertyGroupManager.setCurrentPropertyGroup((IResource)resource, propertySet);
					
					// Sync up pushable properties.
					IProject project = ((IResource)resource).getProject();
					// The pushable sync runs only when the project adapts to a
					// LocalPushableProject; otherwise only the local manager holds the new group.
					LocalPushableProject lpProject = (LocalPushableProject)project.getAdapter(LocalPushableResource.class);
				   	if (lpProject != null) {
				   		try {
							// The group's own properties are gathered, and its name and, when
							// present, its description are added under fixed pushable keys.
							Properties properties = PropertyUtils.createPropertiesObjectFromPropertyGroup(propertySet);
							properties.put("com.ibm.etools.pushable.propertyGroupName", propertySet.getName());
							String desc = propertySet.getDescription();
							if (desc != null) {
								properties.put("com.ibm.etools.pushable.propertyGroupDesc", propertySet.getDescription());
							}
							
							// Reads the properties already written for the project and overlays
							// the group entries with putAll. Group keys replace old values and
							// unrelated keys stay; e.g. a file with A and B merged with a group
							// holding B and C keeps A and ends with the group's B and C.
							Properties currentWrittenOutProperties = PropertyUtils.readProperties(project);
							
							// Just change the propgroup settings and leave the rest alone.
							currentWrittenOutProperties.putAll(properties);
							
							try {
								// A write failure is printed, not thrown, so the caller sees no
								// error.
								PropertyUtils.writeProperties(project, currentWrittenOutProperties);
							} catch (CoreException e) {
								e.printStackTrace();
							}
							
						} catch (InvalidPropertiesFormatException e) {
							e.printStackTrace();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
				   	}
					
				} catch (IllegalResourceException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Returns true if the resource has overrides.
	 * 
	 * @param resource
	 * @return
	 */
	public static boolean hasOverrides(Object resource) {
		
		IResourceWrapper resourceWrapper = getWrapper(resource);
		
		if (resourceWrapper != null) {
			
			ZOSPropertyGroupManager zosPropertyGroupManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
			
			// A null list and an empty list both mean no overrides.
			List<IProperty> overrides = zosPropertyGroupManager.getOverriddenProperties(resourceWrapper);
			if (overrides == null) {
				return false;
			}
			else {
				return !overrides.isEmpty();
			}
			
		}
		else {
			
			if (resource instanceof IResource) {
				LocalPropertyGroupManager localPropertyGroupManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
			
				try {
					// Same rule as the z/OS branch; in addition, an IllegalResourceException from
					// the local manager reports false.
					List<IProperty> overrides = localPropertyGroupManager.getOverriddenProperties((IResource)resource);
					if (overrides == null) {
						return false;
					}
					else {
						return !overrides.isEmpty();
					}
					
				} catch (IllegalResourceException e) {
					e.printStackTrace();
					return false;
				}
			}
		}

		return false;
	}
	
	/**
	 * Get the Overrides.
	 * 
	 * @param resource
	 * @return
	 */
	public static List<IProperty> getOverrides(Object resource) {
		
		IResourceWrapper resourceWrapper = getWrapper(resource);
		
		if (resourceWrapper != null) {
			
			ZOSPropertyGroupManager zosPropertyGroupManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
			
			// The z/OS list is returned as the manager gives it, possibly null, so callers must
			// handle null from every branch.
			return zosPropertyGroupManager.getOverriddenProperties(resourceWrapper);

			
		}
		else {
			
			if (resource instanceof IResource) {
				LocalPropertyGroupManager localPropertyGroupManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		
			    try {
					List<IProperty> overrides = localPropertyGroupManager.getOverriddenProperties((IResource)resource);
					
					return overrides;
				
				} catch (IllegalResourceException e) {
					
					e.printStackTrace();
					// A resource the local manager rejects gives null, the same as an object that
					// neither route handles.
					return null;
				
				}
			}
		}
		
		return null;
	}

	/**
	 * Set the override.
	 * 
	 * @param resource
	 */
	public static void setOverride(Object resource, IProperty property, String newValue) {
		
		IResourceWrapper resourceWrapper = getWrapper(resource);
		
		if (resourceWrapper != null) {
			
			ZOSPropertyGroupManager zosPropertyGroupManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
			
			try {
				// Success is traced at FINEST; an IllegalPropertyException is logged as an error
				// and not rethrown.
				zosPropertyGroupManager.setOverride(resourceWrapper, property, newValue);
				
				Trace.trace("PropertyGroupUtilities", "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupUtilities#setOverride Override set for resource: "+resourceWrapper.getPath() + " property: " +property.getName() + " value: "+ newValue);

			} catch (IllegalPropertyException e) {
				LogUtil.log(IStatus.ERROR, "PropertyGroupUtilities#setOverride Error setting override: "+property.getName(), "com.ibm.ftt.ui.properties", e);
			}
			
		}
		else {
			
			if (resource instanceof IResource) {
				LocalPropertyGroupManager localPropertyGroupManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
				
				try {
					// As on the z/OS side, success is traced and an IllegalPropertyException is
					// logged, while an IllegalResourceException is only printed.
					localPropertyGroupManager.setOverride((IResource)resource, property, newValue);
					
					Trace.trace("PropertyGroupUtilities", "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupUtilities#setOverride Override set for resource: "+((IResource)resource).getFullPath() + " property: " +property.getName() + " value: "+ newValue);

				} catch (IllegalPropertyException e) {
					LogUtil.log(IStatus.ERROR, "PropertyGroupUtilities#setOverride Error setting override: "+property.getName(), "com.ibm.ftt.ui.properties", e);
				} catch (IllegalResourceException e) {
					e.printStackTrace();
				}
			}

		}
	}
	
	/**
	 * Delete all the overrides for the resource.
	 * 
	 * @param resource
	 */
	public static void deleteOverrides(Object resource) {
		
		IResourceWrapper resourceWrapper = getWrapper(resource);
		
		if (resourceWrapper != null) {
			
			ZOSPropertyGroupManager zosPropertyGroupManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();

			// Deletes the overrides one property at a time. On this side each delete has its own
			// try, so a NoOverrideException for one property is ignored and the loop goes on.
			List<IProperty> properties = zosPropertyGroupManager.getOverriddenProperties(resourceWrapper);
			if (properties == null) {
				return;
			}
			
			Iterator<IProperty> iter = properties.iterator();
			
			while (iter.hasNext()){
				
				IProperty property = iter.next();
				
				try {
					zosPropertyGroupManager.deleteOverride(resourceWrapper, property);
				} catch (NoOverrideException e) {
					 
				}

			}
		
		}
		else {
			
			if (resource instanceof IResource) {
				LocalPropertyGroupManager localPropertyGroupManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
				
				IResource iresource = (IResource)resource;
				try {
					// Here the try wraps the whole loop, so a NoOverrideException on one property
					// silently stops deletion of the remaining ones.
					List<IProperty> properties = localPropertyGroupManager.getOverriddenProperties(iresource);
					if (properties == null) {
						return;
					}
					
					Iterator<IProperty> iter = properties.iterator();
					
					while (iter.hasNext()){
						IProperty property = iter.next();
						localPropertyGroupManager.deleteOverride(iresource, property);
						
					}
				} catch (NoOverrideException e) {
					
				} catch (IllegalResourceException e) {
					e.printStackTrace();
				}
				
			}
		}
	}
	
	/**
	 * Delete the override for the resource.
	 * 
	 * @param resource
	 */
	public static void deleteOverride(Object resource, IProperty property) {
		
		IResourceWrapper resourceWrapper = getWrapper(resource);
		
		if (resourceWrapper != null) {
			
			ZOSPropertyGroupManager zosPropertyGroupManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();

			try {
				// Unlike deleteOverrides, a missing override is logged here as an error; an
				// UnsupportedOperationException from the z/OS manager is logged the same way.
				zosPropertyGroupManager.deleteOverride(resourceWrapper, property);
				
				Trace.trace("PropertyGroupUtilities", "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupUtilities#deleteOverride Override deleted for resource: "+resourceWrapper.getPath() + " property: " +property.getName());
				
			} catch (UnsupportedOperationException e) {
				LogUtil.log(IStatus.ERROR, "PropertyGroupUtilities#deleteOverride Error deleting override: "+property.getName(), "com.ibm.ftt.ui.properties", e);
			} catch (NoOverrideException e) {
				LogUtil.log(IStatus.ERROR, "PropertyGroupUtilities#deleteOverride Error deleting override: "+property.getName(), "com.ibm.ftt.ui.properties", e);
			}
		
		}
		else {
			
			if (resource instanceof IResource) {
				LocalPropertyGroupManager localPropertyGroupManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
				
				try {
					// A NoOverrideException is logged as an error, while an
					// IllegalResourceException is only printed.
					localPropertyGroupManager.deleteOverride((IResource)resource, property);
					
					Trace.trace("PropertyGroupUtilities", "com.ibm.ftt.properties", Trace.FINEST, "PropertyGroupUtilities#deleteOverride Override deleted for resource: "+((IResource)resource).getFullPath() + " property: " +property.getName());

				} catch (NoOverrideException e) {
					
					LogUtil.log(IStatus.ERROR, "PropertyGroupUtilities#deleteOverride Error deleting override: "+property.getName(), "com.ibm.ftt.ui.properties", e);

				} catch (IllegalResourceException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns the property group container for the resource.
	 * 
	 * @param resource
	 * @return
	 */
	public static IPropertyGroupContainer getPropertyGroupContainer(Object resource) {
		
		// Here workspace resources are checked before getWrapper. Every IResource gets the first
		// container the local manager lists, whatever the resource is.
		if (resource instanceof IResource) {
			
			LocalPropertyGroupManager localPropertyGroupManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
			return localPropertyGroupManager.getPropertyGroupContainers().get(0);
			
		}
		else {
			
			IResourceWrapper wrapper = getWrapper(resource);
			
			if (wrapper!=null) {
				
				// z/OS objects map to the container for their system name. A wrapper with no
				// system name, such as a SystemWrapper whose referent was not an IOSImage, gives
				// null.
				String system = wrapper.getSystem();
				if (system!=null) {
					ZOSPropertyGroupManager zosPropertyGroupManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
					return zosPropertyGroupManager.getPropertyGroupContainer(wrapper.getSystem());
				}
			}
			
		}
			
		return null;
	}
	
	/**
	 * Check the equality of the 2 values of the property, but take into account some property semantics for validations.
	 * 
	 * @param propertyName
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static boolean isEqualForOverride(String propertyName, String value1, String value2) {
		
		// Check for null in validated properties.
		
		if (
		(propertyName!=null) &&
		(
		(propertyName.equals("LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK")) ||
		(propertyName.equals("LOCAL_CICS_PREPROCESSOR")) ||
		(propertyName.equals("LOCAL_DB2_COPROCESSOR"))
		)
		){
			// For the three listed properties, a null value equals an explicit false in either
			// order; e.g. (null, "FALSE") returns true because the comparison ignores case.
			if ((value1==null) && (value2!=null) && (value2.equalsIgnoreCase("false"))){
				return true;
			}
			if ((value2==null) && (value1!=null) && (value1.equalsIgnoreCase("false"))){
				return true;
			}
			
		}
		
		// Now the generic cases...
		
		if (value1==null) {
			
			// Generic rule: null and the empty string count as equal; e.g. (null, "") and ("",
			// null) are true, and (null, "x") is false.
			if ((value2==null) || (value2.equals(""))) {
				return true;
			}
			else {
				return false;
			}
			
		}
		else {
			
			if ((value1.equals("")) && (value2==null)) {
				return true;
			}
			
			// Otherwise a case-sensitive equals decides. So ("false", "FALSE") is false even for
			// the three flags above, whose special case only applies when one value is null.
			return value1.equals(value2);
		}
	}
	
	
	/**
	 * Property groups are supported when the file's remote edit object maps to a z/OS wrapper, or
	 * else when its project has any of five listed natures. A null file gives false, as does a
	 * CoreException while checking natures, which is traced and printed.
	 */
	public static boolean arePropertyGroupsSupported(IFile file) {
        if (file != null) {
        	
        	// The edit object comes from the file's remote-edit properties; if getWrapper cannot
        	// wrap it, the project natures decide.
        	PBSystemIFileProperties props = new PBSystemIFileProperties(file);
        	Object editObject = props.getRemoteEditObject();
    		
    		IResourceWrapper resourceWrapper = getWrapper(editObject);
    		
    		if (resourceWrapper != null) {
    			return true;
    		}
    		else {
    			// check if it is a local project
    			IProject project = file.getProject();
    			if (project != null) {
    				
    				try {
						if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || //$NON-NLS-1$
								project.hasNature("com.ibm.ftt.projects.core.offlinesubproject") || //$NON-NLS-1$
								project.hasNature("com.ibm.ftt.ui.views.project.navigator.remoteproject") || //$NON-NLS-1$
								project.hasNature("com.ibm.ftt.ui.views.project.navigator.remotesubproject") || //$NON-NLS-1$
								project.hasNature("com.ibm.ftt.ui.views.project.navigator.local")) { //$NON-NLS-1$
							return true;
						}
					} catch (CoreException e) {
						Trace.trace(PropertyGroupUtilities.class, "com.ibm.ftt.properties", Trace.FINE, e.getLocalizedMessage(), e);
						e.printStackTrace();
					}
    			}
    		}
        }
        return false;
	}
}
