/*
 * Adapts remote search results for the RSE system view, supplying their labels, icons, properties,
 * drag and drop, editing and double-click opening. Most methods resolve a result to the file it
 * was found in through getParent or outputToMvsFile, then ask that file or its adapters. A
 * double-click runs checkAndFix, then forceNotStale, then the file adapter's open, and jumps to
 * the matching line on success or calls restoreStale on failure. forceNotStale and restoreStale
 * must be given the same file, because both walk the member, data set and catalog in the same
 * order to index one shared boolean array. getPreview reads lines around a match straight from the
 * data set, and setVisualSearch changes what getText returns.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.model.ISearchResultsFile;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSRemoteSearchResult;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.rse.internal.files.ui.view.SystemViewRemoteSearchResultAdapter;
import org.eclipse.rse.internal.shells.ui.ShellResources;
import org.eclipse.rse.internal.ui.view.SystemViewResources;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteSearchResult;
import org.eclipse.rse.subsystems.shells.core.model.ISystemOutputRemoteTypes;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * System view adapter class for remote search result objects.
 */

public class MvsSystemViewRemoteSearchResultAdapter extends SystemViewRemoteSearchResultAdapter implements ISystemRemoteElementAdapter, ISystemOutputRemoteTypes  {

	public static final String COPY_RIGHT = 
		"  "+"Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Built lazily by internalGetPropertyDescriptors on first use and then kept, so every element
	 * this adapter serves gets the same two descriptors.
	 */
	protected IPropertyDescriptor[] _propertyDescriptors;

	protected IBaseLabelProvider saveLabelProvider;
	protected ViewerSorter viewerSorter;

	/**
	 * Holds one value for every element this adapter labels, and the factory hands out a single
	 * instance, so one call to setVisualSearch changes the text of all results.
	 */
	private boolean isVisualSearch;
	private String LRO = "\u202d";
	/**
	 * Read once when the adapter is constructed, so a later change to the bidi setting is not seen
	 * by getText.
	 */
	private boolean isBidiEnabled = CommonBidiTools.isBidiEnabled();

  public void addCommonRemoteActions(SystemMenuManager menu,
	                                   IStructuredSelection selection,
	                                   Shell shell,
	                                   String menuGroup) {
                                		   
	  // If any selected element is a search result, no common remote actions are added at all. The
	  // superclass adds them only for a null or empty selection, or one with no search result in
	  // it.
	  if (selection != null && !selection.isEmpty()) {
          for (Iterator iter = selection.iterator(); iter.hasNext();) {
			  if (iter.next() instanceof IRemoteSearchResult) {
				  return;
			  }
		  }
	  }                                		   
    super.addCommonRemoteActions(menu, selection, shell, menuGroup);
  }


	/**
	 * Adds no actions of its own for search results.
	 */
	public void addActions(SystemMenuManager menu,
	                       IStructuredSelection selection,
	                       Shell shell,
	                       String menuGroup)
	{
		
	}

	/**
	 * The parent of a result is the file it was found in. Any other element gives null, which
	 * makes getAbsoluteParentName return null and getPreview return empty data.
	 */
	public Object getParent(Object element) {
		if (element instanceof IRemoteSearchResult) {
			IRemoteSearchResult output = (IRemoteSearchResult) element;
			return output.getParent();
		} else {
		  return null;
	  }
	}

	public String getText(Object element)
	{
		if (element instanceof IRemoteSearchResult)
		{
			IRemoteSearchResult output = (IRemoteSearchResult) element;
			// The LRO prefix is added only when bidi is enabled and the search is visual.
			// Otherwise the prefix is the empty string and the result text is returned unchanged.
			return new StringBuilder((isBidiEnabled && isVisualSearch) ? LRO : "").append(output.getText()).toString();
		}

		return null;
	}

	/**
	 * Gives 0 for anything that is not a search result.
	 */
	public int getLine(Object element) {
		int i = 0;
		if (element instanceof IRemoteSearchResult) {
			IRemoteSearchResult output = (IRemoteSearchResult) element;
			return  output.getLine();
		}else return i;
	}


	public String getType(Object element) {
	  return null;
	}

	/**
	 * Results are leaves in the tree, so they have no children and hasChildren is false.
	 */
	public Object[] getChildren(IAdaptable element, IProgressMonitor monitor)
	{
		return null;
	}

	public boolean hasChildren(Object element)
	{
		return false;
	}

	/**
	 * Returns the result's parent unchanged. A null output throws a NullPointerException.
	 */
	public static Object outputToMvsFile(IRemoteSearchResult output)
	{
		return output.getParent();
	}

