// Stand-in for RSE's language utility factory (org.eclipse.rse.subsystems.files.core.ILanguageUtilityFactory),
// outside code: what a files subsystem offers for the programming languages of its files. Callers name the type only.
package org.eclipse.rse.subsystems.files.core;

public interface ILanguageUtilityFactory {
}
