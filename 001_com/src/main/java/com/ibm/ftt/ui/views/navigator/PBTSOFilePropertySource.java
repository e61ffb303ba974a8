/*
 * Supplies Eclipse property-sheet entries for a data-set resource by adding data-set attributes
 * from a TSO LISTDSI call to the standard resource properties. Each getPropertyDescriptors call
 * checks the S390PROPERTY_PREF preference. When it is not "TRUE" (case ignored), only the
 * inherited descriptors are returned. Otherwise a combined array is built once and cached: the
 * inherited descriptors come first and this class's eleven follow. Attribute values are fetched
 * lazily by getPropertyValue while none are cached, and each descriptor id is mapped to one key in
 * the fetched table.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.NonTranslatableResourceBundle;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import java.util.Hashtable;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IResourcePropertyConstants;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.ResourcePropertySource;

/**
 * PBTSOFilePropertySource is the property source for TSO data sets,
 * showing the attributes returned by LISTDSI.
 */

public class PBTSOFilePropertySource extends ResourcePropertySource {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleSoft, 5724-B67, (C) Copyright ExampleSoft Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp.";
	/**
	 * Table from the last LISTDSI call that returned non-null; while it stays null, every
	 * getPropertyValue call tries to fetch it again.
	 */
	protected Hashtable fAttributes;	
	/**
	 * Combined descriptor array, built on the first request made while the preference is on and
	 * reused on later requests.
	 */
	protected IPropertyDescriptor[] propertyDescriptors;
	protected PBWorkspace fPBWorkspace;
	/**
	 * Number of descriptors this class adds. It must match the slots filled by
	 * getInitialPropertyDescriptor, because slot 10 is written directly and
	 * initializePropertyDescriptors copies exactly this many.
	 */
	protected int fLength;
	protected String PB_DATASET_CATEGORY_NAME;
	/*
	 * Constructor
	 */	
	public PBTSOFilePropertySource(IResource res) {
		super(res);
		PB_DATASET_CATEGORY_NAME=PBPlugin.getResource("%PBTSOFilePropertySource.datasetCategoryName");
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fLength=11;
	}
	/**
	 * Cache this resource's file attributes so they can be used in later
	 * calls to getPropertyValue.
	 */
	protected Hashtable populateAttributes(){
		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		// A fetch happens only for a connected MVS resource; otherwise the cached table, possibly
		// null, is returned unchanged.
		if(resourceUtils.isMVS(element) && resourceUtils.isSystemConnected(element))	{
			IResource ipar = element.getParent();
			IResource resource = null;
			// LISTDSI is aimed at the data set. A resource directly under a project is itself a
			// data set, while one inside a folder is a member, so its parent folder is queried
			// instead.
			if(ipar instanceof IProject){
				//this is the case of data set
				resource =element;
			}
			else if(ipar instanceof IFolder){
				//this is the case of  PDS etc
				resource =ipar;
			}

			Hashtable attributes=null;
			String showProperty=null;
			IPreferenceStore prefStore = PBPlugin.getDefault().getPreferenceStore();
			// The preference is read here as well, so turning it off stops remote calls even when
			// values are requested.
			showProperty = prefStore.getString("com.ibm.ftt.ui.views.navigator.S390PROPERTY_PREF");	
			if(showProperty.equalsIgnoreCase("TRUE")){
				TSOCommandProcessor tsoCommandProcessor = new TSOCommandProcessor();
				attributes = tsoCommandProcessor.listdsi(resource);
			}
			// A null result keeps any earlier table instead of clearing it.
			if (attributes != null) {
				fAttributes=attributes;
			}
		}else{
			return fAttributes;
		}
		return fAttributes;
	}	
	private IPropertyDescriptor[] getInitialPropertyDescriptor(){
		// Slots 0 to 8 hold the nine fixed attributes, slot 9 holds dsntype for a folder or ext
		// for a file, and slot 10 holds shared, for 11 entries in all.
		PropertyDescriptor descriptors[] = new PropertyDescriptor[fLength];
		int index = 0;
		PropertyDescriptor descriptor =null;		
		descriptor = new PropertyDescriptor("volumeSerial",NonTranslatableResourceBundle.getString("PBTSOFilePropertySource.Description.volume"));
		descriptor.setCategory(PB_DATASET_CATEGORY_NAME);
		// An always-incompatible descriptor is left out of the property sheet when several
		// resources are selected together.
		descriptor.setAlwaysIncompatible(true);
		descriptors[index++] = descriptor;				
		descriptor = new PropertyDescriptor("recfm",NonTranslatableResourceBundle.getString("PBTSOFilePropertySource.Description.recfm"));
		descriptor.setCategory(PB_DATASET_CATEGORY_NAME);
		descriptor.setAlwaysIncompatible(true);
		descriptors[index++] = descriptor;					
		descriptor = new PropertyDescriptor("lrecl",NonTranslatableResourceBundle.getString("PBTSOFilePropertySource.Description.lrecl"));
		descriptor.setCategory(PB_DATASET_CATEGORY_NAME);
		descriptor.setAlwaysIncompatible(true);
		descriptors[index++] = descriptor;
		descriptor = new PropertyDescriptor("dsorg",NonTranslatableResourceBundle.getString("PBTSOFilePropertySource.Description.dsorg"));
		descriptor.setCategory(PB_DATASET_CATEGORY_NAME);
		descriptor.setAlwaysIncompatible(true);
		descriptors[index++] = descriptor;								
		
		descriptor = new PropertyDescriptor("blocksize",NonTranslatableResourceBundle.getString("PBTSOFilePropertySource.Description.blksize"));
		descriptor.setCategory(PB_DATASET_CATEGORY_NAME);
		descriptor.setAlwaysIncompatible(true);
		descriptors[index++] = descriptor;						
		descriptor = new PropertyDescriptor("primary",NonTranslatableResourceBundle.getString("PBTSOFilePropertySource.Description.primary"));
		descriptor.setCategory(PB_DATASET_CATEGORY_NAME);
		descriptor.setAlwaysIncompatible(true);
		descriptors[index++] = descriptor;
		descriptor = new PropertyDescriptor("secondary",
				NonTranslatableResourceBundle.getString("PBTSOFilePropertySource.Description.secondary"));
		descriptor.setCategory(PB_DATASET_CATEGORY_NAME);
		descriptor.setAlwaysIncompatible(true);
		descriptors[index++] = descriptor;
		descriptor = new PropertyDescriptor("spaceunits",
				NonTranslatableResourceBundle.getString("PBTSOFilePropertySource.Description.spaceunits"));
		descriptor.setCategory(PB_DATASET_CATEGORY_NAME);
		descriptor.setAlwaysIncompatible(true);
		descriptors[index++] = descriptor;
		descriptor = new PropertyDescriptor("extents",
				NonTranslatableResourceBundle.getString("PBTSOFilePropertySource.Description.extents"));
		descriptor.setCategory(PB_DATASET_CATEGORY_NAME);
		descriptor.setAlwaysIncompatible(true);
		descriptors[index++] = descriptor;
		// The type decides which entry fills slot 9: only folders get dsntype and only files get
		// the extension.
		if(element.getType() == IResource.FOLDER) {
			descriptor = new PropertyDescriptor("dsntype",NonTranslatableResourceBundle.getString("PBTSOFilePropertySource.Description.dsntype"));
			descriptor.setCategory(PB_DATASET_CATEGORY_NAME);
			descriptor.setAlwaysIncompatible(true);
			descriptors[index++] = descriptor;
		} else if(element.getType() == IResource.FILE ) {
			descriptor =new PropertyDescriptor("ext",PBPlugin.getResource("%PBFilePropertySource.fileExtension"));
			descriptor.setCategory(PB_DATASET_CATEGORY_NAME);
			descriptor.setAlwaysIncompatible(true);
			descriptors[index++] = descriptor;
		}
    	
		// the shared descriptor always takes the last slot
		descriptor = new PropertyDescriptor("shared",PBPlugin.getResource("%PBModelFilePropertySource.Description.shared"));
		// Shared is put in the inherited file-system category, not the data-set category, so it is
		// grouped with the standard resource properties.
		descriptor.setCategory(IResourcePropertyConstants.P_FILE_SYSTEM_CATEGORY);
		descriptor.setAlwaysIncompatible(true);
		// A fixed index is used instead of index++ so that shared stays last in the layout
		// initializePropertyDescriptors expects.
		descriptors[10] = descriptor;	
		return descriptors;
	}
	
