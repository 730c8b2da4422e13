/*
 * Tests CalcManagerU against metadata built in code over a fresh in-memory H2 database for each
 * test. schema() creates the OLAP_METADATA table and a TIME_VIEW with two members, then builds
 * TIME with a CALENDAR hierarchy of YEAR and QUARTER and the four cubes; the manager is opened on
 * SALES_CUBE. The tests cover lookup by full and short IDs, candidate lists per param type,
 * creating and committing derived measures, reading an existing expression back into Calc params,
 * member descriptions, change notification and the QON preference.
 */
package oracle.olap.awm.calcxml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import oracle.olap.awm.dataobject.dialog.olapi.QualifyDimension;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.DataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmTimeDimension;
import oracle.olapi.metadata.mdm.MdmViewColumn;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs the calculation manager on a schema whose metadata and dimension views are held by an
 * embedded H2 database: SALES_CUBE (TIME, PRODUCT), PRICE_CUBE (TIME) and BUDGET_CUBE (PRODUCT)
 * in an AW, and CUSTOMER_CUBE (CUSTOMER), which shares no dimension.
 */
public class CalcManagerUTest {

    /**
     * The counter is shared across tests, so each test opens its own in-memory database (calc1,
     * calc2, ...) and none sees another's tables.
     */
    private static int databases;
    private Connection conn;
    private MdmMetadataProvider mdp;
    private MdmCube sales;
    private MdmPrimaryDimension time;
    private CalcManagerU manager;

    @Before
    public void schema() throws Exception {
        // The pre-increment runs before concatenation, so the first test uses "calc1".
        conn = DriverManager.getConnection("jdbc:h2:mem:calc" + ++databases);
        try (Statement st = conn.createStatement()) {
            // createCalc commits derived measures into OLAP_METADATA; dropping the table makes
            // that commit fail.
            st.execute("create table OLAP_METADATA (OBJECT_ID varchar, LANGUAGE varchar, XML varchar)");
            st.execute("create table TIME_VIEW (DIM_KEY varchar, LONG_DESCRIPTION varchar)");
            // Two members in all; '2023' and '2024' are the keys later described as "Year 2023"
            // and "Year 2024".
            st.execute("insert into TIME_VIEW values ('2023', 'Year 2023'), ('2024', 'Year 2024')");
        }
        mdp = new MdmMetadataProvider(new DataProvider(conn, "AMERICAN"));
        MdmDatabaseSchema schema = new MdmDatabaseSchema("GLOBAL", mdp);
        AW aw = new AW("GLOBAL_AW", "GLOBAL", BaseMetadataObject.NEW, mdp);
        time = new MdmTimeDimension("TIME", schema);
        time.setETViewName("TIME_VIEW");
        time.setETKeyColumn(new MdmViewColumn("DIM_KEY"));
        // LONG_DESCRIPTION is the short value description attribute, so member descriptions come
        // from that column of TIME_VIEW.
        MdmBaseAttribute desc = new MdmBaseAttribute("LONG_DESCRIPTION", time);
        desc.setETAttributeColumn(new MdmViewColumn("LONG_DESCRIPTION"));
        time.setShortValueDescriptionAttribute(desc);
        MdmLevelHierarchy calendar = new MdmLevelHierarchy("CALENDAR", time);
        // YEAR is created before QUARTER, the order the LEVEL and HIERARCHY_LEVEL lists expect.
        new MdmHierarchyLevel(new MdmDimensionLevel("YEAR", time), calendar);
        new MdmHierarchyLevel(new MdmDimensionLevel("QUARTER", time), calendar);
        // PRODUCT has no view or key column, so only TIME's members can be queried.
        MdmPrimaryDimension product = new MdmPrimaryDimension("PRODUCT", schema);
        sales = cube(schema, aw, "SALES_CUBE", new MdmPrimaryDimension[] {time, product}, "SALES", "COST");
        // MARGIN exists from the start, so SALES_CUBE holds 3 measures (SALES, COST, MARGIN), the
        // count the failure tests check; MARGIN comes last in the MEASURE candidates.
        sales.findOrCreateDerivedMeasure("MARGIN");
        cube(schema, aw, "PRICE_CUBE", new MdmPrimaryDimension[] {time}, "PRICE");
        cube(schema, aw, "BUDGET_CUBE", new MdmPrimaryDimension[] {product}, "BUDGET");
        // CUSTOMER_CUBE shares no dimension with SALES_CUBE, and its CREDIT is absent from the
        // candidate lists below.
        cube(schema, aw, "CUSTOMER_CUBE",
             new MdmPrimaryDimension[] {new MdmPrimaryDimension("CUSTOMER", schema)}, "CREDIT");
        // Opened on a cube rather than a derived measure, so the manager is not in edit mode and
        // has no type.
        manager = new CalcManagerU(conn, mdp, sales);
    }

