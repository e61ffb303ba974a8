/*
 * Holds one job filter that belongs to a system element: a name plus prefix, owner, status, job
 * class and output class, all as Strings. The load method copies the text of matching direct child
 * elements of a DOM node into these fields through the setters. The save method writes all six
 * fields back as child elements of a parent the caller supplies, using the same XML_JOBFILTER_
 * names, so saved output reads back through load. The element is passed to BaseElement with the
 * type "JOBFILTER".
 */
package com.ibm.pb.mcm;

import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is the name of the class that represents a JobFilterElement. XMLPersistance stored objects
 * have setters and getters.
 */

public class JobFilterElement extends BaseElement {

  private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2000-2001, 2002 All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * The bundle is loaded once, when the class initialises. If the bundle cannot be found,
   * getBundle throws MissingResourceException and class initialisation fails.
   */
  private static ResourceBundle resConguide = ResourceBundle.getBundle("Conguide");

  // setter/getter everything
  protected SystemElement fSystemElement;

  protected String fFilterName;
  protected String fPrefix;
  protected String fOwner;
  protected String fStatus;
  protected String fJobClass;
  protected String fOutputClass;

  /**
   * The name goes both to BaseElement and to fFilterName. getName and setName work only on
   * fFilterName, so a later rename leaves the value passed to super unchanged.
   */
  public JobFilterElement(Object model, SystemElement parent, String name) {
    super(model, parent, "JOBFILTER", name);
    // parent is kept here typed as SystemElement as well as being handed to BaseElement, so
    // getSystemElement returns it without a cast.
    fSystemElement = parent;
    fFilterName = name;
  }

  /**
   * @return Returns the jobClass.
   */
  public String getJobClass() {
    return fJobClass;
  }

  public String getName() {
    return fFilterName;
  }

  /**
   * @return Returns the outputClass.
   */
  public String getOutputClass() {
    return fOutputClass;
  }

  /**
   * @return Returns the owner.
   */
  public String getOwner() {
    return fOwner;
  }

  /**
   * @return Returns the prefix.
   */
  public String getPrefix() {
    return fPrefix;
  }

  /**
   * @return Returns the status.
   */
  public String getStatus() {
    return fStatus;
  }

  public SystemElement getSystemElement() {
    return fSystemElement;
  }

  /**
   * Only direct children that are element nodes are examined, so text and comment nodes are
   * skipped and nested elements are never searched. Unknown tags are ignored. A missing child
   * leaves its field as it was, and a repeated child overwrites the earlier value, so the last one
   * wins. For example, children named jobfilter-name and prefix set the name and the prefix from
   * xmlText, and leave the owner, the status and both classes unchanged.
   */
  public void load(Node node) {
    String nodeName;
    NodeList children = node.getChildNodes();
    int len;
    int type;
    if (children != null) {
      len = children.getLength();
      for (int i = 0; i < len; i++) {
        type = children.item(i).getNodeType();
        if (type == Node.ELEMENT_NODE) {
          nodeName = children.item(i).getNodeName();
          if (nodeName.equals(IFFSConnectionConstants.XML_JOBFILTER_NAME)) {
            setName(xmlText(children.item(i)));
          } else if (nodeName.equals(IFFSConnectionConstants.XML_JOBFILTER_PREFIX)) {
            setPrefix(xmlText(children.item(i)));
          } else if (nodeName.equals(IFFSConnectionConstants.XML_JOBFILTER_OWNER)) {
            setOwner(xmlText(children.item(i)));
          } else if (nodeName.equals(IFFSConnectionConstants.XML_JOBFILTER_STATUS)) {
            setStatus(xmlText(children.item(i)));
          } else if (nodeName.equals(IFFSConnectionConstants.XML_JOBFILTER_JOBCLASS)) {
            setJobClass(xmlText(children.item(i)));
          } else if (nodeName.equals(IFFSConnectionConstants.XML_JOBFILTER_OUTPUTCLASS)) {
            setOutputClass(xmlText(children.item(i)));
          }
        }
      }
    }
  }

  /**
   * Appends six elements directly to txParent in a fixed order (name, prefix, owner, status,
   * job-class, output-class) and creates no enclosing element. Load does not depend on this order.
   * txDoc must be the document that owns txParent, or the DOM appendChild call throws
   * WRONG_DOCUMENT_ERR.
   */
  public void save(Document txDoc, Element txParent) {

    Element txElname = txDoc.createElement(IFFSConnectionConstants.XML_JOBFILTER_NAME);
    txElname.appendChild(txDoc.createTextNode(fFilterName));
    txParent.appendChild(txElname);

    Element txElprefix = txDoc.createElement(IFFSConnectionConstants.XML_JOBFILTER_PREFIX);
    txElprefix.appendChild(txDoc.createTextNode(fPrefix));
    txParent.appendChild(txElprefix);

    Element txElowner = txDoc.createElement(IFFSConnectionConstants.XML_JOBFILTER_OWNER);
    txElowner.appendChild(txDoc.createTextNode(fOwner));
    txParent.appendChild(txElowner);

    Element txElstatus = txDoc.createElement(IFFSConnectionConstants.XML_JOBFILTER_STATUS);
    txElstatus.appendChild(txDoc.createTextNode(fStatus));
    txParent.appendChild(txElstatus);

    Element txEljobclass = txDoc.createElement(IFFSConnectionConstants.XML_JOBFILTER_JOBCLASS);
    txEljobclass.appendChild(txDoc.createTextNode(fJobClass));
    txParent.appendChild(txEljobclass);

    Element txEloutputclass = txDoc.createElement(IFFSConnectionConstants.XML_JOBFILTER_OUTPUTCLASS);
    txEloutputclass.appendChild(txDoc.createTextNode(fOutputClass));
    txParent.appendChild(txEloutputclass);

  }

  public void setJobClass(String jobClass) {
    fJobClass = jobClass;
  }

  public void setName(String name) {
    fFilterName = name;
  }

  public void setOutputClass(String outputClass) {
    fOutputClass = outputClass;
  }

  /**
   * @param owner
   *          The owner to set.
   */
  public void setOwner(String owner) {
    fOwner = owner;
  }

  /**
   * @param prefix
   *          The prefix to set.
   */
  public void setPrefix(String prefix) {
    fPrefix = prefix;
  }

  /**
   * @param status
   *          The status to set.
   */
  public void setStatus(String status) {
    fStatus = status;
  }

  /**
   * Only fSystemElement changes here; the parent that was handed to BaseElement in the constructor
   * is left as it was.
   */
  public void setSystemElement(SystemElement sysElement) {
    fSystemElement = sysElement;
  }

}
