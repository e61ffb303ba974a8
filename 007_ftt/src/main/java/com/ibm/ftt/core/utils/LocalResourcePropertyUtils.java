package com.ibm.ftt.core.utils;

import com.ibm.ftt.core.CorePlugin;

import java.util.logging.Level;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * 
 * Utilities to access a resource's property.  If the resource does not exist, is not local or it is a project
 * that is not open, then an empty string is returned.
 */
public class LocalResourcePropertyUtils {
  
  /**
   * All persistent properties read and written through the String-named overloads share this
   * qualifier, so a name here must match the one used by the String overloads elsewhere.
   */
  public static final String GLOBAL_ID = "com.ibm.ftt.ui.views.navigator";
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-L44, " + //$NON-NLS-1$
    "(C) Copyright IBM Corp. 2004, 2005 All rights reserved.  US Government Users " + //$NON-NLS-1$
    "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
    "Schedule Contract with IBM Corp."; //$NON-NLS-1$
  
 
 
  /**
   * Gets the property from the resource, or an empty string if the resource is not available locally,
   * or null if the property cannot be read
   */
  public static String getProperty(IResource resource, String name) {
    
    String property = "";
    QualifiedName qualifiedName = new QualifiedName(GLOBAL_ID, name);
    try {
      if (!resource.exists()) {
        return "";
      }
      // A closed project reports exists() as true, but its properties cannot be read, so it is
      // screened out before the read.
      if (resource instanceof IProject) {
        if (!((IProject) resource).isOpen()) {
          return "";
        }
      }
      if (!resource.isLocal(IResource.DEPTH_ZERO)) {
        return "";
      }
      // May still return null when the resource exists locally but the property was never set, so
      // callers see "" for unavailable, null for unset or unreadable.
      property = resource.getPersistentProperty(qualifiedName);
    } catch (CoreException ce) {
      CorePlugin.getDefault().writeMsg(Level.SEVERE, "*** CoreException getting  property:"+name, ce); //$NON-NLS-1$
      property = null;
    }
    return property;
  }
  
  
  
  /**
   * Gets the property from the resource, or an empty string if the resource is not available locally,
   * or null if the property cannot be read
   */
  public static String getProperty(IResource resource, QualifiedName name) {
    
    String property = "";
    try {
      if (!resource.exists()) {
        return "";
      }
      if (resource instanceof IProject) {
        if (!((IProject) resource).isOpen()) {
          return "";
        }
      }
      if (!resource.isLocal(IResource.DEPTH_ZERO)) {
        return "";
      }
      // Same rules as the String overload: "" when unavailable, null when unset or on a
      // CoreException.
      property = resource.getPersistentProperty(name);
    } catch (CoreException ce) {
      CorePlugin.getDefault().writeMsg(Level.SEVERE, "*** CoreException getting  property:"+name, ce); //$NON-NLS-1$
      property = null;
    }
    return property;
  }
  
  /**
   * Add override to a resource
   */
  public static void setOverride(IResource resource, String name, String value) {
    //-- get default value for the property 
    String setting = getDefaultValue(name, resource);
    //-- if project has no value set for property, save value to resource
    if (setting == null) {
      // With no inherited default, any value is stored; a null value removes the property.
      setProperty(resource, name, value);
    } else if (setting.equalsIgnoreCase(value)) {
      //-- if value of default an override is the same, removed override from resource
      setProperty(resource, name, null);
    } else {
      //-- set the override value
      setProperty(resource, name, value);
    }
    
  }
  /**
   * Sets a value to a resource
   */
  public static void setProperty(IResource resource, String name, String value) {
    QualifiedName qualifiedName = new QualifiedName(GLOBAL_ID, name);
    try {
      resource.setPersistentProperty(qualifiedName, value);
    } catch (CoreException ce) {
      CorePlugin.getDefault().writeMsg(Level.SEVERE, "*** CoreException setting Property:"+name, ce); //$NON-NLS-1$
    }
  }

  /**
   * Sets a value to a resource
   */
  public static void setProperty(IResource resource, QualifiedName name, String value) {
    try {
      resource.setPersistentProperty(name, value);
    } catch (CoreException ce) {
      CorePlugin.getDefault().writeMsg(Level.SEVERE, "*** CoreException setting Property:"+name, ce); //$NON-NLS-1$
    }
  }

  /**
   * True for any non-null result, including the "" returned for a missing, closed or non-local
   * resource, so it does not by itself prove a value is stored.
   */
  public static boolean isPropertyOverride(String prop, IResource resource) {
    String property = LocalResourcePropertyUtils.getProperty(resource, prop);
    if (property!=null) {
      return true;
    } else {
      return false;
    }
  }
  /**
   * Removes the property from the resource and returns the value it then resolves to
   * @param prop
   * @param resource
   * @return the property of the resource or of its closest parent, or null
   */
  public static String resetAndOverrideProperty(String prop, IResource resource) {
    if (isPropertyOverride(prop, resource)) {
          QualifiedName qualifiedName = new QualifiedName(GLOBAL_ID, prop);
        try {
          // Writing null removes the property, so the following lookup falls back to the closest
          // parent.
          resource.setPersistentProperty(qualifiedName, null);
        } catch (CoreException ce) {
        CorePlugin.getDefault().writeMsg(Level.SEVERE, "*** CoreException setting Property:"+prop, ce); //$NON-NLS-1$
        }
        return getPropertyOrOverride(prop, resource);
    } else {
        return getPropertyOrOverride(prop, resource);
    }
  }
  
