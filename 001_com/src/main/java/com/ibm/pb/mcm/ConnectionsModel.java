package com.ibm.pb.mcm;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.xerces.dom.DocumentImpl;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;

/**
 * ConnectionsModel class
 * 
 *  This class loads and saves the FFS system connections configuration.
 */

public class ConnectionsModel implements IFFSConnectionConstants {
  private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2000-2001, 2002 All rights reserved.  " +
                                           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
                                           "Contract with IBM Corp.";

  private static ResourceBundle resConguide = ResourceBundle.getBundle("Conguide");

  protected ConnectionsElement root;           // the top of the tree

  /**
   * Static, so the stream is shared by every model instance.
   */
  private static InputStream is;               // The input stream used to read
                                               // the XML file.

  private static ConnectionsModel thisCm;

  String options;
  private static String dtdPath;

  protected static boolean fDirty = false; // Work file needs to be saved to cfg
                                           // file if true.

  
  public ConnectionsModel() {
    // getModel returns the most recently constructed instance.
    thisCm = this;

    String [] argv = { "" };
		
    // The instance is discarded. Constructing it resets the static parser, encoding, file name and
    // Sash flag in ConnectionsUtil, and an unsupported OS code ends the process there.
    new ConnectionsUtil(argv);                         

    fDirty = false;
  }

  /**
   * If the model is dirty, ask the user to confirm.
   *
   * @return true  => the model is not dirty or the user confirmed
   *         false => the user cancelled
   */

  public boolean checkForSave()
  {
    // A clean model returns true without showing a dialog.
    if( fDirty == false )
      return( true );

    Component parent = null;
    IWorkbenchWindow dw =
WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
    // Without an active workbench window the dialog is opened without a parent shell.
    Shell shell = (dw != null) ? dw.getShell() : null;
    boolean res = MessageDialog.openConfirm(
        shell,
        resConguide.getString("Save_changes"),
        resConguide.getString("Save_warning"));

    // This only asks for confirmation; nothing is saved in this method.
    if (!res) {
        return false;
    }
      return( true );

  }

  public static boolean getDirty()
  {
      return fDirty;
  }

  /**
   * To access this model for updates from external reference
   *
   */

  public static ConnectionsModel getModel()
  {
    return thisCm;
  }

  /**
   * Get the root element in the tree.
   *
   * @return ConnectionsElement of the root element in the tree
   */

  public ConnectionsElement getRootElement()
  {
    return( root );
  }

  /**
   * Determine the DTD location, create the root element and load the
   * configuration file.
   *
   */

  public void install()
  {
    /******************************************/
    /* Determine where the installation occurred */
    /******************************************/

    // Determine the location of ICOB
    dtdPath = SystemAccess.readKeyLocalMachine("SOFTWARE\\IBM\\IBM Foreign File System\\CurrentVersion", "InstallDirectory");
    // If the product key is absent, the ICOBDIR key is tried next.
    if (dtdPath == null) {
        dtdPath = SystemAccess.readKeyLocalMachine("SOFTWARE\\IBM\\IBM VisualAge COBOL\\3.0\\COMMON", "ICOBDIR");
    }

    // The trailing separator is needed because save appends "ffs_sys.dtd" directly.
    if (dtdPath != null)
        dtdPath += "\\BIN\\";
    else {
        // In this branch dtdPath stays null. The error is logged, a dialog is shown only when a
        // shell exists, and install carries on.
        dtdPath = SystemAccess.readKeyLocalMachine("SOFTWARE\\IBM\\IBM VisualAge COBOL\\3.0\\COMMON", "ICOBDIR");
        PBPlugin.writeMsg(4, "*** com.ibm.pb.mcm.ConnectionsModel.install: Error: " + resConguide.getString("Cant_find_product"));
        IWorkbenchWindow dw =
         WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
        Shell shell = null;
        if (dw != null)
         shell = dw.getShell();
        if (shell != null)
         MessageDialog.openError(shell, resConguide.getString("Error"), resConguide.getString("Cant_find_product"));
    }

    /******************************************/
    /* Create the root node of the tree       */
    /******************************************/

    root = new ConnectionsElement(this, null, "ffs_sys"); //hardcoding root name

    /******************************************/
    /* Load the initial configuration file    */
    /******************************************/

    load("ffs_sys"); //hardcoding root name
  }

  /**
   * Load the ffs_sys.xml file.
   *
   * @param - The name of the model
   */

  public void load(String modelName) {
    // If the file is missing, load returns quietly; root stays empty and Sash is not started.
    String filename = ConnectionsUtil.getXmlFileName();
    Document doc = null;

    try {
      is = new FileInputStream(filename);
    } catch (FileNotFoundException notFound) {
     return;
    }

    /**************************************************************************/
    /* Parse our XML model             					      */
    /**************************************************************************/

    try {
      doc = ConnectionsUtil.getDOMParser().parse(is);
    } catch (SAXParseException saxEx) {
    	
    	     try {
    	    	 // Rewrite the DOCTYPE system id as a file URI and retry the load.
    	    	 File f = File.createTempFile("connstempfile","xyz");      
    	    	 
    	    	 FileWriter fw = new FileWriter( f );
    	    	 
    	    	 BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename))); 
    	    	 
