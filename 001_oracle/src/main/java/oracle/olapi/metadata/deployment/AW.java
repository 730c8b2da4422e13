package oracle.olapi.metadata.deployment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.PersistentLanguageFetcher;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmXMLTags;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Metadata object for an analytic workspace (AW) owned by a database schema.
 */
public class AW extends BaseMetadataObject
{
  /**
   * Package-private constructor; the public one below also sets the name, owner and status.
   */
  AW(MdmMetadataProvider provider)
  {
    super(provider);
  }
  
  public AW(String name, String ownerName, short objectStatus, BaseMetadataProvider provider)
  {
    // The owner is passed as a name string here, before NAME is set on the next line.
    super(provider, ownerName, objectStatus, null);
    DeploymentXMLTags.NAME.initializeProperty(this, name, objectStatus);
  }
  
  protected XMLTag getXMLTag()
  {
    return DeploymentXMLTags.AW_TAG;
  }
  
  // Looks up the AW's own property tags first, then falls back to the superclass.
  protected XMLTag getPropertyXMLTag(String localName, String namespace)
  {
    // The AW's own tags are checked first, so NAME, OWNER, TABLESPACE_NAME and VERSION always
    // resolve to the deployment tags, even when the superclass defines a tag with the same local
    // name.
    XMLTag tag = BaseMetadataObject.findXMLTag(localName, namespace, LOCAL_TAGS);
    if (null == tag)
      return super.getPropertyXMLTag(localName, namespace);
    return tag;
  }
  
  private static final XMLTag[] LOCAL_TAGS =
   new XMLTag[] {
    DeploymentXMLTags.NAME,
    DeploymentXMLTags.OWNER,
    DeploymentXMLTags.TABLESPACE_NAME,
    DeploymentXMLTags.VERSION,
  };
    
  protected void appendObjectRefXMLAttributes(BaseMetadataObject parent, XMLTag tag, MetadataToXMLConverter converter)
  {
    // The owner is written only when there is no parent or the parent's owner is a different
    // object (compared by identity). getOwner() must be non-null whenever this branch runs.
    if (null == parent || parent.getOwner() != getOwner())
    {
      // There should be an owner
      converter.appendIDAttribute(MdmXMLTags.OWNER, getOwner().getName(), getOwner());
    }
    
    // MUST HAVE A NAME!
    converter.appendIDAttribute(DeploymentXMLTags.NAME, getName(), this);
    // The superclass attributes are appended after OWNER and NAME, so those two come first in the
    // reference.
    super.appendObjectRefXMLAttributes(parent, tag,converter);
  }
  
  /**
   * Accessor for property 'Name'
   * @return String
   */
  public final String getName()
  {
    return getPropertyStringValue(DeploymentXMLTags.NAME);
  }
  
  /**
   * Setter for property 'Name'
   * @param newValue data value to set
   */
  public final void setName(String newValue)
  {
    setPropertyStringValue(DeploymentXMLTags.NAME, newValue);
  }

  /**
   * Accessor for property 'Owner'
   *  @return MdmDatabaseSchema
   */
  public final MdmDatabaseSchema getOwner()
  {
    return (MdmDatabaseSchema)getPropertyObjectValue(DeploymentXMLTags.OWNER);
  }
  
  /**
   * Setter for property 'Owner'
   * @param newValue data value to set
   */
  public final void setOwner(MdmDatabaseSchema newValue)
  {
    setPropertyObjectValue(DeploymentXMLTags.OWNER, newValue);
  }
  /**
   * Accessor for property 'Tablespace'
   *  @return String
   */
  public final String getTablespace()
  {
    return getPropertyStringValue(DeploymentXMLTags.TABLESPACE_NAME);
  }
  
  /**
   * Setter for property 'Tablespace'
   * @param newValue data value to set
   */
  public final void setTablespace(String newValue)
  {
    setPropertyStringValue(DeploymentXMLTags.TABLESPACE_NAME, newValue);
  }
  