    private static MdmCube cube(MdmDatabaseSchema schema, AW aw, String name,
                                MdmPrimaryDimension[] dims, String... measures) {
        MdmCube cube = new MdmCube(name, schema);
        // The AW organization places each cube in the GLOBAL_AW analytic workspace; measures are
        // created in the order given.
        new AWCubeOrganization(cube, aw);
        for (MdmPrimaryDimension d : dims) {
            cube.addDimension(d);
        }
        for (String m : measures) {
            new MdmMeasure(m, cube);
        }
        return cube;
    }

    private MdmDerivedMeasure create(String name, String expression) {
        // Arguments are the name, a type, a long and a short description and the expression; the
        // new measure is fetched back by its short ID.
        assertTrue(manager.createCalc(name, "TYPE", "long", "short", expression));
        return (MdmDerivedMeasure)manager.getObject("SALES_CUBE." + name);
    }

    @Test
    public void opensForCubeOrForDerivedMeasure() {
        assertFalse(manager.isEdit());
        assertNull(manager.getType());
        MdmDerivedMeasure margin = sales.findOrCreateDerivedMeasure("MARGIN");
        // The value under the AWMDescriptionType description type is what getType reports for a
        // measure being edited.
        margin.setDescription(new MdmDescriptionType("AWMDescriptionType"), "DIFFERENCE");
        CalcManagerU edit = new CalcManagerU(conn, mdp, margin);
        assertTrue(edit.isEdit());
        assertSame(sales, edit.getCube());
        assertEquals("DIFFERENCE", edit.getType());
    }

    @Test
    public void looksUpFullAndShortIDs() {
        // The schema-qualified and short IDs resolve to the same object; an unknown measure gives
        // null.
        Object salesMeasure = manager.getObject("GLOBAL.SALES_CUBE.SALES");
        assertTrue(salesMeasure instanceof MdmMeasure);
        assertSame(salesMeasure, manager.getObject("SALES_CUBE.SALES"));
        assertNull(manager.getObject("SALES_CUBE.NONE"));
        assertEquals("CALENDAR", manager.getObjectName("TIME.CALENDAR"));
        assertEquals(Arrays.asList("GLOBAL.TIME", "GLOBAL.PRODUCT"),
                     manager.getDimensionsForMeasure("SALES_CUBE.COST"));
        // An ID that is not a measure yields an empty list, not null.
        assertEquals(Arrays.asList(), manager.getDimensionsForMeasure("TIME"));
    }

