// Stand-in for RSE's base class of tree viewer inputs, outside code: subclasses give the roots.
package org.eclipse.rse.ui.view;

public abstract class SystemAbstractAPIProvider implements ISystemViewInputProvider {
}
