package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.builders.PBBuilderUtil;
import com.ibm.ftt.core.model.ZOSResourceIdentifier;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.internal.runtime.Policy;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.actions.SelectionListenerAction;

public class PBJCLGenAction extends SelectionListenerAction {
	// declarations
    protected IFile genFile = null;
    protected String jclFile = null;
	protected boolean inMVSProj = false;
	protected PBWorkspace fPBWorkspace;
	protected String CompileFileExtension = PBPlugin.getResource("%PBJCLGenAction.FileExt1"); //$NON-NLS-1$
	protected PBSystem system = null;
	protected Properties fProperties = null;
	protected String UserID = null;
	protected String jclDatasetProp = null;

	
	public boolean JCLWriteSysinCard(IResource resource) {
		String line = "";

		IProject xProject;
		boolean RmtProj;
		BufferedReader ibuff;
		FileReader infile;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();

		String xFileExtension = PBPlugin.getResource("%PBJCLGenAction.FileExt1"); //$NON-NLS-1$

		String ss = "/";
		ss = ss + "/";
		String endss = "/";
		endss = endss + "*";
		String pliSuffix = "pli";
		String cblSuffix = "cbl";
		String cobSuffix = "cob";
		String asmSuffix = "asm";

		line =
			ss
				+ "******************************************************";

		try {

			String xPathStr = null;
			xProject = resource.getProject();
			boolean firstProperRead = false;
			RmtProj = false;

			RmtProj = fPBWorkspace.testMark(xProject, 'm');

			// if Project is in remote Chunk, get ID and CHUNK and system name
			// this is going to be used to find resource on Local
			if (((Resource) resource.getProject()).isRemoteRemote(2)) {
				String host = fPBWorkspace.getProperty(resource.getProject(),
						"host");
				String id = fPBWorkspace.getProperty(resource.getProject(),
						"id");
				IProject p1 = fPBWorkspace.findSystemAndProject(host
						+ "."
						+ id);
				if (p1 == null) {
					Policy
							.bind("%RemoteFileSystemResourcManager.mappingError",
									resource.getFullPath().toString());
					// This exception is caught by the handler at the end of the method, so a
					// missing mapping only makes the method return false.
					throw new ResourceException(566,
							resource.getFullPath(),
							"%RemoteFileSystemResourcManager.mappingError",
							null);
				}
				IPath path1 = resource.getFullPath()
						.removeFirstSegments(1);

				IFile resource2 = ((IContainer) p1).getFile(path1);
				resource = resource2;
			}

			if (RmtProj == false){
							

				IPath sysinLocation = resource.getLocation();
				String sysinFileStr = sysinLocation.toString();

				// unCorrectSegmentSeparators is called on the file-system location before it is
				// opened.
				sysinFileStr = unCorrectSegmentSeparators(sysinFileStr);
				String locSysinStr = ss + "SYSIN  DD  *";
				infile = new FileReader(sysinFileStr);
				ibuff = new BufferedReader(infile);
				boolean eof = false;
				firstProperRead = true;
				while (eof == false) {
					line = ibuff.readLine();
					if (line == null)
						eof = true;
					else {
						if (firstProperRead) {
							firstProperRead = false;
							bw.write(locSysinStr);
							gettanewLine();
						}
						
						bw.write(line);
						gettanewLine();
					}
				}
				ibuff.close();
			bw.write(endss);
			gettanewLine();

			}	
			
		else {

		String host = fPBWorkspace.getProperty(xProject, "host");
			PBSystem MVSsystem = fPBWorkspace.findSystem(host);
			ZOSResourceIdentifier id = ZOSResourceIdentifier.getResourceIdentifier(resource);
			String memberNameStr = id.getMemberName();
			xPathStr = id.getResourceIdentifier();
			xPathStr = xPathStr.toUpperCase();
			String sysinStr = ss+"SYSIN DD DSN=" + xPathStr + ",";
			bw.write(sysinStr.toUpperCase());
			gettanewLine();
			sysinStr = ss + "       DISP=SHR";
			bw.write(sysinStr);
			gettanewLine();		}
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
			}
			return true;
	}

	/**
	 * Every backslash becomes a forward slash, so later lastIndexOf("/") searches also cover
	 * Windows-style paths.
	 */
	public String correctSegmentSeparators(String s) { 
	    final char sb [] = {'\\'};
	    final char ra[] = {'/'};
	    StringBuffer sbuffer = new StringBuffer();
	    sbuffer.append(s);

	    for (int j = 0; j < sbuffer.length(); j++) {
	        if (sbuffer.charAt(j) == sb[0]) {
	            sbuffer.setCharAt(j, ra[0]); //replace the target with replacement
	        }
		}
	    s = new String(sbuffer);
	    return s;
	  }

