/*
 * Writes a loaded syntax library to the trace log for debugging. Printing goes down from the
 * library through each group, then each group's headers and structures, then each header's nodes.
 * Every line goes out through println, which traces at the FINEST level with a CA> prefix.
 */
package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.tracing.Trace;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

  public class SyntaxDebugUtility {
	  
	  public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM," +
		" 5724-T07, " +
		"Copyright IBM Corp. 2001, 2002" +
		" All rights reserved." +
		"  US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with IBM Corp.";
	  
  	public static void print(SyntaxLibrary library) {
  		SyntaxDebugUtility.println("#########" + library.getFilename() + "##########");
  		
  		Map groups = library.getGroups();
  		Set keySet = groups.keySet();
  		
  		// Groups print in whatever order the map's key set yields.
  		Iterator iGroupName = keySet.iterator();
  		while(iGroupName.hasNext()) {
  			String groupName = (String)iGroupName.next();
  			print((SyntaxGroup)groups.get(groupName), groupName);
  		}
  	}
  	
  	public static void print(SyntaxGroup group, String groupName) {
  		SyntaxDebugUtility.println("==========" + groupName + "==========");	
		
		ListIterator iHeader = group.getHeaders().listIterator();
		while(iHeader.hasNext()) {
			print((SyntaxGraphHeader)iHeader.next());
		}
		
		ListIterator iStructure = group.getStructures().listIterator();
  		while(iStructure.hasNext()) {
  			print((SyntaxStructure) iStructure.next());
  		}
  	}
  	
  	public static void print(SyntaxGraphHeader header) {
  		SyntaxDebugUtility.println("- - - - header - - - -");
  		
  		ListIterator iNode = header.getNodes().listIterator();
  		while(iNode.hasNext()) {
  			print((SyntaxElement) iNode.next());
  		}
  	}
  	
  	public static void print(SyntaxElement node)  {
  		StringBuffer lineOut = new StringBuffer();
  		
  		lineOut.append("(" + node.getLineNumber() + ")" + node.getId() + "\t" + node.getStringValue() + "\t");
  			
  			Iterator iNext = node.getNexts().iterator();
  			while(iNext.hasNext()) {
  				SyntaxElement next = (SyntaxElement)iNext.next();

  				lineOut.append(", " + next.getId());
  			}
  		
  		SyntaxDebugUtility.println(lineOut.toString());
  		lineOut.setLength(0);
  	}
  	
  	public static void print(SyntaxStructure structure) {
  		StringBuffer lineOut = new StringBuffer();	
  		
		SyntaxDebugUtility.println("* * * * structure * * * *");
		
		ListIterator iHeader = structure.getHeaders().listIterator();
		while(iHeader.hasNext()) {
			SyntaxGraphHeader header = 
						(SyntaxGraphHeader)iHeader.next();

			lineOut.append("(" + header.getLineNumber() + ")" + header.getId() + "\t");
			
			if(header.isSingleLineStructure()) {
				lineOut.append("SingleLine");
				SyntaxDebugUtility.println(lineOut.toString());
				// The buffer is cleared after each header so the next header starts its own line
				// instead of being added to this one.
				lineOut.setLength(0);
			} else {
				if (header.isHeadOfStructure()) {
					lineOut.append("head, ");
				} else if (header.isInsideStructure()) {
					lineOut.append("middle, ");
				} else if (header.isTailOfStructure()) {
					lineOut.append("tail, ");
				}
				
				if(header.isOptional()) {
					lineOut.append("optional, ");
				}
				if(header.isRepeatable()) {
					lineOut.append("repeatable, ");
				}
  			
				SyntaxDebugUtility.println(lineOut.toString());
				lineOut.setLength(0);
			}
			
  		}
  	}

	public static void println(String message) {
		Trace.trace(SyntaxDebugUtility.class, "com.ibm.ftt.common.language.manager", Trace.FINEST, "CA>" + message);
	}
  }
