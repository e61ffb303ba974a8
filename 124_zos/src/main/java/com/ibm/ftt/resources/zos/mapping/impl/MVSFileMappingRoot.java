/*
 * Root of a mapping tree that holds root-level defaults: host and local code pages, hlq, PL/I not
 * symbol, bidi options and a default mapping. The code-page setters fill in fallbacks only while
 * hlq is null, and they push each new value into the default mapping, so hlq and the default
 * mapping should be set before the code pages. A host code page change is passed to the encoding
 * listeners of the file system given to setMVSFileSystem. scanMapping builds a fresh merged
 * mapping from the GDG, data set and member children, adding the default mapping only when hlq is
 * null.
 */
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.etools.zos.system.ISubSystemEncodingChangeListener;
import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.bidi.extensions.IBIDIOptionsSpec;
import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;

public class MVSFileMappingRoot
	extends MVSFileMappingContainer
	implements IMVSFileMappingRoot
{
  public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
  
  /**
   * The default value of the '{@link #getDefaultHostCodePage() <em>Default Host Code Page</em>}' attribute.
   * @see #getDefaultHostCodePage()
   */
  protected static final String DEFAULT_HOST_CP_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getDefaultHostCodePage() <em>Default Host Code Page</em>}' attribute.
   * @see #getDefaultHostCodePage()
   */
  protected String defaultHostCp = DEFAULT_HOST_CP_EDEFAULT;

  /**
   * The default value of the '{@link #getDefaultLocalCodePage() <em>Default Local Code Page</em>}' attribute.
   * @see #getDefaultLocalCodePage()
   */
  protected static final String DEFAULT_LOCAL_CP_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getDefaultLocalCodePage() <em>Default Local Code Page</em>}' attribute.
   * @see #getDefaultLocalCodePage()
   */
  protected String defaultLocalCp = DEFAULT_LOCAL_CP_EDEFAULT;

  /**
   * The default value of the '{@link #getHlq() <em>Hlq</em>}' attribute.
   * @see #getHlq()
   */
  protected static final String HLQ_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getHlq() <em>Hlq</em>}' attribute.
   * @see #getHlq()
   */
  protected String hlq = HLQ_EDEFAULT;

  /**
   * The default value of the '{@link #getDefaultPLILogicalNotSymbol() <em>Default PLI Logical Not Symbol</em>}' attribute.
   * @see #getDefaultPLILogicalNotSymbol()
   */
  protected static final String NOT_SYMBOL_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getDefaultPLILogicalNotSymbol() <em>Default PLI Logical Not Symbol</em>}' attribute.
   * @see #getDefaultPLILogicalNotSymbol()
   */
  protected String notSymbol = NOT_SYMBOL_EDEFAULT;

  /**
   * The cached list of child mappings, created lazily by {@link #getChildren()}.
   * @see #getChildren()
   */
  protected List<IMVSFileMapping> mappingList = null;

  /**
   * The cached value of the '{@link #getDefaultMapping() <em>Default Mapping</em>}' reference.
   * @see #getDefaultMapping()
   */
  protected IMVSFileMapping defaultMapping = null;

  /**
   * The default value of the '{@link #getBidiOptions() <em>Bidi Options</em>}' attribute.
   * @see #getBidiOptions()
   */
  protected static final IBidiOptions BIDI_OPTIONS_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getBidiOptions() <em>Bidi Options</em>}' attribute.
   * @see #getBidiOptions()
   */
  protected IBidiOptions bidiOptions = BIDI_OPTIONS_EDEFAULT;
  
  /**
   * Stays null until setMVSFileSystem is called, and while it is null a host code page change
   * notifies no listener.
   */
  private IMVSFileSystem mvsFileSystem = null;
  private  IBIDIHandler _bidiHandler = null;

  
  /**
   * Protected, so code outside this package that does not subclass gets instances through
   * MappingUtility.createMappingRoot. The bidi handler is looked up once here and may be null,
   * which setDefaultBCTFilePath checks for.
   */
  protected MVSFileMappingRoot()
  {
    super();
    _bidiHandler = Activator.getBIDIHandler();
  }

  public String getDefaultHostCodePage()
  {
    return defaultHostCp;
  }

  public void setDefaultHostCodePage(String newDefaultHostCp)
  {
	// The fallback applies only to a root with no hlq, so with hlq "X" a null code page stays
	// null.
	if (newDefaultHostCp == null && getHlq() == null) 
	{
		newDefaultHostCp = "IBM-037";
	}
	
    // The previous value is kept so listeners receive both the old and the new code page.
    String oldDefaultHostCp = defaultHostCp;
    defaultHostCp = newDefaultHostCp;
    
    // This local variable hides the field of the same name and reads it through the getter.
    IMVSFileMapping defaultMapping = getDefaultMapping();
    if (defaultMapping != null)
    {
    	defaultMapping.setHostCodePage(defaultHostCp);
    }
    
    if (mvsFileSystem != null)
    {
    	// notify the encoding change listeners of the file system
    	List<ISubSystemEncodingChangeListener> listeners = mvsFileSystem.getEncodingChangeListeners();
    	// Listeners are told on every call, even when the new code page equals the old one.
    	for (int i=0; i<listeners.size();i++)
    	{
    		ISubSystemEncodingChangeListener listener = (ISubSystemEncodingChangeListener)listeners.get(i);
    		listener.handleSubSystemEncodingChange(oldDefaultHostCp, defaultHostCp);
    	}
    }
  }

  public String getDefaultLocalCodePage()
  {
    return defaultLocalCp;
  }

  public void setDefaultLocalCodePage(String newDefaultLocalCp)
  {
	// With no hlq, a null value becomes UTF-8 when the control-code editing preference is on,
	// otherwise the JVM's file.encoding property; unlike the host code page, no listener is
	// notified.
	if (newDefaultLocalCp == null && getHlq() == null) 
	{
		if (isEditingFilesWithControlCodesEnabled())
		  newDefaultLocalCp = "UTF-8";
		else
	      newDefaultLocalCp = System.getProperty("file.encoding");
	}
	
    defaultLocalCp = newDefaultLocalCp;
    
    IMVSFileMapping defaultMapping = getDefaultMapping();
    if (defaultMapping != null)
    {
    	defaultMapping.setLocalCodePage(defaultLocalCp);
    }
  }

  public String getHlq()
  {
    return hlq;
  }

  public void setHlq(String newHlq)
  {
    hlq = newHlq;
  }

  public String getDefaultPLILogicalNotSymbol()
  {
    return notSymbol;
  }

  public void setDefaultPLILogicalNotSymbol(String newNotSymbol)
  {
    notSymbol = newNotSymbol;
  }

  public IMVSFileMapping getDefaultMapping()
  {
    return defaultMapping;
  }

  /**
   * Returns the same field as getDefaultMapping.
   */
  public IMVSFileMapping basicGetDefaultMapping()
  {
    return defaultMapping;
  }

  public void setDefaultMapping(IMVSFileMapping newDefaultMapping)
  {
    defaultMapping = newDefaultMapping;
  }

  public IBidiOptions getBidiOptions()
  {
    return bidiOptions;
  }

  public void setBidiOptions(IBidiOptions newBidiOptions)
  {
    bidiOptions = newBidiOptions;
  }