    @Test
    public void listsCandidatesForEachParamType() {
        // From SALES_CUBE every measure sharing a dimension is offered, stored ones first and the
        // derived MARGIN last; CREDIT, on a cube sharing none, is left out.
        assertEquals(Arrays.asList("SALES_CUBE.SALES", "SALES_CUBE.COST", "PRICE_CUBE.PRICE",
                                   "BUDGET_CUBE.BUDGET", "SALES_CUBE.MARGIN"),
                     manager.getObjectList(sales, CalcParamType.MEASURE));
        // With COST as context only measures dimensioned by TIME are offered, so BUDGET (PRODUCT
        // only) drops out.
        assertEquals(Arrays.asList("SALES_CUBE.SALES", "SALES_CUBE.COST", "PRICE_CUBE.PRICE",
                                   "SALES_CUBE.MARGIN"),
                     manager.getObjectList("SALES_CUBE.COST", CalcParamType.TIME_MEASURE_LIST));
        assertEquals(Arrays.asList("PRODUCT"),
                     manager.getObjectList("BUDGET_CUBE.BUDGET", CalcParamType.DIMENSION));
        assertEquals(Arrays.asList("TIME"), manager.getObjectList(sales, CalcParamType.TIME_DIMENSION));
        assertEquals(Arrays.asList("TIME.CALENDAR"), manager.getObjectList("TIME", CalcParamType.HIERARCHY));
        assertEquals(Arrays.asList("TIME.YEAR", "TIME.QUARTER"),
                     manager.getObjectList("TIME", CalcParamType.LEVEL));
        assertEquals(Arrays.asList("TIME.LONG_DESCRIPTION"),
                     manager.getObjectList("TIME", CalcParamType.ATTRIBUTE));
        assertEquals(Arrays.asList("TIME.CALENDAR.YEAR", "TIME.CALENDAR.QUARTER"),
                     manager.getObjectList("TIME.CALENDAR", CalcParamType.HIERARCHY_LEVEL));
        assertTrue(manager.dependsOn(CalcParamType.MEASURE, CalcParamType.TIME_DIMENSION));
        assertFalse(manager.dependsOn(CalcParamType.DIMENSION, CalcParamType.MEASURE));
        // A hierarchy reporting the ValueHierarchy tag has no levels, so it offers no
        // HIERARCHY_LEVEL candidates.
        MdmHierarchy values = new MdmHierarchy("VALUES", time) {
            protected XMLTag getXMLTag() {
                return new XMLTag("ValueHierarchy");
            }
        };
        assertEquals(Arrays.asList(), manager.getObjectList(values, CalcParamType.HIERARCHY_LEVEL));
    }

    @Test
    public void createCalcCommitsTheDerivedMeasure() throws Exception {
        // Lower-case IDs are matched to their measures and written back as full upper-case IDs.
        MdmDerivedMeasure growth = create("GROWTH", "sales_cube.sales - SALES_CUBE.COST");
        assertEquals("GLOBAL.SALES_CUBE.SALES - GLOBAL.SALES_CUBE.COST",
                     growth.getMeasureExpression().toSyntax());

        // A fresh provider over the same connection reads the measure from OLAP_METADATA, showing
        // createCalc stored it rather than only holding it in memory.
        MdmMetadataProvider later = new MdmMetadataProvider(new DataProvider(conn, "AMERICAN"));
        MdmDerivedMeasure read = (MdmDerivedMeasure)later.getMetadataObject("GLOBAL.SALES_CUBE.GROWTH");
        assertEquals("TYPE", new CalcManagerU(conn, later, read).getType());
        assertEquals(growth.getMeasureExpression().toSyntax(), read.getMeasureExpression().toSyntax());
        assertEquals(Arrays.asList("GLOBAL.TIME", "GLOBAL.PRODUCT"),
                     new CalcManagerU(conn, later, read).getDimensionsForMeasure("SALES_CUBE.GROWTH"));
    }

    @Test
    public void failedCreateCalcRemovesTheMeasure() throws Exception {
        // Without the table the commit fails, so createCalc returns false and removes the
        // half-made measure, leaving 3.
        conn.createStatement().execute("drop table OLAP_METADATA");
        assertFalse(manager.createCalc("LOST", "TYPE", "long", "short", "SALES_CUBE.SALES * 2"));
        assertNull(manager.getObject("SALES_CUBE.LOST"));
        assertEquals(3, sales.getMeasures().size());
    }

    @Test
    public void createCalcRefusesTheNameOfAStoredMeasure() {
        Object stored = manager.getObject("SALES_CUBE.SALES");
        // Reusing a stored measure's name is refused and the stored measure stays in place.
        assertFalse(manager.createCalc("SALES", "TYPE", "long", "short", "SALES_CUBE.COST * 2"));
        assertSame(stored, manager.getObject("SALES_CUBE.SALES"));
        assertEquals(3, sales.getMeasures().size());
    }

    @Test
    public void readFillsOperandsQualifiersAndOptional() {
        // The first MEASURE param (index -1) gets SALES with its TIME '2024' qualifier; the second
        // (index 0) gets COST.
        MdmDerivedMeasure pct = create("PCT", "(SALES_CUBE.SALES[TIME = '2024'] - SALES_CUBE.COST) * 100");
        Calc calc = new Calc(manager);
        CalcParam first = calc.addParam(CalcParamType.MEASURE);
        CalcParam second = calc.addParam(CalcParamType.MEASURE);
        CalcParam dim = calc.addParam(CalcParamType.DIMENSION);
        CalcOptional percent = calc.addOptional("($x$) * 100");
        manager.setMeasure(pct);
        manager.read(calc);
        assertEquals("SALES_CUBE.SALES", first.getValue());
        // The qualifier label shows the member's description from TIME_VIEW, not its key '2024'.
        assertEquals("TIME: Year 2024", first.getQualifyLabel());
        assertEquals("SALES_CUBE.COST", second.getValue());
        // The DIMENSION param's context is COST because the second measure's value was set last.
        assertEquals("SALES_CUBE.COST", dim.getContext());
        // The trailing "* 100" matches the optional "($x$) * 100", so it is checked.
        assertTrue(percent.isOptionalCheck());
    }

