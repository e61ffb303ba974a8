package com.ibm.ftt.common.language.cobol.contentassist;

/**
 * <p>
 * An instance of this class represents a user defined function in Cobol,
 * given by its name and the line it is found at.
 * </p>
 */
public class CobolFunction
{
  /** Function name */
  private String name;
  
  /** Line (location of the function) */
  private int line;

  
  /**
   * <p>Constructor.</p>
   */
  public CobolFunction(String name, int line)
  {
    this.name= name;
    this.line= line;
  }
  

  /**
   * <p>Get the name of this function.</p>
   * @return The name of this function.
   */
  public String getName()
  {
    return name;
  }
  
  
  /**
   * <p>Get the line of this function.</p>
   * @return The line of this function
   */
  public int getLine()
  {
    return line;
  }

  
  /**
   * <p>Test if this function is proposable (has a name or not).</p>
   * @return 'true' if this function has a name, otherwise 'false'
   */
  public boolean isProposable()
  {
    // Only a non-null, non-empty name is proposable; a function parsed without a name is kept but
    // never offered.
    return name != null && name.length() !=0;
  }
  
  
  /**
   * Debug form such as "MYFUNC (line:12)"; a null name prints as "null (line:12)".
   */
  public String toString()
  {
    return name + " (line:" + line + ")";
  }
  
}