    	    	 String s=null,uriName = null; 
    	    	 String tempString=null ;
    	    	 boolean converted = false;
  		         while( null != ( s = br.readLine() ) ) {
                     if(!(s.startsWith("<!DOCTYPE"))) {
    	    	         fw.write(s+"\n");
                         continue;
                     }
                     int start = s.lastIndexOf('"', s.lastIndexOf('"')-1)+1;
                     tempString = s.substring(start,s.lastIndexOf('"'));
                     if (tempString.startsWith("file:")) {
                         fw.write(s+"\n");
                         continue;
                     }
     	    	         
    	    	     uriName = "file:///"+tempString.replace('\\','/');
                     fw.write(s.substring(0,start)+uriName+s.substring(s.lastIndexOf('"'))+"\n");
                     converted = true;
                     PBPlugin.writeMsg(7," DTD File Format converted to URI format ");
  		         }
  		         fw.flush();
  		         fw.close(); 
  		         
  		         // Now copy the tempfile to the actual file.
  		         
  		         FileWriter fw1 = new FileWriter( filename );
  		         
  		         br = new BufferedReader(new InputStreamReader(new FileInputStream(f.getPath()))); 
  		         
  		         while( null != ( s = br.readLine() ) ) {
  		             fw1.write(s+"\n");
  		         }
  		         
  		         fw1.flush();
  		         fw1.close();
  		         // The recursive call does its own traverse and startSash. Afterwards this path
  		         // falls through with doc null, which traverse ignores, and the second startSash
  		         // is a no-op once Sash is started.
  		         if (converted)
  		             load(modelName);
  		         else
  		             PBPlugin.writeMsg(4, resConguide.getString("Exception_parsing_XML"), saxEx);
  		         
  		         
            } catch (FileNotFoundException notFound) {
    	     return;
    	    	
             } catch(IOException notFound) {
              PBPlugin.writeMsg(4, "Starting with a new file", notFound); 
              return;
             }
             
    } catch (Exception e) {
      PBPlugin.writeMsg(4, resConguide.getString("Exception_parsing_XML"), e); 
      return;
    }

    /**************************************************************************/
    /* Traverse the DOM tree and create objects for our tree view model to    */
    /* access.                                 				      */
    /**************************************************************************/

    traverse(doc);

    Component parent = null;

    // startSash returns at once if Sash is already marked started.
    ConnectionsUtil.startSash(parent);
  }

  /**
   * Save the model to the configuration file.
   *
   * @return true
   */

  public boolean save()
  {
    Component parent = null;

    /**************************************************************************/
    /* Stop the SASH server environment before the save.                      */
    /**************************************************************************/

    Process p = ConnectionsUtil.stopSash(parent);

    /*************************************************/
    /* Create a Document that contains our base root */
    /*************************************************/

    DOMWriter domw;
    try {
        // Sash has already been stopped above and is restarted only after the document is written.
        domw = new DOMWriter(ConnectionsUtil.getEncoding(), ConnectionsUtil.getCanonical());
    } catch (UnsupportedEncodingException e) {
        IWorkbenchWindow dw =
          WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
         Shell shell = dw.getShell();
         if (shell != null){
            MessageDialog.openError(shell, resConguide.getString("Error"), resConguide.getString("Cant_create_DOMWriter") + ConnectionsUtil.getEncoding());
         }
         else{
             JOptionPane.showMessageDialog(null, resConguide.getString("Cant_create_DOMWriter") + ConnectionsUtil.getEncoding(), resConguide.getString("Error"), JOptionPane.ERROR_MESSAGE);
             }
        // If the encoding fails, this returns true without writing or restarting Sash, and the
        // dirty flag is kept.
        return true;
    }
    Document txDoc = new DocumentImpl();
    // The DTD system id is built from the dtdPath set in install.
    DocumentType dtd = ((DocumentImpl)txDoc).createDocumentType("ffs-system","FFSDTD",dtdPath+"ffs_sys.dtd");

    Element txEl = txDoc.createElement("ffs-system");

    /*************************************************/
    /* Traverse our model and populate the XML Dom   */
    /*************************************************/

    SystemAccess.deleteKey("SOFTWARE\\IBM\\sash\\smb");
    // The registry key is removed before the systems are written again.
    root.save(txDoc, txEl);

    /******************************************************************/
    /* Save our tree model to an XML file.                   							  */
    /******************************************************************/

    txDoc.appendChild(dtd);
    // The DOCTYPE node must be appended before the root element.
    txDoc.appendChild(txEl);

    domw.print(txDoc);

    // Wait for the sash stop process to complete
    if (p != null) {
      // Waiting for the stop process keeps the restart below from overlapping a running shutdown.
      try { p.waitFor(); }
      catch (Exception ex) {}
    }

    ConnectionsUtil.startSash(parent);

    // The flag is cleared only on the path that reaches the write.
    fDirty = false;

    return true;
  }

  public static void setDirty()
  {
    fDirty = true;
  }

  /**
   * This method is used to traverse the DOM tree and load the
   * ffs-system element into the root element.
   *
   * @param node - One node in the DOM tree
   */
  public void traverse(Node node)
  {
    if( node == null )
      return;

    int type = node.getNodeType();
    String nodeName  = null;

    switch( type )
    {
      case Node.DOCUMENT_NODE:
        // Only the document element is examined; root.load runs only if it is named "ffs-system".
        traverse( ((Document)node).getDocumentElement() );
        break;

      case Node.ELEMENT_NODE:
        nodeName = node.getNodeName();
        if( nodeName.equals("ffs-system") )
          root.load( node );
        break;

      case Node.TEXT_NODE:
        break;

      default:
        return;
    }
  }

  /**
   * Shut down Sash.
   */

  public void uninstall()
  {
    Component parent = null;

    /**********************************************************************/
    /* Stop the SASH server environment to allow the shutdown              */
    /**********************************************************************/
    ConnectionsUtil.stopSash(parent);
  }

}
