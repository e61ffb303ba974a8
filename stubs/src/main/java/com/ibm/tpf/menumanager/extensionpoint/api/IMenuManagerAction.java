// Stand-in for the menu manager's IMenuManagerAction (outside code): a user-defined action (type only).
package com.ibm.tpf.menumanager.extensionpoint.api;

public interface IMenuManagerAction {
}
