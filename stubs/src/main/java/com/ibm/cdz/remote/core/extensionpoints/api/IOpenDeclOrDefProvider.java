// Stand-in for the remote C/C++ editor's open declaration provider API (com.ibm.cdz.remote.core.extensionpoints.api),
// outside code: a product's open declaration and definition for the editors of one context type (its members are
// called by the outside editor only).
package com.ibm.cdz.remote.core.extensionpoints.api;

public interface IOpenDeclOrDefProvider {
}
