/*
 * Converts values of the logical model's EMF data types to and from strings and turns away
 * requests to create model objects. Both directions pick a converter by the data type's classifier
 * ID as defined in LogicalPackage: 14 for build command arrays and 15 for state maps. Any other ID
 * throws IllegalArgumentException with a localized message. create has no case for any class, so
 * every EClass ends in that exception after a console message.
 */
package com.ibm.ftt.projects.core.emf.logical.impl;

import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.emf.logical.LogicalFactory;
import com.ibm.ftt.projects.core.emf.logical.LogicalPackage;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.sync.IStateMap;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.osgi.util.NLS;

/**
 * This is the basic model factory.
 * 
 */
public class LogicalFactoryImpl 
	extends EFactoryImpl
	implements LogicalFactory 
{
  public static final String COPY_RIGHT = LogicalPackage.COPY_RIGHT;

	
	/**
	 * Create an instance of the appropriate class.
	 */
	public EObject create(EClass eClass) {
		// With only a default branch, every classifier ID falls through to the print and throw
		// below.
		switch (eClass.getClassifierID()) {
			default:
			break;
		}
		System.out.println("(LogicalFactoryImpl) didn't create eClass: "+eClass);
		throw new IllegalArgumentException(NLS.bind(ProjectsCoreResources.class_invalid_classifier,new Object[]{eClass.getName()}));
	}

	public Object createFromString(EDataType eDataType, String initialValue) {	
		switch (eDataType.getClassifierID()) {
			case LogicalPackage.IBUILD_COMMAND_ARRAY:
				return createIBuildCommandArrayFromString(eDataType, initialValue);
			case LogicalPackage.STATE_MAP_DATATYPE:
				return createStateMapDatatypeFromString(eDataType, initialValue);
			default:
				break;

		}
		throw new IllegalArgumentException(NLS.bind(ProjectsCoreResources.datatype_invalid_classifier,new Object[]{eDataType.getName()}));
	}
	
	/**
	 * Uses the same classifier IDs as createFromString, so the two methods accept the same data
	 * types.
	 */
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case LogicalPackage.IBUILD_COMMAND_ARRAY:
				return convertIBuildCommandArrayToString(eDataType, instanceValue);
			case LogicalPackage.STATE_MAP_DATATYPE:
				return convertStateMapDatatypeToString(eDataType, instanceValue);
			default:
				break;
		}
		throw new IllegalArgumentException(NLS.bind(ProjectsCoreResources.datatype_invalid_classifier,new Object[]{eDataType.getName()}));
	}

  public IBuildCommand[] createIBuildCommandArrayFromString(EDataType eDataType, String initialValue) {
    throw new UnsupportedOperationException();
  }
	
  public String convertIBuildCommandArrayToString(EDataType eDataType, Object instanceValue) {
    // convert the array to a String
    if (instanceValue instanceof IBuildCommand[]) {
      IBuildCommand[] buildCommands  = (IBuildCommand[])instanceValue;
      // Starting at null makes an empty array return null rather than an empty string.
      String returnString = null;
      
      for (int i = 0; i < buildCommands.length; i++) {
        // Names are joined with no separator: builders "a" and "b" give "ab".
        returnString = (returnString == null ? "" : returnString) + buildCommands[i].getBuilderName();        
      }
      return returnString;
    } else {
      // Any other input, null included, prints this message and then returns null below.
      System.out.println("LogicalFactoryImpl::convertIBuildCommandArrayToString - passed something other than a BuildCommand[]");
    }
    return null;
  }

  public IStateMap createStateMapDatatypeFromString(EDataType eDataType, String initialValue) {
    // Uses EFactoryImpl's default string conversion and casts its result to IStateMap.
    return (IStateMap) super.createFromString(eDataType, initialValue);
  }
	
  public String convertStateMapDatatypeToString(EDataType eDataType, Object instanceValue) {
    return super.convertToString(eDataType, instanceValue);
  }
	
	/**
	 * Return the associated package.
	 */
	public LogicalPackage getLogicalPackage() {
		return (LogicalPackage)getEPackage();
	}
	
	/**
	 * Return the package.
	 */
	public static LogicalPackage getPackage() {
		// Reads the package singleton that LogicalPackageImpl.init() supplies, without needing a
		// factory instance.
		return LogicalPackage.eINSTANCE;
	}
}
