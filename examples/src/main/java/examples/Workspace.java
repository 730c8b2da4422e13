/*
 * Builds OLAP metadata in memory under one metadata provider: a schema, an analytic workspace with
 * a tablespace, and cubes and dimensions tied to the workspace by organization objects. It prints
 * the workspace, then prepares and commits the transaction. It then opens a second data provider
 * on the same URL and looks the workspace up there by its ID, so the second print shows what the
 * commit made visible.
 */
package examples;

import java.sql.DriverManager;
import java.util.List;
import java.util.stream.Collectors;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.DataProvider;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Makes a schema with an analytic workspace, commits it over a stand-in connection and finds the
 * workspace again through a second metadata provider on the same server.
 */
public class Workspace
{
  public static void main(String[] args) throws Exception
  {
    DataProvider dp = new DataProvider(DriverManager.getConnection("jdbc:stub:workspace"), "AMERICAN");
    MdmMetadataProvider mdp = new MdmMetadataProvider(dp);
    MdmDatabaseSchema schema = new MdmDatabaseSchema("GLOBAL", mdp);
    AW aw = new AW("GLOBAL_AW", "GLOBAL", BaseMetadataObject.NEW, mdp);
    aw.setTablespace("USERS");
    MdmCube units = new MdmCube("UNITS_CUBE", schema);
    new AWCubeOrganization(units, aw);
    new AWCubeOrganization(new MdmCube("PRICE_CUBE", schema), aw);
    new AWPrimaryDimensionOrganization(new MdmPrimaryDimension("TIME", schema), aw);
    new AWPrimaryDimensionOrganization(new MdmPrimaryDimension("PRODUCT", schema), aw);
    // FORECAST_CUBE gets no workspace organization, unlike UNITS_CUBE and PRICE_CUBE, so the
    // schema's cube list and the workspace's can be compared.
    new MdmCube("FORECAST_CUBE", schema);
    System.out.println("before commit, schema cubes " + ids(schema.getCubes()));
    print(aw);
    System.out.println("  XML of UNITS_CUBE: " + MetadataToXMLConverter.toXML(units));

    dp.getBaseTransactionProvider().prepareCurrentTransaction();
    dp.getBaseTransactionProvider().commitCurrentTransaction();

    DataProvider dp2 = new DataProvider(DriverManager.getConnection("jdbc:stub:workspace"), "AMERICAN");
    MdmMetadataProvider mdp2 = new MdmMetadataProvider(dp2);
    // The lookup goes by the ID of the first provider's AW, and the cast holds only if the object
    // found is an AW.
    AW found = (AW) mdp2.getObjectByID(aw.getID());
    System.out.println("after commit, in a second provider:");
    print(found);
    System.out.println("  persistent languages: " + found.getPersistentLanguages());
  }

  private static void print(AW aw)
  {
    System.out.println("  AW " + aw.getID() + ": name " + aw.getName() + ", owner " + aw.getOwner().getName()
                       + ", tablespace " + aw.getTablespace());
    System.out.println("  cubes " + ids(aw.getCubes()) + ", dimensions " + ids(aw.getDimensions()));
  }

  private static String ids(List<?> objects)
  {
    // Every element is cast to MdmObject, so a list holding anything else throws
    // ClassCastException; the IDs print in List.toString form, as [A, B].
    return objects.stream().map(o -> ((MdmObject) o).getID()).collect(Collectors.toList()).toString();
  }
}
