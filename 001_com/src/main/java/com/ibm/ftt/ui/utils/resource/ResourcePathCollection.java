package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IMemento;

/**
 * A collection of IPaths for IResources or java.io.File instances with 
 * persister-able attributes
 */
public class ResourcePathCollection {
	
	// Copyright Header
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	// tag names for saved states
	public static final String TAG_PATH            = "path";
	/**
	 * Key format for saved paths. Tags are joined to a caller-supplied scope as "scope::tag", so
	 * several collections can share one memento without clashing.
	 */
	public static final String TAG_PATH_NAME       = "pathstring";
	public static final String TAG_ATTRIBUTE       = "attribute";
	public static final String TAG_ATTRIBUTE_KEY   = "attributeKey";
	public static final String TAG_ATTRIBUTE_VALUE = "attributeValue";
	
	// convenience method for converting java.io.File to a workspace-relative IPath
	private IPath javaIOPathToIPath(File f) throws CoreException { 
		
		// A null file is rejected here rather than passed on, so every File overload throws
		// InvalidPathException on null.
		if (f != null) {
			IPath fullPath = new Path(f.getAbsolutePath());
			IPath wsPath   = Platform.getLocation();
				
			// Only files under the workspace root are accepted. With root /ws, /ws/proj/a.cbl
			// becomes /proj/a.cbl, the same form IResource.getFullPath() gives for that file.
			if (wsPath.isPrefixOf(fullPath)) {
			    // Dropping the root's segment count is what lets a File and an IResource for the
			    // same file map to one key.
			    fullPath = fullPath.removeFirstSegments(wsPath.segmentCount()).makeAbsolute().setDevice(null);
			} else {
				throw new InvalidPathException(PBPlugin.getResource("%ResourcePathCollection.AddInvalidFilePath", 
			                                                        new String[] { f.getAbsolutePath() }));
			}
			
			return fullPath;
		} else {
			throw new InvalidPathException(PBPlugin.getResource("%ResourcePathCollection.NullFile"));
		}
	}
	
	// map of IPaths to their attributes
	private HashMap paths = new HashMap();
	
	/**
	 * Add an IResource path
	 */
	public void add(IPath iPath) {
		if (iPath != null) {
			// A null value means "present, no attributes". Adding a path again replaces any
			// attribute Properties with null, clearing them.
			paths.put(iPath, null);
		}
	}
	
	/**
	 * Add an IResource
	 */
	public void add(IResource resource) throws CoreException{
		if (resource != null) {
			// Same rule as add(IPath): re-adding a resource drops its existing attributes.
			paths.put(resource.getFullPath(), null);
			
		} else {
			throw new InvalidPathException(PBPlugin.getResource("%ResourcePathCollection.NullIResource"));
		}
	}
	
	/**
	 * Add a java.io.File instance
	 */
	public void add(File f) throws CoreException {
		this.add(javaIOPathToIPath(f));
	}
	
	/**
	 * Remove an IPath
	 */
	public void remove(IPath iPath) throws CoreException { 
		// Unlike the other overloads, a null or absent path is silently ignored.
		paths.remove(iPath);
	}
	
	/**
	 * Remove an IResource
	 */
	public void remove(IResource resource) throws CoreException {
		if (resource != null) {
			this.remove(resource.getFullPath());
		} else {
			throw new InvalidPathException(PBPlugin.getResource("%ResourcePathCollection.NullIResource"));
		}
	}
	
	/**
	 * Remove a java.io.File
	 */
	public void remove(File f) throws CoreException { 
		this.remove(javaIOPathToIPath(f));
	}
	
	/**
	 * Does this collection contain an IPath?
	 */
	public boolean contains(IPath iPath) throws CoreException {
		boolean retVal = false;
		
		if (iPath != null) {
			// Keys are compared by IPath equality, so a path and an equal path built another way
			// match.
			retVal = paths.containsKey(iPath);
		} else {
			throw new InvalidPathException(PBPlugin.getResource("%ResourcePathCollection.NullIPath"));
		}
		
		return retVal;
	}
	
	/**
	 * Does this collection contain an IResource?
	 */
	public boolean contains(IResource resource) throws CoreException {
		boolean retVal = false;

		// A null resource yields false here, while contains(IPath) throws on null.
		if (resource != null) {
			retVal = this.contains(resource.getFullPath());
		}
		
		return retVal;
	}

	/**
	 * Does this collection contain a java.io.File instance?
	 */
	public boolean contains(File f) throws CoreException {
		return(this.contains(javaIOPathToIPath(f)));
	}
	