	public void doProcessFile(IResource resource) {
		loadResourceVector(resource);
	}

	public void doProcessFolder(IResource resource) {
        getMembers( resource);
	}

	/**
	 * Each line of the supplied JCL is trimmed and written separately. With addSpaces set, lines
	 * that do not begin with "//" are indented by five spaces, so continuation text stays out of
	 * the name field.
	 */
	public void dumpAsIsJCL( String zAdditionalJCL, boolean addSpaces) {
        
       String ss = "/";
        ss = ss + "/";


        try {
            StringBuffer sbuffer = new StringBuffer();
    	    sbuffer.append(zAdditionalJCL.trim());
    	    String tempAdditionalJCLStr = "";
    	    
    	    // Only '\n' breaks lines; a '\r' from CRLF input stays in the buffer until trim()
    	    // removes it at the line ends.
    	    for (int j = 0; j < sbuffer.length(); j++) {
	            if (sbuffer.charAt(j) == '\n') {
	            /* just write the previous buffer string to file */
	                if (addSpaces) {
	                    if (tempAdditionalJCLStr.startsWith(ss)) {
	                        bw.write(tempAdditionalJCLStr.trim());
	                    } else {
	                        bw.write("     " + tempAdditionalJCLStr.trim());
	                    }
	                } else {
	                    bw.write(tempAdditionalJCLStr.trim());
	                }
	                gettanewLine();
	                tempAdditionalJCLStr = "";
	            } else {
	                tempAdditionalJCLStr += sbuffer.charAt(j);
	            }
    	    }

    	    /* now handle the last buffer string */
            if (addSpaces) {
                if (tempAdditionalJCLStr.startsWith(ss)) {
                    bw.write(tempAdditionalJCLStr.trim());
                } else {
                    bw.write("     " + tempAdditionalJCLStr.trim());
                }
            } else {
                bw.write(tempAdditionalJCLStr.trim());
            }
            gettanewLine();

        } catch (Exception e) {
        }

    }


    /**
     * This walks the tree depth first; every file is passed to loadResourceVector, and other types
     * such as projects are skipped when they appear as children. It always returns true, even
     * after an exception.
     */
    public boolean getMembers(IResource resource) {
        int childct = 0;

        try {

            if (resource.getType() != IResource.FILE) {

                IResource allMembers[] = ((IContainer) resource)
                        .members(true);
                childct = allMembers.length;

                for (int i = 0; i < childct; i++) {
                    if (allMembers[i].getType() == IResource.FILE)
                        doProcessFile(allMembers[i]);
                    if (allMembers[i].getType() == IResource.FOLDER)
                        doProcessFolder(allMembers[i]);
                }
            return true;
            }
            else{
            doProcessFile(resource);
			}
        } catch (Exception e) {
            System.out
                    .println("Threw exception trying to load up resource vector"); //$NON-NLS-1$
            e.printStackTrace();
        }
        return true;
    }
    
    
    
    /**
     * A persistent property on the resource or the nearest ancestor that has a non-empty value
     * wins. If none is found, the workspace preference is used, and then its default.
     */
    public String getPreference( String name, IResource resource) {
        fPBWorkspace = PBWorkspaceFactory.getWorkspace();
        IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
          
        Object object;

        String value = "";

        QualifiedName qname = new QualifiedName(PBPlugin.PB_ID, name);

        while (resource != null) {

            try {
                value = resource.getPersistentProperty(qname);
                if ((value != null) && !value.equals("")) //$NON-NLS-1$
                    return value;
            } catch (CoreException e) {
                PBPlugin.writeMsg(4, "*** CoreException getting Property:" //$NON-NLS-1$
                        + name, e);
            }
            object = resource.getParent();
            // The loop ends once the parent is missing or is not an IResource.
            resource = null;
            if (object != null) {
                if (object instanceof IResource) {
                    resource = (IResource) object;
                }
            }
        }

        value = fPreferenceStore.getString(name);
        
        if ((value == null) || (value.equals(""))) {
            value = fPreferenceStore.getDefaultString(name);
        }
        return value;
    }
    
	

	BufferedWriter bw;
	IResource tresource1;

