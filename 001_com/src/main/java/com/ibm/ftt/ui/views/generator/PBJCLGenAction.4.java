package com.ibm.ftt.ui.views.generator;

import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import java.io.BufferedWriter;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Builds z/OS JCL job steps for a set of resources by writing lines to bw. Each JCLWrite method
 * returns true when its lines were written and false if any exception occurred, after logging it.
 */
public class PBJCLGenAction extends SelectionListenerAction {
  Vector xResourceVector;
  Vector xDSNMemberNameVector;
  BufferedWriter bw;
  boolean wroteUOPT = false;
  protected PBWorkspace fPBWorkspace;
  protected String CompileFileExtension = PBPlugin.getResource("%PBJCLGenAction.FileExt1");
  protected String UserID = null;

  public boolean
  JCLWriteUOPTStep(IResource resourceForUOPT)
  {
    IResource zresource = resourceForUOPT;
  
    String ss = "/";
    String slashAsterisk = ss + "*";
    
    ss = ss + "/";
    String TempLine = "";
    String myQuote = "\"";

    try {
      //get port of daemon to put into options
      int daemonPort = CoreDaemon.getCurrentPort();
      // A negative port means the daemon is not listening yet, so it is started and the port is
      // read again before it goes into the TEST option.
      if (daemonPort < 0) {
        CoreDaemon.startListening();
        daemonPort = CoreDaemon.getCurrentPort();
      }
      Integer daemonPortInteger = new Integer(daemonPort);
      String daemonPortStr = daemonPortInteger.toString(); // convert int to string

      String runInBatch = null;
      String runInDebug = null;
      runInBatch = fPBWorkspace.getPropertyOrOverride("RUNTIME.INBATCH", zresource);
      runInDebug = fPBWorkspace.getPropertyOrOverride("RUNTIME.DEBUG", zresource);
      boolean cobType = false;
      boolean pliType = false;
      boolean asmType = false;
      if (CompileFileExtension.equalsIgnoreCase("cbl") || CompileFileExtension.equalsIgnoreCase("cob")) {
        cobType = true;
      }
      if (CompileFileExtension.equalsIgnoreCase("pli")) {
        pliType = true;
      }
      if (CompileFileExtension.equalsIgnoreCase("asm")) {
        asmType = true;
      }
      
      String asmModuleName = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.MAINMODULE", zresource); 
      String asmOptions = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OPTIONS", zresource);
      String asmMacroLibs = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.MACLIBRARIES", zresource);
      
      // The tokenizers are built before the language checks, so null ASM options or macro
      // libraries throw here even for COBOL or PL/I files and the method returns false.
      StringTokenizer tAsmOptions = new StringTokenizer(asmOptions);
      StringTokenizer tAsmMacrolibs = new StringTokenizer(asmMacroLibs);  
      String RuntimeCICSboolean = null;
      String RuntimeIMSboolean = null;
      if (cobType) {
        RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS", zresource);
        RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.USEIMS", zresource);
      }
      if (pliType) {
        RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS", zresource);
        RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("PLI.IMS.USEIMS", zresource);
      }
      if (cobType || pliType) {
        boolean RuntimeCICS;
        // Only the text "TRUE", in any case, enables the option; any other value disables it. A
        // null property throws and ends the step with false.
        if (RuntimeCICSboolean.equalsIgnoreCase("TRUE")) {
          RuntimeCICS = true;
        } else {
          RuntimeCICS = false;
        }
        boolean RuntimeIMS;
        if (RuntimeIMSboolean.equalsIgnoreCase("TRUE")) {
          RuntimeIMS = true;
        } else {
          RuntimeIMS = false;
        }
        // if RuntimeCICS or RuntimeIMS in debug mode add UOPT assemble statement
        if ((RuntimeCICS || RuntimeIMS) && runInDebug.equalsIgnoreCase("TRUE")) 
        {
            // Set before any line is written, so it stays true even if a later write throws.
            wroteUOPT = true;
            PBGetIPAddressForDbg zPBGetIPAddressForDbg = new PBGetIPAddressForDbg();
            String myMachineName = zPBGetIPAddressForDbg.getmyhostname();
            String myMachineAddress = zPBGetIPAddressForDbg.getmyaddr();
            // get from ffs
            myMachineAddress = PBResourceUtils.getResourceUtils().getIPAddressFromFFS(zresource);
            PBPlugin.writeMsg(7, ">>IPAddress using new method with java in JCLWriteGoStep = " + myMachineAddress);
            String hostCodePageEntry = "";
            // use HostCodePage entry from FFS 
            hostCodePageEntry = PBResourceUtils.getResourceUtils().getHostCodePageFromFFS(zresource);

            myMachineName = myMachineName.toUpperCase();

            // UOPT STEP //
            if (asmOptions == null || asmOptions.equalsIgnoreCase(""))
            {
                TempLine = ss + "UOPTSTP EXEC PGM=" + asmModuleName;
            }
            else
            {
                // A trailing comma continues the EXEC statement onto the PARM line. Without
                // options the statement ends here.
                TempLine = ss + "UOPTSTP EXEC PGM=" + asmModuleName+ "," ;
            }
            bw.write(TempLine.toUpperCase());
            gettanewLine();
			String parmLine = "";
            boolean writingParmHeader = false;
            if (tAsmOptions.hasMoreTokens())
            {
                // The PARM header is written without a newline, so the first option is appended to
                // the same line. For example, options "A B" give "//     PARM=('A'," followed by
                // "//    'B')".
                parmLine = ss + "     PARM=(";
                bw.write(parmLine.toUpperCase());      
                writingParmHeader = true;
            }
            while (tAsmOptions.hasMoreTokens())
            {
                if (writingParmHeader)
                {
                    parmLine = "'" + tAsmOptions.nextToken() + "'";
                    writingParmHeader = false;
                }
                else
                {
                    parmLine = ss + "    '" + tAsmOptions.nextToken() + "'";
                }
                
                // The last option closes the parenthesis and the others end with a comma to
                // continue the statement.
                if (tAsmOptions.hasMoreTokens())
                    parmLine = parmLine + ",";
                else
                    parmLine = parmLine + ")";
                
                bw.write(parmLine.toUpperCase()); 
                gettanewLine();
            }
            TempLine = ss + "SYSPRINT DD  SYSOUT=* ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT1   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT2   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT3   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT4   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT5   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT6   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT7   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            // The generated CEEUOPT module goes to a temporary library that is passed on to later
            // steps of the job.
            TempLine = ss + "SYSLIN DD  DSN=&&TEMPOBJ(CEEUOPT), ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "             DISP=(NEW,PASS),UNIT=SYSDA, ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "             SPACE=(TRK,(1,1,1)), ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "             DCB=(BLKSIZE=3120,LRECL=80,DSORG=PO) ";
            bw.write(TempLine);
            gettanewLine();
            
            // Write SYSLIB data with support for concatenation
            String copylibStr;
            if(tAsmMacrolibs.hasMoreTokens())
            {
                // The first macro library opens the SYSLIB DD. Each further library is written as
                // an unnamed DD, which concatenates it to SYSLIB.
                copylibStr = ss + "SYSLIB DD DSN=" + tAsmMacrolibs.nextToken() + ",";
                bw.write(copylibStr.toUpperCase());
                gettanewLine();
                copylibStr = ss + "     DISP=SHR";
                bw.write(copylibStr);
                gettanewLine();
            }
            while(tAsmMacrolibs.hasMoreTokens())
            {
                copylibStr = ss + "     DD DSN=" + tAsmMacrolibs.nextToken() + ",";
                bw.write(copylibStr.toUpperCase());
                gettanewLine();
                copylibStr = ss + "     DISP=SHR";
                bw.write(copylibStr);
                gettanewLine();
            }

            TempLine = ss + "SYSIN    DD  * ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = "CEEUOPT  CSECT ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = "CEEUOPT  AMODE ANY ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = "CEEUOPT  RMODE ANY ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = "         CEEXOPT  TEST=(," + hostCodePageEntry + ",," + myQuote + "TCPIP&&"
                    + myMachineAddress;
            TempLine = TempLine + "%" + daemonPortStr + ":*" + myQuote
                    + ") ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = "         END ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = slashAsterisk;
            bw.write(TempLine);
            gettanewLine();
        }          
        String separator = "//*";
        bw.write(separator);
        gettanewLine();
      } //if (cobType || pliType)
      return true;
    } //try
    catch (Exception e) {
      PBPlugin.writeMsg(7,"Exception trying to close buffered writer");
      e.printStackTrace();
      return false;
    }

  } //JCLWriteUOPTStep()