/**
 * Null options or a null or empty table file name both give null, so a non-null result always
 * names a file.
 */
public IPath getDefaultBCTFilePath() 
  {
  	IBidiOptions bo = getBidiOptions(); 
    if (bo == null) return null;
    String fileName = bo.getBidiConversionTableFile();
    if (fileName == null || fileName.length() == 0) return null;
    IPath path = new Path(fileName);
  	return path;
  }

/**
 * A null path clears the table file name on the existing options, and does nothing if there are
 * none. A non-null path replaces the options with ones loaded from that file by the bidi handler.
 * Without a handler the current options are kept as they are.
 */
public void setDefaultBCTFilePath(IPath path) throws OperationFailedException 
  {
	IBidiOptions bo = getBidiOptions(); 
	if (path == null)
	{
	  if (bo != null)
	  {
		bo.setBidiConversionTableFile(null);
		setBidiOptions(bo);
	  }
	  return;
	}
	String fileName = path.toString();
	if (fileName == null)
	{
		if (bo != null)
		{
		  bo.setBidiConversionTableFile(null);
		  setBidiOptions(bo);
		}
		return;
	}

	if (_bidiHandler != null)
	{
		bo = _bidiHandler.loadBidiOptions(fileName);
	}

	// Reached when loading gave nothing, or when there is no handler and no options; the error is
	// logged before it is thrown.
	if (bo == null)
	{
		String msg = NLS.bind(ZOSResourcesResources.LoadBCTFileFailed,fileName );
		LogUtil.log(Status.ERROR, msg, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
		throw new OperationFailedException(msg,"com.ibm.ftt.resources.zos", 268435487);
	}
	
    setBidiOptions(bo);
  }


  public String getDefaultBidiOptionsSpec()
  {
    // A table file and a spec string are alternatives, so when a file path is set no spec is
    // produced.
    if (getDefaultBCTFilePath() != null) return null; //if a BCT file is specified, then we do not return a spec for the attribute
	
  	IBidiOptions bo = getBidiOptions(); 
    if (bo == null) return null;
   	Activator.getDefault();
   	IBIDIOptionsSpec spec = Activator.getBIDIOptionsSpec();
    if (spec != null)
    {
     return spec.createSpecFromOptions(bo);
    }
   	return null;
  }

  public void setDefaultBidiOptionsSpec(String spec)
  {
    // A null spec leaves the options untouched, and so does the lack of a spec factory from the
    // Activator.
    if (spec == null) return;
    Activator.getDefault();
    IBIDIOptionsSpec ospec = Activator.getBIDIOptionsSpec();
    if (ospec != null)
    {
      IBidiOptions bo = ospec.createOptionsFromSpec(spec);
      setBidiOptions(bo);
    }
  }

  /**
   * Same as the three-argument form with no GDG name.
   */
  public IMVSFileMapping scanMapping(
	String dataSetName,
	String memberName)
  {
    return scanMapping(null,dataSetName,memberName);	
  }

  /**
   * Only the first data set child that matches is used. A matching member's mapping is merged
   * first, then the GDG mapping. If hlq is set, or the result is complete, that result is
   * returned; otherwise the data set mapping and GDG mapping are merged as well. For example, with
   * no hlq, a data set match, a member that matches no member child, and an incomplete result, the
   * loop stops after the data set merge, and the default mapping is merged at the end.
   */
  public IMVSFileMapping scanMapping(
	String gdgName,
	String dataSetName,
	String memberName)
  {
  	IMVSFileMapping dataSetMapping;
  	IMVSFileMapping memberMapping;
  	IMVSFileMapping gdgMapping;
  	MVSFileMapping dataSetMappingImpl;
  	MVSFileMapping resultMapping;
  	MemberNameMatcher memberMatcher;
  	DataSetNameMatcher dataSetMatcher;
  	boolean isSpecific;
  	  	
  	    
    dataSetMatcher = MappingUtility.createDataSetNameMatcher();
    memberMatcher = null;
    // The member matcher is created only when a member name is given, which is also the only
    // branch that uses it.
    if (memberName != null)
    {
      memberMatcher = MappingUtility.createMemberNameMatcher();
    }
    // Results build up in a new mapping, so the stored children are only passed to merge and are
    // never the returned object.
    resultMapping = (MVSFileMapping)MappingUtility.createMapping();
    // A root with an hlq is specific: it returns at the first data set match and never merges the
    // default mapping.
    isSpecific = ((hlq != null));
    
    gdgMapping = null;
    // The GDG mapping is looked up only for a specific root, as the first child whose criterion
    // matches the GDG name.
    if (isSpecific && gdgName != null)
    {
      for (Iterator iterator = getChildren().iterator(); iterator.hasNext();)
      {
        dataSetMapping = (IMVSFileMapping)iterator.next();
      	dataSetMappingImpl = (MVSFileMapping)dataSetMapping;
        if ( dataSetMatcher.matches(dataSetMappingImpl.getCriterion(),gdgName) )
        {
          gdgMapping = dataSetMapping;
          break;
        }
      }    	
    }
  	
    for (Iterator iterator = getChildren().iterator(); iterator.hasNext();)
    {
      dataSetMapping = (IMVSFileMapping)iterator.next();
      if ( dataSetMatcher.matches(dataSetMapping.getCriterion(),dataSetName) )
      {
        if (memberName != null)
        {
          for (Iterator iterator2 = dataSetMapping.getChildren().iterator(); iterator2.hasNext();)
          {
            memberMapping = (IMVSFileMapping)iterator2.next();
            if ( memberMatcher.matches(memberMapping.getCriterion(),memberName))
            {
              resultMapping.merge(memberMapping);
              
              if (gdgMapping != null) resultMapping.merge(gdgMapping);
              
              if (isSpecific || resultMapping.isComplete())
              {
                return resultMapping;
              }
              break;
            }
          }
        }
        
        resultMapping.merge(dataSetMapping);
        
        if (gdgMapping != null) resultMapping.merge(gdgMapping);
        
        if (isSpecific || resultMapping.isComplete())
        {
          return resultMapping;
        }
        else
        {
          break;
        }
      }
    }
    
    // Reached when no data set child matched, or when a non-specific result stayed incomplete, so
    // the GDG mapping may be merged a second time.
    if (gdgMapping != null) resultMapping.merge(gdgMapping);
    
    if (! isSpecific && ! resultMapping.isComplete())
    {
      resultMapping.merge(getDefaultMapping());
    }
  	                                    
 	return resultMapping;
  }

  /**
   * Uses exact criterion equality, not wildcard matching. A null member name returns the data set
   * mapping itself, and a data set mapping must be an IMVSFileMappingContainer for the member
   * lookup to run.
   */
  public IMVSFileMapping locate(
	String dataSetName,
    String memberName)
  {
    IMVSFileMapping mapping = locate(dataSetName);
    
    if (mapping != null && memberName != null)
    {
      mapping = ((IMVSFileMappingContainer)mapping).locate(memberName);
    }
    
    return mapping;
  }

  public void addDefaultMappings(String sinceVersion)
  {
    addDefaultMappings(sinceVersion, true);
  }

  /**
   * Adds the plugin's default mappings in list order, each with its parent set to this root, and
   * does not check for duplicates already present.
   */
  public void addDefaultMappings(String sinceVersion,boolean inclusive)
  {
  	List mappings = ZosPlugin.getDefault().getDefaultMappings(sinceVersion,inclusive);
  	for (Iterator it = mappings.iterator(); it.hasNext(); )
  	{
  	  add((IMVSFileMapping)it.next());
  	}
  }

  public String toString()
  {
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

  /**
   * The list is created on first use and the same instance is returned each time, so callers that
   * change it change the root's children.
   */
  public List<IMVSFileMapping> getChildren()
  {
    if (mappingList == null)
    {
      mappingList = new ArrayList<IMVSFileMapping>();
    }
    return mappingList;
  }
  
  public void setMVSFileSystem(IMVSFileSystem mvsFileSystem)
  {
  	 this.mvsFileSystem = mvsFileSystem;
  }
	
	/**
	 * Tells whether editing files with control codes is enabled in the preferences.
	 * @return true if the preference is set
	 */
	public static boolean isEditingFilesWithControlCodesEnabled()
	{
		  // Reads the control-code editing flag from the MVS preference store; it decides the
		  // local code page fallback.
		  IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		  return store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.enable.editing.control.codes");
	}


}
