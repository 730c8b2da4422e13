/*
 * Tests the AW metadata object: its name, owner, ID and tablespace, which cubes and dimensions it
 * reports through AW organizations, how an organization keeps its AW reference across an XML round
 * trip, and what a committed AW looks like from a later session in another language. Most tests
 * open their own metadata provider on a server URL with a new number. The last test opens two
 * sessions on one URL so the second can read back what the first committed.
 */
package oracle.olapi.metadata.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.sql.DriverManager;
import java.util.Arrays;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.DataProvider;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

import org.junit.Test;

public class AWTest
{
  /**
   * Incremented before use, so the first URL ends in 1 and no two provider openings share a server
   * name.
   */
  private static int _servers;

  /**
   * Opens a JDBC connection for the named server and wraps it in a DataProvider for the given
   * language; the last test compares that language in getPersistentLanguages.
   */
  private static DataProvider session(String server, String language) throws Exception
  {
    return new DataProvider(DriverManager.getConnection("jdbc:stub:" + server), language);
  }

  private static MdmMetadataProvider open() throws Exception
  {
    return new MdmMetadataProvider(session("awtest" + ++_servers, "AMERICAN"));
  }

  @Test
  public void nameOwnerAndTablespace() throws Exception
  {
    MdmMetadataProvider mdp = open();
    MdmDatabaseSchema schema = new MdmDatabaseSchema("S1", mdp);
    AW aw = new AW("W1", "S1", BaseMetadataObject.NEW, mdp);
    assertEquals("W1", aw.getName());
    assertSame(schema, aw.getOwner());
    // The ID joins the schema name, the AW name and the suffix AW, here S1, W1 and AW.
    assertEquals("S1.W1.AW", aw.getID());
    // The rename and tablespace take effect at once on the uncommitted object; the ID is not
    // checked again afterwards.
    aw.setName("W2");
    aw.setTablespace("USERS");
    assertEquals("W2", aw.getName());
    assertEquals("USERS", aw.getTablespace());
  }

  @Test
  public void cubesAndDimensionsOfThisAWOnly() throws Exception
  {
    MdmMetadataProvider mdp = open();
    MdmDatabaseSchema schema = new MdmDatabaseSchema("S1", mdp);
    AW aw = new AW("W1", "S1", BaseMetadataObject.NEW, mdp);
    // A second AW with the same name and owner is a distinct object; C2 and D2 must not show up in
    // aw's lists, so membership has to follow the object, not the name.
    AW sameName = new AW("W1", "S1", BaseMetadataObject.NEW, mdp);
    MdmCube cube = new MdmCube("C1", schema);
    new AWCubeOrganization(cube, aw);
    new AWCubeOrganization(new MdmCube("C2", schema), sameName);
    // C3 gets no organization, yet it still belongs to the schema, which counts C1, C2 and C3,
    // three in all, while aw lists only C1.
    new MdmCube("C3", schema);
    MdmPrimaryDimension dim = new MdmPrimaryDimension("D1", schema);
    new AWPrimaryDimensionOrganization(dim, aw);
    new AWPrimaryDimensionOrganization(new MdmPrimaryDimension("D2", schema), sameName);

    assertEquals(Arrays.asList(cube), aw.getCubes());
    assertEquals(Arrays.asList(dim), aw.getDimensions());
    assertEquals(3, schema.getCubes().size());
  }

  @Test
  public void referenceToAWReadsBackToSameID() throws Exception
  {
    MdmMetadataProvider mdp = open();
    MdmDatabaseSchema schema = new MdmDatabaseSchema("S1", mdp);
    AW aw = new AW("W1", "S1", BaseMetadataObject.NEW, mdp);
    MdmCube cube = new MdmCube("C1", schema);
    new AWCubeOrganization(cube, aw);

    // Writes the cube, organization included, to XML and reads it back through the same provider;
    // the reader must resolve the AW reference to the existing aw and the owner to the existing
    // schema rather than make new ones.
    MdmCube copy = (MdmCube) new MetadataXMLReader(mdp).read(MetadataToXMLConverter.toXML(cube));
    AWCubeOrganization org = (AWCubeOrganization) copy.getOrganization();
    assertSame(copy, org.getCube());
    assertSame(aw, org.getAW());
    assertSame(schema, copy.getOwner());
  }

  @Test
  public void committedMetadataReadsBackWithItsLanguages() throws Exception
  {
    String server = "awtest" + ++_servers;
    DataProvider dp = session(server, "AMERICAN");
    MdmMetadataProvider mdp = new MdmMetadataProvider(dp);
    MdmDatabaseSchema schema = new MdmDatabaseSchema("S1", mdp);
    AW aw = new AW("W1", "S1", BaseMetadataObject.NEW, mdp);
    aw.setTablespace("USERS");
    new AWCubeOrganization(new MdmCube("C1", schema), aw);
    new AWPrimaryDimensionOrganization(new MdmPrimaryDimension("D1", schema), aw);
    // Prepare must come before commit; together they store the schema, the AW and its members
    // under this server name for the next session.
    dp.getBaseTransactionProvider().prepareCurrentTransaction();
    dp.getBaseTransactionProvider().commitCurrentTransaction();

    // A second session on the same server but in FRENCH sees only what was committed above.
    DataProvider french = session(server, "FRENCH");
    MdmMetadataProvider later = new MdmMetadataProvider(french);
    AW found = (AW) later.getObjectByID("S1.W1.AW");
    assertEquals("USERS", found.getTablespace());
    assertSame(later.getMetadataObject("S1"), found.getOwner());
    assertEquals(1, found.getCubes().size());
    // An unknown ID gives null rather than an exception.
    assertNull(later.getMetadataObject("S1.NONE"));
    // Only AMERICAN is stored at first, because the commit ran in the AMERICAN session.
    assertEquals(Arrays.asList("AMERICAN"), found.getPersistentLanguages());

    MdmPrimaryDimension dim = (MdmPrimaryDimension) found.getDimensions().get(0);
    // Attaching D1 to the found AW again and committing from the FRENCH session adds FRENCH after
    // AMERICAN.
    new AWPrimaryDimensionOrganization(dim, found);
    french.getBaseTransactionProvider().commitCurrentTransaction();
    assertEquals(Arrays.asList("AMERICAN", "FRENCH"), found.getPersistentLanguages());
  }
}
