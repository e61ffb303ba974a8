// Stand-in for RSE's internal SystemModelChangeEvent, outside code: the callers here only name the type (a field).
package org.eclipse.rse.internal.core.model;

public class SystemModelChangeEvent {
}
