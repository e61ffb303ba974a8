package com.ibm.ftt.ui.views.generator;

import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.ftt.core.model.ZOSResourceIdentifier;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import java.io.BufferedWriter;
import java.util.StringTokenizer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Writes JCL job steps (job card, BIND, GO) for a resource into bw, which must be open before any
 * JCLWrite method is called; each method returns false if an exception was caught.
 */
public class PBJCLGenAction extends SelectionListenerAction {
    protected PBWorkspace fPBWorkspace;
    BufferedWriter bw;
    protected String CompileFileExtension = PBPlugin.getResource("%PBJCLGenAction.FileExt1");



    /**
     * Writes the GO step for the link-edited program, plus PARM, STEPLIB and any additional JCL.
     * Returns true without writing anything when CICS or IMS is in use.
     */
    public boolean JCLWriteGoStep(IResource resourceForLink)
    {

	// =================================================================
	// THE GO STEP 
	// =================================================================
	// This section writes out the GO step.
	//
	String ss = "/"; // prefix that makes each JCL line start with //
	ss += "/";
	boolean cobType = false;
	boolean pliType = false;
	boolean asmType = false;
	try
	{
	    // A negative port means the debug daemon is not listening yet, so it is started before the
	    // port is placed in the TEST runtime option.
	    int daemonPort = CoreDaemon.getCurrentPort();
	    if ( daemonPort < 0 )
	    {
		CoreDaemon.startListening();
		daemonPort = CoreDaemon.getCurrentPort();
	    }
	    Integer IDaemonPort = new Integer( daemonPort ) ;
	    String sDaemonPort = IDaemonPort.toString() ;
	    
	    IResource resource = resourceForLink;
	    IPath path = resource.getFullPath();  
	    resource.getLocation();
	    String xPathStr = path.toString();

	    xPathStr = correctSegmentSeparators(xPathStr);

	    // set value of xPathStr to represent PDS member name, etc.
	    //
	    if (xPathStr.lastIndexOf(".") == -1)
	    {
		// no file extension - just base member name
		xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/")+1,xPathStr.length());
	    }
	    else
		if (xPathStr.lastIndexOf("/") < xPathStr.lastIndexOf("."))
	    {
		// no folders in name, just PDS name
		xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/")+1,xPathStr.lastIndexOf("."));
	    }
	    else
	    {
		// found folders
		xPathStr = xPathStr.substring(xPathStr.indexOf("/")+1,xPathStr.length());
	    }
	    // Only the text after the last dot is kept, so a name like "A.B.PROG" leaves "PROG" as the
	    // fallback program name.
	    int indexofDot = xPathStr.lastIndexOf(".");
	    if (indexofDot > -1)
	    xPathStr = xPathStr.substring(indexofDot+1);

	    // get key value pairs
	    String host = fPBWorkspace.getProperty(resource.getProject(), "host");
	    // system not used below
	    fPBWorkspace.findSystem(host);

	    ZOSResourceIdentifier id = ZOSResourceIdentifier.getResourceIdentifier(resource);
	    id.getMemberName() ;

	    fPBWorkspace.getPropertyOrOverride("JOBCARD",resource);
	    String LinkEntryType = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL", resource);
	    String LoadModuleDataset = fPBWorkspace.getPropertyOrOverride("LINK.LOAD.MODULE", resource);

	    String cobolLinkEntryFlag = null;
	    String pliLinkEntryFlag = null;
	    String asmLinkEntryFlag = null;
	    String cobolLinkEntryName = null;
	    String pliLinkEntryName = null;
	    String asmLinkEntryName = null;
	    	    
	    // there are three link entry types:
	    // MAINPROGRAMS.COBOL = <true | false>
	    // MAINPROGRAMS.COBOL.NAME = <name of entrypoint>
	    // MAINPROGRAMS.PLI = <true | false>
	    // MAINPROGRAMS.PLI.NAME = <name of entrypoint>
	    // MAINPROGRAMS.ASM = <true | false>
	    // MAINPROGRAMS.ASM.NAME = <name of entrypoint>

	    cobolLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL", resource); 
	    cobolLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL.NAME", resource); 
	    pliLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI", resource); 
	    pliLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI.NAME", resource); 
	    asmLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM", resource); 
	    asmLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM.NAME", resource); 


	    // get runtime information:  cics & ims
	    boolean RuntimeCICS = false;
	    boolean RuntimeIMS = false;
	    String RuntimeCICSboolean = null;
	    String RuntimeIMSboolean = null;
	    // The extension selects which language's CICS and IMS properties are read; an extension
	    // other than cbl, cob, pli or asm leaves both strings null.
	    if (CompileFileExtension.equalsIgnoreCase("cbl") ||
			   CompileFileExtension.equalsIgnoreCase("cob") ) 
	    {
		RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS",resource);
		RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.USEIMS",resource);
		cobType = true;
	    }
		   if (CompileFileExtension.equalsIgnoreCase("pli")) 
		   {
		       RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS",resource);
		       RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("PLI.IMS.USEIMS",resource);
		       pliType = true;
		   }	             
		   if (CompileFileExtension.equalsIgnoreCase("asm")) 
		   {
		       RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("ASM.CICS.USECICS",resource);
		       asmType = true;
		   }
		   // For asm only the CICS property is read, and it is never parsed here, so RuntimeCICS
		   // and RuntimeIMS stay false for assembler.
		   if (cobType || pliType)
		   {
	            if (RuntimeCICSboolean.equalsIgnoreCase("TRUE")) 
		    {
		       RuntimeCICS = true;
		    }
	            else
		    {
		       RuntimeCICS = false;
	            }
	            if (RuntimeIMSboolean.equalsIgnoreCase("TRUE")) 
		    {
		       RuntimeIMS = true;
		    }
	            else
		    {
		       RuntimeIMS = false;
	            }
		   }

	    String runInBatch = null;
	    String runInDebug = null;
	    runInBatch = fPBWorkspace.getPropertyOrOverride("RUNTIME.INBATCH", resource);
	    runInDebug = fPBWorkspace.getPropertyOrOverride("RUNTIME.DEBUG", resource);

	    String AdditionalJCL = fPBWorkspace.getPropertyOrOverride("RUNTIME.ADDITIONALJCL", resource);
	    String AdditionalSteplib = fPBWorkspace.getPropertyOrOverride("RUNTIME.DATASETS",resource);
	    String AdditionalRunopts = fPBWorkspace.getPropertyOrOverride("RUNTIME.OPTIONS",resource);
		           
	    // This first tokenizer is only used to find out whether the load module dataset is already
	    // among the extra STEPLIB datasets, so it is not added twice.
	    StringTokenizer tempAdditionalSteplib = new StringTokenizer(AdditionalSteplib);
	    boolean foundLoadModuleDatasetInGoSteplib=false;
	    boolean foundSubsystemDontProceed=false;
	    if (RuntimeCICS || RuntimeIMS) {
	    	// no GO step is written for cics or ims
	    	foundSubsystemDontProceed=true;
	    }
	    // This return comes before anything is written, so no GO step is produced for CICS or IMS.
	    if (foundSubsystemDontProceed) {
	    	return true;
	    }
	    while (tempAdditionalSteplib.hasMoreTokens()) {
	    	if (tempAdditionalSteplib.nextToken().equalsIgnoreCase(LoadModuleDataset) )
	    		foundLoadModuleDatasetInGoSteplib=true;
	    }
	    // The load module dataset is appended last, so the user's datasets come first in the
	    // STEPLIB concatenation.
	    if (!foundLoadModuleDatasetInGoSteplib) 
	    	AdditionalSteplib = AdditionalSteplib + " " + LoadModuleDataset;

		    
		    // turn List into a StringTokenizer; hasMoreTokens() and nextToken()
		    //
	    StringTokenizer tAdditionalJCL = new StringTokenizer(AdditionalJCL);
	    // Fresh tokenizers are needed because the one above has already been used up.
	    StringTokenizer tAdditionalSteplib = new StringTokenizer(AdditionalSteplib);
	    StringTokenizer tAdditionalRunopts = new StringTokenizer(AdditionalRunopts);

	    String goStr = null;
	    // The entry name takes precedence in the order COBOL, PL/I, assembler; otherwise the
	    // member name is used. For example, MAINPROGRAMS.COBOL=true with NAME "main" gives "//GO
	    // EXEC   PGM=MAIN".
	    if ((cobolLinkEntryFlag.equalsIgnoreCase("TRUE")) && 
	    	((cobolLinkEntryName != null)) && (!cobolLinkEntryName.equals("")) ) {
		              goStr = ss + "GO" + "    "+ "EXEC" + "   "
			  + "PGM" + "=" + cobolLinkEntryName.toUpperCase();
			} else if ((pliLinkEntryFlag.equalsIgnoreCase("TRUE")) && 
				   (!pliLinkEntryName.equalsIgnoreCase("CEESTART"))) {  // CEESTART falls back to the member name
					  goStr = ss + "GO" + "    "+ "EXEC" + "   "
						+ "PGM" + "=" + pliLinkEntryName.toUpperCase();
				        } else if ((asmLinkEntryFlag.equalsIgnoreCase("TRUE")) && 
							   (!asmLinkEntryName.equalsIgnoreCase("CEESTART")))	{ // CEESTART falls back to the member name
						   goStr = ss + "GO" + "    "+ "EXEC" + "   "
							+ "PGM" + "=" + asmLinkEntryName.toUpperCase();
						} else { 
						     goStr = ss + "GO" + "    "+ "EXEC" + "   "
							 + "PGM" + "=" + xPathStr.toUpperCase();
					}
			
		    // A trailing comma continues the EXEC statement onto the PARM line that follows. That
		    // line is written when run options exist, or in debug mode when not under CICS.
		    if (tAdditionalRunopts.hasMoreTokens()) {
		        goStr += ",";
		    }
		    else if (runInDebug.equalsIgnoreCase("TRUE")) {
			if (! RuntimeCICS) {
		            goStr += ",";
		        }
		    }
		    bw.write(goStr);               // write the contents of the string
		    gettanewLine();
		    
		    // address from the older Java lookup, logged for comparison with the newer one
		    PBGetIPAddressForDbg fPBGetIPAddressForDbg = new PBGetIPAddressForDbg();
		    String myMachineAddress = fPBGetIPAddressForDbg.getmyaddr();
		    
		    String hostCodePageEntry ="";
	 		hostCodePageEntry = PBResourceUtils.getResourceUtils().getHostCodePageFromFFS(resource);

		    PBPlugin.writeMsg(7, ">>IPAddress using old method with java in JCLWriteGoStep = " + myMachineAddress);
		    myMachineAddress = PBResourceUtils.getResourceUtils().getIPAddressFromFFS(resource);
		    PBPlugin.writeMsg(7, ">>IPAddress using new method with java in JCLWriteGoStep = " + myMachineAddress);

		    // The debug PARM puts the host code page, this machine's address and the daemon port
		    // into the TEST option, so the program connects back to the debugger.
		    if (runInDebug.equalsIgnoreCase("TRUE"))
		    {
			if (!RuntimeCICS && ! RuntimeIMS) { 
			// When LinkEntryType is "TRUE" the runtime options go before a leading slash.
			// Otherwise they come after the program arguments and end with a trailing "/".
			if (LinkEntryType.equalsIgnoreCase("TRUE")) {
				goStr = ss + "     " + "PARM=(" + "'/TEST(,"
					+ hostCodePageEntry +  ",,TCPIP&" + myMachineAddress  + "%" + sDaemonPort + ":*)";
			} else {
			    goStr = ss + "     " + "PARM=(" + "'TEST(,"
					+ hostCodePageEntry +  ",,TCPIP&" + myMachineAddress  + "%" + sDaemonPort + ":*)";
			}

		    	// If run options follow, the quoted string is closed and a comma continues the
		    	// PARM onto the next lines.
		    	if (tAdditionalRunopts.hasMoreTokens()) {
			    goStr += "'" + ",";
		    	}
		            else {
			       if (LinkEntryType.equalsIgnoreCase("TRUE"))
		                   goStr += "')";
			       else
		                   goStr += "/')";
		        }
    		    bw.write(goStr);                                                   // write the contents of the string
    		    gettanewLine();
			}
		    }

		  // Without debug, the first run option opens the PARM on its own line; the loop below
		  // writes the remaining options.
		  if (!runInDebug.equalsIgnoreCase("TRUE")) {
		        if (tAdditionalRunopts.hasMoreTokens()) {
			    if (LinkEntryType.equalsIgnoreCase("TRUE")) {
				goStr = ss + "     " + "PARM=(\'/" + tAdditionalRunopts.nextToken() ;
			    } else {
				goStr = ss + "     " + "PARM=('" + tAdditionalRunopts.nextToken() ;	    	
			    }

			    if (tAdditionalRunopts.hasMoreTokens()) {
		                goStr += "'" + ",";
		            }
		            else {
		                if (LinkEntryType.equalsIgnoreCase("TRUE"))
		                    goStr += "')";
		                else
		                    goStr += "/')";
		            }
		            bw.write(goStr);                                                   // write the contents of the string
		            gettanewLine();
		       }
		    }



	    // Writes each remaining run option on a continuation line, then closes the PARM on the
	    // last one with the slash placement chosen by LinkEntryType.
	    while (tAdditionalRunopts.hasMoreTokens()) {
		goStr = ss + "       " +  "\'" +tAdditionalRunopts.nextToken();
		if (tAdditionalRunopts.hasMoreTokens()) {
		    goStr += "'" + ",";
		}
		else {
		    if (LinkEntryType.equalsIgnoreCase("TRUE"))
			goStr += "')";
		    else
			goStr += "/')";
		}
		// Run option lines are uppercased here, while the first PARM line written above keeps its
		// original case.
		bw.write(goStr.toUpperCase());                                          // write the contents of the string
		gettanewLine();
	    }



	    // Only the first dataset carries the STEPLIB ddname; the later ones are unnamed DDs that
	    // join the same concatenation.
	    if (tAdditionalSteplib.hasMoreTokens()) {
	    	goStr = ss + "STEPLIB DD DSN=" + tAdditionalSteplib.nextToken() + ",DISP=SHR";
	    	bw.write(goStr.toUpperCase());              // write the contents of the string
	    	gettanewLine();
	    }


	    while (tAdditionalSteplib.hasMoreTokens()) {
		goStr = ss + "   DD DSN=" + tAdditionalSteplib.nextToken() + ",DISP=SHR";
		bw.write(goStr.toUpperCase());                                              // write the contents of the string
		gettanewLine();

	    }

	    if (tAdditionalJCL.hasMoreTokens()) {
		// The text is written as is, with false meaning no spaces are added.
		dumpAsIsJCL(AdditionalJCL, false); // additional JCL is written as is
	    }
	    return true;
	}
	catch (Exception e)
	{
	    PBPlugin.writeMsg(4, "Exception trying to close buffered writer",e);
	    e.printStackTrace();
	    return false;
	}
  }