  /**
   * Writes an IEFBR14 step followed by a line that issues a CEMT SET PROGRAM NEWCOPY-style command
   * for the member, but only when the resource uses CICS and the CICS region update option is set.
   */
  public boolean
  JCLWriteCICSOperatorCmdStep(IResource resourceForCICSOperatorCmdStep) 
  {
    IResource zresource = resourceForCICSOperatorCmdStep;

    String ss = "/";
    String slashAsterisk = ss + "*";

    ss = ss + "/";
    String TempLine = "";
    String myQuote = "\"";

    try {
      IPath path = zresource.getFullPath();
      IPath ppath = zresource.getLocation();
      String xPathStr = path.toString();
      xPathStr = correctSegmentSeparators(xPathStr);

      // With no dot in the path, the last path segment is the name.
      if (xPathStr.lastIndexOf(".") == -1) {
        xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/") + 1, xPathStr.length()); // no extension
      } 
      else if (xPathStr.lastIndexOf("/") < xPathStr.lastIndexOf(".")) {
        // When the last dot comes after the last slash, the member name is the last segment with
        // its extension removed.
        xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/") + 1, xPathStr.lastIndexOf(".")); // Member
                                                                                                        // comes
                                                                                                        // first;
                                                                                                        // remove
                                                                                                        // trailing
                                                                                                        // extension
      } 
      else {
        // This code assumes that a Data Set has a full path of the form "/project/Data Set Name". 
        // This has the potential to give erroneous results if Data Sets with full paths that don't follow this convention have been specified. 
        xPathStr = xPathStr.substring(xPathStr.indexOf("/") + 1, xPathStr.length()); // Get a unique Data Set name. 
      }

      // keep only the part after the last dot
      int indexofDot = xPathStr.lastIndexOf(".");

      if (indexofDot > -1)
          xPathStr = xPathStr.substring(indexofDot + 1);

      // get options from extended attributes to see if this is CICS
      String RuntimeCICSboolean = null;
      String RuntimeCICSRegionID = null;
      boolean RuntimeCICS;

      String RuntimeUpdateCICSRegionboolean = null;
      boolean RuntimeUpdateCICSRegion;

      if (CompileFileExtension.equalsIgnoreCase("cbl") || CompileFileExtension.equalsIgnoreCase("cob")) { 

        RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS", zresource);

        RuntimeCICSRegionID = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.REGIONID", zresource);
        RuntimeUpdateCICSRegionboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.UPDATECICS", zresource);
      }

      if (CompileFileExtension.equalsIgnoreCase("pli")) { 
        RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS", zresource);

        RuntimeCICSRegionID = fPBWorkspace.getPropertyOrOverride("PLI.CICS.REGIONID", zresource);
        RuntimeUpdateCICSRegionboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.UPDATECICS", zresource);
      }

      if (CompileFileExtension.equalsIgnoreCase("asm")) { 
        RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("ASM.CICS.USECICS", zresource);

        RuntimeCICSRegionID = fPBWorkspace.getPropertyOrOverride("ASM.CICS.REGIONID", zresource);
        RuntimeUpdateCICSRegionboolean = fPBWorkspace.getPropertyOrOverride("ASM.CICS.UPDATECICS", zresource);
      }

      // Only file types cbl, cob, pli and asm set these properties. For any other type they stay
      // null, this call throws, and the method returns false.
      if (RuntimeCICSboolean.equalsIgnoreCase("TRUE")) {
        RuntimeCICS = true;
      } else {
        RuntimeCICS = false;
      }
      if (RuntimeUpdateCICSRegionboolean.equalsIgnoreCase("TRUE")) {
        RuntimeUpdateCICSRegion = true;
      } else {
        RuntimeUpdateCICSRegion = false;
      }
      if (RuntimeCICS && RuntimeUpdateCICSRegion) {
        TempLine = ss + "IEFBR    EXEC PGM=IEFBR14";
        bw.write(TempLine);
        gettanewLine();
        // RuntimeCICSRegionID is used as written. With region "CICS1" and member "PROG1", the line
        // is "// F CICS1,'CEMT SET PROGRAM(PROG1)NEW'".
        TempLine = ss + " F " + RuntimeCICSRegionID + ",'CEMT SET PROGRAM(" + xPathStr.toUpperCase()
            + ")NEW'";
        bw.write(TempLine);
        gettanewLine();
      }
      return true;
    } //try
    catch (Exception e) {
      PBPlugin.writeMsg(7,"Exception trying to close buffered writer");
      e.printStackTrace();
      return false;
    }

  } //JCLWriteCICSOperatorCmdStep()

  
    /**
     * Collects the PL/I XML output members for every resource in xResourceVector and writes one
     * IEBGENER step that concatenates them into the new data set <UserID>.IDEPLI.XML. Nothing is
     * written when no resource qualifies.
     */
    public boolean
    JCLWritePLIXMLCombineStep(IResource resourceForCombine)
    {
      String ss = "/";
      ss = ss + "/";
      String pliSuffix = "pli";
      String cblSuffix = "cbl";
      String cobSuffix = "cob";
      String asmSuffix = "asm";
      String emptyOption = "";
      String TempLine = "";
      String pliGammaCompileOption = "XINFO(XML)";
      String myQuote = "\"";
      String asteriskLine = ss + "******************************************************";
      Vector xmlDatasetVector = new Vector();
      Vector xmlResourceVector = new Vector();
      boolean xmlHeadersWritten = false;
      
      
      try {
          for ( int vi = 0; vi < xResourceVector.size(); vi++) {
                IResource zresource1 = (IResource)xResourceVector.elementAt(vi);
                IPath path = zresource1.getFullPath();
                System.out.println("Resource ("+vi+") = "+ zresource1.toString());
                String zresourceStr = path.toString();
                zresourceStr = correctSegmentSeparators(zresourceStr);                
                // get from filename
                if (zresourceStr.lastIndexOf("/") < zresourceStr.lastIndexOf(".")) {
                          zresourceStr = zresourceStr .substring(zresourceStr .lastIndexOf("/") + 1,
                                                                    zresourceStr.lastIndexOf(".")); // Member comes first; remove trailing extension
                        }
                else {
                    zresourceStr = zresourceStr.substring(zresourceStr.lastIndexOf("/") + 1,
                      zresourceStr.length() - 1); // Remove extra char at end of Data Set
                }
                // A name is added for every resource, whether or not it ends up in the XML step,
                // so this vector keeps the same order as xResourceVector.
                xDSNMemberNameVector.addElement(zresourceStr);
                // get lang
                String langPrefix = null;
                if (CompileFileExtension.equalsIgnoreCase(cblSuffix) || CompileFileExtension.equalsIgnoreCase(cobSuffix))
                    langPrefix = cblSuffix;
                if (CompileFileExtension.equalsIgnoreCase(pliSuffix))
                    langPrefix = pliSuffix;
                if (CompileFileExtension.equalsIgnoreCase(asmSuffix))
                    langPrefix = asmSuffix;

                IResource resource = zresource1;
                String prefix = PBPlugin.PB_ID;
                prefix += langPrefix;
             
                // get compile options and XML output data set from extended attributes
                String xmlDataset = emptyOption; 
                String compileOptions = null;
                
                if (CompileFileExtension.equalsIgnoreCase(cblSuffix) || CompileFileExtension.equalsIgnoreCase(cobSuffix)) {
                  compileOptions = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OPTIONS", resource);
                }
                if (CompileFileExtension.equalsIgnoreCase(pliSuffix)) {
                  compileOptions = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OPTIONS", resource);
                }
                // for PLI get from ffs
                if (langPrefix.equalsIgnoreCase(pliSuffix)) {
                  xmlDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.XMLOUTPUT", resource);
                }
                if (!xmlDataset.equalsIgnoreCase(emptyOption)) {
                   // Check for XINFO(XML) or XINFO(XML(VERBOSE))
                   StringTokenizer tCompileOptions2 = new StringTokenizer(compileOptions);
                   boolean xinfoXMLFound = false;
                   while (tCompileOptions2.hasMoreTokens() && !xinfoXMLFound) {
                           String srchStr = tCompileOptions2.nextToken();
                           // Any single token containing both "XINFO" and "XML" counts, so both
                           // XINFO(XML) and XINFO(XML(VERBOSE)) match.
                           if (srchStr.toUpperCase().indexOf("XINFO") > -1 && srchStr.toUpperCase().indexOf("XML") > -1) {
                               xinfoXMLFound = true;
                           }
                   }
                                   
                   if (xinfoXMLFound) {

                      // For example, data set "USER.XML" and member "prog1" give
                      // "USER.XML(PROG1)".
                      String Templine = xmlDataset + "(" + zresourceStr.toUpperCase() + ")";
                      xmlDatasetVector.addElement(Templine);
                      xmlResourceVector.addElement(xResourceVector.elementAt(vi));
                             
                   }
                }
          }// for

          
           // Combine the XML data sets into one NEW data set
              TempLine = "";
              
              for ( int vi=0; vi<xmlDatasetVector.size(); vi++)
              {
                  String tempDSN = xmlDatasetVector.elementAt(vi).toString();
                  
                  // The first data set opens the SYSUT1 DD. Each later one is written as an
                  // unnamed DD, which concatenates it to SYSUT1.
                  if ( xmlHeadersWritten == false)
                  {
                      TempLine = ss + "COMBINE EXEC PGM=IEBGENER";
                      bw.write(TempLine);
                      gettanewLine();
                      TempLine = ss + "SYSPRINT   DD  SYSOUT=A";
                      bw.write(TempLine);
                      gettanewLine();
                      // Written without a newline so that the first DD statement continues the
                      // SYSUT1 line.
                      TempLine = ss + "SYSUT1     ";
                      bw.write(TempLine);
                      TempLine = "DD  DSN=" +tempDSN + ",DISP=SHR";
                      bw.write(TempLine.toUpperCase());      
                      gettanewLine();
                      xmlHeadersWritten = true;
                  }
                  else
                  {
                      TempLine = ss + "           DD  DSN=" + tempDSN + ",DISP=SHR";
                      bw.write(TempLine.toUpperCase());      
                      gettanewLine();
                  }
              }
              
              // SYSUT2 is written only when at least one input was found, which keeps the job from
              // containing an IEBGENER step with no input.
              if (xmlDatasetVector.size() > 0)
              {
                  // A null UserID produces the data set name "NULL.IDEPLI.XML".
                  String tempUid = UserID;
                  
                  TempLine = ss + "SYSUT2     DD  DSN=" + tempUid + ".IDEPLI.XML,";
                  bw.write(TempLine.toUpperCase());      
                  gettanewLine();
                  TempLine = ss + "             UNIT=SYSDA,";
                  bw.write(TempLine);
                  gettanewLine();
                  // The output is NEW with CATLG, so the step fails if <UserID>.IDEPLI.XML already
                  // exists in the catalog.
                  TempLine = ss + "             DISP=(NEW,CATLG,DELETE),";
                  bw.write(TempLine);
                  gettanewLine();
                  TempLine = ss + "             DCB=(RECFM=VBA,LRECL=16383,BLKSIZE=27998),";
                  bw.write(TempLine);
                  gettanewLine();
                  TempLine = ss + "             SPACE=(6160,(200,40),RLSE)";
                  bw.write(TempLine);
                  gettanewLine();
                  TempLine = ss + "SYSIN      DD  DUMMY";
                  bw.write(TempLine);
                  gettanewLine();
                  String separator = "//*";
                  bw.write(separator);
                  gettanewLine();
              }
              return true;
          }// try
          catch (Exception e) 
          {
            PBPlugin.writeMsg(7,"Exception trying to close buffered writer");
            e.printStackTrace();
            return false;
          }// catch 
          
          
      }// JCLWritePLIXMLCombineStep


  
}
