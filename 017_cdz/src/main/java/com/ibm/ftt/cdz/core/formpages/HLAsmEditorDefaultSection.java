/*
 * Builds a form section for two HLASM macro file settings, a system macro file and a user macro
 * file, on a z/OS property group, and acts as the IMacroFileParent that MacroFileComposite calls
 * back into to browse, validate, create, lock, upload and remember MVS data sets used as macro
 * files. createSection must run first, because it resolves _hostName and _alias from the editor's
 * property group container, and most later methods pass those to the resolver, browse manager,
 * locator or wizard. Locks are tracked in _lockList: isFilePermissionProblem and createFile add
 * names, handleUpload removes them, and okPressed and cancelPressed unlock what is listed. Browse
 * history is split over two dialog settings stores; getDialogSettings fills _oldList and _mvsList,
 * and saveDialogItems depends on those lists when writing the stores back.
 */
package com.ibm.ftt.cdz.core.formpages;

import com.ibm.ftt.cdz.core.CDZSupportPlugin;
import com.ibm.ftt.cdz.core.MVSResourceResolver;
import com.ibm.ftt.cdz.core.Messages;
import com.ibm.ftt.cdz.core.browse.MVSBrowseAreaManager;
import com.ibm.ftt.cdz.core.browse.MVSBrowseValidator;
import com.ibm.ftt.cdz.core.browse.MVSNewImportWizard;
import com.ibm.ftt.cdz.core.editor.MVSFileLocator;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.resources.core.impl.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPhysicalResourceUtility;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.properties.editor.BaseFormEditor;
import com.ibm.ftt.ui.properties.editor.EditorPropertyGroup;
import com.ibm.ftt.ui.properties.editor.OverrideEditorInput;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;
import com.ibm.ftt.ui.properties.formpages.core.FormToolkitHelper;
import com.ibm.ftt.ui.properties.formpages.core.MessageManagerHelper;
import com.ibm.lpex.hlasm.IFileLocator;
import com.ibm.tpf.connectionmgr.browse.BrowseAreaManager;
import com.ibm.tpf.connectionmgr.browse.BrowseValidator;
import com.ibm.tpf.lpex.common.RemoteFileLocator;
import com.ibm.tpf.lpex.editor.IMacroFileParent;
import com.ibm.tpf.lpex.editor.MacroFileComposite;
import com.ibm.tpf.lpex.editor.TPFEditorPlugin;
import com.ibm.tpf.menumanager.extensionpoint.api.FileObject;
import com.ibm.tpf.menumanager.wizards.general.NewImportWizard;
import com.ibm.tpf.util.SystemMessagePackage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Serves as both the form section and the macro-file callback object, so every LockManager lock
 * and unlock uses this instance as its owner.
 */
public class HLAsmEditorDefaultSection implements IMacroFileParent
{
    /**
     * Property names used as keys in the category instance and returned as the override list.
     */
    public final static String HLASM_USER_MACROFILE = "HLASM_USER_MACRO_FILE"; //$NON-NLS-1$
    public final static String HLASM_SYSTEM_MACROFILE = "HLASM_SYSTEM_MACRO_FILE"; //$NON-NLS-1$
    /**
     * Built on the first getOverrides call and returned unchanged afterwards.
     */
    private List<String> _overrides;
    /**
     * Set in createSection; isValid dereferences it, so isValid must not be called before
     * createSection.
     */
    private MacroFileComposite _macroFilesComposite;
    /**
     * System name from the ZOSPropertyGroupContainer, or null when configureHostName finds no such
     * container.
     */
    private String _hostName;
    private MessageManagerHelper _messageHelper;
    /**
     * Maps a host and data set name to an editable remote object; shared by every lookup below.
     */
    private MVSResourceResolver rr = new MVSResourceResolver();
    /**
     * One locator reused for every caller; getFileLocator refreshes its host each time.
     */
    private MVSFileLocator _locator = new MVSFileLocator();
    /**
     * Names this section has locked, without duplicates; entries are dropped only when
     * handleUpload unlocks them.
     */
    private List<String> _lockList = new ArrayList<String>();
    /**
     * Host name of the connection whose alias equals _hostName; used to build backslash prefixes
     * for paths that begin with "/".
     */
    private String _alias;
    /**
     * Entries read from the TPF editor plugin's settings by getDialogSettings; saveDialogItems
     * sends matching items back to that store.
     */
    private List<String> _oldList = new ArrayList<String>();
    /**
     * Non-empty entries read from this plugin's own settings; saveDialogItems carries most of them
     * over into the rewritten list.
     */
    private List<String> _mvsList = new ArrayList<String>();

