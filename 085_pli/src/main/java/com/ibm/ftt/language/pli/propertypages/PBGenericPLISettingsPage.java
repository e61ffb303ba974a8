/*
 * A PL/I settings wizard page that hands both its controls and its property values to one
 * PBPLITabCreator. setSysInfo looks up the named remote system, reads that system's properties and
 * passes them with the directory name to the tab creator. createControl, initializePage and
 * updateValues then work on the creator's tabs, and the getters read values back from it.
 * setProperties sends the collected PL/I properties to a registered PL/I properties action. The
 * label-provider methods supply no text or image.
 */
package com.ibm.ftt.language.pli.propertypages;

import com.ibm.ftt.language.pli.actions.PliPropertiesAction;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.view.core.IRemoteWizardPage;
import com.ibm.ftt.properties.extensionpoints.IPropertiesAction;
import com.ibm.ftt.properties.extensionpoints.PropertiesActionClassRegistry;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.io.InvalidObjectException;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class PBGenericPLISettingsPage extends  WizardPage implements Listener, ILabelProvider, IRemoteWizardPage
{
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" +
		" Contract with IBM Corp.";
	
	/**
	 * The tab creator holds the page's controls and values, so every property getter here goes
	 * through it.
	 */
	private PBPLITabCreator fTabCreator = new PBPLITabCreator(false);
	
	public Vector pageProps;
	
	protected String sysShortName;
	protected Properties fProperties;
	
	public PBGenericPLISettingsPage()
	{
		super("PLI");
	}
	
	
	public void createControl(Composite parent)
	{
		Control control = fTabCreator.createControl(parent);
		setControl(control);
	}
	
	
    public void handleEvent(Event event)
    {
    	
    }
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element)
	{
		return null;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element)
	{
		return null;
	}
	
	public void addListener(ILabelProviderListener listener)
	{
	}
	
	public boolean isLabelProperty(Object element,
								   String property)
	{
		return false;
	}
	
	public void removeListener(ILabelProviderListener listener)
	{
	}
	
	public Vector getPageProperties()
	{
		// A new Vector on each call keeps results from piling up across calls; the field then
		// takes whatever fillProperties returns.
		pageProps = new Vector();
		pageProps = fTabCreator.fillProperties(pageProps);
		
		return pageProps;
	}
	public Properties getPliProperties()
	{
		return fTabCreator.getPliProperties();
	}
	
	
	public void setSysInfo(String name, String dirName)
	{
		sysShortName = name;
	
		// A null or empty name skips the lookup, which leaves fProperties and the tab creator's
		// base properties as they were.
		if (sysShortName != null && !sysShortName.equalsIgnoreCase(""))
		{
		    IOSImage system = PBResourceUtils.findSystem(sysShortName, 2);
		    // The cast requires the system's file subsystem to be an MVSFileSubSystem.
		    MVSFileSubSystem ss = (MVSFileSubSystem)PBResourceUtils.getFileSubSystem(system);
			fProperties = ss.getSystemProperties();
			fTabCreator.setBaseProps(fProperties, dirName, this);
		}
		
	}
	public void initializePage() {
		fTabCreator.initializeLocalTabPages();
	}


	public void updateValues(Properties props) {
		fTabCreator.updateValues(props);
	}


	/**
	 * Passes the PL/I properties to the first registered PL/I properties action.
	 */
	public void setProperties(ILogicalSubProject subProject) {
		Properties fProps4 = getPliProperties();
		PropertiesActionClassRegistry registry = PropertiesActionClassRegistry.getPropertiesActionClassRegistry();
		Vector actionClasses = registry.getLoadedClasses();
		// Only the first PliPropertiesAction in the registry gets the properties, and nothing
		// happens if none is loaded.
		for (int i = 0; i < actionClasses.size(); i++) {
			IPropertiesAction actionClass = (IPropertiesAction) actionClasses.elementAt(i);
			if (actionClass instanceof PliPropertiesAction) {
				try {
					actionClass.setLanguageSpecificSubProjectProperties(subProject,fProps4);
				} catch (InvalidObjectException e) {
					// The exception is printed and swallowed; the break still runs, so later
					// actions are not tried.
					e.printStackTrace();
				}
				break;
			}
		}
	}


	public Properties getProperties() {
		// Returns the same result as getPliProperties.
		return getPliProperties();
	}
}
