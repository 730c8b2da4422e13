package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * The root of all metadata objects: a store of properties keyed by XMLTag, bound to the provider
 * that made or read it. A property holds a string, or another object: the object itself, or its
 * ID until it is first asked for (so objects read from the server may refer to each other in any
 * order). An object may be a part of another one, its container (an organization of its cube); it
 * is then written and committed with its container.
 */
public abstract class BaseMetadataObject
{
  /** Object status of an object read from the server. */
  public static final short EXISTING = 0;
  /** Object status of an object made in this session: it joins the current transaction. */
  public static final short NEW = 1;

  private static final XMLTag OWNER = new XMLTag("Owner");

  private final BaseMetadataProvider _provider;
  private final Map<XMLTag, Object> _properties = new LinkedHashMap<>();
  private BaseMetadataObject _container;

  /**
   * Makes an empty object, as the metadata XML reader does before it sets the properties it reads.
   */
  protected BaseMetadataObject(BaseMetadataProvider provider)
  {
    _provider = provider;
    provider.addObject(this);
  }

  /**
   * @param ownerName the name of the owner schema (its ID), or null
   * @param container the object this one is a part of, or null
   */
  protected BaseMetadataObject(BaseMetadataProvider provider, String ownerName, short objectStatus,
                               BaseMetadataObject container)
  {
    this(provider);
    _container = container;
    if (null != ownerName)
      OWNER.initializeProperty(this, ownerName, objectStatus);
    if (NEW == objectStatus)
      changed();
  }

  /**
   * The element tag of this object type.
   */
  protected abstract XMLTag getXMLTag();

  public String getName()
  {
    return null;
  }

  /**
   * The owner's ID (its name for a schema), the name and the type's tag, joined.
   */
  public String getID()
  {
    return generateID(new String[] { getPropertyIDValue(OWNER), getName(), getXMLTag().getName() });
  }

  /**
   * The owner: the container's owner for a part of another object, else the OWNER property.
   */
  public BaseMetadataObject getOwner()
  {
    if (null != _container)
      return _container.getOwner();
    return (BaseMetadataObject)getPropertyObjectValue(OWNER);
  }

  public BaseMetadataProvider getBaseMetadataProvider()
  {
    return _provider;
  }

  /**
   * Maps an XML attribute or element name to the tag of a property; null if there is none.
   */
  protected XMLTag getPropertyXMLTag(String localName, String namespace)
  {
    return findXMLTag(localName, namespace, new XMLTag[] { OWNER });
  }

  protected static XMLTag findXMLTag(String localName, String namespace, XMLTag[] tags)
  {
    if (null != namespace && namespace.length() > 0)
      return null;
    for (XMLTag tag : tags)
    {
      if (tag.getName().equals(localName))
        return tag;
    }
    return null;
  }

  /**
   * Writes the attributes that identify this object where another object refers to it; the
   * subclasses write theirs first.
   */
  protected void appendObjectRefXMLAttributes(BaseMetadataObject parent, XMLTag tag,
                                              MetadataToXMLConverter converter)
  {
  }

  /**
   * Joins the parts of an ID with dots, owner first; null parts are left out.
   */
  protected static String generateID(String[] parts)
  {
    StringJoiner id = new StringJoiner(".");
    for (String part : parts)
    {
      if (null != part)
        id.add(part);
    }
    return id.toString();
  }

  protected String getPropertyStringValue(XMLTag tag)
  {
    return (String)_properties.get(tag);
  }

  protected void setPropertyStringValue(XMLTag tag, String value)
  {
    _properties.put(tag, value);
    changed();
  }

  /**
   * The object a property refers to; one held by ID is found through the provider (null if the
   * provider has no object of that ID).
   */
  protected Object getPropertyObjectValue(XMLTag tag)
  {
    Object value = _properties.get(tag);
    if (value instanceof String)
      return _provider.getObjectByID((String)value);
    return value;
  }

  protected void setPropertyObjectValue(XMLTag tag, BaseMetadataObject value)
  {
    _properties.put(tag, value);
    changed();
  }

  /**
   * The objects a list property holds, in order; those held by ID are found through the provider.
   */
  protected List getPropertyListValue(XMLTag tag)
  {
    List out = new ArrayList();
    for (Object value : (List<?>)_properties.getOrDefault(tag, List.of()))
      out.add(value instanceof String ? _provider.getObjectByID((String)value) : value);
    return out;
  }

  protected void addPropertyListValue(XMLTag tag, BaseMetadataObject value)
  {
    list(tag).add(value);
    changed();
  }

  /**
   * Takes an object out of a list property; a part of this object leaves the provider too.
   */
  protected void removePropertyListValue(XMLTag tag, BaseMetadataObject value)
  {
    list(tag).remove(value);
    if (tag.isContained())
      _provider.removeObject(value);
    changed();
  }

  private List<Object> list(XMLTag tag)
  {
    return (List<Object>)_properties.computeIfAbsent(tag, t -> new ArrayList<>());
  }

  /**
   * The ID of the object a property refers to, without looking the object up.
   */
  protected String getPropertyIDValue(XMLTag tag)
  {
    Object value = _properties.get(tag);
    if (value instanceof BaseMetadataObject)
      return ((BaseMetadataObject)value).getID();
    return (String)value;
  }

  protected BaseMetadataObject getContainer()
  {
    return _container;
  }

  void setContainer(BaseMetadataObject container)
  {
    _container = container;
  }

  Map<XMLTag, Object> getProperties()
  {
    return _properties;
  }

  /**
   * Sets a property as it was made or read (an object, or a string: a value or the ID of an
   * object), or adds to a list property; a NEW object joins the current transaction.
   */
  void initializeProperty(XMLTag tag, Object value, short objectStatus)
  {
    if (tag.isList())
      list(tag).add(value);
    else
      _properties.put(tag, value);
    if (NEW == objectStatus)
      changed();
  }

  /**
   * Puts the object, or the object it is a part of, into the current transaction.
   */
  private void changed()
  {
    BaseMetadataObject top = this;
    while (null != top._container)
      top = top._container;
    _provider.getDataProvider().getBaseTransactionProvider().objectChanged(top);
  }
}