    /**
     * The helper shows and clears the validation messages that validateValues attaches to each
     * text box.
     */
    public HLAsmEditorDefaultSection(MessageManagerHelper messageHelper)
    {
        _messageHelper = messageHelper;
    }
    
    /**
     * Builds the section, loads stored values into the two text boxes, writes them back to the
     * instance and then keeps the instance updated as the user types.
     */
    public void createSection(Composite parent, IManagedForm managedForm, ICategoryInstance instance)
    {
        // Resolved first so the host fields are already set when the composite is built and when
        // any later method reads them.
        configureHostName(instance);

        FormToolkit toolkit = managedForm.getToolkit(); 
        
        FormToolkitHelper toolkitHelper = new FormToolkitHelper(toolkit, instance);
        
        Section section = toolkitHelper.createSection(parent, Section.TITLE_BAR);
        section.setText(Messages.GENERAL);
        section.setLayoutData( new GridData(GridData.FILL_HORIZONTAL));
 
        ((Composite)section.getClient()).setLayout(new GridLayout());
        
        // The composite receives this object as its parent, so its browse, validation and file
        // handling come back into the methods of this class.
        _macroFilesComposite = new MacroFileComposite(this);
        
        _macroFilesComposite.createContent((Composite)section.getClient(), 2);       
        
        toolkitHelper.createSeparator(parent);
        
        // Defaults, replaced below by any non-null stored property values.
        _macroFilesComposite.setTPFMacroFile("%TPFSHARE%/tpfhlasm.dat"); //$NON-NLS-1$
        _macroFilesComposite.setUserMacroFile(""); //$NON-NLS-1$
        
        // if either of the properties exist in the instance that template may be modified by the
        // user.  so, use either of them if they exist
        int valuesSet = 0;

        // get the properties of the category
        List<IProperty> properties = instance.getProperties();
        
        // loop through the properties and set the values accordingly
        for (IProperty property : properties) {
            // set the user specified macro files
            if (property.getName().equals(HLASM_USER_MACROFILE) && property.getValue() != null) {
                _macroFilesComposite.setUserMacroFile(property.getValue());
                valuesSet++;
            } else 
            // set the tpf macro files
            if (property.getName().equals(HLASM_SYSTEM_MACROFILE) && property.getValue() != null) {
                _macroFilesComposite.setTPFMacroFile(property.getValue());
                valuesSet++;
            }
            // Stops scanning once two values have been applied instead of reading every remaining
            // property.
            if (valuesSet == 2) {
                break;
            }
        }        
        
        // Final so the modify listeners below can capture it.
        final InstanceHelper instanceHelper = new InstanceHelper(instance);
        
        // Written back at once so the instance holds the shown values even if the user never edits
        // them; with no stored properties, the system entry becomes "%TPFSHARE%/tpfhlasm.dat" and
        // the user entry an empty string.
        instanceHelper.setValue(HLASM_SYSTEM_MACROFILE, _macroFilesComposite.getTPFMacroFileTextBox().getText());
        instanceHelper.setValue(HLASM_USER_MACROFILE, _macroFilesComposite.getUserMacroFileTextBox().getText());
        
        // Each edit copies the full text box contents into the instance, so the instance always
        // mirrors the text box.
        _macroFilesComposite.getTPFMacroFileTextBox().addModifyListener(new ModifyListener() 
        {
            public void modifyText(ModifyEvent arg0) 
            {
                instanceHelper.setValue(HLASM_SYSTEM_MACROFILE, _macroFilesComposite.getTPFMacroFileTextBox().getText());
            }
        });
        
        _macroFilesComposite.getUserMacroFileTextBox().addModifyListener(new ModifyListener() 
        {
            public void modifyText(ModifyEvent arg0) 
            {
                instanceHelper.setValue(HLASM_USER_MACROFILE, _macroFilesComposite.getUserMacroFileTextBox().getText());
            }
        });

    }
    
