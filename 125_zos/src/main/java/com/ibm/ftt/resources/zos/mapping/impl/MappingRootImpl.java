package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsLoader;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.mapping.DataSetNameMatcher;
import com.ibm.ftt.resources.zos.mapping.Mapping;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.MappingPackage;
import com.ibm.ftt.resources.zos.mapping.MappingRoot;
import com.ibm.ftt.resources.zos.mapping.MemberNameMatcher;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Root</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p> <ul> 
 * <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingRootImpl#getDefaultHostCp <em>Default Host Cp</em>}</li> 
 * <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingRootImpl#getDefaultLocalCp <em>Default Local Cp</em>}</li> 
 * <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingRootImpl#getHlq <em>Hlq</em>}</li> 
 * <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingRootImpl#getNotSymbol <em>Not Symbol</em>}</li> 
 * <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingRootImpl#getMappingList <em>Mapping</em>}</li> 
 * <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingRootImpl#getDefaultMapping <em>Default Mapping</em>}</li> 
 * <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingRootImpl#getBidiOptions <em>Bidi Options</em>}</li> 
 * </ul>
 *
 * @generated
 */
public class MappingRootImpl extends EObjectImpl implements MappingRoot 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";

	/**
	 * The default value of the '{@link #getDefaultHostCp() <em>Default Host Cp</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDefaultHostCp()
	 * @generated
	 * @ordered
	 */
	protected static final String DEFAULT_HOST_CP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDefaultHostCp() <em>Default Host Cp</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDefaultHostCp()
	 * @generated
	 * @ordered
	 */
	protected String defaultHostCp = DEFAULT_HOST_CP_EDEFAULT;

	/**
	 * The default value of the '{@link #getDefaultLocalCp() <em>Default Local Cp</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDefaultLocalCp()
	 * @generated
	 * @ordered
	 */
	protected static final String DEFAULT_LOCAL_CP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDefaultLocalCp() <em>Default Local Cp</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDefaultLocalCp()
	 * @generated
	 * @ordered
	 */
	protected String defaultLocalCp = DEFAULT_LOCAL_CP_EDEFAULT;

	/**
	 * The default value of the '{@link #getHlq() <em>Hlq</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHlq()
	 * @generated
	 * @ordered
	 */
	protected static final String HLQ_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHlq() <em>Hlq</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHlq()
	 * @generated
	 * @ordered
	 */
	protected String hlq = HLQ_EDEFAULT;

	/**
	 * The default value of the '{@link #getNotSymbol() <em>Not Symbol</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getNotSymbol()
	 * @generated
	 * @ordered
	 */
	protected static final String NOT_SYMBOL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNotSymbol() <em>Not Symbol</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getNotSymbol()
	 * @generated
	 * @ordered
	 */
	protected String notSymbol = NOT_SYMBOL_EDEFAULT;

	/**
	 * The cached value of the '{@link #getMappingList() <em>Mapping</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMappingList()
	 * @generated
	 * @ordered
	 */
	protected EList mappingList = null;

	/**
	 * The cached value of the '{@link #getDefaultMapping() <em>Default Mapping</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDefaultMapping()
	 * @generated
	 * @ordered
	 */
	protected Mapping defaultMapping = null;

	/**
	 * The default value of the '{@link #getBidiOptions() <em>Bidi Options</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBidiOptions()
	 * @generated
	 * @ordered
	 */
	protected static final BidiOptions BIDI_OPTIONS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBidiOptions() <em>Bidi Options</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBidiOptions()
	 * @generated
	 * @ordered
	 */
	protected BidiOptions bidiOptions = BIDI_OPTIONS_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected MappingRootImpl() 
	{
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() 
	{
		return MappingPackage.eINSTANCE.getMappingRoot();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getDefaultHostCp() 
	{
		return defaultHostCp;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDefaultHostCp(String newDefaultHostCp) 
	{
		if (newDefaultHostCp == null && getHlq() == null){
			newDefaultHostCp = "IBM-037";
		}
		String oldDefaultHostCp = defaultHostCp;
		defaultHostCp = newDefaultHostCp;
		
		// keep the default mapping's copy in step with the root value
		Mapping defaultMapping = getDefaultMapping();
		if (defaultMapping != null) {
			defaultMapping.setHostCp(defaultHostCp);
		}
		
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MappingPackage.MAPPING_ROOT__DEFAULT_HOST_CP, oldDefaultHostCp, defaultHostCp));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getDefaultLocalCp() 
	{
		return defaultLocalCp;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDefaultLocalCp(String newDefaultLocalCp) 
	{
		if (newDefaultLocalCp == null && getHlq() == null){
			newDefaultLocalCp = System.getProperty("file.encoding");
		}
		String oldDefaultLocalCp = defaultLocalCp;
		defaultLocalCp = newDefaultLocalCp;
		Mapping defaultMapping = getDefaultMapping();
		if (defaultMapping != null) {
			defaultMapping.setLocalCp(defaultLocalCp);
		}
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MappingPackage.MAPPING_ROOT__DEFAULT_LOCAL_CP, oldDefaultLocalCp, defaultLocalCp));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getHlq() 
	{
		return hlq;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setHlq(String newHlq) 
	{
		String oldHlq = hlq;
		hlq = newHlq;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MappingPackage.MAPPING_ROOT__HLQ, oldHlq, hlq));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getNotSymbol() 
	{
		return notSymbol;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setNotSymbol(String newNotSymbol) 
	{
		String oldNotSymbol = notSymbol;
		notSymbol = newNotSymbol;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MappingPackage.MAPPING_ROOT__NOT_SYMBOL, oldNotSymbol, notSymbol));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList getMappingList() 
	{
		if (mappingList == null) 
		{
			mappingList = new EObjectContainmentEList(Mapping.class, this, MappingPackage.MAPPING_ROOT__MAPPING_LIST);
		}
		return mappingList;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Mapping getDefaultMapping() 
	{
		if (defaultMapping != null && defaultMapping.eIsProxy()) 
		{
			Mapping oldDefaultMapping = defaultMapping;
			defaultMapping = (Mapping)eResolveProxy((InternalEObject)defaultMapping);
			if (defaultMapping != oldDefaultMapping) 
			{
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, MappingPackage.MAPPING_ROOT__DEFAULT_MAPPING, oldDefaultMapping, defaultMapping));
			}
		}
		return defaultMapping;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Mapping basicGetDefaultMapping() 
	{
		return defaultMapping;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDefaultMapping(Mapping newDefaultMapping) 
	{
		Mapping oldDefaultMapping = defaultMapping;
		defaultMapping = newDefaultMapping;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MappingPackage.MAPPING_ROOT__DEFAULT_MAPPING, oldDefaultMapping, defaultMapping));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public BidiOptions getBidiOptions() 
	{
		return bidiOptions;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setBidiOptions(BidiOptions newBidiOptions) 
	{
		BidiOptions oldBidiOptions = bidiOptions;
		bidiOptions = newBidiOptions;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MappingPackage.MAPPING_ROOT__BIDI_OPTIONS, oldBidiOptions, bidiOptions));
		
		if (bidiOptions != null) {
			setDefaultLocalCp(bidiOptions.getSourceCodePage());
			setDefaultHostCp(bidiOptions.getDestinationCodePage());
		}
	}

	/**
	 * Gets the name of the file from which the BCT (Bidi Conversion Table) is loaded.
	 * 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getBCTFileName() 
	{
		BidiOptions bo = getBidiOptions();
		if (bo == null) {
			return null;
		}
		String fnam = bo.getBidiConversionTableFile();
		if (fnam == null || fnam.length() == 0) {
			return null;
		}
		return fnam;
	}

	/**
	 * Sets the name of the file from which the BCT (Bidi Conversion Table) is loaded.
	 * 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setBCTFileName(String fileName) 
	{
		if (fileName == null) {
			setBidiOptions(null);
			return;
		}
		setBidiOptions(BidiOptionsLoader.load(fileName));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public Mapping scanMapping(String dsname, String memname) 
	{
		MappingFactory factory = MappingFactory.eINSTANCE;
		DataSetNameMatcher dsmatcher = factory.createDataSetNameMatcher();
		MemberNameMatcher memmatcher = null;
		if (memname != null) {
			memmatcher = factory.createMemberNameMatcher();
		}
		
		Mapping rootMapping = factory.createMapping();
		
		// Since currently a single HLQ has no notion of containment, 
		// a specific HLQ cannot merge with a non-specific HLQ.
		boolean isSpecific = (hlq != null);
		
		// First, search for matches.
		List mapList = getMappingList();
		for (int mapIndex = 0; mapIndex < mapList.size(); mapIndex++) {
			Mapping dsmap = (Mapping) mapList.get(mapIndex);
			if (dsmatcher.matches(dsmap.getName(), dsname)) {
				// If member name is specified, attempt any member-specific aspects of the mask
				if (memname != null) {
					List memlist = dsmap.getMapping();
					for (int memIndex = 0; memIndex < memlist.size(); memIndex++) {
						Mapping memmap = (Mapping) memlist.get(memIndex);
						if (memmatcher.matches(memmap.getName(), memname)) {
							rootMapping.merge(memmap);
							rootMapping.merge(dsmap);
							if (isSpecific || rootMapping.isComplete()) {
								return(rootMapping);
							}
						}
					}
				}
				rootMapping.merge(dsmap);
				// if this is a specific HLQ, or
				// if this is now complete, 
				// find no further matches
				if (isSpecific || rootMapping.isComplete()) {
					return(rootMapping);
				}
			}
		}
		
		// If this is not a specific HLQ, 
		// And we still have attributes to fill in,
		// Merge in defaults from root.
		if (!isSpecific && !rootMapping.isComplete()) {
			rootMapping.merge(getDefaultMapping());
		}
		return(rootMapping);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public Mapping locate(String dataName, String filterName) 
	{
		Mapping m = locate(dataName);
		if (m != null && filterName != null) {
			m = locate(m, filterName);
		}
		return(m);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public Mapping locate(String dataName) 
	{
		List mapList = getMappingList();
		return(locate(mapList, dataName, true));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public Mapping locate(Mapping parent, String filterName) 
	{
		List mapList = parent.getMapping();
		return(locate(mapList, filterName, false));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	private Mapping locate(List mapList, String searchedName, boolean isDataSetSearch) 
	{
		for (int mapIndex = 0; mapIndex < mapList.size(); mapIndex++) {
			Mapping map = (Mapping) mapList.get(mapIndex);
			String hostName = null;
			hostName = map.getName();

			if (hostName.equals(searchedName)) {
				return(map);
			}
		}
		return(null);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void add(Mapping mapping) 
	{
		getMappingList().add(mapping);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void add(int index, Mapping mapping) 
	{
		getMappingList().add(index, mapping);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void remove(Mapping mapping) 
	{
		getMappingList().remove(mapping);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public int indexOf(Mapping mapping) 
	{
		return(getMappingList().indexOf(mapping));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void add(Mapping datamap, Mapping mapping) 
	{
		datamap.getMapping().add(mapping);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void add(Mapping datamap, int index, Mapping mapping) 
	{
		datamap.getMapping().add(index, mapping);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void remove(Mapping datamap, Mapping mapping) 
	{
		datamap.getMapping().remove(mapping);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public int indexOf(Mapping datamap, Mapping mapping) 
	{
		return(datamap.getMapping().indexOf(mapping));
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void addDefaultMappings(String currentBundleVersion)
	{
		ZosPlugin zosPlugin = ZosPlugin.getDefault();
		List defMappings = zosPlugin.getDefaultMappings(currentBundleVersion);
		for (Iterator resit = defMappings.iterator(); resit.hasNext();){
			Mapping dmap = (Mapping) resit.next();
			this.add(dmap);
		}
	}	

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) 
	{
		if (featureID >= 0) 
		{
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) 
			{
				case MappingPackage.MAPPING_ROOT__MAPPING_LIST:
					return ((InternalEList)getMappingList()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) 
	{
		switch (eDerivedStructuralFeatureID(eFeature)) 
		{
			case MappingPackage.MAPPING_ROOT__DEFAULT_HOST_CP:
				return getDefaultHostCp();
			case MappingPackage.MAPPING_ROOT__DEFAULT_LOCAL_CP:
				return getDefaultLocalCp();
			case MappingPackage.MAPPING_ROOT__HLQ:
				return getHlq();
			case MappingPackage.MAPPING_ROOT__NOT_SYMBOL:
				return getNotSymbol();
			case MappingPackage.MAPPING_ROOT__MAPPING_LIST:
				return getMappingList();
			case MappingPackage.MAPPING_ROOT__DEFAULT_MAPPING:
				if (resolve) return getDefaultMapping();
				return basicGetDefaultMapping();
			case MappingPackage.MAPPING_ROOT__BIDI_OPTIONS:
				return getBidiOptions();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) 
	{
		switch (eDerivedStructuralFeatureID(eFeature)) 
		{
			case MappingPackage.MAPPING_ROOT__DEFAULT_HOST_CP:
				setDefaultHostCp((String)newValue);
				return;
			case MappingPackage.MAPPING_ROOT__DEFAULT_LOCAL_CP:
				setDefaultLocalCp((String)newValue);
				return;
			case MappingPackage.MAPPING_ROOT__HLQ:
				setHlq((String)newValue);
				return;
			case MappingPackage.MAPPING_ROOT__NOT_SYMBOL:
				setNotSymbol((String)newValue);
				return;
			case MappingPackage.MAPPING_ROOT__MAPPING_LIST:
				getMappingList().clear();
				getMappingList().addAll((Collection)newValue);
				return;
			case MappingPackage.MAPPING_ROOT__DEFAULT_MAPPING:
				setDefaultMapping((Mapping)newValue);
				return;
			case MappingPackage.MAPPING_ROOT__BIDI_OPTIONS:
				setBidiOptions((BidiOptions)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(EStructuralFeature eFeature) 
	{
		switch (eDerivedStructuralFeatureID(eFeature)) 
		{
			case MappingPackage.MAPPING_ROOT__DEFAULT_HOST_CP:
				setDefaultHostCp(DEFAULT_HOST_CP_EDEFAULT);
				return;
			case MappingPackage.MAPPING_ROOT__DEFAULT_LOCAL_CP:
				setDefaultLocalCp(DEFAULT_LOCAL_CP_EDEFAULT);
				return;
			case MappingPackage.MAPPING_ROOT__HLQ:
				setHlq(HLQ_EDEFAULT);
				return;
			case MappingPackage.MAPPING_ROOT__NOT_SYMBOL:
				setNotSymbol(NOT_SYMBOL_EDEFAULT);
				return;
			case MappingPackage.MAPPING_ROOT__MAPPING_LIST:
				getMappingList().clear();
				return;
			case MappingPackage.MAPPING_ROOT__DEFAULT_MAPPING:
				setDefaultMapping((Mapping)null);
				return;
			case MappingPackage.MAPPING_ROOT__BIDI_OPTIONS:
				setBidiOptions(BIDI_OPTIONS_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(EStructuralFeature eFeature) 
	{
		switch (eDerivedStructuralFeatureID(eFeature)) 
		{
			case MappingPackage.MAPPING_ROOT__DEFAULT_HOST_CP:
				return DEFAULT_HOST_CP_EDEFAULT == null ? defaultHostCp != null : !DEFAULT_HOST_CP_EDEFAULT.equals(defaultHostCp);
			case MappingPackage.MAPPING_ROOT__DEFAULT_LOCAL_CP:
				return DEFAULT_LOCAL_CP_EDEFAULT == null ? defaultLocalCp != null : !DEFAULT_LOCAL_CP_EDEFAULT.equals(defaultLocalCp);
			case MappingPackage.MAPPING_ROOT__HLQ:
				return HLQ_EDEFAULT == null ? hlq != null : !HLQ_EDEFAULT.equals(hlq);
			case MappingPackage.MAPPING_ROOT__NOT_SYMBOL:
				return NOT_SYMBOL_EDEFAULT == null ? notSymbol != null : !NOT_SYMBOL_EDEFAULT.equals(notSymbol);
			case MappingPackage.MAPPING_ROOT__MAPPING_LIST:
				return mappingList != null && !mappingList.isEmpty();
			case MappingPackage.MAPPING_ROOT__DEFAULT_MAPPING:
				return defaultMapping != null;
			case MappingPackage.MAPPING_ROOT__BIDI_OPTIONS:
				return BIDI_OPTIONS_EDEFAULT == null ? bidiOptions != null : !BIDI_OPTIONS_EDEFAULT.equals(bidiOptions);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String toString() 
	{
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (defaultHostCp: ");
		result.append(defaultHostCp);
		result.append(", defaultLocalCp: ");
		result.append(defaultLocalCp);
		result.append(", hlq: ");
		result.append(hlq);
		result.append(", notSymbol: ");
		result.append(notSymbol);
		result.append(", BidiOptions: ");
		result.append(bidiOptions);
		result.append(')');
		return result.toString();
	}

}