	public boolean handleDoubleClick(Object element)
	{
		boolean result = false; 
		if (element instanceof IRemoteSearchResult)
		{
			IRemoteSearchResult searchResult = (IRemoteSearchResult) element;

			Object o = outputToMvsFile(searchResult);
			// A null parent also fails this instanceof test, so in that case the superclass
			// handles the double-click too.
			if (!(o instanceof ISearchResultsFile))
       {
	        return super.handleDoubleClick(element);
       }
       ISearchResultsFile file = (ISearchResultsFile) o;
			// Only a file is opened. A directory leaves result false, and nothing is opened or
			// made stale.
			if (file != null && file.isFile())
			{
				
				checkAndFix(file);
				
				// get sys view element adapter for file
				boolean[] stales = forceNotStale(file);
				ISystemViewElementAdapter adapter = ((IAdaptable) file).getAdapter(ISystemViewElementAdapter.class);
				result = adapter.handleDoubleClick(file);
				int line = searchResult.getLine();
				
				// On success the flags stay cleared and are not restored, and the editor moves to
				// the match only when the line is above 0. On failure the saved flags are put
				// back.
				if (result) {
				  if (line > 0) {
					MvsSystemRemoteFileSearchOpenWithMenu.handleGotoLine(file, searchResult);
				  }
					return true;
				} else {
					restoreStale(file,stales);	
				}
				
				
				
			}
		}
		return result;
	}
	
	/**
	 * For a sequential data set or a member, calls getMVSFileSystem on the underlying MVS resource
	 * and ignores the result. A NullPointerException from that call is caught and the resource
	 * name is printed to standard output. Other resource kinds are left alone.
	 */
	protected void checkAndFix(ISearchResultsFile file) {
		MVSFileResource remoteFile = file.getRemoteFile();
		ZOSResource zRes = remoteFile.getZOSResource();
		
		
		if (zRes instanceof ZOSSequentialDataSet){ 
		
			SequentialDataSet dataSet = (SequentialDataSet)((ZOSResourceImpl) zRes).getMvsResource();
			try {
				dataSet.getMVSFileSystem();
			} catch (NullPointerException e) {
				System.out.println("checkAndFix(): " + zRes.getName() );
			}
			
		}
		else if (zRes instanceof ZOSDataSetMember){ 
			
			Member mem = (Member)((ZOSResourceImpl) zRes).getMvsResource();
			try {
			mem.getMVSFileSystem();
			} catch (NullPointerException e) {
				System.out.println("checkAndFix(): " + zRes.getName() );
			}
			
		}
	}
	
	/**
	 * Slot order matters here. For a member, slot 0 holds the partitioned data set's old flag, and
	 * slot 1 holds the catalog's, if that data set is a ZOSDataSet. For a sequential data set,
	 * slot 0 holds the catalog flag and slot 1 stays false. Any other resource kind returns two
	 * false slots and changes nothing.
	 */
	protected boolean[] forceNotStale(ISearchResultsFile file) {
		boolean[] stale = new boolean[2];
		ZOSResource zRes = file.getZOSResource();
		int count = 0;
		if (zRes instanceof ZOSDataSetMember){
			ZOSPartitionedDataSet pds = ((ZOSDataSetMember)zRes).getDataset();
			stale[count++] = pds.isStale();
			pds.setStale(false);
			zRes = pds;
		}
		if (zRes instanceof ZOSDataSet){
			ZOSCatalog catalog = ((ZOSDataSet)zRes).getCatalog();
			stale[count++] = catalog.isStale();
			catalog.setStale(false);
		}
		return stale;
	}
	
	/**
	 * Repeats the branching and the count order of forceNotStale, so each saved flag goes back to
	 * the object it came from. This holds only when the file still resolves to the same kind of
	 * resource.
	 */
	protected void restoreStale(ISearchResultsFile file, boolean[] stale) {
		ZOSResource zRes = file.getZOSResource();
		int count = 0;
		if (zRes instanceof ZOSDataSetMember){
			ZOSPartitionedDataSet pds = ((ZOSDataSetMember)zRes).getDataset();
			pds.isStale();
			pds.setStale(stale[count++]);
			zRes = pds;
		}
		if (zRes instanceof ZOSDataSet){
			ZOSCatalog catalog = ((ZOSDataSet)zRes).getCatalog();
			catalog.isStale();
			catalog.setStale(stale[count++]);
		}
	}
	
	

	
	/**
	 * An MVSRemoteSearchResult carries its own subsystem. Other results use their parent's
	 * subsystem when the parent is an MVSFileResource, and everything else gives null.
	 */
	public ISubSystem getSubSystem(Object element)
	{
	  if (element instanceof MVSRemoteSearchResult) {
	    return ((MVSRemoteSearchResult) element).getSubsystem();
	  }
		if (element instanceof IRemoteSearchResult)
		{
			IRemoteSearchResult output = (IRemoteSearchResult) element;
			Object parent = output.getParent();
			if (parent instanceof MVSFileResource) {
				return ((MVSFileResource) parent).getSubSystem();
			}
		}
		return null;
	}