    /**
     * Reads the system name only when the instance has exactly one property group that belongs to
     * a form editor, then looks up the connection alias for it.
     */
    private void configureHostName(ICategoryInstance instance)
    {
		List<IPropertyGroup> groups = instance.getPropertyGroups();
		if (groups != null && groups.size() == 1)
        {	
			for (IPropertyGroup group : groups)
			{
				if (group instanceof EditorPropertyGroup)
				{
			
					BaseFormEditor editor = ((EditorPropertyGroup) group).getEditor();
					// The value is already typed as BaseFormEditor, so this check passes for any
					// non-null editor.
					if (editor instanceof BaseFormEditor)
					{
						IEditorInput input = editor.getEditorInput();
                        IPropertyGroupContainer container = null;
						if (input instanceof PropertyGroupEditorInput)
						{
						    // The container for a new group wins; the existing group's container
						    // is used only when there is none.
						    container = ((PropertyGroupEditorInput) input).getContainerForNewGroup();
						    if (container == null)
						    {
						        container = ((PropertyGroupEditorInput) input).getGroup().getPropertyGroupContainer();
						    }
						}
						else if (input instanceof OverrideEditorInput)
						{
						    container = ((OverrideEditorInput) input).getGroup().getPropertyGroupContainer();
						}
						
						// Only a z/OS container supplies a system name; other containers leave
						// _hostName unchanged.
						if (container instanceof ZOSPropertyGroupContainer)
						{
						    _hostName = ((ZOSPropertyGroupContainer) container).getSystem();
						}
					}
				}					
			}
		}
		if (_hostName != null)
		{
    		// The first host whose alias name equals _hostName supplies _alias; if none matches,
    		// _alias stays unset.
    		IHost[]hosts = RSECorePlugin.getTheSystemRegistry().getHosts();
            for (int i = 0; i < hosts.length; i++)
            {
                if (hosts[i].getAliasName().equals(_hostName))
                {
                    _alias = hosts[i].getHostName();
                    return;
                }
            }
		}
    }
    
    /**
     * The argument is not consulted; every call gets the same two names, user file first.
     */
    public List<String> getOverrides(String string)
    {
        if (_overrides == null)
        {
            _overrides = new ArrayList<String>();
            _overrides.add(HLASM_USER_MACROFILE);
            _overrides.add(HLASM_SYSTEM_MACROFILE);
        }
        
        return _overrides;
    }
    
    public boolean isValid()
    {
        boolean ok = true;
        
        // The non-short-circuit &= validates both boxes on every call, so each box gets its own
        // error message even when the first one already failed.
        ok &= validateValues(_macroFilesComposite.getTPFMacroFileTextBox(), _macroFilesComposite.getBaseMacroManager());
        ok &= validateValues(_macroFilesComposite.getUserMacroFileTextBox(), _macroFilesComposite.getUserMacroManager());
        
        return ok;
    }
    
    public void setValid(boolean valid)
    {
        // do nothing
        // this method is a part of the interface but we do
        // not use it in this class
    }
    
    /**
     * Gives the MVS validator the current system name before wrapping everything in an MVS browse
     * area manager; other validator types are passed through unchanged.
     */
    public BrowseAreaManager getBrowseAreaManager(Text tpfMacroFileEntry, Button browseTpfMacroFile, BrowseValidator tpfMacroValidator,
                                                  MacroFileComposite macroFileComposite, ViewerFilter viewerFilter)
    {
        if (tpfMacroValidator instanceof MVSBrowseValidator)
        {
            ((MVSBrowseValidator)tpfMacroValidator).setHostName(_hostName);
        }
        
        return new MVSBrowseAreaManager(tpfMacroFileEntry, browseTpfMacroFile, tpfMacroValidator, macroFileComposite, viewerFilter);  
    }  
    
    public BrowseValidator getBrowseValidator(int type)
    {
        return new MVSBrowseValidator(type, true);
    }
    

