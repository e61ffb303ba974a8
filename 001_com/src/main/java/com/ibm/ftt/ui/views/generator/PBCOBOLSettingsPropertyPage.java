package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Properties;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * The main property page. The tabs and their individual functions are all
 * stored elsewhere. This class is mostly just a gateway to the rest of them.
 */
public class PBCOBOLSettingsPropertyPage extends PropertyPage implements Listener, SelectionListener {
    private PBTabCreator fTabCreator;

    protected PBWorkspace fPBWorkspace;

    protected PBSystem system;

    protected Properties fProperties;

    protected String dirName;

    public PBCOBOLSettingsPropertyPage() {
        fTabCreator = new PBTabCreator();
        fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    }

    /**
     * @see PreferencePage#createContents(Composite)
     */
    protected Control createContents(Composite parent) {
        // The tab controls must exist before initializeValues fills them, so this order cannot be
        // swapped.
        Control control = fTabCreator.createControl(parent);
        initializeValues();
        return control;
    }

    /**
     * Initializes the tabs for the selected project, folder or file.
     */
    protected void initializeValues() {

        // getElement is assumed to always be an IResource; any other adaptable element fails this
        // cast.
        IResource resource = (IResource) getElement();
        if (resource instanceof IProject) {

            //Forces the properties page to read from the project (or local)
            // if the mark
            // is set - otherwise, by default tries to read the properties
            // from the parent
            // system if the mark is not set..
            boolean test = fPBWorkspace.testMark(resource, 'm');
            // Passing this page lets the tabs read project values and report validity back to it;
            // passing null makes them read from the parent system.
            if (test == true)
                fTabCreator.initializePropertyPages(resource, this);
            else
                fTabCreator.initializePropertyPages(resource, null);
        }

        else // if folder or file
        {
            //Forces the properties page to read from the project (I.e. not
            // look into the system)
            // if the mark is set - otherwise, by default tries to read the
            // properties
            // from the parent system if the mark is not set..
            boolean test = fPBWorkspace.testMark(resource.getProject(), 'm');
            if (test == true)
                fTabCreator.initializePropertyPages(resource, this);
            else
                fTabCreator.initializePropertyPages(resource, null);
        }
    }

    /**
     * @see PreferencePage#performOk()
     */
    public boolean performOk() {

        IResource resource = (IResource) getElement();
        // Every tab writes its values for the selected resource, and OK is always accepted;
        // validation happens through okToLeave instead.
        fTabCreator.setProps(resource);
        return true;
    }

    /*
     * Method called when the defaults button is clicked on the properties
     * dialog
     */
    protected void performDefaults() {

        IResource resource = (IResource) getElement();

        // Only remote projects set system and dirName; local ones keep whatever earlier calls left
        // in the fields.
        if ((resource instanceof IProject) && ((Resource) resource).isRemoteProject()) {
            if (((Resource) resource).isRemoteRemote(0)) {
                system = fPBWorkspace.findSystemContainingMVSProject((IProject) resource);
                if (system != null)
                    dirName = fPBWorkspace.getProperty(resource, "id");
            } else {
                //Get the mvs element name for the associated project
                String projectName = ((IProject) resource).getName();
                int j = projectName.indexOf('.');
                // The project name is read as "<system>.<element>", so "SYSA.PROJ1" gives system
                // name "SYSA" and dirName "PROJ1". A name without a dot gives the whole name as
                // system name and an empty dirName.
                String sysName = j < 0 ? projectName : projectName.substring(0, j);
                String name = j < 0 ? "" : projectName.substring(j + 1);
                dirName = name;
                system = fPBWorkspace.findSystem(sysName);
            }
        }

        if (resource instanceof IFolder || resource instanceof IFile) {
            IProject project = resource.getProject();

            if (((Resource) project).isRemoteProject()) {
                if (((Resource) project).isRemoteRemote(0)) {
                    system = fPBWorkspace.findSystemContainingMVSProject(project);
                    if (system != null)
                        dirName = fPBWorkspace.getProperty(resource.getProject(), "id");
                } else {
                    //Get the mvs element name for the associated project
                    String projectName = ((IProject) project).getName();
                    int j = projectName.indexOf('.');
                    String sysName = j < 0 ? projectName : projectName.substring(0, j);
                    String name = j < 0 ? "" : projectName.substring(j + 1);
                    dirName = name;
                    system = fPBWorkspace.findSystem(sysName);
                }
            }
        }

        // dirName is used only after a system is found; the remote-remote branch may leave it
        // null when the project has no id, which falls back to the reset values below.
        if (system != null && dirName != null && !dirName.equalsIgnoreCase("")) {

            fProperties = system.getProperties();

            // Only the part after the first dot is kept, so "SYSA.PROJ1" becomes "PROJ1"; a value
            // without a dot is used unchanged.
            int index = dirName.indexOf(".");
            if (index > -1)
                dirName = dirName.substring(index + 1);

            fTabCreator.getDefaults(resource, fProperties, dirName);

        } else {
            // With no system or an empty dirName, the tabs fall back to their hard reset values
            // instead of the system's properties.
            fTabCreator.restoreDefaults();
        }
    }

    /**
     * The result is discarded by both listeners; calling isValid updates the page state as a side
     * effect.
     */
    public boolean okToLeave() {
        return isValid();
    }

    public void handleEvent(Event e) {
        okToLeave();
    }

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    public void widgetSelected(SelectionEvent e) {
        okToLeave();
    }

}
