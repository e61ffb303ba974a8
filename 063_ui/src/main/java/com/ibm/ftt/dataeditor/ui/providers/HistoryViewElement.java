/*
 * Holds one history entry: a data set name, template name, system name and time stamp, built
 * either from plain strings or by resolving a z/OS resource identifier through the "zos" physical
 * resource finder. getZosResource later turns the stored system and data set names back into a
 * live resource. It does this through isConnected, which may connect the system, and findDataSet,
 * which parses an optional member name. On failure it shows an error dialog and returns null.
 */
package com.ibm.ftt.dataeditor.ui.providers;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.internal.Workbench;

/*
 * This class contains metadata for an element in the history view
 * 
 *
 */
public class HistoryViewElement {
	
	/**
	 * The identifier and editor are set only by the identifier-based constructor, so entries built
	 * from strings return null from getResourceIdentifier.
	 */
	private String datasetName;
	private String templateName;
	private String systemName;
	private IZOSResourceIdentifier zosrscId;
	private IZOSResource zosrsc;
	private FormattedDataEditor editor;
	private String dateStamp;

	public HistoryViewElement(String dateStamp, String datasetName, String templateName, String systemName){
		this.datasetName = datasetName;
		this.templateName = templateName;
		this.systemName = systemName;
		this.dateStamp = dateStamp;
	}
	
	/**
	 * Derives the display values from the identifier. The data set name is its full name string,
	 * and the template and system name come from the resolved resource when the finder returns an
	 * IZOSResource.
	 */
	public HistoryViewElement(IZOSResourceIdentifier zosRsc, FormattedDataEditor editor, String dateStamp){
		this.zosrscId = zosRsc;
	    this.editor = editor;
	    datasetName = zosrscId.getFullNameString();
		IPhysicalResourceFinder finder = ResourcesCorePlugin
		.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
	    IPhysicalResource pr = finder.findPhysicalResource(zosrscId);
	    // The finder result is kept when it is an IZOSResource; otherwise zosrsc stays null, no
	    // template is read and the system name comes from the identifier.
	    if (pr instanceof IZOSResource) {
	    	zosrsc = (IZOSResource) pr;
	    }
	    
		templateName = zosrsc != null ? ClientUtilities.getTemplateName(zosrsc) : null;
	    // A missing or blank template becomes "", because HistoryViewManager.exists calls equals
	    // on each element's template name. The string constructor does no such normalising.
	    if (templateName == null || templateName.trim().equals("")){ //$NON-NLS-1$
		  templateName = ""; //$NON-NLS-1$
    	  }

  	    // The connected system object's name is preferred, and the identifier's own system string
  	    // is the fallback.
  	    if (zosrsc != null && zosrsc.getSystem() != null) {
  	    	systemName = zosrsc.getSystem().getName();
  	    } else {
  	    	systemName = zosrscId.getSystem();
  	    }
  	    this.dateStamp = dateStamp;
	}
	
	public String getDatasetName(){
		return datasetName;
	}
	
	public String getTemplateName(){
		return templateName;
	}
	
	public String getSystemName(){
		return systemName;
	}
	
	/**
	 * Each call looks the resource up again by system and data set name and replaces the cached
	 * zosrsc. A disconnected system or a failed lookup opens an error dialog and yields null, so
	 * callers must handle null.
	 */
	public IZOSResource getZosResource(){
		
		if (!isConnected(getSystemName())){
			MessageDialog.openError(Workbench.getInstance().getActiveWorkbenchWindow().getShell(), "CRRZF0021e", //$NON-NLS-1$
					UiPlugin.getString("FMIHistoryView.SystemDisconnected"));			 //$NON-NLS-1$
			return null;
		}	
		zosrsc = findDataSet(systemName,datasetName);

		if (zosrsc == null){
			MessageDialog.openError(Workbench.getInstance().getActiveWorkbenchWindow().getShell(), "CRRZF0020e", //$NON-NLS-1$
				UiPlugin.getString("FMIHistoryView.DatasetError")); //$NON-NLS-1$
		    return null;
		}
		return zosrsc;
	}
	
	
	public String getDateStamp(){
	  return dateStamp;
	}
	
	public IZOSResourceIdentifier getResourceIdentifier(){
	  return zosrscId;
	}
	
	protected IZOSResource findDataSet(String system, String name) {
		
		if (!isConnected(system)){
			MessageDialog.openError(Workbench.getInstance().getActiveWorkbenchWindow().getShell(), "CRRZF0021e", //$NON-NLS-1$
					UiPlugin.getString("FMIHistoryView.SystemDisconnected"));			 //$NON-NLS-1$
			return null;
		}
		
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility
				.createZOSResourceIdentifier();
		identifier.setSystem(system);
		// A name such as "USER.DATA(MEM1)" splits into data set "USER.DATA" and member "MEM1". A
		// name containing "(" must also contain ")" after it, or substring throws.
		if (name.indexOf("(") != -1){ //$NON-NLS-1$
			identifier.setDataSetName(name.substring(0, name.indexOf("("))); //$NON-NLS-1$
			identifier.setMemberName(name.substring(name.indexOf("(")+1,name.indexOf(")"))); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else
			identifier.setDataSetName(name);
		IPhysicalResourceFinder finder = ResourcesCorePlugin
				.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		// The finder result is cast directly, so a null result passes through as null for
		// getZosResource to report.
		IZOSResource dataSet = (IZOSResource) finder
				.findPhysicalResource(identifier);
		return dataSet;
	}
	
	/**
	 * Scans the registered system images for one whose name equals systemName, tries to connect it
	 * if needed, and returns its connection state afterwards.
	 */
	protected boolean isConnected(String systemName) {
		
		Object[] osImages = PhysicalSystemRegistryFactory.getSingleton()
		.getSystems(2);

		 //check if system is connected, connect if not
          for ( int i=0; i<osImages.length; i++ ) {
              if ( osImages[i] instanceof IZOSSystemImage ){
                      IZOSSystemImage systemImage = (IZOSSystemImage)osImages[i];
                      if (systemImage.getName().equals(systemName)){
                   	   if (!systemImage.isConnected()){
                   		   try{
                			   // A connect attempt that throws counts as not connected.
                			   systemImage.connect();
                   		   }catch (Exception e){
                   			 return false;                   			 
                   		   }
                   	   }
                   	   // The state is read again after connect, so a connect call that returns
                   	   // normally without connecting still yields false.
                   	   return systemImage.isConnected(); 
                   	  
                      }
              }
          }
         
		  // No system image with a matching name means not connected.
		  return false;
	}
}