	/**
	 * Builds parent + ":SEARCH<" + matched string + ":" + index + ">". For example, a parent named
	 * P, a match of abc and index 3 give P:SEARCH<abc:3>. A null parent name makes the whole
	 * result null.
	 */
	public String getAbsoluteName(Object element)
	{
		if (element instanceof IRemoteSearchResult)
		{
			IRemoteSearchResult searchResult = (IRemoteSearchResult) element;
			StringBuffer buf = new StringBuffer();
			String str = getAbsoluteParentName(element);
			if (str == null) return null;
			buf.append(str);
			buf.append(":"); //$NON-NLS-1$
			buf.append("SEARCH"); //$NON-NLS-1$
			buf.append("<"); //$NON-NLS-1$
			buf.append(searchResult.getMatchingSearchString().toString());
			buf.append(":"); //$NON-NLS-1$
			buf.append(searchResult.getIndex());
			buf.append(">"); //$NON-NLS-1$
			return buf.toString();
		}
		return null;
	}
	
	/**
	 * Asks the parent's own remote adapter for its name. It gives null when the parent is not an
	 * MVSFileResource or has no remote adapter.
	 */
	public String getAbsoluteParentName(Object element)
	{
		Object parent = getParent(element);
		if (parent != null && parent instanceof MVSFileResource) {
			ISystemRemoteElementAdapter parentAdapter = SystemAdapterHelpers.getRemoteAdapter(parent);
			if( parentAdapter != null) {
				return parentAdapter.getAbsoluteName(parent);
			}
		}
		return null;
	}
	
	public String getSubSystemFactoryId(Object element)
	{
		return null; 
	}
	
	public String getRemoteTypeCategory(Object element)
	{
		return null;
	}
	
	public String getRemoteType(Object element)
	{
		return null;
	}
	
	public String getRemoteSubType(Object element)
	{
		return null;
	}
	
	public String getRemoteSubSubType(Object element)
	{
		return null;
	}
	
	public String getRemoteSourceType(Object element)
	{
		return null;
	}
	
  public boolean refreshRemoteObject(Object oldElement, Object newElement) {
    return false;
  }
  
  /**
   * Same lookup as getParent, with the shell unused.
   */
  public Object getRemoteParent(Shell shell, Object element) throws Exception {
    if (element instanceof IRemoteSearchResult) {
    	IRemoteSearchResult output = (IRemoteSearchResult) element;
    	return output.getParent();
    }
    return null;
  }
  
  public String[] getRemoteParentNamesInUse(Shell shell, Object element) throws Exception {
    return null;
  } 
	
	//----------------------------------
	// ISystemPropertySourceAdapter methods...
	//----------------------------------
	/**
	 * Return array of unique properties of this object that are not obtainable via
	 * other ISystemViewElementAdapters
	 * <p>
	 * Should return an empty list rather than null if there are none.
	 */
	public IPropertyDescriptor[] getUniquePropertyDescriptors()
	{
		// An empty array rather than null, as the contract above requires.
		return new IPropertyDescriptor[0];
	}

	protected IPropertyDescriptor[] internalGetPropertyDescriptors()
	{
		if(_propertyDescriptors == null)
		{
			// Starting idx at -1 lets the pre-increment fill slots 0 and 1. The two keys must
			// match the ones tested in internalGetPropertyValue.
			int idx = -1;
			_propertyDescriptors = new PropertyDescriptor[2];
			_propertyDescriptors[++idx] = createSimplePropertyDescriptor("org.eclipse.rse.ui.file.path",
			    SystemViewResources.RESID_PROPERTY_FILE_PATH_LABEL,
			    SystemViewResources.RESID_PROPERTY_FILE_PATH_TOOLTIP);

			_propertyDescriptors[++idx] = createSimplePropertyDescriptor("org.eclipse.rse.ui.search.line",
		    FileResources.RESID_PROPERTY_SEARCH_LINE_LABEL,
		    FileResources.RESID_PROPERTY_SEARCH_LINE_TOOLTIP);
		}
		return _propertyDescriptors;
	}
	protected Object internalGetPropertyValue(Object key)
	{
		// The key must be a String, or this cast throws. propertySourceInput is the element the
		// factory set when it was asked for an IPropertySource.
		String name = (String) key;
		if (propertySourceInput instanceof IRemoteSearchResult)
		{
			IRemoteSearchResult output = (IRemoteSearchResult) propertySourceInput;

			if (name.equals("org.eclipse.rse.ui.file.path"))
			{
				return output.getAbsolutePath();
			} else if (name.equals("org.eclipse.rse.ui.search.line"))
			{
				return new Integer(output.getLine());
			}
		}
		return null;
	}