	/**
	 * Newline failures are ignored, so a broken writer shows up only at the next write or at
	 * close.
	 */
	public void gettanewLine() {
		try {
			bw.newLine();
		} catch (Exception E) {
		}
	}
	
	/**
	 * The closing "//" null statement ends the job before the writer is closed; this must be the
	 * last call made after JCLOpen.
	 */
	public boolean JCLClose() {
		try {
			String endStr = "";

			String ss = "/";
			ss = ss + "/";
			endStr = ss;
			bw.write(endStr);
			gettanewLine();
			bw.close();
			return true;

		} catch (Exception e) {
			PBPlugin.writeMsg(4, "Exception trying to close buffered writer",
					e);
			e.printStackTrace();
			return false;
		}

	}

	
	
	 public boolean JCLOpen(IResource qresource) {

	        IProject xProject;
	        String actPath, dsName, sysName = null, jclFilePath ="";

	        String id = null;
	        system = PBResourceUtils.getResourceUtils().findSystem(qresource);
	        inMVSProj = false;
	       if (system != null) {
	            fProperties = system.getProperties();
	        }
	        // When no system is found, fProperties keeps the value it already had; if that is
	        // still null, this line throws NullPointerException.
	        UserID = fProperties.getProperty("SYSTEM.USERID");

			
	        IResource resource = qresource;

	        int vi3 = 0;
	        boolean okayToOpen = false;
	        // Only file extensions decide whether a JCL file may be opened; a single FILE in
	        // xResourceVector with one of the listed extensions is enough, and folders are never
	        // counted.
	        while (vi3 < xResourceVector.size()) {
	            IResource zresource = null;

	            try {
	                zresource = (IResource) xResourceVector
	                        .elementAt(vi3);
	                if (zresource.getType() == IResource.FILE) {
	                    String CompileFileExtension = zresource.getFileExtension();

	                    if (CompileFileExtension
	                            .equalsIgnoreCase(PBPlugin
	                                    .getResource("%PBJCLGenAction.FileExt1"))) { //$NON-NLS-1$
	                        okayToOpen = true;
	                    }

	                    if (CompileFileExtension
	                            .equalsIgnoreCase(PBPlugin
	                                    .getResource("%PBJCLGenAction.FileExt2"))) { //$NON-NLS-1$
	                        okayToOpen = true;
	                    }

	                    if (CompileFileExtension
	                            .equalsIgnoreCase(PBPlugin
	                                    .getResource("%PBJCLGenAction.FileExt4"))) { //$NON-NLS-1$
	                        okayToOpen = true;
	                    }
	                    if (CompileFileExtension
	                            .equalsIgnoreCase(PBPlugin
	                                    .getResource("%PBJCLGenAction.FileExt5"))) { //$NON-NLS-1$
	                        okayToOpen = true;
	                    }
	                    if (CompileFileExtension
	                            .equalsIgnoreCase(PBPlugin
	                                    .getResource("%PBJCLGenAction.FileExt6"))) { //$NON-NLS-1$
	                        okayToOpen = true;
	                    }
	                }

	                System
	                        .out
	                        .println("Resource ("
	                                + vi3
	                                + ") = "
	                                + zresource
	                                        .toString());

	            } catch (Exception e) {
	                System
	                        .out
	                        .println("Threw exception looking at file types in resource vector"); //$NON-NLS-1$
	                e.printStackTrace();
	            }
	            vi3++;
	        }

	        if (okayToOpen == false) {
	            return false;
	        }

	        try {

			if (okayToOpen) {

	            IPath path = resource.getFullPath();
	      		jclFile = path.toString();
		        
			    if (jclFile.indexOf("\\") != -1) {
			        jclFile = correctSegmentSeparators(jclFile);
			        }
	            if ( jclFile.lastIndexOf(".") == -1) {
			    	jclFile = jclFile.substring(jclFile.lastIndexOf("/")+1, jclFile.length());
			    	}
	            else  { 
	                // A dot before the last slash belongs to a folder name and not to the file
	                // name; "/P/HLQ.SRC/PROG" keeps "PROG" through the else branch.
	                if (jclFile.lastIndexOf("/") < jclFile.lastIndexOf(".")) {
	                    jclFile = jclFile.substring(jclFile.lastIndexOf("/")+1, jclFile.lastIndexOf("."));
	                }
	                else {
	                    jclFile = jclFile.substring(jclFile.lastIndexOf("/")+1, jclFile.length());
	                }
	            }   
	            // Anything up to and including the last remaining dot is dropped, so only the part
	            // after it is kept as the base for the JCL file name.
	            int indexofDot = jclFile.lastIndexOf(".");
	            if (indexofDot > -1)
	                jclFile = jclFile.substring(indexofDot + 1);
	            jclFile = jclFile + PBPlugin.getResource("%PBJCLGenAction.FileExt06"); //$NON-NLS-1$

	            if ((resource.getType() == IResource.FILE)
	                    || (resource.getType() == IResource.FOLDER)) {
	                xProject = resource.getProject();
	                if (((Resource) xProject).isRemoteRemote(2)) {
	                    sysName = fPBWorkspace.getProperty(
	                    resource.getProject(),
	                    "host");
	                    id = fPBWorkspace.getProperty(resource.getProject(),
	                    "id");
	                }
	                else {
	                    // sysName is null on this path, so it always comes from the system that
	                    // holds the project; if no such system exists, the call throws and the
	                    // method returns false.
	                    if (sysName == null) {
	                            sysName = (fPBWorkspace.findSystemContainingIdProject(resource.getProject())).getName();
	                    }
	                }
	            }
	            
	            PBGenJCLFileNameInputDialog dialog = new PBGenJCLFileNameInputDialog(
	                    fPBWorkspace.getShell(), resource, jclFile);
	            dialog.open();
	            if (dialog.isCanceled()) {
	                return false;
	            }
	            jclFile = dialog.getFileName();
	            jclDatasetProp = dialog.getPDSName();

				// split the chosen dataset into high level qualifier and the rest
			    String hlq ="";
			    dsName = "";
				// The dataset name from the dialog needs at least one dot; without one, indexOf
				// returns -1 and substring(0, -1) throws, and the catch below makes the method
				// return false.
				hlq = jclDatasetProp.substring(0, jclDatasetProp.indexOf("."));
				dsName =  jclDatasetProp.substring(jclDatasetProp.indexOf(".")+1);
				// The file is written through a UNC-style path built from the system name, the
				// high level qualifier, the rest of the dataset name and the member name, all
				// joined with backslashes.
				jclFilePath = "\\\\ffssash\\"+sysName + "\\"+hlq+
				"\\"+ dsName + "\\"+ jclFile;
	            
				dsName = hlq+ '.' + dsName;

				actPath = dsName +"\\"+jclFile;
				Path JCLpath = new Path( actPath);
	            IProject p1 = null;
	             p1 = fPBWorkspace.findSystemAndProject(
								sysName + "." + id);
	            if ( p1 == null)
	            	p1 = resource.getProject();
				// The dataset folder is looked up first in the project for the host and id pair,
				// then in the resource's own project; inMVSProj is set only when that second
				// lookup is reached.
				tresource1 = ((IContainer)p1).findMember(dsName.toUpperCase() );
	            if(tresource1 == null) {
					IProject p2 = resource.getProject();
	                tresource1 = ((IContainer)p2).findMember(dsName.toUpperCase() );
	                inMVSProj = true;
	            }
				if(tresource1 == null) {
					MessageDialog.openError(
	                        fPBWorkspace.getShell(),
	                        PBPlugin
	                                .getResource("%PBJCLGenAction.doesnotExistTitle"), //$NON-NLS-1$
	                        PBPlugin
	                                .getResource("%PBJCLGenAction.doesnotExistMessage")); //$NON-NLS-1$
	                return false;

				}
				if (tresource1 != null) {
					// The cast assumes the dataset member found is a folder; any other resource
					// type throws ClassCastException, and the catch turns that into a false
					// return.
					fPBWorkspace.expandFolder((IFolder) tresource1 , true);
	                genFile = (IFile)((IFolder )tresource1).findMember(jclFile);
	            }
	            boolean flag = true;
	            // When the chosen dataset holds no member with this name, every MVS project is
	            // searched, and the first match with that member stops the search.
	            if ( genFile == null) {

	                Vector projs = fPBWorkspace.getPBMVSProjects();
	                int mvs = 0;
	                IProject tpjroject = null;
	                while ( mvs < projs.size()) {
	                    tpjroject = (IProject) projs.elementAt(mvs);
	                    IResource tresource2 = tpjroject.findMember(dsName.toUpperCase());
	                    if ( tresource2 != null) {
	                        genFile = (IFile)((IFolder )tresource2).findMember(jclFile);
	                        
	                        if ( genFile != null) {
	                            break;
	                        }
	                    }
	                    mvs++;
	                }
	            }
	            // An existing member is overwritten only after the user agrees; a missing member
	            // is created at jclFilePath with no question asked.
	            if (genFile != null) {
	                if (((IResource) genFile).exists()) {
	                    flag = MessageDialog
	                            .openQuestion(
	                                    fPBWorkspace.getShell(),
	                                    PBPlugin
	                                            .getResource("%PBJCLGenAction.alreadyExists"), //$NON-NLS-1$
	                                    PBPlugin
	                                            .getResource("%PBJCLGenAction.questionOverride")); //$NON-NLS-1$

	                }
	                if (flag ) {
	                	
	                    bw = new BufferedWriter(new FileWriter(
	                            jclFilePath));
						return true;
	                } else {
	                    return false;
	                }
	            } else {

					bw = new BufferedWriter(new FileWriter(
	                        jclFilePath));
					return true;
	            }
			}
	        } catch (Exception e) {
	            e.printStackTrace();
	            return false;
	        }
	        return false;
	    }
	
