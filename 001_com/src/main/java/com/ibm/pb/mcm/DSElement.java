/*
 * Holds a set of dataset allocation attributes as strings and converts them to and from XML child
 * elements. load reads recognised child elements into fields through the setters, and save writes
 * the fields back as children of a given parent. Every setter passes its value through oneBlank,
 * so a field holds a single space rather than null or empty. Fields start with preset defaults, so
 * a value missing from the loaded XML keeps its default and save still writes it. Most getters
 * trim, which turns the single-space placeholder into an empty string.
 */
package com.ibm.pb.mcm;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DSElement extends BaseElement implements IFFSConnectionConstants {
  private final static String COPY_RIGHT=
                     "  Licensed Materials - Property of Examplesoft,"
                    +" 5724-B67, (C) Copyright Examplesoft Corp."
                    +" 2000-2001, 2002"
                    +" All rights reserved."
                    +"  US Government Users Restricted Rights - Use, duplication"
                    +" or disclosure restricted by GSA ADP Schedule Contract"
                    +" with Examplesoft Corp.";

  /**
   * A single space marks an unset value. save tests sDevType and sVolSer against exactly one
   * space, so this placeholder must stay a single space and not become an empty string.
   */
  String sMgmtClass = " ";
  String sStorageClass = " ";
  String sDevType  = " ";      // For disk devices - must be devtype or volser
  String sVolSer = " ";        // Same as dev-type
  String sDataClass  = " ";
  /**
   * Space defaults to TRKS with 10 primary units, 10 secondary units and 20 directory blocks. save
   * writes these even when load never sees the matching elements.
   */
  String sSpaceUnits = "TRKS";
  String sAvgRecUnit = " ";
  String sPrimaryQty = "10";
  String sSecondaryQty = "10";
  String sDirBlocks = "20";
  /**
   * Record format, record length and block size default together to FB, 80 and 3120.
   */
  String sRecfm = "FB";
  String sRecl = "80";
  String sBlkSize = "3120";

  String sNameType = " ";
  String sExpDate = " ";


  public DSElement(Object model, Object parent, String type, String nodeName)  {
    super(model, parent, type, nodeName);
  }

  /**
   * Returns the raw field without trimming, so an unset value comes back as a single space, not an
   * empty string. getNameType, getRecfm and getSpaceUnits behave the same way.
   */
  public String getAvgRecUnit() {
    return sAvgRecUnit;
  }

  /**
   * Trimming turns the single-space placeholder into "", so callers of the trimming getters see an
   * empty string for unset values.
   */
  public String getBlkSize()   {
    return sBlkSize.trim();
  }

  public String getDataClass() {
    return sDataClass.trim();
  }

  public String getDevType()   {
    return sDevType.trim();
  }

  public String getDirBlocks() {
    return sDirBlocks.trim();
  }

  public String getExpDate() {
    return sExpDate.trim();
  }

  public String getMgmtClass() {
    return sMgmtClass.trim();
  }

  public String getNameType() {
    return sNameType;
  }

  public String getPrimaryQty() {
    return sPrimaryQty.trim();
  }

  public String getRecfm() {
    return sRecfm;
  }

  public String getRecl() {
    return sRecl.trim();
  }

  public String getSecondaryQty() {
    return sSecondaryQty.trim();
  }

  public String getSpaceUnits() {
    return sSpaceUnits;
  }

  public String getStorageClass()  {
    return sStorageClass.trim();
  }

  public String getVolSer() {
    return sVolSer.trim();
  }

  /**
   * Visits only element children, matches each by exact, case-sensitive tag name, and ignores
   * unknown tags, text and comments. A repeated tag overwrites the earlier value. A tag that is
   * absent leaves the field's current value, default or previously set, in place.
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
        if(nodeName.equals("avg-rec-unit"))
          this.setAvgRecUnit(xmlText(nl.item(i)));
        else if(nodeName.equals("blk-size"))
          this.setBlkSize(xmlText(nl.item(i)));
        else if(nodeName.equals("data-class"))
          this.setDataClass(xmlText(nl.item(i)));
        else if(nodeName.equals("dev-type"))
          this.setDevType(xmlText(nl.item(i)));
        else if(nodeName.equals("dir-blocks"))
          this.setDirBlocks(xmlText(nl.item(i)));
        else if(nodeName.equals("exp-date"))
          this.setExpDate(xmlText(nl.item(i)));
        else if(nodeName.equals("mgmt-class"))
          this.setMgmtClass(xmlText(nl.item(i)));
        else if(nodeName.equals("name-type"))
          this.setNameType(xmlText(nl.item(i)));
        else if(nodeName.equals("primary-qty"))
          this.setPrimaryQty(xmlText(nl.item(i)));
        else if(nodeName.equals("recfm"))
          this.setRecfm(xmlText(nl.item(i)));
        else if(nodeName.equals("recl"))
          this.setRecl(xmlText(nl.item(i)));
        else if(nodeName.equals("secondary-qty"))
          this.setSecondaryQty(xmlText(nl.item(i)));
        else if(nodeName.equals("space-units"))
          this.setSpaceUnits(xmlText(nl.item(i)));
        else if(nodeName.equals("storage-class"))
          this.setStorageClass(xmlText(nl.item(i)));
        else if(nodeName.equals("vol-ser"))
          this.setVolSer(xmlText(nl.item(i)));
      }
    }
  }

  /**
   * Maps null or "" to a single space and returns any other value unchanged. Whitespace-only input
   * such as two spaces is kept as is, so it does not match the single-space test in save.
   */
  public String oneBlank(String arg) {
    if(arg==null || arg.equals("")) {
      arg=new String(" ");
    }
    return arg;
  }

  /**
   * Appends fourteen child elements to txParent in a fixed order and writes fields untrimmed, so
   * unset values appear as a single space. txParent must belong to txDoc, since DOM rejects
   * appending a node created by another document.
   */
  public void save(Document txDoc, Element txParent) {
    Element txEl1=txDoc.createElement("mgmt-class");
    txEl1.appendChild(txDoc.createTextNode(sMgmtClass));
    txParent.appendChild(txEl1);

    Element txEl2=txDoc.createElement("storage-class");
    txEl2.appendChild(txDoc.createTextNode(sStorageClass));
    txParent.appendChild(txEl2);

    // Save vol-ser instead of dev-type only when no dev-type is set
    if(sDevType.equals(" ") && !sVolSer.equals(" ")) {
      // Example: with dev-type unset and vol-ser "X", only <vol-ser>X</vol-ser> is written and no
      // dev-type element appears.
      Element txEl4=txDoc.createElement("vol-ser");
      txEl4.appendChild(txDoc.createTextNode(sVolSer));
      txParent.appendChild(txEl4);
    } else {
      // Reached when dev-type is set or both fields are unset. In that case a set vol-ser value is
      // not written, so it is lost on a save and reload.
      Element txEl3=txDoc.createElement("dev-type");
      txEl3.appendChild(txDoc.createTextNode(sDevType));
      txParent.appendChild(txEl3);
    }

    Element txEl5=txDoc.createElement("data-class");
    txEl5.appendChild(txDoc.createTextNode(sDataClass));
    txParent.appendChild(txEl5);

    Element txEl6=txDoc.createElement("space-units");
    txEl6.appendChild(txDoc.createTextNode(sSpaceUnits));
    txParent.appendChild(txEl6);

    Element txEl7=txDoc.createElement("avg-rec-unit");
    txEl7.appendChild(txDoc.createTextNode(sAvgRecUnit));
    txParent.appendChild(txEl7);

    Element txEl8=txDoc.createElement("primary-qty");
    txEl8.appendChild(txDoc.createTextNode(sPrimaryQty));
    txParent.appendChild(txEl8);

    Element txEl9=txDoc.createElement("secondary-qty");
    txEl9.appendChild(txDoc.createTextNode(sSecondaryQty));
    txParent.appendChild(txEl9);

    Element txEl10=txDoc.createElement("dir-blocks");
    txEl10.appendChild(txDoc.createTextNode(sDirBlocks));
    txParent.appendChild(txEl10);

    Element txEl11=txDoc.createElement("recfm");
    txEl11.appendChild(txDoc.createTextNode(sRecfm));
    txParent.appendChild(txEl11);

    Element txEl12=txDoc.createElement("recl");
    txEl12.appendChild(txDoc.createTextNode(sRecl));
    txParent.appendChild(txEl12);

    Element txEl13=txDoc.createElement("blk-size");
    txEl13.appendChild(txDoc.createTextNode(sBlkSize));
    txParent.appendChild(txEl13);

    Element txEl14=txDoc.createElement("name-type");
    txEl14.appendChild(txDoc.createTextNode(sNameType));
    txParent.appendChild(txEl14);

    Element txEl15=txDoc.createElement("exp-date");
    txEl15.appendChild(txDoc.createTextNode(sExpDate));
    txParent.appendChild(txEl15);

  }

  /**
   * Like every setter below, stores oneBlank(arg), so null or empty input becomes the single-space
   * placeholder. No other validation is done.
   */
  public void setAvgRecUnit(String arg) {
    sAvgRecUnit = oneBlank(arg);
  }

  public void setBlkSize(String arg) {
    sBlkSize = oneBlank(arg);
  }

  public void setDataClass(String arg) {
    sDataClass = oneBlank(arg);
  }

  public void setDevType(String arg) {
    sDevType = oneBlank(arg);
  }

  public void setDirBlocks(String arg) {
    sDirBlocks = oneBlank(arg);
  }

  public void setExpDate(String arg) {
    sExpDate = oneBlank(arg);
  }

  public void setMgmtClass(String arg) {
    sMgmtClass = oneBlank(arg);
  }

  public void setNameType(String arg) {
    sNameType = oneBlank(arg);
  }

  public void setPrimaryQty(String arg) {
    sPrimaryQty = oneBlank(arg);
  }

  public void setRecfm(String arg) {
    sRecfm = oneBlank(arg);
  }

  public void setRecl(String arg) {
    sRecl = oneBlank(arg);
  }

  public void setSecondaryQty(String arg) {
    sSecondaryQty = oneBlank(arg);
  }

  public void setSpaceUnits(String arg) {
    sSpaceUnits = oneBlank(arg);
  }

  public void setStorageClass(String arg) {
    sStorageClass = oneBlank(arg);
  }

  public void setVolSer(String arg) {
    sVolSer = oneBlank(arg);
  }

}