	/**
	 * Returns the property descriptors for the file.
	 *
	 * @return the property descriptors
	 *
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		
		String showProperty = null;
		IPreferenceStore prefStore = PBPlugin.getDefault().getPreferenceStore();
		showProperty = prefStore.getString("com.ibm.ftt.ui.views.navigator.S390PROPERTY_PREF");						
		if (showProperty.equalsIgnoreCase("TRUE")){
			// Built only once; the preference decides on each call whether the cached array or the
			// inherited one is returned.
			if (propertyDescriptors == null)
				initializePropertyDescriptors();
			return propertyDescriptors;
		}else{
			return super.getPropertyDescriptors();
		}
	}
	protected Hashtable getAttributes(){
		return fAttributes;
	}
	/**
	 * Returns the property value for the given property identifier.
	 *
	 * @param name
	 * @return the property value, or <code>null</code> if the value is
	 *  not specified or cannot be found.
	 */
	public Object getPropertyValue(Object name) {
		// If the lazy fetch finds nothing, fAttributes stays null and every attribute branch below
		// is skipped, so those ids return null.
		if(getAttributes()==null)
			populateAttributes();
			// Inherited values win: an id the superclass answers with a non-null value never
			// reaches the branches below.
			Object returnValue = super.getPropertyValue(name);
			if (returnValue != null){
				return returnValue;
			}
			else if (name.equals("ext")) {
				return element.getFileExtension();
			} else if (name.equals(PBPlugin.getResource("%FilePropertySource.package"))) {
				// Returns the resource's local file-system location as text.
				return ((IResource) element).getLocation().toString();
			} else if (name.equals("volumeSerial")&& fAttributes!=null){
				String volumeSerial =(String) fAttributes.get("VOLUME");
    			if (volumeSerial != null){
    				if (volumeSerial.equalsIgnoreCase(".")){
    					volumeSerial = null;
    				}
				}
				return volumeSerial;
			} else if (name.equals("recfm")&& fAttributes!=null){
				String recordFormat =(String) fAttributes.get("RECFM");
    			if (recordFormat != null){
    				if (recordFormat.equalsIgnoreCase(".")){
    					recordFormat = null;
    				}
				}
				return recordFormat;
			} else if (name.equals("lrecl")&& fAttributes!=null){
				String recordLength =(String) fAttributes.get("LRECL");
    			if (recordLength != null){
    				if (recordLength.equalsIgnoreCase(".")){
    					recordLength = null;
    				}
				}
				return recordLength;
			}else if (name.equals("dsorg")&& fAttributes!=null){
				String dsorg =(String) fAttributes.get("DSORG");
    			if (dsorg != null){
    				if (dsorg.equalsIgnoreCase(".")){
    					dsorg = null;
    				}
				}
				return dsorg;
			}else if (name.equals("blocksize")&& fAttributes!=null){
				String blocksize =(String) fAttributes.get("BLKSIZE");
    			if (blocksize != null){
    				if (blocksize.equalsIgnoreCase(".")){
    					blocksize = null;
    				}
				}
				return blocksize;
			}else if (name.equals("primary")&& fAttributes!=null){
				String primary =(String) fAttributes.get("PRIMARY");
    			if (primary != null){
    				if (primary.equalsIgnoreCase(".")){
    					primary = null;
    				}
				}
				return primary;
			}else if (name.equals("secondary")&& fAttributes!=null){
				// The key differs from the id here: the secondary entry reads SECONDS.
				String secondary =(String) fAttributes.get("SECONDS");
    			if (secondary != null){
    				if (secondary.equalsIgnoreCase(".")){
    					secondary = null;
    				}
				}
				return secondary;
			}else if (name.equals("spaceunits")&& fAttributes!=null){
				String spaceunits =(String) fAttributes.get("UNITS");
    			if (spaceunits != null){
    				if (spaceunits.equalsIgnoreCase(".")){
    					spaceunits = null;
    				}
				}
				return spaceunits;
			}else if (name.equals("extents")&& fAttributes!=null){
				String extents =(String) fAttributes.get("EXTENTS");
    			if (extents != null){
    				if (extents.equalsIgnoreCase(".")){
    					extents = null;
    				}
				}
				return extents;
			}else if (name.equals("dsntype")&& fAttributes!=null){
				// The dsntype entry reads the DSSMS key.
				String dsntype =(String) fAttributes.get("DSSMS");
    			if (dsntype != null){
    				if (dsntype.equalsIgnoreCase(".")){
    					dsntype = null;
    				}
				}
				return dsntype;
			}else if (name.equals("shared")) {
									
				// Casts to the platform's internal Resource class to reach isRemoteShared, so the
				// element must be an instance of it.
				Resource res = (Resource) element;
				if(res.isRemoteShared()){
					return PBPlugin.getResource("%PBTSOFilePropertySource.sharedYES");
				}
				return PBPlugin.getResource("%PBTSOFilePropertySource.sharedNO");					
			}
			// Ids not handled above return null.
			return null;
		}	
	protected void initializePropertyDescriptors() {
		IPropertyDescriptor[] superDescriptors = super.getPropertyDescriptors();
		int superLength = superDescriptors==null?0:superDescriptors.length;
		PropertyDescriptor descriptors[] = new PropertyDescriptor[fLength];	
		IPropertyDescriptor[] tempDescriptors = getInitialPropertyDescriptor();
		// Example: with 5 inherited descriptors the array has 16 slots, and this class's entries
		// fill slots 5 to 15 in getInitialPropertyDescriptor order.
		propertyDescriptors = new IPropertyDescriptor[superLength+fLength];
		if (superDescriptors!=null){
			System.arraycopy(superDescriptors, 0, propertyDescriptors, 0, superLength);
		}
		for (int i=0;i<fLength;i++){
			propertyDescriptors[superLength+i] = tempDescriptors[i];     	
		}
	}	
}
