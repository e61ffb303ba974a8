package com.ibm.ftt.zdt.integration.connection.util;

/**
 * Interface for preference page or dialog that have a message line 
 */
public interface IMessageLine {
	public void setErrorMessage(String message);
	public String getErrorMessage();
	public boolean hasErrorMessage();
}
