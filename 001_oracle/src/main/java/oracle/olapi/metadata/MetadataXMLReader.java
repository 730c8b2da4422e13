package oracle.olapi.metadata;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the XML that MetadataToXMLConverter writes into objects of a provider. The provider
 * gives the class of each object element. An object is made empty and given the properties its
 * element's attributes name (see BaseMetadataObject.getPropertyXMLTag); a reference is turned
 * into the referenced object's ID by its class's static generateIDFromXML, given the object
 * holding the reference as context, and found through the provider when it is first asked for.
 */
public class MetadataXMLReader extends DefaultHandler
{
  private static final Class<?>[] ID_PARAMETERS =
    { BaseMetadataObject.class, XMLTag.class, Attributes.class, MetadataXMLReader.class };

  private final BaseMetadataProvider _provider;
  // Open elements: an object, the tag of a property of the object below it, or a reference's ID.
  private final List<Object> _open = new ArrayList<>();
  private BaseMetadataObject _read;

  public MetadataXMLReader(BaseMetadataProvider provider)
  {
    _provider = provider;
  }

  /**
   * Reads one document into the provider; returns its object.
   */
  public BaseMetadataObject read(String xml) throws SAXException
  {
    try
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.newSAXParser().parse(new InputSource(new StringReader(xml)), this);
    }
    catch (ParserConfigurationException | java.io.IOException e)
    {
      throw new SAXException(e);
    }
    return _read;
  }

  /**
   * The value of the attribute a tag names; null if there is none.
   */
  public String getAttributeValue(Attributes attrs, XMLTag tag)
  {
    return attrs.getValue(tag.getName());
  }

  public void startElement(String uri, String localName, String qName, Attributes attrs)
  throws SAXException
  {
    int n = _open.size();
    Object top = 0 == n ? null : _open.get(n - 1);
    if (top instanceof BaseMetadataObject)
    {
      XMLTag tag = ((BaseMetadataObject)top).getPropertyXMLTag(localName, uri);
      if (null == tag)
        throw new SAXException("unknown property " + qName);
      _open.add(tag);
      return;
    }
    Class<?> type = _provider.getObjectClass(localName);
    if (null == type)
      throw new SAXException("unknown metadata object type " + qName);
    BaseMetadataObject holder = 0 == n ? null : (BaseMetadataObject)_open.get(n - 2);
    XMLTag tag = (XMLTag)top;
    try
    {
      if (null != tag && !tag.isContained())
      {
        String id = (String)type.getMethod("generateIDFromXML", ID_PARAMETERS)
                                .invoke(null, holder, tag, attrs, this);
        holder.initializeProperty(tag, id, BaseMetadataObject.EXISTING);
        _open.add(id);
        return;
      }
      BaseMetadataObject obj = newObject(type);
      for (int i = 0; i < attrs.getLength(); i++)
      {
        XMLTag property = obj.getPropertyXMLTag(attrs.getLocalName(i), attrs.getURI(i));
        if (null != property)
          obj.initializeProperty(property, attrs.getValue(i), BaseMetadataObject.EXISTING);
      }
      if (null == holder)
        _read = obj;
      else
      {
        obj.setContainer(holder);
        holder.initializeProperty(tag, obj, BaseMetadataObject.EXISTING);
      }
      _open.add(obj);
    }
    catch (InvocationTargetException e)
    {
      if (e.getCause() instanceof SAXException)
        throw (SAXException)e.getCause();
      throw new SAXException(e);
    }
    catch (ReflectiveOperationException e)
    {
      throw new SAXException(e);
    }
  }

  public void endElement(String uri, String localName, String qName)
  {
    _open.remove(_open.size() - 1);
  }

  // Makes an empty object through the constructor that takes the provider alone.
  private BaseMetadataObject newObject(Class<?> type) throws ReflectiveOperationException
  {
    for (Constructor<?> c : type.getDeclaredConstructors())
    {
      if (1 == c.getParameterCount() && c.getParameterTypes()[0].isInstance(_provider))
      {
        c.setAccessible(true);
        return (BaseMetadataObject)c.newInstance(_provider);
      }
    }
    throw new NoSuchMethodException(type.getName() + "(" + _provider.getClass().getName() + ")");
  }
}
