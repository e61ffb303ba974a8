package com.ibm.ftt.resources.core.emf.factory.impl;

import com.ibm.ftt.resources.core.emf.factory.FactoryPackage;
import com.ibm.ftt.resources.core.emf.factory.PathFilter;

import java.util.StringTokenizer;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Path Filter</b></em>'.
 * <p>
 *
 */
public class PathFilterImpl extends EObjectImpl implements PathFilter {
	/** Constant specifying the license of this file */ 
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 " +
		"All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
	* The default value of the '{@link #getPathPattern() <em>Path Pattern</em>}' attribute.
	* <p/>
	* @see #getPathPattern()
	* @generated
	* @ordered
	*/
   protected static final IPath PATH_PATTERN_EDEFAULT = null; 

   /**
	* The cached value of the '{@link #getPathPattern() <em>Path Pattern</em>}' attribute.
	* <p/>
	* @see #getPathPattern()
	* @generated
	* @ordered
	*/
   protected IPath pathPattern = PATH_PATTERN_EDEFAULT;

   /**
	* Constructs a new Path Filter object.
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @generated
	*/
   protected PathFilterImpl()
   {
      super();
   }

   /**
	* Returns the meta object for class '{@link com.ibm.ftt.resources.core.emf.factory.PathFilter <em>Path Filter</em>}'.
	* <p/>
	* @return the meta object for class '<em>Path Filter</em>'.
	* @see com.ibm.ftt.resources.core.emf.factory.PathFilter
	* @generated
	*/
   protected EClass eStaticClass()
   {
      return FactoryPackage.eINSTANCE.getPathFilter() ;
   }

   /**
	* Returns the value of the '<em><b>Path Pattern</b></em>'
	* attribute.
	* <!-- end-user-doc -->
	* <p/>
	* @return the value of the '<em>Path Pattern</em>'
	* attribute.
	* @see #setPathPattern(IPath)
	* @see com.ibm.ftt.resources.core.emf.factory.PathFilter#getPathPattern()
	* @generated
	*/
   public IPath getPathPattern()
   {
      return pathPattern;
   } 

   /**
	* Sets the value of the '{@link com.ibm.ftt.resources.core.emf.factory.PathFilter#getPathPattern <em>Path Pattern</em>}'
	* attribute.
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @param newPathPattern the new value of the '<em>Path Pattern</em>'
	* attribute.
	* @see #getPathPattern()
	* @generated
	*/
   public void setPathPattern(IPath newPathPattern)
   {
      IPath oldPathPattern = pathPattern;
      pathPattern = newPathPattern;
      if (eNotificationRequired())
      {
	 eNotify(new ENotificationImpl(this, Notification.SET, 0, oldPathPattern, pathPattern));
      }
   }

   /**
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    *
    * @generated NOT
    */
   public String getSegment(int index) {
      if (pathPattern == null) return null;
      return pathPattern.segment(index);
   }
   /**
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    *
    * This method provides an implementation of handling for the * substitution.
    * @generated NOT
    */
   public boolean matchSegment(int index, String segment) {
      String segmentPattern = getSegment(index);
      //tolerate exceptional cases in the inputs.
      if(segmentPattern == null || segment == null) return false;
      //the default case can match anything
      if("*".equals(segmentPattern)) return true;
      boolean retVal = true;
      int lastMatch = -1;
      int nextStart = 0;
      StringTokenizer tokens = new StringTokenizer(segmentPattern, "*", true);
      boolean seenWildcard = false;
      String token = null;
      while(tokens.hasMoreTokens()) {
         token = tokens.nextToken();
         if("*".equals(token)) {
            seenWildcard = true;
            continue;
         }
         int match = (seenWildcard && !tokens.hasMoreTokens() ? segment.lastIndexOf(token) : segment.indexOf(token, nextStart));
         if(match < 0 || match < nextStart || (!seenWildcard && match != nextStart)) {
            retVal = false;
            break;
         }
         lastMatch = match;
         nextStart = match + token.length();
         seenWildcard = false;
      }
      if(!seenWildcard && lastMatch + token.length() != segment.length()) {
         retVal = false;
      }
      return retVal;

   }
   /**
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @generated NOT
    */
   public boolean match(IPath path) {
      //compare the segment counts
      int pathCount = path.segmentCount();
      int patternCount = pathPattern.segmentCount();
      if(patternCount != pathCount) return false;
      //assume a match until we don't get one
      boolean retVal = true;
      //iterate the segments -- watch for the default case
      for(int i = 0; i < pathCount; i++) {
         if(!matchSegment(i, path.segment(i))) {
            retVal = false;
            break;
         }
      }
      //all segments matched
      return retVal;

   }
   /**
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @generated NOT
    */
   public int segmentCount() {
      return pathPattern.segmentCount();
   }
   /**
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @generated
	*/
   public Object eGet(EStructuralFeature eFeature, boolean resolve)
   {
      switch (eDerivedStructuralFeatureID(eFeature))
      {
	 case 0:
	    return getPathPattern();
      }
      return eDynamicGet(eFeature, resolve);
   }

   /**
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @generated
	*/
   public void eSet(EStructuralFeature eFeature, Object newValue)
   {
      switch (eDerivedStructuralFeatureID(eFeature))
      {
	 case 0:
	    setPathPattern((IPath) newValue);
	    return;
      }
      eDynamicSet(eFeature, newValue);
   }

   /**
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @generated
	*/
   public void eUnset(EStructuralFeature eFeature)
   {
      switch (eDerivedStructuralFeatureID(eFeature))
      {
	 case 0:
	    setPathPattern(PATH_PATTERN_EDEFAULT);
	    return;
      }
      eDynamicUnset(eFeature);
   }

   /**
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @generated
	*/
   public boolean eIsSet(EStructuralFeature eFeature)
   {
      switch (eDerivedStructuralFeatureID(eFeature))
      {
	 case 0:
	    return PATH_PATTERN_EDEFAULT == null ? pathPattern != null : !PATH_PATTERN_EDEFAULT.equals(pathPattern);
      }
      return eDynamicIsSet(eFeature);
   }

   /**
	* <!-- begin-user-doc -->
	* <!-- end-user-doc -->
	* <p/>
	* @generated
	*/
   public String toString()
   {
      if (eIsProxy()) return super.toString();

      StringBuffer result = new StringBuffer(super.toString());
      result.append(" (pathPattern: ");
      result.append(pathPattern);
      result.append(')');
      return result.toString();
   }

}
//PathFilterImpl