    @Test
    public void readFillsOLAPFunctionArguments() {
        MdmDerivedMeasure lag = create("LAG_2024", "LAG(SALES_CUBE.SALES, 1, TIME, '2024') "
                                       + "OVER (HIERARCHY TIME.CALENDAR BY ANCESTOR AT LEVEL TIME.YEAR)");
        Calc calc = new Calc(manager);
        // LIST params hold display keys and the expression values in parallel; the "{level}" slot
        // in the later key stands for the LEVEL param.
        CalcParam function = calc.addListParam(new String[] {"Lead", "Lag"}, new String[] {"LEAD", "LAG"});
        CalcParam measure = calc.addParam(CalcParamType.MEASURE);
        CalcParam number = calc.addParam(CalcParamType.NUMBER);
        CalcParam dim = calc.addParam(CalcParamType.TIME_DIMENSION);
        CalcParam member = calc.addParam(CalcParamType.DIMENSION_MEMBER);
        CalcParam hier = calc.addParam(CalcParamType.HIERARCHY);
        CalcParam by = calc.addListParam(new String[] {"PARENT", "ANCESTOR AT LEVEL '{level}'"},
                                         new String[] {"PARENT", "ANCESTOR AT LEVEL"});
        CalcParam level = calc.addParam(CalcParamType.LEVEL);
        manager.setMeasure(lag);
        manager.read(calc);
        assertEquals("LAG", function.getValue());
        assertEquals("SALES_CUBE.SALES", measure.getValue());
        assertEquals("1", number.getValue());
        assertEquals("TIME", dim.getValue());
        // The member param shows the description; the key '2024' and the TIME dimension sit in its
        // QualifyDimension context.
        assertEquals("Year 2024", member.getValue());
        QualifyDimension qDim = (QualifyDimension)member.getQDRContext();
        assertEquals("2024", qDim.getDimensionMember());
        assertSame(time, qDim.getDimension());
        assertEquals("TIME.CALENDAR", hier.getValue());
        assertEquals("ANCESTOR AT LEVEL", by.getValue());
        assertEquals("TIME.YEAR", level.getValue());
    }

    @Test
    public void describesMembersFromTheDimensionView() throws Exception {
        assertEquals("Year 2023", manager.getDescForDimensionMember("TIME", "2023"));
        // A key missing from the view comes back as itself, and a schema-qualified dimension ID
        // works too.
        assertEquals("1999", manager.getDescForDimensionMember("GLOBAL.TIME", "1999"));
    }

    @Test
    public void tellsThePanelButNotWhileReading() {
        int[] changes = {0};
        // The counter lives in an array because the lambda can only capture effectively final
        // variables.
        manager.setPanelChanged(() -> changes[0]++);
        manager.setMeasure(create("DOUBLE", "SALES_CUBE.SALES * 2"));
        Calc calc = new Calc(manager);
        CalcParam number = calc.addParam(CalcParamType.NUMBER);
        manager.read(calc);
        assertEquals("2", number.getValue());
        // Values filled by read do not notify the panel; a later setValue does, exactly once.
        assertEquals(0, changes[0]);
        number.setValue("3");
        assertEquals(1, changes[0]);
    }

    @Test
    public void qonPreferenceIsOnForYInAnyCase() {
        // With no awm.calc.measure.qon system property set, the preference is off.
        assertFalse(manager.getQONPreference());
        System.setProperty("awm.calc.measure.qon", "Y");
        try {
            assertTrue(manager.getQONPreference());
        } finally {
            // Clearing in finally keeps the property from leaking into other tests, even if the
            // assertion fails.
            System.clearProperty("awm.calc.measure.qon");
        }
    }
}
