package com.ibm.ftt.resources.core.internal.errorfdbk;

import com.ibm.ftt.resources.core.errorfdbk.IMessage;

/**
 * One message read from error feedback XML. The parser fills it while reading and may later
 * point it at the original resource and line the message's statement was derived from.
 */
public class Message implements IMessage {
    /**
     * Identifies the resource the message refers to; null until the parser sets it.
     */
    private String resourceIdentifier;
    private String message;
    private String id;
    private int severity;
    /**
     * Line of the message within that resource; 0 until set, and it may be reset when the message
     * is mapped to the original resource.
     */
    private int lineNumber;

    public String getResourceIdentifier() {
        return resourceIdentifier;
    }

    public void setResourceIdentifier(String resourceIdentifier) {
        this.resourceIdentifier = resourceIdentifier;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSeverity() {
        return severity;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }
}
