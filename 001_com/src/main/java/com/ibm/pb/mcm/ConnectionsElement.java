package com.ibm.pb.mcm;

import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ConnectionsElement class
 * 
 * PB : This class represents the element with item name begin CONNECTIONS
 * 
 */

public class ConnectionsElement extends BaseElement implements IFFSConnectionConstants {
    private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2000-2001, 2002 All rights reserved.  "
	    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
	    + "Contract with IBM Corp.";

    /**
     * Holds SystemElement instances only; the casts in the lookup, load, remove and save loops
     * depend on it.
     */
    private Vector systems = new Vector(); // Vector of SystemElements
    private boolean notificationEnabled = true;
    /**
     * Both counters start at zero and change only through the update methods, which add without
     * any range check.
     */
    private int connCount = 0;
    private int disconnCount = 0;

    private static ResourceBundle resConguide = ResourceBundle.getBundle("Conguide");

    /**
     * Constructor.
     * 
     * @param model
     *            - The model that this element resides in
     * @param parent
     *            - The parent of this element
     * @param name
     *            - The name of this element
     */

    public ConnectionsElement(ConnectionsModel model, Object parent, String name) {
	super(model, parent, "CONNECTIONS", name);
    }

    /**
     * Constructor.
     * 
     * @param parent
     *            - The parent of this element
     * @param name
     *            - The name of this element
     */

    public ConnectionsElement(Object parent, String name) {
	super(null, parent, "CONNECTIONS", name);
    }

    /**
     * Add an system element.
     * 
     * @param se
     *            - The SystemElement to add
     */

    public boolean addSystem(SystemElement se) {
	// Names are compared without regard to case, so "SYS1" and "sys1" cannot both be present. A
	// rejected element is not stored and false is returned.
	Vector syss = getSystems();

	// System table items must be unique in the table:
	if (inspectSe(se.getName()) == false)
	    return false;

	syss.addElement(se);
	return true;
    }

    /**
     * Return the con-connected Count
     * 
     * @return connCount;
     *         
     */

    public int getConnectedCount(){
    	return connCount;
    }

    /**
     * Return the disconnectedCount
     * 
     * @return disconnCount;
     */

    public int getDisconnectedCount(){
    	return disconnCount;
    }
    
    
    /**
     * Returns an object given the property name.
     * 
     * @param propertyName
     *            - The name of the property requested.
     * @return The object associated with the property.
     */

    public Object getProperty(String propertyName) {
	if ("systems".equals(propertyName))
	    return getSystems();
	else
	    return super.getProperty(propertyName);
    }

    /**
     * This method returns the systems Vector
     * 
     * @return Vector
     */

    public Vector getSystems() {
	return this.systems;
    }

    /**
     * This method checks for a duplicate system
     * return or fail for duplicate system info 
     * 
     * @param name
     * 
     * @return boolean
     */

    public boolean inspectSe(String name) {
	Vector syss = getSystems();

	// A null name matches nothing, because equalsIgnoreCase(null) is false.
	for (int i = 0; i < syss.size(); i++) {
	    SystemElement e = (SystemElement) syss.elementAt(i);
	    if (e.getName().equalsIgnoreCase(name))
		return false;
	}

	// No duplicate found
	return true;
    }

    /**
     * Find a system element.
     * 
     * @param name
     * 
     * @return SystemElement or null if not found
     */

    public SystemElement findSystemElement(String name) {
	Vector syss = getSystems();

	for (int i = 0; i < syss.size(); i++) {
	    SystemElement e = (SystemElement) syss.elementAt(i);
	    if (e.getName().equalsIgnoreCase(name))
		return e;
	}

	// No match found
	return null;
    }

    /**
     * Walks the systems in the <CONNECTIONS> table without any output.
     */

    public void listSystems() {
	Vector syss = getSystems();
	for (int i = 0; i < syss.size(); i++) {
	}
    }

    /**
     * Load this element.
     * 
     * @param node -
     *            The node to load this element from
     */

    public void load(Node node) {
	int type = node.getNodeType();
	String nodeName = node.getNodeName();
	NodeList children = node.getChildNodes();

	/* Recursive call to load the tree */

	if ((type == Node.ELEMENT_NODE) && (children != null)) {
	    int len = children.getLength();
	    // Children are loaded before this node is examined, so every nested "system" element at
	    // any depth is added, in document order.
	    for (int i = 0; i < len; i++) {
		load(children.item(i));
	    }

	    /* Check for SYSTEM data to load */

	    if (type == Node.ELEMENT_NODE && nodeName.equals("system")) {
		// The name starts empty and is filled by se.load. addSystem must run after the load so the
		// duplicate check sees the real name; a duplicate is dropped without notice.
		SystemElement se = new SystemElement(null, this, "");
		se.load(node);
		addSystem(se);
	    }

	    return;
	}

	/* Nothing to load on TEXT node */

	else if (type == Node.TEXT_NODE) {
	    return;
	}
    }

    /**
     * Removes the given SystemElement from the systems list.
     * 
     * @param se -
     *            The SystemElement that is being removed.
     */

    public void removeSystem(SystemElement se) {
	Vector syss = getSystems();
	syss.removeElement(se);
    }

    /**
     * This method will remove a connection from the connection list.
     * 
     * @param name
     */
    public void removeSystem(String name) {
	Vector syss = getSystems();

	for (int i = 0; i < syss.size(); i++) {
	    // Unlike findSystemElement, this match is case-sensitive, and only the first match is
	    // removed.
	    if (((SystemElement) syss.get(i)).getName().equals(name)) {
		removeSystem((SystemElement) syss.get(i));
		break;
	    }
	}
    }

    /**
     * This method is used by the save function to do the save.
     * 
     * @param txDoc -
     *            The document that will contain the initialization rule
     *            information
     * @param txParent -
     *            The parent element that all my new elements will be attached
     *            to.
     */

    public void save(Document txDoc, Element txParent) {
	/* Set the default for the local system in the rule file */

	Element txEl = txDoc.createElement("local-system");
	// Every save writes this fixed local-system block, with default codepage IBM-850, ahead of the
	// systems, whatever was loaded.
	Element txEl2 = txDoc.createElement("default-local-codepage");
	txEl2.appendChild(txDoc.createTextNode("IBM-850"));
	txEl.appendChild(txEl2);
	txParent.appendChild(txEl);

	/* Write out all of the SystemElement under ConnectionsElement */

	Vector syss = getSystems();
	for (int i = 0; i < syss.size(); i++) {
	    SystemElement e = (SystemElement) syss.elementAt(i);
	    // Each system gets a fresh "system" element, which SystemElement.save fills in before it
	    // is attached.
	    txEl = txDoc.createElement("system");
	    e.save(txDoc, txEl);
	    txParent.appendChild(txEl);
	}
    }

    /**
     * Adds num to the connected count.
     */

  public void updateConnectedCount(int num) {
   // num may be negative to lower the count.
   connCount += num;
   return;
 }
	
	
	
	/**
	 * Adds num to the disconnected count.
	 */

  public void updateDisconnectedCount(int num){

    
    disconnCount += num;
    return;
  }
}
