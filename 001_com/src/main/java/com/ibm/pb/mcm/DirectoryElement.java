/*
 * Represents one directory entry under a system element and converts it to and from XML. load
 * reads the qualifier, directory, qualifier type, transfer mode, an optional nested
 * dataset-attribute block and subsystem data from child elements. save writes them back and
 * includes the dataset attributes and subsystem name only when they are present. The transfer mode
 * is kept alongside a numeric index, 0 or 1, which both setTransfer overloads and load update
 * together.
 */
package com.ibm.pb.mcm;

import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DirectoryElement extends BaseElement implements IFFSDefaults {
  private final static String COPY_RIGHT=
                     "  Licensed Materials - Property of Examplesoft,"
                    +" 5724-B67, (C) Copyright Examplesoft Corp."
                    +" 2000-2001, 2002"
                    +" All rights reserved."
                    +"  US Government Users Restricted Rights - Use, duplication"
                    +" or disclosure restricted by GSA ADP Schedule Contract"
                    +" with Examplesoft Corp.";

  /**
   * Loaded when the class initialises. getBundle throws MissingResourceException if no Conguide
   * bundle is found, and the class then fails to load.
   */
  private static ResourceBundle resConguide=ResourceBundle.getBundle("Conguide");

  private String qualifier;
  private String directory;
  private String preferred;
  private String transfer;
  private String qualtype;
  /**
   * 0 for the first transport name and 1 for any other. It starts at 0 before any transfer is set.
   */
  private int ixIndex = 0;
  private DSElement dsElement;
  private String subsys;
  /**
   * Subsystem parameters in insertion order. Duplicates are kept, and save writes one subsys-parm
   * element per entry.
   */
  private Vector subsysparms = new Vector();


  public DirectoryElement(Object model, SystemElement system, String name){
    super(model, system, "DIRECTORY", name);
  }

  public void addSubsysParm(String sysparm) {
    subsysparms.addElement(sysparm);
  }

  /**
   * Vector.removeElement removes only the first equal entry, so a parameter added twice needs two
   * calls to remove.
   */
  public void removeSubsysParm(String sysparm) {
    subsysparms.removeElement(sysparm);
  }

  public DSElement getDSElement(){
    return dsElement;
  }

  public Object getPopupContribution() {
    return null;
  }

  /**
   * Answers four names from this class and passes every other name to the superclass. Names are
   * case-sensitive, and a null property throws NullPointerException.
   */
  public Object getProperty(String property) {
    if(property.equals("directory"))
      return directory;
    else if(property.equals("qualifier"))
      return qualifier;
    else if(property.equals("qualtype"))
      return qualtype;
    else if(property.equals("transfer"))
      return transfer;
    else
      return super.getProperty(property);
  }

  public String getSubsysName() {
    return subsys;
  }

  public String getQualifier() {
    return qualifier;
  }

  public String getTransfer() {
    return transfer;
  }

  public int getTransferIndex() {
    return ixIndex;
  }

  /**
   * Each matching child element updates state in document order. subsys-parm entries are appended,
   * so loading a second node adds to the existing list instead of replacing it.
   */
  public void load(Node n) {
    NodeList nl=n.getChildNodes();
    if(nl==null)
      return;
    int len=nl.getLength();
    for(int i=0;i<len;i++) {
      int type=nl.item(i).getNodeType();
      if(type==Node.ELEMENT_NODE)
      {
        String nodeName=nl.item(i).getNodeName();
        if(nodeName.equals("qualifier-name"))
          setQualifier(xmlText(nl.item(i)));
        else if(nodeName.equals("directory"))
          setDirectory(xmlText(nl.item(i)));
        else if(nodeName.equals("qualifier-type"))
          setQualifierType(xmlText(nl.item(i)));
        else if(nodeName.equals("transfer")) {
          setTransfer(xmlText(nl.item(i)));
          // Recomputes the index set by setTransfer, here by comparing with "text": "text" gives 0
          // and any other value gives 1.
          if(transfer.equals("text"))
            ixIndex=0;
          else
            ixIndex=1;
        } else if(nodeName.equals("dataset-attr")) {
          // Reuses an existing DSElement, so a second dataset-attr element only overrides the
          // attributes it names and keeps the rest.
          if (dsElement == null) {
            dsElement=new DSElement(null, this, "DSElement", "DSElement");
          }
          dsElement.load(nl.item(i));
        } else if(nodeName.equals("subsys-name")) {
          setSubsysName(xmlText(nl.item(i)));
        } else if(nodeName.equals("subsys-parm")) {
          addSubsysParm(xmlText(nl.item(i)));
        }
      }
    }
  }

  /**
   * Always writes qualifier-name, qualifier-type, directory and transfer first, in that order, and
   * then the optional parts.
   */
  public void save(Document txDoc, Element txParent) {
    Element txElname=txDoc.createElement("qualifier-name");
    txElname.appendChild(txDoc.createTextNode(qualifier));
    txParent.appendChild(txElname);

    Element txElqualtype=txDoc.createElement("qualifier-type");
    txElqualtype.appendChild(txDoc.createTextNode(qualtype));
    txParent.appendChild(txElqualtype);

    Element txEldir=txDoc.createElement("directory");
    txEldir.appendChild(txDoc.createTextNode(directory));
    txParent.appendChild(txEldir);

    Element txEltransfer=txDoc.createElement("transfer");
    txEltransfer.appendChild(txDoc.createTextNode(transfer));
    txParent.appendChild(txEltransfer);

    if(dsElement!=null){
      Element txElDSAttr=txDoc.createElement("dataset-attr");
      // The attributes are built inside the new element before it is attached to txParent.
      dsElement.save(txDoc,txElDSAttr);
      txParent.appendChild(txElDSAttr);
    }

    // subsys-name is left out entirely when no subsystem name was set.
    if (subsys != null) {
      Element txElsubsys=txDoc.createElement("subsys-name");
      txElsubsys.appendChild(txDoc.createTextNode(subsys));
      txParent.appendChild(txElsubsys);
    }

    for(int i = 0; i < subsysparms.size(); i++) {
      Element txElsubsysparm = txDoc.createElement("subsys-parm");
      txElsubsysparm.appendChild(txDoc.createTextNode((String)subsysparms.elementAt(i)));
      txParent.appendChild(txElsubsysparm);
    }
  }

  public void setDirectory(String directory) {
    this.directory=directory;
  }

  public void setDSElement(DSElement dsElement){
    this.dsElement=dsElement;
  }


  public void setPreferred(String s) {
    this.preferred=s;
  }

  public void setQualifier(String qualifier) {
    this.qualifier=qualifier;
  }

  public void setQualifierType(String s) {
    qualtype=s;
  }

  /**
   * true gives "HFS" and false gives "MVS". The String overload above stores any value as given.
   */
  public void setQualifierType(boolean isHFS) {
    if(isHFS)
      qualtype="HFS";
    else
      qualtype="MVS";
  }

  public void setSubsysName(String subsys) {
     this.subsys = subsys;
  }

  /**
   * i indexes FFS_TRANSPORTS directly, so a value outside its bounds throws
   * ArrayIndexOutOfBoundsException and leaves both fields unchanged.
   */
  public void setTransfer(int i) {
    transfer=IFFSDefaults.FFS_TRANSPORTS[i];
    ixIndex=i;
  }

  /**
   * The index is 0 only for an exact match with the first transport name and 1 otherwise. A null s
   * throws NullPointerException after transfer has already been set to null.
   */
  public void setTransfer(String s) {
    transfer=s;
    if(s.equals(IFFSDefaults.FFS_TRANSPORTS[0]))
      ixIndex=0;
    else
      ixIndex=1;
  }

}