    /**
     * Clears the box's previous message first so a fixed error disappears; returns false only when
     * the manager reports a current error that carries a message instance, and a null manager
     * counts as valid.
     */
    private boolean validateValues(Text text, BrowseAreaManager browseAreaManager)
    {
        _messageHelper.clearMessages(text);
        
        if (browseAreaManager != null)
        {
            SystemMessage msg = null;
            SystemMessagePackage pkg = browseAreaManager.getCurrentError();
                                    
            if (pkg != null)
            {
                msg = pkg.getSystemMessageInstance();
               
                if (msg != null)
                {
                    _messageHelper.displayErrorMessage(msg.getLevelOneText(), text, msg.getIndicator());
                    return false;
                }   
            }
        }
            
        return true;
    }
    
    /*
     * seperate Previous Browse list into mvs entries (serialized as tpf entries) and 
     * tph entries (non-mvs). Concatenate the "new" combo box into a one dimension array
     * and return it.  Also build the new list of entries into the _mvsList and _oldList
     * lists
     */
    public String[] getDialogSettings(String files)
    {
        // Cleared on each call so repeated opens do not pile up entries; saveDialogItems later
        // reads these lists, so this method must run before it.
        _mvsList.clear();
        _oldList.clear();
        List<String> result = new ArrayList<String>();
        
        // The TPF editor plugin's store supplies the non-MVS history.
        IDialogSettings dialogSettings = TPFEditorPlugin.getDefault().getDialogSettings();
        IDialogSettings dialogSection = dialogSettings.getSection("com.ibm.tpf.lpex.tpfhlasm.macroFiles.EditMacroFileDialog"); //$NON-NLS-1$
        if (dialogSection != null)
        {    
            String[] savedValues = dialogSection.getArray("MACRO_FILES"); //$NON-NLS-1$
               
            if (savedValues != null)
            {
                // Keeps the first occurrence of each value in order; empty strings are kept here
                // but dropped later by addItemsToList.
                for (int i = 0; i < savedValues.length; i++)
                {
                    // collect the non-mvs entries without duplicates
                    if (!_oldList.contains(savedValues[i]))
                    {
                        _oldList.add(savedValues[i]);
                    }        
                }
            }    
        } 
           
        // Same section and key, but in this plugin's own store, which holds the MVS history.
        dialogSettings = CDZSupportPlugin.getDefault().getDialogSettings();
        dialogSection = dialogSettings.getSection("com.ibm.tpf.lpex.tpfhlasm.macroFiles.EditMacroFileDialog"); //$NON-NLS-1$
        if (dialogSection != null)
        {    
            String[] savedValues = dialogSection.getArray("MACRO_FILES"); //$NON-NLS-1$
               
            if (savedValues != null)
            {
                for (int i = 0; i < savedValues.length; i++)
                {
                    // add mvs entries to lists 
                    if (savedValues[i].length() > 0 && !_mvsList.contains(savedValues[i]))
                    {
                        _mvsList.add(savedValues[i]);
                    }    
                }
            }    
        }
  
        // MVS entries are listed before the old entries in the returned array.
        addItemsToList(_mvsList, result);
        addItemsToList(_oldList, result);
        
        return result.toArray(new String[result.size()]);
    }

    private void addItemsToList(List<String> list, List<String> result)
    {
        String name = "\\\\" + _hostName; //$NON-NLS-1$
        String alias = "\\\\" + _alias; //$NON-NLS-1$
        for (String string : list)
        {
            // skip null entries
            if (string != null)
            {
                // strip the host name
                if (string.startsWith("\\\\")) //$NON-NLS-1$
                {
                    String newName = name;
                    if (string.startsWith(name))
                    {
                        newName = string.substring(name.length());
                    }
                    else if (string.startsWith(alias))
                    {
                        newName = string.substring(alias.length());
                    }
                    
                    // Order matters: a remainder starting with a backslash is a UNIX path and has
                    // all separators flipped; one starting with "//" is an MVS name whose slashes
                    // are dropped.
                    if (newName.startsWith("\\")) //$NON-NLS-1$
                    {
                        result.add(newName.replace('\\', '/'));
                    }
                    else if (newName.startsWith("//")) //$NON-NLS-1$
                    {
                        result.add(newName.substring(2));
                    }
                    else if (newName.startsWith("/")) //$NON-NLS-1$
                    {
                        result.add(newName);
                    }
                }
                else if (string.length() > 0)
                {
                    result.add(string);
                }
            }
        }
    }


