package com.ibm.ftt.rse.mvs.client.ui.util;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;

/**
 * Static helpers behind the mapping UI: code page choice lists, and resolution of each mapping
 * attribute into its own (override) value plus an inherited value and a label naming where that
 * value came from.
 */
public class MappingUIUtil implements IMVSConstants {

  public static final String COPY_RIGHT =
      "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005" //$NON-NLS-1$
          + " All rights reserved." //$NON-NLS-1$
          + "  US Government Users Restricted Rights - Use, duplication or disclosure" //$NON-NLS-1$
          + " restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

  private static final String INHERIT_SOURCE_MVSFILES =
      MVSClientUIResources.MappingViewEditDialog_4;

  private static final String INHERIT_SOURCE_CONTAINER =
      MVSClientUIResources.MappingPropertyPage_27;

  private static final String[] ITEMS_HOST_ENCODINGS = CodepageUtil.getHostEncodings();
  private static final String[] ITEMS_EBCDIC_ENCODINGS = CodepageUtil.getEBCDICEncodings();
  private static Map hostCodePageMap = new HashMap();

  private static final String[] ITEMS_LOCAL_ENCODINGS;
  static {
    final String[] base = CodepageUtil.getLocalEncodings();
    // The JVM default encoding occupies slot 0 and is followed by the library's local encodings.
    // This makes the list one longer than the library's list and puts the platform default first,
    // even if it is also present later in the list.
    ITEMS_LOCAL_ENCODINGS = new String[base.length+1];
    ITEMS_LOCAL_ENCODINGS[0] = System.getProperty("file.encoding"); //$NON-NLS-1$
    System.arraycopy(base, 0, ITEMS_LOCAL_ENCODINGS, 1, base.length);
  }

  public static String[] getItemsForHostCodePage() {
    return getItemsForHostCodePage(false);
  }

  public static String[] getItemsForHostCodePage(boolean ebcdic) {
    // These return the shared static arrays themselves, so a caller that modifies a returned array
    // changes it for every later caller.
    if (ebcdic) return ITEMS_EBCDIC_ENCODINGS;
    
    return ITEMS_HOST_ENCODINGS;
  }
  
  public static String[] getItemsForHostCodePage(String version) {
    // A null version falls back to the generic host encoding list; it is not cached under a null
    // key.
    if (version == null) return getItemsForHostCodePage();
    
    // Host encodings are cached per version string, so each version is fetched from CodepageUtil
    // at most once. The map is not synchronized, and every caller shares the same returned array.
    String[] s = (String [])hostCodePageMap.get(version);
    
    if (s == null) {
      s = CodepageUtil.getHostEncodings(version);
      hostCodePageMap.put(version, s);
    }
    
    return s;
  }

  public static String[] getItemsForLocalCodePage() {
    return ITEMS_LOCAL_ENCODINGS;
  }


  /**
   * Unlike the code page variants, the extension, language and transfer mode resolvers never fall
   * back to the root. The root parameter is unused here, and the source is null when there is no
   * container.
   */
  public static InheritMappingInfo resolveInheritanceOfExtensions(MVSFileMapping file, MVSFileMapping container, MVSFileMappingRoot root) {
    String overrideValue;
    String inheritSource = null;
    String inheritValue = null;

    // A null container is replaced by the file's parent, but only when that parent is itself a
    // mapping. If it is not, nothing is inherited. The cast requires the file to be an
    // MVSFileMappingImpl, or a ClassCastException is thrown.
    if (container == null) {
      MVSFileMappingContainer parent = ((MVSFileMappingImpl) file).getParent();
      if (parent instanceof MVSFileMapping)
        container = (MVSFileMapping) parent;
    }

    InheritMappingInfo info = new InheritMappingInfo();

    // The override value is the file's own setting. It is recorded even when null, so the caller
    // can tell that nothing was set at this level.
    overrideValue = file.getLocalFileExtension();
    info.setOverrideValue(overrideValue);

    if (container != null){
      inheritValue = container.getLocalFileExtension();
      inheritSource = INHERIT_SOURCE_CONTAINER;
    }

    info.setInheritSource(inheritSource);
    info.setInheritValue(inheritValue);

    return info;
  }

  public static InheritMappingInfo resolveInheritanceOfLanguage(MVSFileMapping file, MVSFileMapping container, MVSFileMappingRoot root) {
    String overrideValue;
    String inheritSource = null;
    String inheritValue = null;

    if (container == null) {
      MVSFileMappingContainer parent = ((MVSFileMappingImpl) file).getParent();
      if (parent instanceof MVSFileMapping)
        container = (MVSFileMapping) parent;
    }
    
    InheritMappingInfo info = new InheritMappingInfo();

    overrideValue = file.getLanguageForExtension();
    info.setOverrideValue(overrideValue);

    if (container != null){
      inheritValue = container.getLanguageForExtension();
      inheritSource = INHERIT_SOURCE_CONTAINER;    
    }

    info.setInheritSource(inheritSource);
    info.setInheritValue(inheritValue);

    return info;
  }