	/**
	 * Get an attribute of an IPath
	 */
	public String getAttribute(IPath aPath, String key) throws CoreException {
		String retVal = null;
		// Unknown paths and paths without attributes both return null, as does a missing key.
		if (this.contains(aPath)) {
			// get attributes and values for the path
			Properties attributes = (Properties) paths.get(aPath);
			// get the attribute value
			if (attributes != null) {
				retVal = attributes.getProperty(key);
			}
		}
		return retVal;
	}
	
	/**
	 * Get an attribute of an IResource
	 */
	public String getAttribute(IResource rs, String key) throws CoreException {
		String retVal = null;
		if (rs != null) {
			retVal = this.getAttribute(rs.getFullPath(), key);
		}  else {
			throw new InvalidPathException(PBPlugin.getResource("%ResourcePathCollection.NullIResource"));
		}
		return retVal;
	}
	
	/**
	 * Get an attribute of an java.io.File
	 */
	public String getAttribute(File f, String key) throws CoreException {
		return(this.getAttribute(javaIOPathToIPath(f), key));
	}
	
	/**
	 * Set an attribute of an IPath
	 */
	public void setAttribute(IPath aPath, String key, String value) throws CoreException {
		// Setting an attribute on an unknown path adds the path. A null path throws from contains
		// before anything is stored.
		if (!this.contains(aPath)) paths.put(aPath, null);
		
		Properties attributes = (Properties) paths.get(aPath);
		// Properties are created lazily on the first attribute, so paths without attributes cost
		// no map.
		if (attributes == null) {
			attributes = new Properties();
			paths.put(aPath, attributes);
		}
		
		// Properties.setProperty rejects a null key or value, so neither can be stored.
		attributes.setProperty(key, value);
	}
	
	/**
	 * Set an attribute of an IResource
	 */
	public void setAttribute(IResource rs, String key, String value) throws CoreException {
		if (rs != null) {
			this.setAttribute(rs.getFullPath(), key, value);
		} else {
			throw new InvalidPathException(PBPlugin.getResource("%ResourcePathCollection.NullIResource"));
		}
	}
	
	/**
	 * Set an attribute of an java.io.File 
	 */	
	public void setAttribute(File f, String key, String value) throws CoreException {
		this.setAttribute(javaIOPathToIPath(f), key, value);
	}
	
	/**
	 * Get a Set of the paths in this collection
	 */
	public Set pathSet() { 
		// The live key set is returned; changes through it, such as removal, change this
		// collection.
		return paths.keySet(); 
	}
	
	/**
	 * Get a Set of the attributes available for an IPath
	 */
	public Set attributeKeySet(IPath iPath) { 
		Set retVal = null;
		if (iPath != null) {
			Properties attributes = (Properties) paths.get(iPath);
			// Null, not an empty set, when the path is unknown or has no attributes. Callers must
			// check.
			if (attributes != null) retVal = attributes.keySet();
		}
		return retVal; 
	}
	
	/**
	 * Get a Set of the attributes available for an IResource
	 */
	public Set attributeKeySet(IResource rs) throws CoreException {
		Set retVal = null;
		if (rs != null) {
			retVal = this.attributeKeySet(rs.getFullPath());
		} else {
			throw new InvalidPathException(PBPlugin.getResource("%ResourcePathCollection.NullIResource"));
		}
		return retVal; 
	}
	
	/**
	 * Get a Set of the attibutes available for a java.io.File
	 */
	public Set attributeKeySet(File f) throws CoreException { 
		return(this.attributeKeySet(javaIOPathToIPath(f)));
	}
	
