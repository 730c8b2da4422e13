package oracle.security.xs;

/**
 * The SessionAttribute class defines the representation for an Oracle XML DB
 * session attribute.  
 * <p>
 * An Oracle XML DB session attribute is a key/value pair that is associated
 * with a <code>SessionNamespace</code>.  Session attributes can be
 * registered for events.
 * 
 * <p>The maximum length for the name and value of a session attribute is 
 * 4000 characters.
 */
public class SessionAttribute
{
  static long REGISTERED_FOR_EVENTS = 1;
  
  public static final int MAX_ATTRIBUTE_NAME_LEN = 4000;

  public static final int MAX_ATTRIBUTE_VALUE_LEN = 4000;

  private String attributeName;

  private String attributeValue;

  private boolean isRegisteredForEvents;

  private SessionNamespace parentNamespace;
  
  /**
   * Constructor.
   *
   * <P>
   */
  public SessionAttribute(
                          SessionNamespace  parentNamespace,
                          String            attributeName,
                          String            attributeValue
                         )
               throws  InvalidXSAttributeException
  {
    // The name is required; the value may be null. Limits count characters, so 4000 passes and
    // 4001 throws.
    if (attributeName == null ||
        attributeName.length() > MAX_ATTRIBUTE_NAME_LEN ) 
      throw new InvalidXSAttributeException("invalid attribute name");
    if (attributeValue != null && attributeValue.length() > 
        MAX_ATTRIBUTE_VALUE_LEN ) 
      throw new InvalidXSAttributeException("attribute value too large");

    this.parentNamespace = parentNamespace;
    this.attributeName = attributeName;
    this.attributeValue = attributeValue;
    this.isRegisteredForEvents = false;
    // Registration is the last step, so an attribute that fails the checks is never added.
    // parentNamespace must be non-null.
    parentNamespace.setAttribute(this);
  }

  /**
   * Constructor.
   *
   * <P>
   */
  public SessionAttribute(
                          SessionNamespace  parentNamespace,
                          String            attributeName,
                          String            attributeValue,
                          boolean           isRegisteredForEvents
                         )
                          throws InvalidXSAttributeException
  {
    if (attributeName == null ||
        attributeName.length() > MAX_ATTRIBUTE_NAME_LEN ) 
      throw new InvalidXSAttributeException("invalid attribute name");
    if (attributeValue != null && attributeValue.length() > 
        MAX_ATTRIBUTE_VALUE_LEN ) 
      throw new InvalidXSAttributeException("attribute value too large");
    
    this.parentNamespace = parentNamespace;
    this.attributeName = attributeName;
    this.attributeValue = attributeValue;
    this.isRegisteredForEvents = isRegisteredForEvents;
    // As in the other constructor, registration comes only after all checks pass.
    parentNamespace.setAttribute(this);
  }

  /**
   * Returns the name of this session attribute.
   */
  public String getName()
  {
    return this.attributeName;
  }
  
  /**
   * Returns the value of this session attribute.
   */
  public String getValue()
  {
    return this.attributeValue;
  }

  /**
   * Returns true if this session attribute is registered for events; 
   * returns false otherwise.
   */
  public boolean isRegisteredForEvents()
  {
    return isRegisteredForEvents;
  }

  void setValue(String newValue)
                throws  InvalidXSAttributeException
  {
    // The same limit as the constructors. A rejected value leaves the old one unchanged.
    if (newValue != null && newValue.length() > MAX_ATTRIBUTE_VALUE_LEN ) 
      throw new InvalidXSAttributeException("attribute value too large");
    
    this.attributeValue = newValue;
  }

  void setEventRegistration(boolean registration)
  {
    this.isRegisteredForEvents = registration;
  }

  public String toString()
  {
    return ("(" + this.attributeName + ", " + this.attributeValue + ", " + this.isRegisteredForEvents +")");
  }
  
  String getEncodedString()
  {
    // Each field is written as its encoded length followed by its text; a null value is written
    // as length 0 with no text.
    String ret = 
    EncodedString.convertIntToString(parentNamespace.getName().length()) +
    parentNamespace.getName() +
    EncodedString.convertIntToString(this.getName().length()) +
    this.getName() +
    EncodedString.convertIntToString(this.getValue() == null ? 0 : this.getValue().length()) +
    (this.getValue() == null ? "" : this.getValue());
    // The event flag is written as 1 or 0 through the long encoder.
    if(this.isRegisteredForEvents)
      ret = ret + EncodedString.convertLongToString(REGISTERED_FOR_EVENTS);
    else
      ret = ret + EncodedString.convertLongToString(0);
    // The prefix length counts ret plus the two characters of the "20" tag, but not the prefix
    // itself. For example, a 30-character ret gives 32.
    return 
    EncodedString.convertIntToString(ret.length() + 2)
    + "20" + ret;
  }
}
