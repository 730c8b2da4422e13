package oracle.olapi.metadata;

import java.util.List;
import java.util.Map;

/**
 * Writes metadata objects as XML: an object as an element named by its XML tag, its string
 * properties as attributes, and each property that holds an object as an element named by the
 * property's tag, holding the object, or each object of a list property, either in full (a part
 * of the object, see XMLTag) or as a reference: an element named by the object's tag with the
 * attributes that identify it.
 */
public class MetadataToXMLConverter
{
  private final StringBuilder _xml = new StringBuilder();

  /**
   * The XML document of an object and of the objects that are its parts.
   */
  public static String toXML(BaseMetadataObject obj)
  {
    MetadataToXMLConverter converter = new MetadataToXMLConverter();
    converter.appendObject(obj);
    return converter._xml.toString();
  }

  private void appendObject(BaseMetadataObject obj)
  {
    String element = obj.getXMLTag().getName();
    _xml.append('<').append(element);
    Map<XMLTag, Object> properties = obj.getProperties();
    for (Map.Entry<XMLTag, Object> e : properties.entrySet())
    {
      if (e.getValue() instanceof String)
        appendAttribute(e.getKey(), (String)e.getValue());
    }
    _xml.append('>');
    for (Map.Entry<XMLTag, Object> e : properties.entrySet())
    {
      XMLTag tag = e.getKey();
      List values;
      if (e.getValue() instanceof List)
        values = obj.getPropertyListValue(tag);
      else if (e.getValue() instanceof BaseMetadataObject)
        values = List.of(e.getValue());
      else
        continue;
      _xml.append('<').append(tag.getName()).append('>');
      for (Object item : values)
      {
        BaseMetadataObject value = (BaseMetadataObject)item;
        if (tag.isContained())
          appendObject(value);
        else
        {
          _xml.append('<').append(value.getXMLTag().getName());
          value.appendObjectRefXMLAttributes(obj, tag, this);
          _xml.append("/>");
        }
      }
      _xml.append("</").append(tag.getName()).append('>');
    }
    _xml.append("</").append(element).append('>');
  }

  /**
   * Writes an attribute of a reference: a value that identifies the object obj.
   */
  public void appendIDAttribute(XMLTag tag, String value, BaseMetadataObject obj)
  {
    appendAttribute(tag, value);
  }

  private void appendAttribute(XMLTag tag, String value)
  {
    if (null == value)
      return;
    _xml.append(' ').append(tag.getName()).append("=\"")
        .append(value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"))
        .append('"');
  }
}