	//----------------------------------
	// ISystemImageAdapterMethods...
	//----------------------------------
	/**
	 * Return image descriptor for given object
	 */
	public ImageDescriptor getImageDescriptor(Object element)
	{
		// Every search result gets the same icon, and any other element gets the blank icon.
		if (element instanceof IRemoteSearchResult)
		{
			ImageDescriptor imageDescriptor = null;
			IRemoteSearchResult result = (IRemoteSearchResult) element;
				imageDescriptor = RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.systemsearchresultIcon");
			return imageDescriptor;
		} else
		{
			ImageDescriptor imageDescriptor = null;
			imageDescriptor = RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.systemblankIcon");
			return imageDescriptor;
		}
	}

	//----------------------------------
	// ISystemDeleteAdapter methods...
	//----------------------------------
	public boolean showDelete(Object element)
	{
		// Search results cannot be deleted, refreshed, renamed or dropped onto, and open-view
		// actions are not shown for them.
		return false;
	}

	public boolean canDelete(Object element)
	{
		return false;
	}

	//----------------------------------
	// ISystemRefreshAdapter methods...
	//----------------------------------
	/**
	 * Return true if when this object is selected, the refresh action should be enabled in the popup menu.
	 */
	public boolean showRefresh(Object element)
	{
		return false;
	}
	
	public boolean showOpenViewActions(Object element) {
	  return false;
	}
	
	//----------------------------------
	// ISystemRenameAdapter methods...
	//----------------------------------
	/**
	 * Return true if this object is "renamable" to rse explorer
	 */
	public boolean showRename(Object element)
	{
		return false;
	}
	
	public boolean canRename(Object element)
	{
	  return false;
	}
	
	public boolean doRename(Shell shell, Object element, String newName) throws Exception
	{
	  return false;
	}
	
	//----------------------------------
	// ISystemDragDropAdapter methods...
	//----------------------------------


	/**
	 * Return true if objects can be dropped onto this object.
	 */
	public boolean canDrop(Object srcObject)
	{
	  return false;
	}