  public static InheritMappingInfo resolveInheritanceOfTransferMode(MVSFileMapping file, MVSFileMapping container, MVSFileMappingRoot root) {
    String overrideValue;
    String inheritSource = null;
    String inheritValue = null;
    
    if (container == null) {
      MVSFileMappingContainer parent = ((MVSFileMappingImpl) file).getParent();
      if (parent instanceof MVSFileMapping)
        container = (MVSFileMapping) parent;
    }

    InheritMappingInfo info = new InheritMappingInfo();

    // The first transport is the default transfer mode
    info.setDefaultValue(FFS_TRANSPORTS[0]);
    // Null when no transfer mode is set, which leaves the override empty so the default or the
    // inherited value applies.
    overrideValue = getTransferModeString(file);
    info.setOverrideValue(overrideValue);

    if (container != null){
      inheritValue = getTransferModeString(container);
      inheritSource = INHERIT_SOURCE_CONTAINER;
    }

    info.setInheritSource(inheritSource);
    info.setInheritValue(inheritValue);

    return info;
  }

  public static String getTransferModeString(MVSFileMapping file) {
    MVSFileMapping.TransferMode tm = file.getTransferMode();
    if (tm == null)
      return null; 
    
    return tm.toString();
  }

  
  /**
   * Resolve inheritance information from all ancestor levels.  If container
   * parameter is null, the direct ancestor level will be derived from the
   * specified mapping object itself.
   *  
   * @param file
   *  	    mapping object to test inheritance from
   * @param container
   *  	    Direct ancestor mapping.  If null, parent will be obtained from file parameter
   * @param root
   *  	    Main root mapping container object
   * 
   * @return
   *        InheritMappingInfo object containing override value, inherit source and inherited value
   */
  
  public static InheritMappingInfo resolveInheritanceOfHostCodePage(MVSFileMapping file, MVSFileMapping container, MVSFileMappingRoot root) {
    String overrideValue;
    String inheritSource = null;
    String inheritValue = null;

    if (container == null) {
      MVSFileMappingContainer parent = ((MVSFileMappingImpl) file).getParent();
      if (parent instanceof MVSFileMapping)
        container = (MVSFileMapping) parent;
    }

    InheritMappingInfo info = new InheritMappingInfo();

    overrideValue = file.getHostCodePage();
    info.setOverrideValue(overrideValue);

    if (container != null){
      inheritValue = container.getHostCodePage();
      inheritSource = INHERIT_SOURCE_CONTAINER;
    }

    // The defaults are used only when the container is missing or gives null. A non-null container
    // value, even an empty string, blocks the fallback and keeps the container label.
    if (inheritValue == null && root != null) {
      inheritValue = root.getDefaultHostCodePage();
      inheritSource = INHERIT_SOURCE_MVSFILES;
    }

    info.setInheritSource(inheritSource);
    info.setInheritValue(inheritValue);

    return info;
  }


  /**
   * Resolve inheritance information from all ancestor levels.  If container
   * parameter is null, the direct ancestor level will be derived from the
   * specified mapping object itself.
   *  
   * @param file
   *  	    mapping object to test inheritance from
   * @param container
   *  	    Direct ancestor mapping.  If null, parent will be obtained from file parameter
   * @param root
   *  	    Main root mapping container object
   * 
   * @return
   *        InheritMappingInfo object containing override value, inherit source and inherited value
   */
  
  public static InheritMappingInfo resolveInheritanceOfLocalCodePage(MVSFileMapping file, MVSFileMapping container, MVSFileMappingRoot root) {
    String overrideValue;
    String inheritSource = null;
    String inheritValue = null;

    if (container == null) {
      MVSFileMappingContainer parent = ((MVSFileMappingImpl) file).getParent();
      if (parent instanceof MVSFileMapping)
        container = (MVSFileMapping) parent;
    }
    
    InheritMappingInfo info = new InheritMappingInfo();

    overrideValue = file.getLocalCodePage();
    info.setOverrideValue(overrideValue);

    if (container != null){
      inheritValue = container.getLocalCodePage();
      inheritSource = INHERIT_SOURCE_CONTAINER;
    }

    if (inheritValue == null && root != null) {
      inheritValue = root.getDefaultLocalCodePage();
      inheritSource = INHERIT_SOURCE_MVSFILES;
    }
    info.setInheritSource(inheritSource);
    info.setInheritValue(inheritValue);

    return info;
  }