  /**
   * Generates an ID from a context, using the owner schema name and the AW name.
   */
  
  public static String generateIDFromXML(BaseMetadataObject context, 
                                         XMLTag tag, 
                                         Attributes attrs, 
                                         MetadataXMLReader converter)
  throws SAXException
  {
    // A null context matches none of the instanceof checks below, so the owner is then read from
    // the OWNER attribute.
    String name = converter.getAttributeValue(attrs, DeploymentXMLTags.NAME);
    String schemaName = null;
    if (context instanceof AWPrimaryDimensionOrganization)
    {
      schemaName = ((AWPrimaryDimensionOrganization)context).getPrimaryDimension().getOwnerName();
    }
    else if (context instanceof AWCubeOrganization)
    {
      schemaName = ((AWCubeOrganization)context).getCube().getOwnerName();
    }
    else if (context instanceof MdmDatabaseSchema)
    {
      schemaName = ((MdmDatabaseSchema)context).getName();
    }
    else
    {
      schemaName = converter.getAttributeValue(attrs, DeploymentXMLTags.OWNER);
    }
    // Example: schema "S1" and name "W1" give generateID of {"S1", "W1", "AW"}. The fixed "AW"
    // entry separates these IDs from other object types that share the same schema and name.
    return generateID(new String[] { schemaName, name, "AW"});
  }
  
  public final List getDimensions()
  {
    ArrayList out = new ArrayList();
    
    // Iterate through the schema's dimensions looking for the ones from our AW
    MdmDatabaseSchema schema = getOwner();
    // Requires the owner to be set. Only dimensions whose organization refers to this exact AW
    // instance are kept, so another AW object with the same name does not match. A new list is
    // returned on every call, and it is empty when nothing matches.
    Iterator iter = schema.getDimensions().iterator();
    while (iter.hasNext())
    {
      MdmPrimaryDimension dim = (MdmPrimaryDimension)iter.next();
      PrimaryDimensionOrganization dimOrg = dim.getOrganization();
      if (dimOrg instanceof AWPrimaryDimensionOrganization)
      {
        AWPrimaryDimensionOrganization odimOrg = (AWPrimaryDimensionOrganization)dimOrg;
        if (odimOrg.getAW() == this)
        {
          out.add(dim);
        }
      }
    }
    return out;
  }

  public final List getCubes()
  {
    ArrayList out = new ArrayList();
    // Same rules as getDimensions: owner required, identity match, and a fresh list that may be
    // empty.
    MdmDatabaseSchema schema = getOwner();
    
    // Iterate through the schema's cubes looking for the ones from our AW
    Iterator iter = schema.getCubes().iterator();
    while (iter.hasNext())
    {
      MdmCube cube = (MdmCube)iter.next();
      CubeOrganization cubeOrg = cube.getOrganization();
      if (cubeOrg instanceof AWCubeOrganization)
      {
        AWCubeOrganization ocubeOrg = (AWCubeOrganization)cubeOrg;
        if (ocubeOrg.getAW() == this)
        {
          out.add(cube);
        }
      }
    }
    return out;
  }
  
  public List getPersistentLanguages()
  {
    List cubes = getCubes();
    List dimensions = getDimensions();
    // The array is sized to hold every ID exactly, so toArray fills it in place. Cube IDs come
    // first, then dimension IDs. An AW with no objects passes an empty array.
    String[] objectIds = 
      new String[cubes.size() + dimensions.size()];
    List objectIdList = new ArrayList();
    addIDs(cubes, objectIdList);
    addIDs(dimensions, objectIdList);
    objectIdList.toArray(objectIds);
    
    return PersistentLanguageFetcher.fetchPersistentLanguages
      (objectIds, getBaseMetadataProvider().getDataProvider());
  }
    
  private void addIDs(List objectList, List objectIdList)
  {
    for (Iterator iter = objectList.iterator(); iter.hasNext();)
    {
      MdmObject obj = (MdmObject)iter.next();
      objectIdList.add(obj.getID());
    }
  }
}
