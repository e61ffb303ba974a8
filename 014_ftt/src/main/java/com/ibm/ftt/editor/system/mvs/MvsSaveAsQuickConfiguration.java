/*
 * Builds the quick Save As panel for MVS subsystems: a label and one text field into which the
 * user types an absolute remote name. setDefaultValues fills the field. getTargetContainer,
 * getTargetName and validate each resolve the current text through the subsystem again and split
 * the resolved remote file into its parent container and its name. The text field is shared state
 * created by createContents, so createContents has to run before any other method reads or writes
 * it. Failed lookups are logged and produce null instead of an exception.
 */
package com.ibm.ftt.editor.system.mvs;

import com.ibm.etools.icerse.editable.core.IEditableRemoteFileSource;
import com.ibm.etools.icerse.editable.core.configurations.IQuickDialogSubsystemConfiguration;
import com.ibm.etools.icerse.editor.EditorResources;
import com.ibm.etools.icerse.editor.IEditableRemoteFileSaveAsSource;
import com.ibm.etools.icerse.editor.IceEditorPlugin;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Implementation for RSE subsystems save as support
 */
public class MvsSaveAsQuickConfiguration extends AbstractMvsConfiguration implements IQuickDialogSubsystemConfiguration
{
    /**
     * Null until createContents runs; every other method dereferences it.
     */
    protected Text _filenameText = null;

    /**
     * @see com.ibm.etools.icerse.editable.core.configurations.IQuickDialogSubsystemConfiguration#createContents(org.eclipse.swt.widgets.Composite,
     *      com.ibm.etools.icerse.editable.core.IEditableRemoteFileSource)
     */
    public Control createContents(Composite parent, IEditableRemoteFileSource source)
    {
        Composite composite = new Composite(parent, SWT.NONE);

        // Two columns place the label and the text field side by side with no extra margin.
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        composite.setLayout(layout);
        // The panel fills the width and grows with the dialog horizontally, but not vertically.
        GridData data = new GridData(GridData.FILL, SWT.CENTER, true, false);
        composite.setLayoutData(data);

        Label filename = new Label(composite, SWT.NONE);
        filename.setText(EditorResources.getMessage("fileName")); //$NON-NLS-1$

        // The text field in the second column takes all spare horizontal space.
        _filenameText = new Text(composite, SWT.BORDER);
        data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessVerticalSpace = false;
        _filenameText.setLayoutData(data);

        return composite;
    }

    /**
     * @see com.ibm.etools.icerse.editable.core.configurations.IQuickDialogSubsystemConfiguration#getTargetContainer(org.eclipse.rse.core.model.IHost,
     *      org.eclipse.rse.core.subsystems.ISubSystem)
     */
    public Object getTargetContainer(IHost hostConnection, ISubSystem subSystem)
    {
        // The text is resolved again on each call; nothing from earlier lookups is kept.
        String text = _filenameText.getText();

        try
        {
            // A result that is null or not an IRemoteFile falls through to the null return.
            Object remoteObject = subSystem.getObjectWithAbsoluteName(text);
            if (remoteObject instanceof IRemoteFile)
            {
                // The container is the parent of the named object, so the typed name refers to the
                // file itself, not to a folder.
                return ((IRemoteFile) remoteObject).getParentRemoteFile();
            }
        }
        catch (Exception e)
        {
            SystemBasePlugin.logError("unable to retrieve target container", e); //$NON-NLS-1$
        }

        return null; // unable to handle that selection
    }

    /**
     * @see com.ibm.etools.icerse.editable.core.configurations.IQuickDialogSubsystemConfiguration#getTargetName(org.eclipse.rse.core.model.IHost,
     *      org.eclipse.rse.core.subsystems.ISubSystem)
     */
    public String getTargetName(IHost hostConnection, ISubSystem subSystem)
    {
        String text = _filenameText.getText();

        try
        {
            Object remoteObject = subSystem.getObjectWithAbsoluteName(text);
            if (remoteObject instanceof IRemoteFile)
            {
                // The name is the resolved file's own name, not the raw typed text.
                return ((IRemoteFile) remoteObject).getName();
            }
        }
        catch (Exception e)
        {
            SystemBasePlugin.logError("unable to retrieve target name", e); //$NON-NLS-1$
        }

        return null; // unable to handle that selection
    }

    public boolean isDefault()
    {
        // This quick configuration is not the default one.
        return false;
    }