    /*
     * saving the new list requires comparing entries and possibly swapping out non-mvs with an
     * mvs su-ed non-mvs. If there is an mvs su-ed non-mvs entry already present then delete the
     * non-mvs copy
     */
    public void saveDialogItems(IDialogSettings dialogSection, String files, String[] items)
    {
        List<String> old = new ArrayList<String>();
        List<String> newMVS = new ArrayList<String>();

        for (int i = 0; i < items.length; i++)
        {
            // Display forms are turned back into stored forms so they can be compared with the
            // lists read by getDialogSettings.
            String item = getFullItem(items[i]);
            
            // Items that came from the old store are written back to that store, each once.
            if (isItemInList(item, _oldList))
            {
                if (!old.contains(item))
                {
                    old.add(item);
                }    
            }
            else if (!isItemInList(item, _mvsList) && !newMVS.contains(item))
            {
                newMVS.add(item);
            }
        }
        
        String aStart = "\\\\" + _alias + "\\"; //$NON-NLS-1$ //$NON-NLS-2$
        String hStart = "\\\\" + _hostName + "//"; //$NON-NLS-1$ //$NON-NLS-2$
        // Earlier MVS entries are appended after the new ones, except empty entries and those that
        // begin with the alias or host prefix that getFullItem builds.
        for (String item : _mvsList)
        {
            if (item.length() > 0 && !newMVS.contains(item) && 
                !newMVS.contains(item) && !item.startsWith(aStart) && !item.startsWith(hStart))
            {
                newMVS.add(item);
            }
        }
        
        // The caller's section receives only the entries recognised from the old list.
        if (dialogSection != null)
        {
            dialogSection.put("MACRO_FILES", old.toArray(new String[old.size()])); //$NON-NLS-1$
        }
        
        IDialogSettings dialogSettings = CDZSupportPlugin.getDefault().getDialogSettings();
        
        // The section is created on the first save so that later getDialogSettings calls find it.
        dialogSection = dialogSettings.getSection("com.ibm.tpf.lpex.tpfhlasm.macroFiles.EditMacroFileDialog"); //$NON-NLS-1$
        if (dialogSection == null)
        {    
            dialogSection = dialogSettings.addNewSection("com.ibm.tpf.lpex.tpfhlasm.macroFiles.EditMacroFileDialog"); //$NON-NLS-1$
        }
        if (dialogSection != null)
        {
            dialogSection.put("MACRO_FILES", newMVS.toArray(new String[newMVS.size()])); //$NON-NLS-1$
        }
    }


    /**
     * A null item counts as present, so an item that getFullItem turns into null is never added to
     * either list; otherwise the item is checked both as given and in stored form.
     */
    private boolean isItemInList(String string, List<String> list)
    {
        if (string == null || list.contains(string))
        {
            return true;
        }
        
        string = getFullItem(string);
        
        return list.contains(string);
    }


    private String getFullItem(String string)
    {
        if (string.startsWith("/")) //$NON-NLS-1$
        {
            return  "\\\\" + _alias + string.replace('/', '\\'); //$NON-NLS-1$
        }
        else if (string.startsWith("\\\\")) //$NON-NLS-1$
        {
            return string;
        }
        
        // A name the remote file locator cannot find is taken to be an MVS data set on _hostName:
        // A.B.MAC becomes \\SYS1//A.B.MAC. When the locator finds it, the result is null.
        RemoteFileLocator l = new RemoteFileLocator();
        File f = l.locateFile(string);
        if (f == null)
        {
            return "\\\\" + _hostName + "//" + string; //$NON-NLS-1$ //$NON-NLS-2$
        }
        return null;
    }


    /**
     * Claims names that neither begin with "/" nor are found by the remote file locator, the same
     * rule getFullItem uses to pick MVS names.
     */
    public boolean handles(String fileName)
    {
        RemoteFileLocator l = new RemoteFileLocator();
        if (!fileName.startsWith("/") && l.locateFile(fileName) == null) //$NON-NLS-1$
        {
            return true;
        }
        return false;
    }
    
    public boolean isExisting(String fileName)
    {
        // The name is upper-cased before lookup; true only when an editable object is returned and
        // reports that it exists.
        ISystemEditableRemoteObject o = rr.getRemoteEditable(_hostName, fileName.toUpperCase(), true);
        
        if (o != null && o.exists())
        {
            return true;
        }
        return false;
    }
    
