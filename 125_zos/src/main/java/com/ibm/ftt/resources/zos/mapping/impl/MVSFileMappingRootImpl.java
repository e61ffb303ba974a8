/*
 * Root of a tree of file mappings: data set name patterns with member name patterns beneath them,
 * plus default code pages, an hlq, a PL/I not symbol and BiDi options. Its seven EMF features use
 * IDs 0 to 6, shared by the setters' notifications, the children list and the reflective eGet,
 * eSet, eUnset and eIsSet switches. scanMapping walks the children in list order and merges
 * matching data set and member entries into a new mapping. The hlq decides whether that scan stops
 * at the first match or falls back to the default mapping.
 */
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsLoader;
import com.ibm.etools.wdz.bidi.BidiOptionsSpec;
import com.ibm.etools.zos.system.ISubSystemEncodingChangeListener;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.mapping.DataSetNameMatcher;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.MappingPackage;
import com.ibm.ftt.resources.zos.mapping.MemberNameMatcher;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;

public class MVSFileMappingRootImpl
	extends MVSFileMappingContainerImpl implements MVSFileMappingRoot{

	protected MVSFileMappingRootImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MappingPackage.eINSTANCE.getMappingRoot();
	}

	/**
	 * The default value of the '{@link #getDefaultHostCodePage() <em>Default Host Cp</em>}' attribute.
	 * @see #getDefaultHostCodePage()
	 * @ordered
	 */
	protected static final String DEFAULT_HOST_CP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDefaultHostCodePage() <em>Default Host Cp</em>}' attribute.
	 * @see #getDefaultHostCodePage()
	 * @ordered
	 */
	protected String defaultHostCp = DEFAULT_HOST_CP_EDEFAULT;

	public String getDefaultHostCodePage() {
		return defaultHostCp;
	}

	/**
	 * A null value on a root without hlq becomes "IBM-037". The value is then copied into the
	 * default mapping and passed, with the old value, to every encoding listener of the attached
	 * file system, even when it is unchanged. Only after that is it announced as an EMF
	 * notification.
	 */
	public void setDefaultHostCodePage(String newDefaultHostCp) {
	    /*
	     * If we are setting it to null, but we don't have a high level qualifier,
	     * then we want to set it to the default host code page. 
	     */
	    if (newDefaultHostCp == null && getHlq() == null) {
	        newDefaultHostCp = "IBM-037";
	    }
		String oldDefaultHostCp = defaultHostCp;
		defaultHostCp = newDefaultHostCp;
		MVSFileMapping defaultMapping = getDefaultMapping();
		if (defaultMapping != null) {
			defaultMapping.setHostCodePage(defaultHostCp);
		}	
		
		//notify the encoding change listeners of the file system
		if (mvsFileSystem != null)
		{
			List listeners = mvsFileSystem.getEncodingChangeListeners();
			for(int i = 0; i < listeners.size(); i++)
			{
				ISubSystemEncodingChangeListener listener = (ISubSystemEncodingChangeListener) listeners.get(i);
				listener.handleSubSystemEncodingChange(oldDefaultHostCp, defaultHostCp);
			}
		}
		
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldDefaultHostCp, defaultHostCp));
	}

	/**
	 * The default value of the '{@link #getDefaultLocalCodePage() <em>Default Local Cp</em>}' attribute.
	 * @see #getDefaultLocalCodePage()
	 * @ordered
	 */
	protected static final String DEFAULT_LOCAL_CP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDefaultLocalCodePage() <em>Default Local Cp</em>}' attribute.
	 * @see #getDefaultLocalCodePage()
	 * @ordered
	 */
	protected String defaultLocalCp = DEFAULT_LOCAL_CP_EDEFAULT;

	public String getDefaultLocalCodePage() {
		return defaultLocalCp;
	}

	/**
	 * Uses the same null fallback rule as the host code page. Here the fallback is "UTF-8" when
	 * the control-codes editing preference is on, and the JVM's file.encoding property otherwise.
	 * No file-system listeners are called.
	 */
	public void setDefaultLocalCodePage(String newDefaultLocalCp) {
	    /*
	     * If we are setting it to null, but we don't have a high level qualifier,
	     * then we want to set it to the default local code page. 
	     */
        if (newDefaultLocalCp == null && getHlq() == null) {
            if (isEditingFilesWithControlCodesEnabled()) {
                newDefaultLocalCp = "UTF-8"; //$NON-NLS-1$
            } else {
                newDefaultLocalCp = System.getProperty("file.encoding"); //$NON-NLS-1$
            }
        }
    	String oldDefaultLocalCp = defaultLocalCp;
		defaultLocalCp = newDefaultLocalCp;
		MVSFileMapping defaultMapping = getDefaultMapping();
		if (defaultMapping != null) {
			defaultMapping.setLocalCodePage(defaultLocalCp);
		}	
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldDefaultLocalCp, defaultLocalCp));
	}

	/**
	 * The default value of the '{@link #getHlq() <em>Hlq</em>}' attribute.
	 * @see #getHlq()
	 * @ordered
	 */
	protected static final String HLQ_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHlq() <em>Hlq</em>}' attribute.
	 * @see #getHlq()
	 * @ordered
	 */
	protected String hlq = HLQ_EDEFAULT;

	public String getHlq() {
		return hlq;
	}

	/**
	 * hlq drives the null fallbacks above and whether scanMapping treats this root as specific.
	 * Changing it does not revisit code pages already stored.
	 */
	public void setHlq(String newHlq) {
		String oldHlq = hlq;
		hlq = newHlq;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldHlq, hlq));
	}

	/**
	 * The default value of the '{@link #getDefaultPLILogicalNotSymbol() <em>Not Symbol</em>}' attribute.
	 * @see #getDefaultPLILogicalNotSymbol()
	 * @ordered
	 */
	protected static final String NOT_SYMBOL_EDEFAULT = null;
	
	/**
	 * The cached value of the '{@link #getDefaultPLILogicalNotSymbol() <em>Not Symbol</em>}' attribute.
	 * @see #getDefaultPLILogicalNotSymbol()
	 * @ordered
	 */
	protected String notSymbol = NOT_SYMBOL_EDEFAULT;

	public String getDefaultPLILogicalNotSymbol() {
		return notSymbol;
	}

	public void setDefaultPLILogicalNotSymbol(String newNotSymbol) {
		String oldNotSymbol = notSymbol;
		notSymbol = newNotSymbol;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldNotSymbol, notSymbol));
	}

	/**
	 * The cached value of the '{@link #getChildren() <em>Children</em>}' containment reference list.
	 * @see #getChildren()
	 * @ordered
	 */
	protected EList mappingList = null;

	/**
	 * Created lazily as a containment list under feature 4, so each added mapping gets this root
	 * as its EMF container, which getParent then returns. eIsSet treats a list that was never
	 * created as empty.
	 */
	public List getChildren() {
		if (mappingList == null) {
			mappingList = new EObjectContainmentEList(MVSFileMapping.class, this, 4);
		}
		return mappingList;
	}

	/**
	 * The cached value of the '{@link #getDefaultMapping() <em>Default Mapping</em>}' reference.
	 * @see #getDefaultMapping()
	 * @ordered
	 */
	protected MVSFileMapping defaultMapping = null;

	/**
	 * No proxy resolution is done, so this method and basicGetDefaultMapping return the same
	 * object.
	 */
	public MVSFileMapping getDefaultMapping() {
		return defaultMapping;
	}

	public MVSFileMapping basicGetDefaultMapping() {
		return defaultMapping;
	}

	/**
	 * A plain reference, not a member of the children list; the argument must be an MVSFileMapping
	 * or the cast fails.
	 */
	public void setDefaultMapping(com.ibm.ftt.resources.core.physical.IMVSFileMapping newDefaultMapping) {
		MVSFileMapping oldDefaultMapping = defaultMapping;
		defaultMapping = (MVSFileMapping) newDefaultMapping;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldDefaultMapping, defaultMapping));
	}

	/**
	 * The default value of the '{@link #getBidiOptions() <em>BiDi Options</em>}' attribute.
	 * @see #getBidiOptions()
	 * @ordered
	 */
	protected static final BidiOptions BIDI_OPTIONS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBidiOptions() <em>BiDi Options</em>}' attribute.
	 * @see #getBidiOptions()
	 * @ordered
	 */
	protected BidiOptions bidiOptions = BIDI_OPTIONS_EDEFAULT;

	public BidiOptions getBidiOptions() {
		return bidiOptions;
	}

	public void setBidiOptions(BidiOptions newBidiOptions) {
		BidiOptions oldBidiOptions = bidiOptions;
		bidiOptions = newBidiOptions;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldBidiOptions, bidiOptions));
	}

	/**
	 * Derived from the BiDi options rather than stored. It is null when there are no options or
	 * when their table file name is null or empty.
	 */
	public IPath getDefaultBCTFilePath() {
		BidiOptions bo = getBidiOptions();
		if(null == bo) {
			return null;
		}
		String fileName = bo.getBidiConversionTableFile();
		if(null == fileName || 0 == fileName.length()) {
			return null;
		}
		IPath path = new Path(fileName);
		
		return path;
	}

	/**
	 * A null path clears only the table file name on the existing options and sets the same object
	 * again, which still fires a notification. Any other path replaces the whole options object
	 * with one loaded from the file. A failed load is logged and thrown, and the old options stay
	 * in place.
	 */
	public void setDefaultBCTFilePath(IPath path) throws OperationFailedException {
		BidiOptions bo = getBidiOptions();
		if(null == path) {
			if(null != bo) {
				bo.setBidiConversionTableFile(null);
				setBidiOptions(bo);
			}
			return;
		}
		String fileName = path.toString();
		if(null == fileName) {
			if(null != bo) {
				bo.setBidiConversionTableFile(null);
				setBidiOptions(bo);
			}
			return;
		}
		bo = BidiOptionsLoader.load(fileName);
		if(null == bo) {
			String msg = NLS.bind(ZOSResourcesResources.LoadBCTFileFailed, fileName);
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
			throw new OperationFailedException(msg, "com.ibm.ftt.resources.zos", 268435487); //$NON-NLS-1$
		}
		setBidiOptions(bo);
	}

	/**
	 * Also null when there are no options; otherwise the options are rendered as a spec string.
	 */
	public String getDefaultBidiOptionsSpec() {
		if(null != getDefaultBCTFilePath()) {
			return null;	//the BCT file takes priority in this case
		}
		BidiOptions bo = getBidiOptions();
		if(null == bo) {
			return null;
		}
		String spec = BidiOptionsSpec.createSpecFromOptions(bo);		
		return spec;
	}

	/**
	 * A null spec is ignored rather than clearing the options; any other spec replaces the whole
	 * options object.
	 */
	public void setDefaultBidiOptionsSpec(String spec) {
		if(null == spec) {
			return;
		}
		BidiOptions bo = BidiOptionsSpec.createOptionsFromSpec(spec);	
		setBidiOptions(bo);
	}

	/**
	 * Passes no GDG-based name, so no GDG entry is merged.
	 */
	public MVSFileMapping scanMapping(String dataSetName, String memberName) {
		return scanMapping(null, dataSetName, memberName);
	}

	/**
	 * Builds a fresh mapping instead of returning a stored entry. With hlq set, the first matching
	 * data set entry ends the scan after merging its first matching member entry, then itself,
	 * then the GDG entry. Without hlq, matching entries are merged in list order until isComplete
	 * reports true, and the default mapping is merged last.
	 */
	public MVSFileMapping scanMapping(String dsnBasedOnGDG, String dataSetName, String memberName) {
		MappingFactory factory = MappingFactory.eINSTANCE;
		DataSetNameMatcher dataSetMatcher = factory.createDataSetNameMatcher();
		MemberNameMatcher memberMatcher = null;
		if (memberName != null) {
			memberMatcher = factory.createMemberNameMatcher();
		}
		MVSFileMappingImpl resultMapping = (MVSFileMappingImpl) factory.createMapping();
		// Fixed from hlq for the whole call. It also gates the GDG search, so gdgMapping stays
		// null on a root without hlq.
		boolean isSpecific = hlq != null;
		MVSFileMapping dataSetMapping;
		MVSFileMapping gdgMapping = null;
		
		//find the first mapping that matches the GDG-based data set name
		if (isSpecific && dsnBasedOnGDG != null)
		{
		    // Only the first child whose criterion matches the GDG-based name is kept. It is
		    // always merged after the entries matched by the real name.
		    for (Iterator i = getChildren().iterator(); i.hasNext();)
		    {
	            dataSetMapping = (MVSFileMapping) i.next();
	            MVSFileMappingImpl dataSetMappingImpl = (MVSFileMappingImpl) dataSetMapping;
	            if (dataSetMatcher.matches(dataSetMappingImpl.getCriterion(), dsnBasedOnGDG))
	            {
	                gdgMapping = dataSetMapping;
	                break;
	            }
		    }
		}
		
		for (Iterator i = getChildren().iterator(); i.hasNext();) {
			dataSetMapping = (MVSFileMapping) i.next();
			MVSFileMappingImpl dataSetMappingImpl = (MVSFileMappingImpl) dataSetMapping;
			if (dataSetMatcher.matches(dataSetMappingImpl.getCriterion(), dataSetName)) {
				// Member entries are searched only inside a matching data set entry. memberMatcher
				// exists only when memberName is non-null, which this check ensures.
				if (memberName != null) {
					MVSFileMapping memberMapping;
					for (Iterator j = dataSetMappingImpl.getChildren().iterator(); j.hasNext();) {
						memberMapping = (MVSFileMapping) j.next();
						if (memberMatcher.matches(((MVSFileMappingImpl) memberMapping).getCriterion(), memberName)) {
							// Merges the member entry, then its data set entry, then the GDG
							// entry. Without hlq, an incomplete result lets the loop merge further
							// member entries, so the data set entry can be merged more than once.
							resultMapping.merge(memberMapping);
							resultMapping.merge(dataSetMapping);
							if (gdgMapping != null)
							    //then merge the mapping matched by the GDG-based name
							    resultMapping.merge(gdgMapping); 
							if (isSpecific || resultMapping.isComplete()) {
								return resultMapping;
							}
						}
					}
				}
				// Reached when no member was given, no member entry matched, or the merged result
				// is still incomplete on a root without hlq.
				resultMapping.merge(dataSetMapping);
				if (gdgMapping != null)
				    //then merge the mapping matched by the GDG-based name
				    resultMapping.merge(gdgMapping); 
				if (isSpecific || resultMapping.isComplete()) {
					return resultMapping;
				}
			}
		}
		// Reached with hlq only when no data set entry matched, so the GDG entry alone may supply
		// settings; without hlq gdgMapping is null.
		if (gdgMapping != null) {
		    resultMapping.merge(gdgMapping); 
		}
		// The default mapping is merged only on a root without hlq. With hlq, an unmatched name
		// yields the GDG entry's settings or the empty new mapping.
		if (!isSpecific && !resultMapping.isComplete()) {
			resultMapping.merge(getDefaultMapping());
		}
		return resultMapping;
	}

	/**
	 * Exact lookup, not pattern matching: first the data set entry whose criterion equals
	 * dataSetName, then the member entry inside it. It returns the data set entry when memberName
	 * is null, and null when either level is missing.
	 */
	public MVSFileMapping locate(String dataSetName, String memberName) {
		MVSFileMapping mapping = locate(dataSetName);
		if (mapping != null && memberName != null) {
			mapping = ((MVSFileMappingContainer) mapping).locate(memberName);
		}
		return mapping;
	}

	public void addDefaultMappings(String maxVersion) {
		addDefaultMappings(maxVersion, true);
	}

	/**
	 * Appends the plugin's default mappings after the existing children, so scanMapping tries them
	 * last.
	 */
	public void addDefaultMappings(String maxVersion, boolean anySystem) {
        List mappings =
            ZosPlugin.getDefault().getDefaultMappings(maxVersion, anySystem);
        for (Iterator i = mappings.iterator(); i.hasNext();) {
            add((MVSFileMapping) i.next());
        }
	}

	/**
	 * Feature 4 removes the child from the list without further inverse handling. A negative
	 * featureID refers to this object's own container link, which is cleared.
	 */
	public NotificationChain eInverseRemove(
		InternalEObject otherEnd,
		int featureID,
		Class baseClass,
		NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 4 :
					return ((InternalEList) getChildren()).basicRemove(otherEnd, msgs);
				default :
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * Reflective read keyed by the same feature IDs 0 to 6 that the setters notify with; any other
	 * feature goes to dynamic handling.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				return getDefaultHostCodePage();
			case 1 :
				return getDefaultLocalCodePage();
			case 2 :
				return getHlq();
			case 3 :
				return getDefaultPLILogicalNotSymbol();
			case 4 :
				return getChildren();
			case 5 :
				if (resolve) return getDefaultMapping();
				return basicGetDefaultMapping();
			case 6 :
				return getBidiOptions();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Goes through the setters, so the null fallbacks and listener calls still apply. Feature 4
	 * replaces the whole children list with the given collection.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				setDefaultHostCodePage((String)newValue);
				return;
			case 1 :
				setDefaultLocalCodePage((String)newValue);
				return;
			case 2 :
				setHlq((String)newValue);
				return;
			case 3 :
				setDefaultPLILogicalNotSymbol((String)newValue);
				return;
			case 4 :
				getChildren().clear();
				getChildren().addAll((Collection)newValue);
				return;
			case 5 :
				setDefaultMapping((MVSFileMapping)newValue);
				return;
			case 6 :
				setBidiOptions((BidiOptions)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Unsetting means setting the null defaults. On a root without hlq the two code pages
	 * therefore receive their fallback values, and eIsSet then reports them as set.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				setDefaultHostCodePage(DEFAULT_HOST_CP_EDEFAULT);
				return;
			case 1 :
				setDefaultLocalCodePage(DEFAULT_LOCAL_CP_EDEFAULT);
				return;
			case 2 :
				setHlq(HLQ_EDEFAULT);
				return;
			case 3 :
				setDefaultPLILogicalNotSymbol(NOT_SYMBOL_EDEFAULT);
				return;
			case 4 :
				getChildren().clear();
				return;
			case 5 :
				setDefaultMapping((MVSFileMapping)null);
				return;
			case 6 :
				setBidiOptions(BIDI_OPTIONS_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * A feature counts as set when it differs from its null default; the children count only when
	 * the list exists and is non-empty.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				return DEFAULT_HOST_CP_EDEFAULT == null ? defaultHostCp != null : !DEFAULT_HOST_CP_EDEFAULT.equals(defaultHostCp);
			case 1 :
				return DEFAULT_LOCAL_CP_EDEFAULT == null ? defaultLocalCp != null : !DEFAULT_LOCAL_CP_EDEFAULT.equals(defaultLocalCp);
			case 2 :
				return HLQ_EDEFAULT == null ? hlq != null : !HLQ_EDEFAULT.equals(hlq);
			case 3 :
				return NOT_SYMBOL_EDEFAULT == null ? notSymbol != null : !NOT_SYMBOL_EDEFAULT.equals(notSymbol);
			case 4 :
				return mappingList != null && !mappingList.isEmpty();
			case 5 :
				return defaultMapping != null;
			case 6 :
				return BIDI_OPTIONS_EDEFAULT == null ? bidiOptions != null : !BIDI_OPTIONS_EDEFAULT.equals(bidiOptions);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Lists the scalar attributes only; the children and the default mapping are left out.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (defaultHostCp: "); //$NON-NLS-1$
		result.append(defaultHostCp);
		result.append(", defaultLocalCp: "); //$NON-NLS-1$
		result.append(defaultLocalCp);
		result.append(", hlq: "); //$NON-NLS-1$
		result.append(hlq);
		result.append(", notSymbol: "); //$NON-NLS-1$
		result.append(notSymbol);
		result.append(", BidiOptions: "); //$NON-NLS-1$
		result.append(bidiOptions);
		result.append(')');
		return result.toString();
	}

	public static final String COPY_RIGHT =
"  Licensed Materials - Property of IBM, 5724-T07"
+ ", Copyright IBM Corp. 2005"
+ " All rights reserved."
+ "  US Government Users Restricted Rights"
+ " - Use, duplication or disclosure restricted by GSA ADP Schedule"
+ " Contract with IBM Corp.";
	
	/**
	 * Attached by setMVSFileSystem. Until then, setDefaultHostCodePage has no encoding listeners
	 * to call.
	 */
	private MVSFileSystem mvsFileSystem = null;
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer#setMVSFileSystem(com.ibm.ftt.resources.zos.filesystem.MVSFileSystem)
	 */
	public void setMVSFileSystem(com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem mvsFileSystem) {
		// The argument must be an MVSFileSystem or the cast fails; passing null detaches the
		// listeners.
		this.mvsFileSystem = (MVSFileSystem) mvsFileSystem;
	}
	
    /**
     * Reads the preference that chooses the local code page fallback; an unset preference reads as
     * false.
     */
    public static boolean isEditingFilesWithControlCodesEnabled() {
        IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
        return store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.enable.editing.control.codes"); //$NON-NLS-1$
    }
} //MVSFileMappingRootImpl