	/**
	 * Save the collection to a memento
	 */
	public void saveMemento(IMemento memento, String scope) {
		PBPlugin.writeMsg(7,
				          "*** com.ibm.ftt.ui.utils.resource.ResourcePathColleciton.saveMemento(IMemento,String) begins ...");
		
		// Must stay identical to the names built in readMemento, or saved state cannot be read
		// back.
		String pathName      = scope + "::" + TAG_PATH;
		String pathPathName  = scope + "::" + TAG_PATH_NAME;
		String attrName      = scope + "::" + TAG_ATTRIBUTE;
		String attrKeyName   = scope + "::" + TAG_ATTRIBUTE_KEY;
		String attrValueName = scope + "::" + TAG_ATTRIBUTE_VALUE;
		
		// for each path
		for (Iterator iterator = this.pathSet().iterator(); iterator.hasNext();) {
			IPath pathPath = (IPath) iterator.next();
			
			// create the path element
		    IMemento pathMemento = memento.createChild(pathName);
		    pathMemento.putString(pathPathName, pathPath.toString());
		    
		    Set attrNames = this.attributeKeySet(pathPath);
		    // Paths with no attributes are still saved as bare path elements.
		    if (attrNames != null) {
		    	// for each attribute name of the path
			    for (Iterator attrIterator = attrNames.iterator(); attrIterator.hasNext(); ) {
				    String attrKey = (String) attrIterator.next();
				    // A failed lookup skips only that attribute; the path and its other attributes
				    // are still saved.
				    try {
					    String attrValue = this.getAttribute(pathPath, attrKey);
					    
						 // create the attribute element
				        IMemento attrMemento = pathMemento.createChild(attrName);
					    attrMemento.putString(attrKeyName, attrKey);
					    attrMemento.putString(attrValueName, attrValue);
				    } catch (CoreException e) {
				    	PBPlugin.writeMsg(4,
				    			          "*** com.ibm.ftt.ui.utils.resource.ResourcePathColleciton.saveMemento: could not retrieve attribute with key " +
				    			          attrKey + " for path " + pathPath.toString());
				    }
			    }
		    }
		}
		
		PBPlugin.writeMsg(7,
		                  "*** com.ibm.ftt.ui.utils.resource.ResourcePathColleciton.saveMemento(IMemento,String) ends.");
	}
	
	/**
	 * Read this collection from a memento
	 */
	public void readMemento(IMemento memento, String scope) {
		PBPlugin.writeMsg(7,
		                  "*** com.ibm.ftt.ui.utils.resource.ResourcePathColleciton.readMemento(IMemento,String) begins ...");
		
		String pathName      = scope + "::" + TAG_PATH;
		String pathPathName  = scope + "::" + TAG_PATH_NAME;
		String attrName      = scope + "::" + TAG_ATTRIBUTE;
		String attrKeyName   = scope + "::" + TAG_ATTRIBUTE_KEY;
		String attrValueName = scope + "::" + TAG_ATTRIBUTE_VALUE;
		
		// find all path elements
		IMemento[] pathChildren = memento.getChildren(pathName);
		
		// A memento without path children leaves the collection unchanged. Reading merges into
		// existing entries rather than replacing them.
		if (pathChildren != null && pathChildren.length != 0) {
		    // for each path element
		    String key   = null;
		    String value = null;
		    
		    for (int ii = 0; ii < pathChildren.length; ii++) {
			    // A path element missing its name string yields a null here, which the Path
			    // constructor is not given a guard against.
			    IPath pathPath = new Path(pathChildren[ii].getString(pathPathName));
				
			    try {
			    	// add the path
			    	this.add(pathPath);
			    	
			    	// add the attributes
				    IMemento[] attrChildren = pathChildren[ii].getChildren(attrName);
				    if (attrChildren != null) {
					    for (int jj = 0; jj < attrChildren.length; jj++) {
						    key = attrChildren[jj].getString(attrKeyName);
						    value = attrChildren[jj].getString(attrValueName);
						    
						    // Attributes with a missing key or value are logged and skipped, so
						    // one bad entry does not drop the rest.
						    if (key == null) {
						    	PBPlugin.writeMsg(4,
						    			          "*** com.ibm.ftt.ui.utils.resource.ResourcePathColleciton.readMemento: could not read attribute for path " +
						    			          pathPath.toString());
						    	
						    } else if (value == null) {
						    	PBPlugin.writeMsg(4,
				    			                  "*** com.ibm.ftt.ui.utils.resource.ResourcePathColleciton.readMemento: could not read attribute " +
				    			                  key + " for path " + pathPath.toString());
				    			        
						    } else {
						    	this.setAttribute(pathPath, key, value);
				    	    }
				        }
				    }
			    } catch (CoreException e) {
			    	PBPlugin.writeMsg(4,
				    			      "*** com.ibm.ftt.ui.utils.resource.ResourcePathColleciton.readMemento: could not process path " +
				    			      pathPath.toString());
			    }
		    }
		} else {
			 PBPlugin.writeMsg(7,
			 	           "*** com.ibm.ftt.ui.utils.resource.ResourcePathColleciton.readMemento: no path children found");
		}
		
		PBPlugin.writeMsg(7,
				          "*** com.ibm.ftt.ui.utils.resource.ResourcePathColleciton.readMemento(IMemento,String) ends.");
	}

}