    public NewImportWizard getNewImportWizard(boolean isNew) 
    {
        return new MVSNewImportWizard(isNew, _hostName);
    }

    
    /**
     * Returns false for read-only files without locking them; otherwise tries to lock the local
     * copy and treats return codes 1 and 2 as success, recording the name so it can be unlocked
     * later. Any other code, a lock exception or an unresolved name returns true.
     */
    public boolean isFilePermissionProblem(String fileName)
    {
        ISystemEditableRemoteObject o = rr.getRemoteEditable(_hostName, fileName, true);
        if (o != null)
        {
            try
            {
                if (o.isReadOnly())
                {
                    return false;
                }
                int rc = LockManager.INSTANCE.lock(this, o.getLocalResource(), true, true);
                if (rc == 1 || rc == 2)
                {
                    if (!_lockList.contains(fileName))
                    {
                        _lockList.add(fileName);
                    }
                    return false;
                }
                return true;
            }
            catch (LockException e)
            {
                CDZSupportPlugin.logError("Error locking " + fileName, e); //$NON-NLS-1$
            }
        }
        return true;
    }

    /**
     * Resolves the data set, creating it when the resolver finds nothing, and returns its local
     * copy only after a lock is held; a name already in _lockList is treated as locked without
     * locking again.
     */
    public File createFile(String fileName)
    {
        ISystemEditableRemoteObject o = rr.getRemoteEditable(_hostName, fileName, true);
        
        if (o == null)
        {
            o = createEditable(_hostName,fileName);
        }
        
        IFile f = o != null ? o.getLocalResource() : null;
        if (f != null)
        {
            boolean locked = false;
            try
            {
                if (!_lockList.contains(fileName))
                {
                    // Locks the remote z/OS resource, not the local copy; only return codes 1 and
                    // 2 record the name and allow a result.
                    int rc = LockManager.INSTANCE.lock(this,((MVSFileResource) o.getRemoteObject()).getZOSResource());
                    if (rc == 1 || rc == 2)
                    {
                        _lockList.add(fileName);
                        locked = true;
                    }
                }
                else
                {
                    locked = true;
                }
            }
            catch (LockException e)
            {
                CDZSupportPlugin.logError("Error locking " + fileName, e); //$NON-NLS-1$
            }
            if (locked)
            {
                return new File(f.getLocationURI());
            }
        }

        return null;
    }

