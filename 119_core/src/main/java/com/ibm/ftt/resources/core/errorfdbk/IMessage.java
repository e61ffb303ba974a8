package com.ibm.ftt.resources.core.errorfdbk;

/**
 * An error feedback message. 
 */
public interface IMessage {

    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2009 All rights reserved. "
        + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
        + "Schedule Contract with IBM Corp.";

    /**
     * @return The resource identifier associated with this message.
     */
    public abstract String getResourceIdentifier();

    /**
     * @return The message.
     */
    public abstract String getMessage();

    /**
     * @return The message identifier.
     */
    public abstract String getId();

    /**
     * @return The severity.
     */
    public abstract int getSeverity();

    /**
     * @return The line number associated with this message.
     */
    public abstract int getLineNumber();
}