  /**
   * Obtains the default value of the Persistent property from the 
   * "closest" parent
   */
  
  public static String getDefaultValue(String prop, IResource resource) {
        IResource parent = null;
        String property = "";
        // Walks the parents whether or not the resource itself has the property.
        if (resource != null) {
          QualifiedName qualifiedName = new QualifiedName(GLOBAL_ID, prop);

          try {
          parent = resource.getParent();
          // Starts at the parent, not the resource, and stops at the first ancestor with a
          // non-null value; if none has one, null is returned.
          while (parent != null) {
            property = parent.getPersistentProperty(qualifiedName);
            if (property!=null) {
              return property;
            } else {
              parent = parent.getParent();
            }
          }
        } catch (CoreException ce) {
        CorePlugin.getDefault().writeMsg(Level.SEVERE, "*** CoreException setting Property:"+prop, ce); //$NON-NLS-1$
        }
        }
       // After an exception this may hold a value read before the failure or "" when the first
       // read failed.
       return property;
    }
  
/**
 * Returns the property set on the resource itself or, if it has none,
 * the setting inherited from the closest parent.
 * 
 * 
 * @param prop
 * @param resource
 * @return string
 */
public static String getPropertyOrOverride(String prop, IResource resource) {
        IResource parent = null;
        String property = "";
        QualifiedName qualifiedName = new QualifiedName(GLOBAL_ID, prop);
          parent = resource;
        // Unlike getDefaultValue, this includes the resource itself and does not check exists,
        // open or local; a CoreException is logged and treated as unset so the walk continues
        // upward.
        while (parent != null) {
          try {
            property = parent.getPersistentProperty(qualifiedName);
          } catch (CoreException ce) {
            CorePlugin.getDefault().writeMsg(Level.SEVERE, "*** CoreException getting Property:"+prop, ce); //$NON-NLS-1$
            property = null;
          }
          if (property != null) {
            return property;
          } else {
            IResource par = parent.getParent();
            if (par != null && (par instanceof IResource)) {
              parent = par;
            } else {
              parent = null;
            }
          }
        }

        return null;
    }
  public static String getPreference(String prop, IResource resource) {
        IResource parent = null;
        String property = "";
        QualifiedName qualifiedName = new QualifiedName(GLOBAL_ID, prop);
          parent = resource;
        while (parent != null) {
          try {
            property = parent.getPersistentProperty(qualifiedName);
          } catch (CoreException ce) {
           CorePlugin.getDefault().writeMsg(Level.SEVERE, "*** CoreException getting Property:"+prop, ce);            //$NON-NLS-1$
            property = null;
          }
          // Empty strings are skipped too, so an ancestor's non-empty value or the preference
          // store wins over a blank override.
          if (property != null && !property.equals("")) {
            return property;
          } else {
            IResource par = parent.getParent();
            if (par != null && (par instanceof IResource)) {
              parent = par;
            } else {
              parent = null;
            }
          }
        }
        // Last resort when no resource in the chain has a non-empty value; the result is never
        // null.
        property = CorePlugin.getDefault().getPreferenceStore().getString(prop);
        if (property == null) {
          property = ""; 
        }
        return property;
    }

  public static String getInheritValue(IResource pRes,String prop) {
    IResource aRes=pRes;
    String property=""; //$NON-NLS-1$
    QualifiedName qualifiedName = new QualifiedName(GLOBAL_ID, prop);
    // Skips pRes itself and checks only its ancestors, returning null when none has the property.
    while (aRes!=null) {
      Object parentRes=aRes.getParent();
      if (parentRes!=null && (parentRes instanceof IResource)) {
        aRes=(IResource)parentRes;
      } else {
        aRes=null;
        continue;
      }
      try {
        property=aRes.getPersistentProperty(qualifiedName);
      } catch (CoreException ce) {
        CorePlugin.getDefault().writeMsg(Level.SEVERE, "*** CoreException getting Property:"+prop, ce);            //$NON-NLS-1$
        property=null;
      }
      if (property!=null) {
        return property;
      }
    }
    return null;
  }
  
 /**
 * Save the given value on the resource if the value is NOT the same as the inherited
 * value (if any) or the default value if a value has not been inherited 
 * @param pRes
 * @param prop
 * @param aValue
 * @param inheritedValue
 * @param defaultValue
 * @return String the real saved string
 */
public static String setOverride(IResource pRes,String prop,String aValue,String inheritedValue,String defaultValue) {
  String saveValue;
  // A null inheritedValue means the caller has none, so the ancestors are searched and
  // defaultValue is used if they have nothing.
  if (inheritedValue==null) {
    saveValue=getInheritValue(pRes,prop);
    if (saveValue==null) {
      saveValue=defaultValue;
    }
  } else {
    saveValue=inheritedValue;
  }
  // saveValue must be non-null here; if defaultValue is used and is null, equals throws a
  // NullPointerException.
  if (saveValue.equals(aValue)) {
    // Storing null when the new value matches it removes the override, so the resource does not
    // hold a redundant one.
    aValue=null;
  }
  setProperty(pRes,prop,aValue);
  return aValue;
}
}