    /**
     * True when the subsystem's configuration id equals any factory id allowed for any allowed
     * system type; the nested loops stop at the first match.
     */
    private boolean isSupportedSubsystem(ISubSystem subSystem)
    {
        Vector<String> allowedSystemTypes = getAllowedSystemTypes();

        for (Iterator<String> z = allowedSystemTypes.iterator(); z.hasNext();)
        {
            String systemType = z.next();

            Vector<String> allowedSubSystems = getAllowedSubSystemFactoryIds(systemType);

            for (Iterator<String> i = allowedSubSystems.iterator(); i.hasNext();)
            {
                String ssf = i.next();
                if (ssf.equals(subSystem.getConfigurationId()))
                    return true;
            }
        }

        return false;
    }

    /**
     * @see com.ibm.etools.icerse.editable.core.configurations.IQuickDialogSubsystemConfiguration#setDefaultValues(org.eclipse.rse.core.model.IHost,
     *      org.eclipse.rse.core.subsystems.ISubSystem,
     *      com.ibm.etools.icerse.editable.core.IEditableRemoteFileSource)
     */
    public void setDefaultValues(IHost hostConnection, ISubSystem subSystem, IEditableRemoteFileSource source)
    {
        // The display name is the fallback and stays in the field when any step below does not
        // apply or fails.
        String suggestedName = source.getDisplayName();

        if (source instanceof MvsRemoteEditableFileSaveAsSource)
        {
            SystemIFileProperties properties = new SystemIFileProperties(((IEditableRemoteFileSaveAsSource) source).getIFile());
            Object remoteFileObject = properties.getRemoteFileObject();
            // The path is resolved only when the properties hold no cached remote object and the
            // subsystem's configuration is in the allowed lists.
            if (remoteFileObject == null && isSupportedSubsystem(subSystem))
            {
                String path = properties.getRemoteFilePath();
                try
                {
                    remoteFileObject = subSystem.getObjectWithAbsoluteName(path);
                    IRemoteFile parentContainer = null;
                    if (remoteFileObject instanceof IRemoteFile)
                        parentContainer = ((IRemoteFile) remoteFileObject).getParentRemoteFile();
                    else if (remoteFileObject instanceof SystemEditableRemoteFile)
                        parentContainer = ((SystemEditableRemoteFile) remoteFileObject).getRemoteFile().getParentRemoteFile();

                    if (parentContainer != null)
                    {
                        // Keeps the stored path up to and including the separator after the parent
                        // path; parent "/u/user" has length 7, so substring(0, 8) of
                        // "/u/user/a.txt" gives "/u/user/".
                        String pathName = properties.getRemoteFilePath().substring(0, parentContainer.getAbsolutePath().length() + 1);

                        // That directory prefix is joined with the name from the inherited
                        // getSuggestedDefaultTargetName for the parent container.
                        suggestedName = pathName + getSuggestedDefaultTargetName(parentContainer, (IEditableRemoteFileSaveAsSource) source);
                    }
                }
                catch (Exception e)
                {
                    // On failure the error is logged and the field falls back to the display name.
                    SystemBasePlugin.logError("Unexpected error retrieving remoteObject", e);
                }
            }
        }
        // The field is set on every path through this method.
        _filenameText.setText(suggestedName);
    }

    /**
     * @see com.ibm.etools.icerse.editable.core.configurations.IQuickDialogSubsystemConfiguration#validate(java.lang.Object,
     *      java.lang.Object)
     */
    public SystemMessage validate(Object hostConnection, Object subSystem)
    {
        String text = _filenameText.getText();
        SystemMessage result = null;

        // Blank or whitespace-only text is rejected with message ICEER0100 before any remote
        // lookup.
        if (text == null || text.trim().length() == 0)
            return IceEditorPlugin.getPluginMessage("ICEER0100");

        // Only concrete SubSystem instances are resolved; anything else leaves the result null.
        if (subSystem instanceof SubSystem)
        {
            try
            {
                Object remoteObject = ((SubSystem) subSystem).getObjectWithAbsoluteName(text);
                if (remoteObject instanceof IRemoteFile)
                {
                    Object parent = ((IRemoteFile) remoteObject).getParentRemoteFile();
                    String remoteObjectName = ((IRemoteFile) remoteObject).getName();
                    // The parent container and name go to the inherited validateTarget, whose
                    // message becomes the result.
                    result = validateTarget(parent, remoteObjectName);
                }
            }
            catch (Exception e)
            {
                SystemBasePlugin.logError("unable to validate dialog", e); //$NON-NLS-1$
            }
        }

        // Null is returned when validateTarget gives null, when the text resolves to something
        // other than a remote file, and when the lookup throws.
        return result;
    }
}