    /**
     * A name of the form PDS(MEMBER) creates an empty member in an existing partitioned data set;
     * any other name allocates a new sequential data set. Any exception is logged and gives null.
     */
    private ISystemEditableRemoteObject createEditable(String hostname, String mvsname)
    {
        IZOSSystemImage system = PBResourceMvsUtils.findSystem(hostname);

        try
        {
            // Example: A.B(MAC) gives pds A.B and member MAC; a name with "(" that does not end in
            // ")" takes the sequential branch.
            int idx = mvsname.indexOf('(');
            if (idx > -1 && mvsname.endsWith(")")) //$NON-NLS-1$
            {
                String pds = mvsname.substring(0,idx);
                String member = mvsname.substring(idx+1,mvsname.length() - 1);

                IPath path = new Path(pds);

                IZOSDataSet ds = (IZOSDataSet) PBResourceMvsUtils.getResource(system, path, true);

                if (ds instanceof ZOSPartitionedDataSet)
                {
                    // An empty stream creates the member with no content.
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(new byte[0]);
                    try
                    {
                        ((ZOSPartitionedDataSet)ds).createMember(member,inputStream,"UTF-8",new NullProgressMonitor()); //$NON-NLS-1$
                    }
                    catch (OperationFailedException e)
                    {
                        // The failure goes to the shared handler first, and is logged only if the
                        // handler throws again; either way the code continues and tries to resolve
                        // the member.
                        try
                        {
                            OperationFailedExceptionHandler.getInstance().run(ExceptionHandlerOperationType
                                    .getInstance(), e);
                        }
                        catch (OperationFailedException e1)
                        {
                            CDZSupportPlugin.logError("Failed creating "+mvsname, e); //$NON-NLS-1$
                        }
                    }
                    inputStream.close();

                    // Re-resolved after creation so the caller gets an editable object for the new
                    // member; when the data set is not partitioned, control falls through to the
                    // final null.
                    return rr.getRemoteEditable(hostname, mvsname, true);
                }
            }
            else
            {
            
                // Upper-cased here, and the upper-cased name is also used for the allocate call
                // and the lookup that follows.
                mvsname = mvsname.toUpperCase();
            
                IPath path = new Path(mvsname);
                
                IZOSDataSet ds = (IZOSDataSet) PBResourceMvsUtils.getResource(system, path, false);
               
                ds.setName(mvsname);
                
                // Fixed attributes for the new data set: sequential organisation PS, 80-byte
                // records, primary quantity 300 and secondary 200, with empty volume, management
                // and storage class values.
                IDataSetCharacteristics characteristics = 
                	(IDataSetCharacteristics) ZOSPhysicalResourceUtility.createDataSetCharacteristics();
                
                characteristics.setBlockSize(0);
                
                characteristics.setVolumeSerial("");
                
                characteristics.setDirectoryBlocks(0);
                
                characteristics.setDSNType(DataSetType.get("SEQ")); //$NON-NLS-1$
                
                characteristics.setDSOrg("PS"); //$NON-NLS-1$
                                 
                characteristics.setRecordLength(80);
                
                characteristics.setRecordFormat(RecordFormat.get(0));
                
                characteristics.setPrimaryQuantity(300);
                
                characteristics.setSecondaryQuantity(200);
                
                characteristics.setSpaceUnits(SpaceUnits.get(0));
                
                characteristics.setManagementClass("");
                	                    
                characteristics.setStorageClass("");

                ds.setCharacteristics(characteristics);
                // If allocate throws, the catch below logs the error and null is returned.
                ds.allocate(new NullProgressMonitor());
                
                return rr.getRemoteEditable(hostname, mvsname, true);
            }
        }
        catch (Exception e)
        {
            CDZSupportPlugin.logError("Unexpected error creating "+mvsname, e); //$NON-NLS-1$
        }
        return null;
    }
    
    /**
     * Refreshes the host on the shared locator each time, so callers always get the current
     * system.
     */
    public IFileLocator getFileLocator()
    {
        _locator.setHostName(_hostName);
        return _locator;
    }

    /**
     * Saves and uploads at once, logs a failed save, then unlocks either way; the name leaves
     * _lockList only when unlock returns 1 or 2.
     */
    public void handleUpload(String fileName)
    {
        ISystemEditableRemoteObject o = rr.getRemoteEditable(_hostName, fileName,true);
        
        if (o != null)
        {
            // Detaches the editable object from any editor before saving.
            o.setEditor(null);
            
            boolean isSaved =  o.doImmediateSaveAndUpload();
            
            if (!isSaved)
            {
                CDZSupportPlugin.logError("unable to save "+fileName); //$NON-NLS-1$
            }
            
            int rc = LockManager.INSTANCE.unlock(this, o.getLocalResource());
            if (rc == 1 || rc == 2)
            {
                _lockList.remove(fileName);
            }
        }
    }

    /**
     * Returns the record length of a member or sequential data set, and 0 when the name does not
     * resolve or is another resource type.
     */
    public int getLineWidth(String fileName)
    {
        ISystemEditableRemoteObject o = rr.getRemoteEditable(_hostName, fileName, true);
        
        if (o instanceof MVSSystemEditableRemoteFile)
        {
            IMVSResource r = ((MVSSystemEditableRemoteFile)o).getMvsResource();

            if (r instanceof IMember)
            {
                return ((IMember)r).getRecordLength();
            }
            if (r instanceof ISequentialDataSet)
            {
                return ((ISequentialDataSet)r).getRecordLength();
            }
        }
        return 0;
    }
    

    public void cancelPressed()
    {
        cleanLockList();
    }