  /**
   * Writes a DB2 BIND step that runs IKJEFT01 when the language's USEDB2 property is "TRUE";
   * otherwise it writes nothing and returns true.
   */
  public boolean JCLWriteBindStep(IResource resourceForBind)
  {
	  // =================================================================
	  // THE BIND STEP 
	  // =================================================================
	  // This section writes out the BIND step.

	   String ss = "/"; // prefix that makes each JCL line start with //
	      ss += "/";

	      try
	      {
	          IResource resource = resourceForBind;
	          IPath path = resource.getFullPath();
	          resource.getLocation();
	          String xPathStr = path.toString();

		    xPathStr = correctSegmentSeparators(xPathStr);

		  boolean RuntimeDB2 = false;
		  String RuntimeDB2boolean = null;
		  String RuntimeDB2DBRM = null;
		  String RuntimeSYSTSIN = null;
		  if (CompileFileExtension.equalsIgnoreCase("cbl") ||
				 CompileFileExtension.equalsIgnoreCase("cob") ) 
		  {
		      RuntimeDB2boolean = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.USEDB2",resource);
		      RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.DBRMLOCATION",resource); 
		      RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.SYSTSIN",resource);
		  }
		               if (CompileFileExtension.equalsIgnoreCase("pli")) 
		  {
		      RuntimeDB2boolean = fPBWorkspace.getPropertyOrOverride("PLI.DB2.USEDB2",resource);
		      RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("PLI.DB2.DBRMLOCATION",resource); 
		      RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("PLI.DB2.SYSTSIN",resource);
		  }	             
		               if (CompileFileExtension.equalsIgnoreCase("asm")) 
		  {
		      RuntimeDB2boolean = fPBWorkspace.getPropertyOrOverride("ASM.DB2.USEDB2",resource);
		      RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("ASM.DB2.DBRMLOCATION",resource); 
		      RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("ASM.DB2.SYSTSIN",resource);
		  }

		  // The DBRM and SYSTSIN properties are whitespace-separated lists of tokens; their values
		  // stay null unless the extension is cbl, cob, pli or asm.
		  StringTokenizer tRuntimeDB2DBRM = new StringTokenizer(RuntimeDB2DBRM);
		  StringTokenizer tRuntimeSYSTSIN = new StringTokenizer(RuntimeSYSTSIN);

		  if (RuntimeDB2boolean.equalsIgnoreCase("TRUE")) 
		  {
		       RuntimeDB2 = true;
		  }
		  else
		  {
		      RuntimeDB2 = false;
		  }

		  if (RuntimeDB2) 
		  {
		      String bindStr = "" ;

		       bindStr = ss+"BIND EXEC " +"PGM=IKJEFT01 ";   

		       // write the contents of the string
		       bw.write(bindStr);                        
		       gettanewLine();

		       // SYSOUT=* so the bind result can be seen
		       bindStr = ss+"SYSPRINT DD SYSOUT=*" ;
		       // write the contents of the string
		       bw.write(bindStr);                        
		       gettanewLine();

		       bindStr = ss+"SYSTSPRT DD SYSOUT=*" ;
		       // write the contents of the string
		       bw.write(bindStr);                        
		       gettanewLine();

		       String DB2DBRMStr = ""  ;

		       // The first DBRM dataset gets the DBRMLIB ddname and the rest join the
		       // concatenation. Each DD is split over two lines, with DISP=SHR on the continuation
		       // line.
		       if (tRuntimeDB2DBRM.hasMoreTokens())
		       {
		    	   DB2DBRMStr = ss + "DBRMLIB  " + "DD  " + "DSN=";
		    	   DB2DBRMStr += tRuntimeDB2DBRM.nextToken() + ",";

		    	   // write the contents of the string
		    	   bw.write(DB2DBRMStr.toUpperCase());
		    	   gettanewLine();

		    	   DB2DBRMStr = ss + "             " + "DISP=SHR"  ;
		    	   // write the contents of the string
		    	   bw.write(DB2DBRMStr);
		    	   gettanewLine();
		       }
		       while (tRuntimeDB2DBRM.hasMoreTokens())
		       {
			   DB2DBRMStr = ss + "         " + "DD  " + "DSN=";
			   DB2DBRMStr += tRuntimeDB2DBRM.nextToken() + ",";
			   // write the contents of the string
			   bw.write(DB2DBRMStr.toUpperCase());
			   gettanewLine();
			   DB2DBRMStr = ss + "             " + "DISP=SHR"  ;
			   // write the contents of the string
			   bw.write(DB2DBRMStr);
			   gettanewLine();
		       }

		       if (tRuntimeSYSTSIN.hasMoreTokens()) // check first entry only
		       {
			   dumpAsIsJCL(RuntimeSYSTSIN, true); // true means spaces are added
			   String separatorStarter = "/*";
			   bw.write(separatorStarter);                        // write the contents of the string
			   gettanewLine();
		       }	      
		  }
		  else 
		  {
		      return true;
		  }
	  }
	  catch (Exception e)
	  {
	      PBPlugin.writeMsg(4, "Exception trying to close buffered writer",e);
	      e.printStackTrace();
	      return false;
	  }

	  return true;
    }

  

  public boolean JCLWriteJobCard(IResource qresource)
  {
        IResource resource = qresource;
      try
      {
	      String JobCard = fPBWorkspace.getPropertyOrOverride("JOBCARD",resource);
	      dumpAsIsJCL(JobCard, false); // false means no spaces are added

	      String NEWStr = "//*";
	      // write the contents of the string
	      bw.write(NEWStr);                  
	      gettanewLine();
	      return true;
       }
      catch (Exception e)
      {
	  PBPlugin.writeMsg(7, "Exception trying to close buffered writer");
	  e.printStackTrace();
	  return false;
      }


  }

  
  

  /**
   * Always returns true and writes nothing.
   */
  public boolean JCLUpdateRegion(IResource qresource)
  {      
      return true;
  }

  
}
