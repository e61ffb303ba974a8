// Stand-in for RSE's ISystemPropertyConstants (the ids of the properties the Remote Systems adapters show in the
// Properties view), outside code: only the ids this build's callers use.
package org.eclipse.rse.ui.view;

public interface ISystemPropertyConstants {
}