  /**
   * Resolve inheritance information from all ancestor levels.  If container
   * parameter is null, the direct ancestor level will be derived from the
   * specified mapping object itself.
   *  
   * @param file
   *  	    mapping object to test inheritance from
   * @param container
   *  	    Direct ancestor mapping.  If null, parent will be obtained from file parameter
   * @param root
   *  	    Main root mapping container object
   * 
   * @return
   *        InheritMappingInfo object containing override value, inherit source and inherited value
   */
  
  public static InheritMappingInfo resolveInheritanceOfNotSymbol(MVSFileMapping file, MVSFileMapping container, MVSFileMappingRoot root) {
    String overrideValue;
    String inheritSource = null;
    String inheritValue = null;

    if (container == null) {
      MVSFileMappingContainer parent = ((MVSFileMappingImpl) file).getParent();
      if (parent instanceof MVSFileMapping)
        container = (MVSFileMapping) parent;
    }

    InheritMappingInfo info = new InheritMappingInfo();

    overrideValue = file.getPLILogicalNotSymbol();
    info.setOverrideValue(overrideValue);

    if (container != null){
      inheritValue = container.getPLILogicalNotSymbol();
      inheritSource = INHERIT_SOURCE_CONTAINER;
    }

    if (inheritValue == null && root != null) {
      inheritValue = root.getDefaultPLILogicalNotSymbol();
      inheritSource = INHERIT_SOURCE_MVSFILES;
    }

    info.setInheritSource(inheritSource);
    info.setInheritValue(inheritValue);


    return info;
  }
  
  
  /**
   * Resolve inheritance information from all ancestor levels.  If container
   * parameter is null, the direct ancestor level will be derived from the
   * specified mapping object itself.
   *  
   * @param file
   *  	    mapping object to test inheritance from
   * @param container
   *  	    Direct ancestor mapping.  If null, parent will be obtained from file parameter
   * @param root
   *  	    Main root mapping container object
   * 
   * @return
   *        InheritMappingInfo object containing override value, inherit source and inherited value
   */
  
  public static InheritMappingInfo resolveInheritanceOfBCTFile(MVSFileMapping file, MVSFileMapping container, MVSFileMappingRoot root) {
    // Here the override and inherited values are a BCT file path when one is set; otherwise the
    // bidi options spec prefixed with "SPEC:" is used. For example, a spec "ABC" with no path
    // yields "SPEC:ABC". A path always wins over a spec at the same level.
    String inheritSource = null;
    String inheritValue = null;
    IPath bctPath = null;
    String bidiSpec = null;

    InheritMappingInfo info = new InheritMappingInfo();

    if (container == null) {
      MVSFileMappingContainer parent = ((MVSFileMappingImpl) file).getParent();
      if (parent instanceof MVSFileMapping)
        container = (MVSFileMapping) parent;
    }

    bctPath = file.getBCTFilePath();
    if (bctPath != null)
      info.setOverrideValue(bctPath.toString());
    else {
      bidiSpec = file.getBidiOptionsSpec();
      if (bidiSpec != null)
        info.setOverrideValue("SPEC:" + bidiSpec); //$NON-NLS-1$
    }

    // With no container, the source is the defaults label whenever a root is given, even if the
    // defaults give a null value. With no root as well, both the source and the value stay null.
    if (container == null) {
      if (root != null) {
        bctPath = root.getDefaultBCTFilePath();
        if (bctPath != null)
          inheritValue = bctPath.toString();
        else {
          bidiSpec = root.getDefaultBidiOptionsSpec();
          if (bidiSpec != null)
            inheritValue = "SPEC:" + bidiSpec; //$NON-NLS-1$
          else
            inheritValue = null;
        }
        inheritSource = INHERIT_SOURCE_MVSFILES;
      }
    }
    else {
      bctPath = container.getBCTFilePath();
      if (bctPath != null)
        inheritValue = bctPath.toString();
      else {
        bidiSpec = container.getBidiOptionsSpec();
        if (bidiSpec != null)
          inheritValue = "SPEC:" + bidiSpec; //$NON-NLS-1$
        else
          inheritValue = null;
      }

      inheritSource = INHERIT_SOURCE_CONTAINER;
      
      // The defaults are consulted only when the container has neither a path nor a spec. Unlike
      // the container-less branch, the source switches to the defaults label only if they yield a
      // value, so an empty result still reports the container as its source.
      if (inheritValue == null) {
        if (root != null) {
          bctPath = root.getDefaultBCTFilePath();
          if (bctPath != null)
            inheritValue = bctPath.toString();
          else {
            bidiSpec = root.getDefaultBidiOptionsSpec();
            if (bidiSpec != null)
              inheritValue = "SPEC:" + bidiSpec; //$NON-NLS-1$
            else
              inheritValue = null;
          }
          if (inheritValue != null)
            inheritSource = INHERIT_SOURCE_MVSFILES;
        }
      }
    }
    info.setInheritSource(inheritSource);
    info.setInheritValue(inheritValue);

    return info;
  }
  
