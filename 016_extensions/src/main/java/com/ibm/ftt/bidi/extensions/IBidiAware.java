/*
 * Reports whether an object is bidi and gives its remote and local code pages.
 */
package com.ibm.ftt.bidi.extensions;

public interface IBidiAware {
	
	public boolean isBidi();
	public String getRemoteCodepage();
	public String getLocalCodepage();
	
}
