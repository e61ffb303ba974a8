package com.ibm.pb.mcm;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is the base element of all objects in the document.
 * It is a simple interface used to get the parent and the name of
 * the element.
 *
 */

public class BaseElement implements IFFSConnectionConstants
{
  private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2000-2001, 2002 All rights reserved.  " +
                                           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
                                           "Contract with IBM Corp.";

  /**
   * Only the parent and name are kept. The constructor ignores its model and type arguments, and
   * the parent is readable only through getProperty("parent").
   */
  private Object     parent;
  private boolean    deleted = false;
  private String     name;

  /**
   * Constructor.
   *
   * @param model - The model that this object resides in
   * @param parent - This object's parent
   * @param type - The type of object
   * @param name - The objects name.
   */

  public BaseElement(Object model, Object parent, String type, String name)
  {
    this.parent = parent;
    this.name   = name;
  }

  /**
   * Returns the name of the element.
   *
   * @returns The name.
   */

  public String getName()
  {
    return( this.name );
  }

  /**
   * Returns an object given the property name.
   * This is used in the "load" to get parent objects
   * during load time.
   *
   * @param name - The name of the property requested.
   * @returns The object associated with the property.
   */

  public Object getProperty(String name)
  {
    // "parent" is the only name recognised; any other name returns null. A null name throws
    // NullPointerException here.
    if( name.equals("parent"))
      return( this.parent );
    else
      return( null );
   }

  /**
   * This method is used to find out if the object
   * should be saved back to the file.
   *
   * @returns true => delete this object
   */

  public boolean isDeleted()
  {
    return( this.deleted );
  }

  /**
   * This method is used to set the deleted flag.
   *
   * @param value - The value that the flag should be set to.
   */

  public void setDeleted(boolean value)
  {
    // The flag is only stored here; nothing in this class acts on it.
    this.deleted = value;
  }

  /**
   * This method is used during the load routines to decode
   * the XML document text node.
   *
   * @param node - The node we wish to load
   * @returns The text from the node.
   */

  public String xmlText( Node node )
  {
    // The result is null unless the node has exactly one child and that child is a text node. An
    // empty element, or text mixed with comments or child elements, gives null rather than an
    // empty or joined string.
    NodeList children = node.getChildNodes();

    /**************************************************************/
    /* There should only be one child at this level and it should */
    /* be a TEXT node.                                            */
    /**************************************************************/

    if( children == null || children.getLength() != 1)
      return( null );

    if( children.item(0).getNodeType() != Node.TEXT_NODE )
      return( null );

    /***********************************************************/
    /* Retrieve the TEXT node and return the text to the user. */
    /***********************************************************/

    return( children.item(0).getNodeValue() );
  }
}
