/*
 * Provides a JOptionPane subclass whose constructors only pass their arguments to JOptionPane,
 * plus static arrays of button labels read from the Conguide resource bundle when the class loads,
 * for use as the options argument.
 */
package com.ibm.pb.mcm;

import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class ZOptionPane extends JOptionPane  {

  private static final String COPY_RIGHT =
     "  Licensed Materials - Property of Example Corp, 5724-B67, "                              +
     "(C) Copyright Example Corp. 2000-2001, 2002 All rights reserved.  US Government Users "   +
     "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "       +
     "Contract with Example Corp.";

  /**
   * Loaded once, during class initialization, so a missing bundle or key throws
   * MissingResourceException and the class fails to initialize.
   */
  private static ResourceBundle resConguide = ResourceBundle.getBundle("Conguide");
  /**
   * These Object[] fields hide JOptionPane's int constants of the same name, so
   * ZOptionPane.YES_NO_OPTION is a label array, not an option type; use JOptionPane.YES_NO_OPTION
   * for the int.
   */
  public static Object[] YES_NO_OPTION = 
  {
    resConguide.getString("Yes_button"),resConguide.getString("No_button")
  };

  /**
   * The order sets the returned index: for example, choosing Cancel gives 2.
   */
  public static Object[] YES_NO_CANCEL_OPTION =
  {
    resConguide.getString("Yes_button"), 
    resConguide.getString("No_button"),
    resConguide.getString("PrefCancelButton")
  };

  public static Object[] OK_CANCEL_OPTION =
  {
    resConguide.getString("PrefOkButton"),
    resConguide.getString("PrefCancelButton")
  };

  public static Object[] OK_OPTION =
  {
    resConguide.getString("PrefOkButton")
  };

  /**
   * Just use the super
   */
  public ZOptionPane() {
      super();
  }

  /**
   * Just use the super
   */
  public ZOptionPane(Object message) {
      super(message);
  }

  /**
   * Just use the super
   */
  public ZOptionPane(Object message, int messageType) {
      super(message,messageType);
  }

  /**
   * Just use the super
   */
  public ZOptionPane(Object message, int messageType, int optionType) {
      super(message,messageType,optionType);
  }

  /**
   * Just use the super
   */
  public ZOptionPane(Object message, int messageType, int optionType, Icon icon) {
      super(message, messageType, optionType, icon);
  }

  /**
   * Just use the super
   */
  public ZOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options) {
      super(message, messageType, optionType, icon, options);
  }

  /**
   * Just use the super
   */
  public ZOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options, Object initialValue) {
      super(message, messageType, optionType, icon, options, initialValue);
  }
}