    /**
     * Unlocks the local copy of every name still listed; only return code 9 is logged.
     */
    private void cleanLockList() 
    {       
        for (String fileName : _lockList)
        {
            ISystemEditableRemoteObject o = rr.getRemoteEditable(_hostName, fileName,true);
            if (o != null)
            {
                int rc = LockManager.INSTANCE.unlock(this, o.getLocalResource());
                if (rc == 9)
                {
                    CDZSupportPlugin.logError("Error cleaning up lock "+o.getAbsolutePath()+" rc="+rc); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
    }

    public void okPressed()
    {
        cleanLockList();
    }
    
    /**
     * A file from another system keeps its full storage string with the connection; for this host
     * or alias the plain name is returned.
     */
    public String getImportedFile(FileObject importedFile)
    {
        if (!importedFile.getFilename().getRemoteSystemName().equalsIgnoreCase(_hostName)
                && !importedFile.getFilename().getRemoteSystemName().equalsIgnoreCase(_alias))
        {
            return importedFile.getFilename().getStorageString();
        }
        
        // When the path is only the double backslash root, the name is held in the filter.
        if (importedFile.getFilename().getPath().equals("\\\\")) //$NON-NLS-1$
        {
            return importedFile.getFilename().getFilter();
        }
        return importedFile.getFilename().getPathWithFilterOrFileName();
    }


    /**
     * Adds the connection prefix to names that lack it; names containing "%" are returned
     * unchanged.
     */
    public String getFileNameWithConnection(String filename)
    {
        if (filename.indexOf("%") == -1) //$NON-NLS-1$
        {
            File f = new File(filename);
            
            // A prefix is added when the name starts with "/", has no ":" or is not an existing
            // local file, so an existing local path with a drive letter stays as it is.
            if (filename.startsWith("/") || filename.indexOf(":") == -1 || !f.exists()) //$NON-NLS-1$ //$NON-NLS-2$
            {
                if (filename.startsWith("/")) //$NON-NLS-1$
                {
                    filename = "\\\\" + _alias + filename.replace('/', '\\'); //$NON-NLS-1$
                }
                else
                {
                    filename = "\\\\"+_hostName+"\\"+"\\"+filename; //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
        return filename;
    }

    public XMLSerializer getXMLSerializer(FileOutputStream stream,
            OutputFormat format)
    {
        return new MvsXMLSerializer(stream, format);
    }


    /**
     * Returns error text, or null when no error is reported; only member names whose editable
     * object cannot be resolved are checked.
     */
    public String validate(String fileName)
    {
        ISystemEditableRemoteObject o = rr.getRemoteEditable(fileName);
        
        if (o == null)
        {
            ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
            IHost[]hosts = sr.getHosts();
            for (int i = 0; i < hosts.length; i++)
            {
                // Unlike configureHostName, hosts are matched here on their connection name, and
                // only the first MVS file subsystem of the matching host is used.
                if (hosts[i].getName().equals(_hostName))
                {
                    ISubSystem[] ss = hosts[i].getSubSystems();
                    for (int j = 0; j < ss.length; j++)
                    {
                        if (ss[j] instanceof MVSFileSubSystem)
                        {
                            try
                            {
                                int idx = fileName.indexOf('(');
                                // For PDS(MEMBER) names, success needs only the partitioned data
                                // set to exist; otherwise message CDZU1001 is returned with the
                                // data set name filled in.
                                if (idx > -1 && fileName.endsWith(")")) //$NON-NLS-1$
                                {
                                    String pds = fileName.substring(0,idx);
                                    Object test = ((MVSFileSubSystem)ss[j]).getObjectWithAbsoluteName(pds);
                                    
                                    if (test instanceof MVSFileResource)
                                    {
                                        if (((MVSFileResource)test).getZOSResource() != null &&
                                            ((MVSFileResource)test).getZOSResource().exists())
                                        {
                                            return null;
                                        }
                                    }

                                    SystemMessage message = CDZSupportPlugin.getDefault().getPluginMessage("CDZU1001"); //$NON-NLS-1$
                                    return new SystemMessagePackage(message, new String[] {pds}).getErrorOnly();
                                }
                            }
                            catch (Exception e)
                            {
                                CDZSupportPlugin.logError("unexpected error validating " + fileName, e); //$NON-NLS-1$
                            }
                            // Non-member names, and checks that throw after the exception is
                            // logged, return null, as do names whose host or MVS subsystem is not
                            // found.
                            return null;
                        }
                    }
                    return null;
                }
            }
        }
        return null;
    }
}
