package com.ibm.ftt.dataeditor.ui.utils;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.operation.FMIOpenTemplateXMLEditSessionGetRecOperation;
import com.ibm.ftt.dataeditor.client.operation.FMIQuitEditSessionOperation;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.util.TemplateSerializeUtils;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.io.File;
import java.io.FileInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class TemplateUtils {

    /**
     * Loads a template from the host by opening an edit session, parsing the downloaded file and
     * quitting the session. Assumes zosResource is a ZOSResourceImpl; the cast fails otherwise.
     */
    public static TemplateType loadTemplateReadOnly(IZOSResource zosResource) throws Exception {
		DETrace.trace(DETrace.class, DETrace.LEVEL_FINEST, "loadTemplateReadOnly ENTRY");
	
	    TemplateType template = null;
		String sessionID = null;
		
		// The local path and FMI operations are all keyed on this MVS resource.
		MVSResource mvsResource = ((ZOSResourceImpl)zosResource).getMvsResource();
		IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
					
		//Remove temp dir if not removed due to previous error. Otherwise there could be unpredictable behavior.
		ClientUtilities.cleanUpLocalFiles(ClientUtilities.getLocalPath(mvsResource));
		
		//Call FMI to open session and retrieve my work load with lock
		FMIOpenTemplateXMLEditSessionGetRecOperation downloadOperation = new FMIOpenTemplateXMLEditSessionGetRecOperation(mvsResource);
		// Runs forked and not cancelable; the session ID and file are read only after it returns.
		progressService.run(true, false, downloadOperation);
		sessionID = downloadOperation.getSessionID();
		IFile file = downloadOperation.getFile();
										
		try {
		//Create template EMF object using parser
		String localFilePath = file.getLocation().toOSString();
		File localFile = new File(localFilePath);
		// This stream is not closed in this method.
		FileInputStream inStream = new FileInputStream(localFile); 
		
		// Bytes are decoded with the host code page of the resource's system; the platform URI
		// ties the model to the workspace file.
		template = TemplateSerializeUtils.load(inStream, PBMVSNameValidator.getSingleton().getHostCodePage(zosResource.getSystem().getName()), URI.createPlatformResourceURI(file.getFullPath().toString(), false));
			
		//Remove the downloaded local files now that the template is loaded
		ClientUtilities.cleanUpLocalFiles(ClientUtilities.getLocalPath(mvsResource));
		
		} finally {
		//Call FMI to close session by freeing my work load and unlock
		FMIQuitEditSessionOperation quitEditSessionOperation = new FMIQuitEditSessionOperation( mvsResource, 
																								sessionID, 								
																								ClientUtilities.getLocalPathWithoutExtension(mvsResource),
																								ClientUtilities.getTemplateName(zosResource));
		// Runs even if loading the template throws, so the host session and its lock are
		// released.
		progressService.run(true, false, quitEditSessionOperation);
		}
			
		DETrace.trace(DETrace.class, DETrace.LEVEL_FINEST, "loadTemplateReadOnly EXIT");

		return template;
    }
    
}
