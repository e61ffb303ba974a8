/*
 * Gives out one operation-type object for each pairing of an editor id with an open, open-with or
 * browse operation, so that asking again for the same pairing returns the same object. A private
 * key class holds the pair, and a static map from key to instance is created on the first
 * getInstance call and then filled as new pairs are requested. Each instance only keeps its editor
 * id and operation and exposes them through getters.
 */
package com.ibm.ftt.resources.core.operationtypes;

import java.util.HashMap;
import java.util.Map;

public class EditorOpenerOperationType implements IOperationTypeIdentifier {
  public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public enum Operation {OPEN, OPEN_WITH, BROWSE};
  /**
   * Map key whose equality covers both the editor id and the operation, so two separately built
   * keys with the same values find the same entry.
   */
  private static class EditorOperationPair {
    private String editorId;
    private Operation operation;

    public EditorOperationPair(String editorId, Operation operation) {
	    this.editorId =editorId;
	    this.operation = operation;
	}
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object arg0) {
	    if (arg0 instanceof EditorOperationPair) {
	      EditorOperationPair comparee = (EditorOperationPair) arg0;
	      if (editorId.equals(comparee.editorId) && operation.equals(comparee.operation))
	        return true;
	      else 
	        return false;
	    }
	    else
	    	return false;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
      // Equal pairs give equal sums, which matches equals; a null editor id or operation throws a
      // NullPointerException here during lookup.
      return editorId.hashCode() + operation.hashCode();
    }
    
  }
  private static Map<EditorOperationPair, EditorOpenerOperationType> instances = null;
  
  public static EditorOpenerOperationType getInstance(String editorId, Operation operation) {
    if (instances == null)
      instances = new HashMap<EditorOperationPair, EditorOpenerOperationType>();
    // For example, two calls with ("e", OPEN) return the object created by the first call, while
    // ("e", BROWSE) gets its own new instance.
    EditorOperationPair key = new EditorOperationPair(editorId, operation);
    EditorOpenerOperationType retVal = instances.get(key);
    if (retVal == null) {
    	retVal = new EditorOpenerOperationType(editorId, operation);
      instances.put(key, retVal);
    }
    return retVal;
  }
  
  private String editorId;
  private Operation operation;
    
  protected EditorOpenerOperationType(String editorId, Operation operation) {
    super();
    this.editorId = editorId;
    this.operation = operation;
  }

  public String getEditorId() {
    return editorId;
  }
  
  public Operation getOperation() {
    return operation;
  }
  
}