	public boolean canDrag(Object element)
	{
		if (element instanceof IRemoteSearchResult)
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Drags the display text, so it carries the LRO prefix whenever getText adds it.
	 */
	public Object doDrag(Object element, boolean performingCopy, IProgressMonitor monitor)
	{
		return getText(element);
	}
	
	public boolean validateDrop(Object src, Object target, boolean performingCopy)
	{
	  return false;
	}
	
	/**
	 * Delegates the drop to the drag and drop adapter of the file containing the target result.
	 */
	public Object doDrop(Object src, Object target, boolean sameSystemType, boolean sameSystem, int srcType, IProgressMonitor monitor)
	{
		// The target must be an IRemoteSearchResult, or this cast throws. The drop then goes to
		// the parent's drag-drop adapter with the parent as target, which assumes the parent is
		// IAdaptable and has that adapter.
		Object folder = outputToMvsFile((IRemoteSearchResult) target);
		if (folder != null)
		{
			ISystemDragDropAdapter adapter = ((IAdaptable) folder).getAdapter(ISystemDragDropAdapter.class);
			return adapter.doDrop(src, folder, sameSystemType, sameSystem, srcType, monitor);	
		}
		return null;
	}

	/**
	 * Return true if this object is editable. This determines if the "EditAction" menu item is
	 * added to popup menus.
	 */
	public boolean canEdit(Object element)
	{
		// Uses the same file test as handleDoubleClick, so edit is offered only for results whose
		// parent is an ISearchResultsFile that is a file.
		if (element instanceof IRemoteSearchResult)
		{
			IRemoteSearchResult output = (IRemoteSearchResult) element;
			Object mvsFile = outputToMvsFile(output);
			if (mvsFile instanceof ISearchResultsFile) {
				ISearchResultsFile file = (ISearchResultsFile) mvsFile;
				return file.isFile();
			}
			
		}
		return false;
	}

	/**
	 * For results in files that can be opened for edit, return an editable wrapper of the file.
	 * Returns null otherwise.
	 */
	public ISystemEditableRemoteObject getEditableRemoteObject(Object element)
	{
		// Unlike canEdit, this does not check isFile, so any ISearchResultsFile parent is wrapped.
		if (element instanceof IRemoteSearchResult)
		{
			IRemoteSearchResult output = (IRemoteSearchResult) element;
			Object mvsFile = outputToMvsFile(output);
			if (mvsFile instanceof ISearchResultsFile) {
				ISearchResultsFile file = (ISearchResultsFile) mvsFile;
				return new MvsSystemEditableRemoteFile(file);
			}
		}
		return null;
	}

	public String getFilterStringFor(Object object)
	{
		return null;
	}

	public boolean supportsUserDefinedActions(Object object)
	{
		return false;
	}

	/**
	 * Answers only for a command shell input, and normalizedValue is ignored. A context that is an
	 * MVSFileResource is shown as its full z/OS path, and any other context is returned as is.
	 * Unknown keys and other inputs give an empty string.
	 */
	public Object getPropertyValue(Object property, boolean normalizedValue)
	{
		String name = (String) property;
		if (propertySourceInput instanceof IRemoteCommandShell)
		{
			IRemoteCommandShell cmdShell = (IRemoteCommandShell) propertySourceInput;

			if (name.equals("org.eclipse.rse.ui.shell.status"))
			{
				if (cmdShell.isActive())
				{
					return ShellResources.RESID_PROPERTY_SHELL_STATUS_ACTIVE_VALUE;
				} else
				{
					return ShellResources.RESID_PROPERTY_SHELL_STATUS_INACTIVE_VALUE;
				}

			} else if (name.equals("org.eclipse.rse.ui.shell.context"))
			{
				Object context = cmdShell.getContext();
				if (!(context instanceof MVSFileResource)) {
					return context;
				} else {
					MVSFileResource cwd = (MVSFileResource) context;
					if (cwd != null)
					{
						return cwd.getZOSResource().getFullPath().toString();
					}
				}
			}

		}
		return "";
	}
	
  /**
   * Because the factory shares this adapter, the new value applies to every result it labels from
   * then on.
   */
  public void setVisualSearch(boolean visual) {
    
	  isVisualSearch = visual;
	}
	
  public boolean isVisualSearch() {  
	  return isVisualSearch;
  }
  
  /**
   * A result shows as "<line>: <name>", for example "12: name", while any other element shows only
   * its name.
   */
  public String getStatusLineText(Object element)
  {  	
  
    String type = "";
  	if (element instanceof IRemoteSearchResult)
  	{
  		IRemoteSearchResult output = (IRemoteSearchResult) element;
  		type = new StringBuilder(String.valueOf(Integer.toString(output.getLine()))).append(": ").toString();  		
  	}

  	return new StringBuilder(String.valueOf(type)).append(getName(element)).toString();  	
  }
  
  public MvsSystemSearchPreviewData getPreview(Object element,int numOfLinesBefore,int numOfFilesAfter)
  { 
  	
  	MvsSystemSearchPreviewData data = new MvsSystemSearchPreviewData();
  	
  	int beginNum;
  	int readNum;
  	int lineNum;
  	int actualBefore;  	
  	
  	Object parent = getParent(element);
    if (parent instanceof MVSFileResource) {
    	lineNum = getLine(element);
      	actualBefore = (numOfLinesBefore < lineNum) ? numOfLinesBefore : lineNum - 1;
    	beginNum = lineNum - actualBefore-1;
        readNum = lineNum + numOfFilesAfter - beginNum;
        
    	ZOSResource zosRes = ((MVSFileResource)parent).getZOSResource();
    	MVSResource mvsRes = ((ZOSResourceImpl)zosRes).getMvsResource();
    	try {
    		// A RemoteFileException or InterruptedException from read is swallowed, so the caller
    		// gets data that is still empty. It cannot tell this apart from a successful read that
    		// returned no lines.
    		List<String> lines = mvsRes.read(beginNum, readNum, new NullProgressMonitor());

    		Iterator<String> it = lines.iterator();
    		int i = 0;

    		//add the lines before
    		while(i < actualBefore && it.hasNext()){
    			data.addBefore(it.next());
    			i++;
    		}

    		//add the current line
    		if (it.hasNext()){
    			data.setCurrentLine(it.next());
    		}

    		//add the lines after
    		while(it.hasNext()){
    			data.addAfter(it.next());
    		}

    	} catch (RemoteFileException e) {

    	} catch (InterruptedException e) {
		}
    }
    return data;
  }
}