	Vector xResourceVector, xDSNMemberNameVector;

	/**
	 * One IDCAMS step is written per call, with the header only before the first member; an empty
	 * resource vector skips the header but still writes the per-user deletes.
	 */
	public boolean JCLWriteDeleteList(IResource resourceSelected) {

		String zDeleteStatementPrefix="  DELETE ";

		String line = "";

		String xCompileFileExtension;

		String ss = "/";
		ss = ss + "/";
		String pliSuffix = "pli";
		String cblSuffix = "cbl";
		String cobSuffix = "cob";
		String asmSuffix = "asm";

		line =
			ss
				+ "******************************************************";

		String zresourceStr = null;
		int vi2;
	    String execIDCAMS, emptySYSPRINT, relaxedJCLRCLine;
	    PBBuilderUtil fPBBuilderUtil;

		execIDCAMS = ss + "DELIST EXEC PGM=IDCAMS";

		emptySYSPRINT = ss + "SYSPRINT DD SYSOUT=*";


		// Each DELETE is followed by this line, so a condition code of 8, as when the dataset is
		// missing, is lowered to 4 and the step does not fail.
		relaxedJCLRCLine  =   "  IF LASTCC = 8 THEN SET MAXCC = 4";

		// remember to write header info
		boolean deleteHeadersWritten = false;
		
		try {
			vi2 = 0;

			while (vi2 < xResourceVector.size()) {

				IResource zresource = null;

				zresource = (IResource) xResourceVector.elementAt(vi2);
				xCompileFileExtension = zresource.getFileExtension();

				IPath path = zresource.getFullPath();
			          System
				        .out
				        .println("Resource ("
							+ vi2
							+ ") = "
							+ zresource.toString());
	          zresourceStr = path.toString();
	          if (zresourceStr.indexOf("\\") != -1) {
			      zresourceStr = correctSegmentSeparators(zresourceStr);
			        }
			    if (zresourceStr.lastIndexOf("/") < zresourceStr.lastIndexOf(".")) {
			            zresourceStr = zresourceStr.substring(zresourceStr.lastIndexOf("/")+1, zresourceStr.lastIndexOf("."));
			        }
			    else {
			            zresourceStr = zresourceStr.substring(zresourceStr.lastIndexOf("/")+1, zresourceStr.length());
			        }

				// Member names are collected in order, one for each resource in xResourceVector.
				xDSNMemberNameVector.addElement(zresourceStr);

				//Create builderUtil object
		    	fPBBuilderUtil = new PBBuilderUtil();

	            // based on the file extension, get the different setting for the
	            // language
	            

	            String langPrefix = null;
	            boolean cobType = false;				        
	            boolean pliType = false;
	            boolean asmType = false;
	            
	            if (xCompileFileExtension.equalsIgnoreCase(cblSuffix)
	            || xCompileFileExtension.equalsIgnoreCase(cobSuffix)) {
                	langPrefix = cblSuffix;
                	cobType = true;
	            }

	            if (xCompileFileExtension.equalsIgnoreCase(pliSuffix)) {
                	langPrefix = pliSuffix;
                	pliType = true;
	            }

	            if (xCompileFileExtension.equalsIgnoreCase(asmSuffix)) {
                	langPrefix = asmSuffix;
                	asmType = true;
	            }

	            IResource resource = zresource;
	            
	    		String prefix = PBPlugin.PB_ID;
	    		prefix = prefix + langPrefix;
	    		
	            String listingOutputDataset = null;
	            String xmlDataset = null;
	            String objectDeckDataset = null;

	            if (cobType) {				        
	            	//get compiler outputs related property settings
	            	listingOutputDataset = fPBWorkspace.getPropertyOrOverride(
	            	"COBOL.COMPILE.LISTINGOUTPUT", resource);
	            	objectDeckDataset = fPBWorkspace.getPropertyOrOverride(
	            	"COBOL.COMPILE.OBJECTDECK", resource);

	            }
	            if (pliType) {				        
	            	//get compiler outputs related property settings
	            	listingOutputDataset = fPBWorkspace.getPropertyOrOverride(
	            	"PLI.COMPILE.LISTINGOUTPUT", resource);
	            	objectDeckDataset = fPBWorkspace.getPropertyOrOverride(
	            	"PLI.COMPILE.OBJECTDECK", resource);

	            }
	            if (asmType) {				        
	            	//get compiler outputs related property settings
	            	listingOutputDataset = fPBWorkspace.getPropertyOrOverride(
	            	"ASM.ASSEMBLE.LISTINGOUTPUT", resource);
	            	objectDeckDataset = fPBWorkspace.getPropertyOrOverride(
	            	"ASM.ASSEMBLE.OBJECTDECK", resource);

	            }
	            	
	            //for PLI only, might need to add xml output file to delete list
	            if (pliType) {				        
	            	xmlDataset = fPBWorkspace.getPropertyOrOverride(
	            	"PLI.COMPILE.XMLOUTPUT", resource);

	            }
		       
	            boolean saveCompileListing = false;
	            boolean saveObjectDeck = false;
	            
	            if (listingOutputDataset != null)  {
	            	if (!listingOutputDataset.equals(""))
	            		saveCompileListing = true;
	            }
	            
	            if (objectDeckDataset != null) {
	            	if (!objectDeckDataset.equals(""))
	            		saveObjectDeck = true;
	            }
	            
	            if (!deleteHeadersWritten)
	            {
					bw.write( execIDCAMS);
					gettanewLine();
					bw.write( emptySYSPRINT);
					gettanewLine();
					deleteHeadersWritten = true;
	            }
	            
	            // langPrefix stays null for extensions other than cbl, cob, pli and asm; this call
	            // then throws NullPointerException, and the catch makes the method return false.
	            if (langPrefix.equalsIgnoreCase(pliSuffix)) {
					String tempLine = zDeleteStatementPrefix;
					tempLine = tempLine + xmlDataset + "(" + zresourceStr + ")";                
					bw.write(tempLine.toUpperCase());
					gettanewLine();
					bw.write(relaxedJCLRCLine);
				    gettanewLine();	
	            }
	            
	            if (saveCompileListing) {
					String tempLine = zDeleteStatementPrefix;
					tempLine = tempLine + listingOutputDataset + "(" + zresourceStr + ")";                
					bw.write(tempLine.toUpperCase());
					gettanewLine();
					bw.write(relaxedJCLRCLine);
				    gettanewLine();	
	            }
	            if (saveObjectDeck) {
					String tempLine = zDeleteStatementPrefix;
					tempLine = tempLine + objectDeckDataset + "(" + zresourceStr + ")";                
					bw.write(tempLine.toUpperCase());
					gettanewLine();
					bw.write(relaxedJCLRCLine);
				    gettanewLine();	
	            }
	            
			vi2++;
			}

		
			// delete the user's IDE XML datasets
			String tempLine =  zDeleteStatementPrefix;
			// UserID comes from the SYSTEM.USERID property read in JCLOpen; JCLOpen must run
			// first, or this line writes "NULL".
			tempLine = tempLine + UserID + ".IDEPLI.XML"; 
			bw.write(tempLine.toUpperCase());
			gettanewLine();
			bw.write(relaxedJCLRCLine);
		    gettanewLine();	

			tempLine =  zDeleteStatementPrefix;
			tempLine = tempLine + UserID + ".IDECOBOL.XML"; 
			bw.write(tempLine.toUpperCase());
			gettanewLine();
			bw.write(relaxedJCLRCLine);
		    gettanewLine();	

			String separatorStarter = "/*";
			bw.write(separatorStarter);
			gettanewLine();
			String separator = "//*";
			bw.write(separator);
			gettanewLine();

			return true;
		} catch (Exception e) {
			PBPlugin.writeMsg(7, "Exception trying to close buffered writer");
			e.printStackTrace();
			return false;
		}

	}
}
