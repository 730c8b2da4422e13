/*
 * Builds OLAP metadata in memory for a TIME and a PRODUCT dimension and two cubes in one
 * workspace, commits it over an embedded H2 connection, and then drives the calculation manager
 * with it. A manager bound to SALES_CUBE creates a derived measure from an expression text, lists
 * candidates for each parameter type and describes a member. A second manager, bound to the new
 * measure, reads that measure back into a Calc template whose parameters follow the order of the
 * expression. The commit comes before either manager is built.
 */
package examples;

import java.awt.GraphicsEnvironment;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import oracle.olap.awm.calcxml.Calc;
import oracle.olap.awm.calcxml.CalcManagerU;
import oracle.olap.awm.calcxml.CalcParam;
import oracle.olap.awm.calcxml.CalcParamType;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.DataProvider;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmTimeDimension;
import oracle.olapi.metadata.mdm.MdmViewColumn;

/**
 * The calculation manager on a schema with two cubes in an analytic workspace. An embedded H2
 * database holds the committed metadata and the dimensions' views. Lists the candidates for each
 * parameter type, creates a derived measure, reads it back into a template and describes a
 * member. With a display, it then opens the measure chooser.
 */
public class Calculations {

    public static void main(String[] args) throws Exception {
        // A named in-memory H2 database exists only while a connection to it stays open.
        Connection conn = DriverManager.getConnection("jdbc:h2:mem:calculations");
        try (Statement st = conn.createStatement()) {
            // The two view tables supply the member keys and descriptions that dimension() maps.
            // Both have the DIM_KEY and LONG_DESCRIPTION columns it expects.
            st.execute("create table OLAP_METADATA (OBJECT_ID varchar, LANGUAGE varchar, XML varchar)");
            st.execute("create table TIME_VIEW (DIM_KEY varchar, LONG_DESCRIPTION varchar)");
            st.execute("insert into TIME_VIEW values ('2024', 'Year 2024'), ('Q1.2024', 'Q1 2024')");
            st.execute("create table PRODUCT_VIEW (DIM_KEY varchar, LONG_DESCRIPTION varchar)");
            st.execute("insert into PRODUCT_VIEW values ('TENTS', 'Tents'), ('BOOTS', 'Hiking boots')");
        }
        DataProvider dp = new DataProvider(conn, "AMERICAN");
        MdmMetadataProvider mdp = new MdmMetadataProvider(dp);
        MdmDatabaseSchema schema = new MdmDatabaseSchema("GLOBAL", mdp);
        AW aw = new AW("GLOBAL_AW", "GLOBAL", BaseMetadataObject.NEW, mdp);
        MdmTimeDimension time = new MdmTimeDimension("TIME", schema);
        dimension(time, "TIME_VIEW");
        MdmLevelHierarchy calendar = new MdmLevelHierarchy("CALENDAR", time);
        // CALENDAR becomes TIME's default hierarchy, and YEAR is added to it before QUARTER.
        time.setDefaultHierarchy(calendar);
        new MdmHierarchyLevel(new MdmDimensionLevel("YEAR", time), calendar);
        new MdmHierarchyLevel(new MdmDimensionLevel("QUARTER", time), calendar);
        MdmPrimaryDimension product = new MdmPrimaryDimension("PRODUCT", schema);
        dimension(product, "PRODUCT_VIEW");
        // Both cubes share TIME and PRODUCT and the same workspace. Only SALES_CUBE is kept, as
        // the manager's context.
        MdmCube sales = cube("SALES_CUBE", schema, aw, time, product, "SALES", "COST");
        cube("PRICE_CUBE", schema, aw, time, product, "UNIT_PRICE", "UNIT_COST");
        dp.getBaseTransactionProvider().commitCurrentTransaction();

        CalcManagerU manager = new CalcManagerU(conn, mdp, sales);
        // The callback only prints, so each change notice meant for a wizard panel shows up in the
        // output.
        manager.setPanelChanged(() -> System.out.println("  (the wizard panel is told of a change)"));

        // Takes LAG by 1 of the TENTS slice of SALES over the CALENDAR hierarchy, with ANCESTOR AT
        // LEVEL TIME.YEAR, which the description below calls tent sales a year earlier.
        String text = "LAG(SALES_CUBE.SALES[PRODUCT = 'TENTS'], 1) "
                      + "OVER (HIERARCHY TIME.CALENDAR BY ANCESTOR AT LEVEL TIME.YEAR)";
        // The arguments are the measure name, the calculation type, a long and a short
        // description, and the expression. The boolean result is printed as it is.
        boolean created = manager.createCalc("TENTS_SALES_PRIOR", "PRIOR_PERIOD",
                                             "Tent sales a year earlier", "Tents prior", text);
        // The new measure is fetched by the cube-qualified ID SALES_CUBE.TENTS_SALES_PRIOR and
        // cast, so the lookup must yield a derived measure.
        MdmDerivedMeasure derived = (MdmDerivedMeasure)manager.getObject("SALES_CUBE.TENTS_SALES_PRIOR");
        System.out.println("Created: " + created + ", " + derived.getID() + " = "
                           + derived.getMeasureExpression().toSyntax());

        // Each row pairs a context for getObjectList, either the cube object or an ID string, with
        // the parameter type whose candidates are listed.
        Object[][] lists = {
            {sales, CalcParamType.MEASURE}, {sales, CalcParamType.TIME_MEASURE},
            {"PRICE_CUBE.UNIT_PRICE", CalcParamType.DIMENSION}, {sales, CalcParamType.TIME_DIMENSION},
            {"TIME", CalcParamType.HIERARCHY}, {"TIME", CalcParamType.LEVEL},
            {"TIME", CalcParamType.ATTRIBUTE}, {"TIME.CALENDAR", CalcParamType.HIERARCHY_LEVEL}};
        StringBuilder candidates = new StringBuilder("Candidates:\n");
        for (Object[] l : lists) {
            // A cube context prints as its name, and a string context prints as it is.
            candidates.append("  ").append(l[1]).append(" of ").append(l[0] instanceof MdmCube
                ? ((MdmCube)l[0]).getName() : l[0]).append(": ")
                .append(manager.getObjectList(l[0], (CalcParamType)l[1])).append('\n');
        }
        System.out.println(candidates);

        // A second manager, bound to the derived measure rather than to the cube, edits that
        // measure.
        CalcManagerU editor = new CalcManagerU(conn, mdp, derived);
        Calc calc = new Calc(editor);
        // Parameters are added in the order their values appear in the expression: function,
        // measure, offset, time dimension, hierarchy, relation and level. Each list parameter
        // pairs display labels with the keywords it stands for.
        calc.addListParam(new String[] {"Lag", "Lead"}, new String[] {"LAG", "LEAD"});
        calc.addParam(CalcParamType.MEASURE);
        calc.addParam(CalcParamType.NUMBER);
        calc.addParam(CalcParamType.TIME_DIMENSION);
        calc.addParam(CalcParamType.HIERARCHY);
        calc.addListParam(new String[] {"PARENT", "ANCESTOR AT LEVEL {level}"},
                          new String[] {"PARENT", "ANCESTOR AT LEVEL"});
        calc.addParam(CalcParamType.LEVEL);
        // read fills the template's parameters from the edited measure and sets the type printed
        // next.
        editor.read(calc);
        System.out.println("Read back, calculation type " + editor.getType() + ":");
        for (CalcParam p : calc.getParams()) {
            System.out.println("  " + p.getType() + "[" + p.getIndex() + "] = " + p.getValue()
                               + (p.getQualifyLabel().isEmpty() ? "" : " (" + p.getQualifyLabel() + ")"));
        }
        // PRODUCT's description attribute reads LONG_DESCRIPTION of PRODUCT_VIEW, where BOOTS is
        // stored as 'Hiking boots'.
        System.out.println("Member BOOTS of PRODUCT: " + manager.getDescForDimensionMember("PRODUCT", "BOOTS"));

        // The chooser needs a display. Without one, the run ends here normally.
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println("No display: the measure chooser is not opened.");
            return;
        }
        List<String> measures = manager.getObjectList(sales, CalcParamType.MEASURE);
        // The dialog offers the same measure list that the first candidates row printed.
        System.out.println("Chosen measure: "
                           + manager.selectObjectDialog(CalcParamType.MEASURE, null, measures, "SALES_CUBE.SALES"));
        // System.exit ends the JVM even though the AWT threads started for the dialog would
        // otherwise keep it running.
        System.exit(0);
    }

    // A view of members, with their keys and descriptions.
    private static void dimension(MdmPrimaryDimension dim, String view) {
        // The members come from the given view, with DIM_KEY as each member's key. A new attribute
        // reads LONG_DESCRIPTION and serves as the dimension's short value description.
        dim.setETViewName(view);
        dim.setETKeyColumn(new MdmViewColumn("DIM_KEY"));
        MdmBaseAttribute desc = new MdmBaseAttribute("LONG_DESCRIPTION", dim);
        desc.setETAttributeColumn(new MdmViewColumn("LONG_DESCRIPTION"));
        dim.setShortValueDescriptionAttribute(desc);
    }

    private static MdmCube cube(String name, MdmDatabaseSchema schema, AW aw, MdmPrimaryDimension time,
                                MdmPrimaryDimension product, String... measures) {
        MdmCube cube = new MdmCube(name, schema);
        // The organization places the cube's data in the workspace aw.
        new AWCubeOrganization(cube, aw);
        cube.addDimension(time);
        cube.addDimension(product);
        // Each name becomes a measure of the cube. With no names given, the cube has no measures.
        for (String m : measures) {
            new MdmMeasure(m, cube);
        }
        return cube;
    }
}
