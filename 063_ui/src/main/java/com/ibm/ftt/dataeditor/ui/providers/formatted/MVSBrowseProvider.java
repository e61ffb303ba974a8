package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.ui.rse.utils.RSEViewLabelAndContentProvider;

public class MVSBrowseProvider extends RSEViewLabelAndContentProvider {
	public final static String COPY_RIGHT = 
	  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010" +
	  " All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure" +
	  " restricted by GSA ADP Schedule Contract with Example Vendor.";
	private IZOSSystemImage[] systems;
	
	/**
	 * Create a new MVSBrowseProvider instance using all MVS subsystems.
	 * @param fileMode the file mode passed to the superclass.
	 */
	public MVSBrowseProvider(boolean fileMode) {
		// The root systems are fixed when the provider is built; subsystems added later are not
		// shown by this instance.
		this(fileMode, PBResourceMvsUtils.getAllMVSSubSystems());
	}
	
	/**
	 * Create a new MVSBrowseProvider instance using the given systems array.
	 * @param fileMode the file mode passed to the superclass.
	 * @param systems the systems returned as the root elements.
	 */
	public MVSBrowseProvider(boolean fileMode, IZOSSystemImage[] systems) {
		super(fileMode);
		this.systems = systems;
	}
	
	public Object[] getChildren(Object element) {
		// A system image is unwrapped to its implementation before the superclass expands it.
		if(element instanceof IZOSSystemImage)
			return super.getChildren(((IZOSSystemImage)element).getSystemImplementation());
		
		return super.getChildren(element);
	}
	
	public String getText(Object element) {
		if(element instanceof IZOSSystemImage)
			return ((IZOSSystemImage)element).getName();
		
		return super.getText(element);
	}
	
	public Object[] getElements(Object element) {
		// The viewer input is ignored and the systems array passed to the constructor is always
		// returned as the roots.
		return systems;
	}
	
	public boolean hasChildren(Object element) {
		// System images always report children without asking the superclass, so the expand arrow
		// shows before anything is fetched.
		if(element instanceof IZOSSystemImage)
			return true;
		
		return super.hasChildren(element);
	}
}