  /**
   * Creates or updates the specific mapping of the resource with the new host code page,
   * adds it to the mapping root (for a member, under the specific mapping of its
   * partitioned data set), stores the mapping, clears the mapping properties of the
   * resource and sets its host code page by calling MVSResource#setHostCp().
   * 
   * @param mvsResource  - the original zOS resource
   * @param codePage  - the host code page property to be set
   */
  public static void setMVSResourceHostCodePage(MVSResource mvsResource, String codePage) {
    HLQ hlq = null;
    
    // Any resource that is not a Member is assumed to be a DataSet. Passing another MVSResource
    // type throws a ClassCastException.
    if(mvsResource instanceof Member) {
      PartitionedDataSet pds = ((Member)mvsResource).getPartitionedDataSet();
      hlq = pds.getHLQ();
    }
    else {
      hlq = ((DataSet)mvsResource).getHLQ();
    }

    MVSFileMappingRoot mr = hlq.getMappingRoot();
    
    MVSFileMapping specific = mvsResource.getSpecificMapping();
    // A new specific mapping is keyed by the resource name, so the mapping applies to this
    // resource alone.
    if(specific == null) {
      specific = MappingFactory.eINSTANCE.createMapping();
      ((MVSFileMappingImpl)specific).setCriterion(mvsResource.getName());
    }
    
    specific.setHostCodePage(codePage);
    mvsResource.setSpecificMapping(specific);
        
    // The ordering of this step matters. A member's mapping is nested under its data set's
    // specific mapping, and that parent mapping is created and added to the root first if it is
    // missing. Any other resource is added to the root directly.
    if(mvsResource instanceof Member) {
      PartitionedDataSet pds = ((Member)mvsResource).getPartitionedDataSet();
      MVSFileMapping parentSpecific = pds.getSpecificMapping();
      
      if(parentSpecific == null) {
        parentSpecific = MappingFactory.eINSTANCE.createMapping();
        ((MVSFileMappingImpl)parentSpecific).setCriterion(pds.getName());
        pds.setSpecificMapping(parentSpecific);
        mr.add(parentSpecific);
      }
      
      ((MVSFileMappingContainer)parentSpecific).add(specific);
    }
    else
      mr.add(specific);
    
    // The mapping is stored before the cached mapping properties are cleared and the host code
    // page is applied. This way the next lookup rereads the stored mapping rather than stale
    // values.
    mvsResource.storeMapping();

    mvsResource.clearMappingProperties();
    mvsResource.setHostCp(codePage);
}
  
 
  /**
   * The label text depends on the code page's logical-not character and on the COBOL conversion
   * preference.
   */
  public static String getNotSymbolLabelText(String hostCodePage){
  	return internalGetNotSymbolLabelText(hostCodePage, 
  										 MVSClientUIResources.SystemMappingPropertyPage_0,
  										 MVSClientUIResources.SystemMappingPropertyPage_0a,
  										 MVSClientUIResources.SystemMappingPropertyPage_0b,
  										 MVSClientUIResources.SystemMappingPropertyPage_0c);
  }
  
  public static String getNotSymbolGroupText(String hostCodePage){
  	return internalGetNotSymbolLabelText(hostCodePage, 
  										 MVSClientUIResources.MappingPropertyPage_4,
  										 MVSClientUIResources.MappingPropertyPage_4a,
  										 MVSClientUIResources.MappingPropertyPage_4b,
  										 MVSClientUIResources.MappingPropertyPage_4c);
  }


  // Common method for getNotSymbolLabelText and getNotSymbolGroupText
  private static String internalGetNotSymbolLabelText(String hostCodePage, String pliLabel, String pliPattern, String genericLabel, String genericPattern) {
    
	String formattedText = null;
  	
    IPreferenceStore prefs = PBResourceMvsUtils.getPreferenceStore();
    boolean convInCobol = prefs.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.logicalnot.conversion.cobol"); //$NON-NLS-1$

  	char notSymbol = MVSFileMappingImpl.getPLILogicalNotSymbolAtHost(hostCodePage);

    if (notSymbol == 0x0) {
      if (convInCobol)
    	formattedText = genericLabel;
      else
        formattedText = pliLabel;
    }
    else{
      String pat;
      if (convInCobol)
    	pat = genericPattern;
      else
        pat = pliPattern;
      
      // The character is boxed so NLS.bind can substitute it for the pattern's first argument.
      formattedText = NLS.bind(pat, Character.valueOf(notSymbol));
    }
    
    return formattedText;
  }
  
}
