/*
 * Connects a calculation editor's parameter model to OLAP metadata for one cube. It lists the
 * metadata objects allowed for each parameter type, opens pickers for measures and dimension
 * members, and saves a derived measure. It also reads an existing derived measure's expression
 * back into the calc's parameters. IDs go to the editor in short form, with the owner prefix
 * removed by ObjectGetID, and getObject restores them by retrying with the cube's owner name.
 * Reading walks the syntax tree recursively and uses the initializing flag to keep change
 * notifications from firing while parameters are filled.
 */
package oracle.olap.awm.calcxml;

import java.awt.Component;
import java.awt.Window;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.dialog.olapi.QualifyDimension;
import oracle.olap.awm.dataobject.dialog.olapi.UBiBeanUtil;
import oracle.olap.awm.dataobject.dialog.olapi.UMeasureSelectionDialog;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.plugin.PanelChanged;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmTimeDimension;
import oracle.olapi.metadata.mdm.MdmViewColumn;
import oracle.olapi.syntax.BinaryOperatorExpression;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.DimensionArgument;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.FunctionArgument;
import oracle.olapi.syntax.KeywordArgument;
import oracle.olapi.syntax.NumberExpression;
import oracle.olapi.syntax.OLAPFunctionExpression;
import oracle.olapi.syntax.QDRExpression;
import oracle.olapi.syntax.Qualifier;
import oracle.olapi.syntax.StringExpression;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.TypedExpression;

/**
 * Holds the cube, the optional derived measure being edited, the metadata provider and the JDBC
 * connection. Methods that look up IDs or compare dimensions dereference the cube, so it must be
 * set through a constructor or setCube before they run.
 */
public class CalcManagerU implements CalcManager {

    /**
     * Creates a new instance of CalcManager
     */
    public CalcManagerU () {
    }

    /**
     * Edit mode: the cube is taken from the derived measure itself, so isEdit returns true and
     * read(Calc) has an expression to load.
     */
    public CalcManagerU (Connection conn, MdmMetadataProvider mdp,
            MdmDerivedMeasure derivedMeasure) {
        this.derivedMeasure = derivedMeasure;
        cube = derivedMeasure.getCube();
        this.mdp = mdp;
        this.conn = conn;
    }

    /**
     * Create mode: no derived measure is set, so isEdit returns false until setMeasure is called.
     */
    public CalcManagerU (Connection conn, MdmMetadataProvider mdp,
            MdmCube cube) {
        this.cube = cube;
        this.mdp = mdp;
        this.conn = conn;
    }

    /**
     * Returns true only when the stored preference equals "y", ignoring case; any other text gives
     * false.
     */
    public boolean getQONPreference()
    {
        String value = PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
        if (value.equalsIgnoreCase("y") ){
            return true;
        } else {
            return false;
        }

    }
    public void setPanelChanged(PanelChanged panel){
        calcExprChanged = panel;
    }

    /**
     * While read(Calc) is filling parameters, initializing is true and the panel is not told of
     * changes, so loading a saved measure does not mark the editor as modified.
     */
    public void changed(){
        if(!initializing)
            calcExprChanged.changed();
    }

    public Object getCube(){
        return cube;
    }

    public void setCube(MdmCube cube)
    {
        this.cube = cube;
    }

    public void setMeasure(MdmDerivedMeasure derivedMeasure) {
        this.derivedMeasure = derivedMeasure;
    }

    /**
     * Edit mode is decided only by whether a derived measure has been supplied, through the
     * constructor or setMeasure.
     */
    public boolean isEdit() {
        if (derivedMeasure != null) {
            return true;
        }
        return false;
    }

    /**
     * Reads the calc type from the same AWMDescriptionType description that createCalc writes, so
     * a measure saved here reports its type when reopened; in create mode it returns null.
     */
    public String getType() {
        if (derivedMeasure != null) {
            oracle.olapi.metadata.mdm.MdmDescriptionType descType =
            new oracle.olapi.metadata.mdm.MdmDescriptionType("AWMDescriptionType");
            return derivedMeasure.getDescription(descType);
        }
        return null;
    }

    public MdmMetadataProvider getMetadataProvider() {
        return mdp;
    }

    public Connection getConnection() {
        return conn;
    }

    /**
     * Resolves the ID to a measure and lists the dimensions of that measure's cube. It gives an
     * empty list for a null or empty ID, or for an ID that is not a measure.
     */
    public java.util.List getDimensionsForMeasure(String measureUID) {
        List dimList = new ArrayList();
        if (measureUID != null && measureUID.length() > 0) {
            MdmObject obj = getMdmObject(measureUID);
            if (obj instanceof MdmMeasure) {
                MdmMeasure measure = (MdmMeasure)obj;
                MdmCube cube = measure.getCube();
                for ( Object o : cube.getDimensions()) {
                    MdmDimension dim = (MdmDimension)o;
                    // Adds the full getID value, not the owner-stripped form that ObjectGetID
                    // produces elsewhere in this class.
                    dimList.add(dim.getID());
                }
            }
        }
        return dimList;
    }

    public MdmObject getMdmObject(String ID) {
        Object obj = getObject(ID);
        if (obj instanceof MdmObject) {
            return (MdmObject)obj;
        } else {
            return null;
        }
    }

    /**
     * Tries the ID as given first, and then with the cube's owner prefixed. A short ID such as
     * "TIME" made by ObjectGetID from "GLOBAL.TIME" therefore resolves again when the cube's owner
     * is GLOBAL.
     */
    public Object getObject(String UID)
    {
        MdmObject obj = null;
        if (UID != null && UID.length() > 0) {
            obj = mdp.getMetadataObject(UID);
            if (obj == null) {
                // This fallback reads the cube field, so a manager created without a cube cannot
                // resolve short IDs.
                String fullUID = cube.getOwnerName() + "." + UID;
                obj = mdp.getMetadataObject(fullUID);
            }
        } else {
            return null;
        }
        return obj;
    }
    /**
     * Finds dimensions that this manager's cube shares by name with the cube of a given measure,
     * or with a given cube. Results are short IDs taken from the other cube's dimension objects,
     * ordered by this cube's dimension list. A null argument gives an empty list.
     */
    private  List getCommonDimensions (Object object)
    {
        String methodName = "getCommonDimensions";
        MdmCube cube = null;
        List clist = new ArrayList ();
        if (object != null) {

            if (object instanceof MdmMeasure) {
                cube = ((MdmMeasure) object).getCube();

            } else if (object instanceof MdmCube) {
                cube = ((MdmCube) object);
            }
        } else {
            return clist;
        }
        List list1 = ((MdmCube) getCube()).getDimensions();
        List list2 = cube.getDimensions();
        try {
            for (Object o1 : list1) {
                boolean match = false;
                MdmPrimaryDimension md1 = (MdmPrimaryDimension)o1;
                String name1 = md1.getName();
                for (Object o2 : list2) {
                    MdmPrimaryDimension m2 = (MdmPrimaryDimension)o2;
                    // Names are compared exactly and case-sensitively. Each matching inner
                    // dimension is added once per outer dimension of the same name.
                    if (name1.compareTo(m2.getName()) == 0) {
                        match = true;
                    }
                    if (match){
                        clist.add(this.ObjectGetID(m2));
                        match = false;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(methodName, e);
            MiscUtils.showError(e);
        }
        return clist;
    }

    public String getObjectName(String UID) {
        MdmObject obj = (MdmObject)this.getObject(UID);
        String name = null;
        if (obj != null) {
            name = obj.getName();
        }
        return name;
    }

    /**
     * Opens a picker suited to the parameter type. For the measure types it returns the short ID
     * of the chosen measure. For DIMENSION_MEMBER it returns a QualifyDimension for the chosen
     * member. It returns null when nothing is chosen or the type is neither.
     */
    public Object selectObjectDialog(CalcParamType type, Object value,
                                     java.util.List<String> allowableValues, Object context) {
        String ID = null;
        if (type == CalcParamType.MEASURE || type == CalcParamType.TIME_MEASURE ||
            type == CalcParamType.MEASURE_LIST || type == CalcParamType.TIME_MEASURE_LIST) {
            String title = ResourceUtils.getString("MEASURE_SELECTION_DIALOG_TITLE");
            List ls = new ArrayList ();
            // Only allowable IDs that resolve to measures are offered; IDs that resolve to other
            // objects or to nothing are dropped silently.
            for (Object item :allowableValues) {
                String thisID = (String)item;

                Object o = getObject(thisID);
                if (o instanceof MdmMeasure ) {
                    ls.add((MdmMeasure)o);
                }
            }
            MdmMeasure defaultValue = null;
            // The context, if it names a measure, becomes the preselected entry in the dialog.
            if (context != null){
                Object obj = getObject((String)context);
                if (obj instanceof MdmMeasure){
                    defaultValue = (MdmMeasure)obj;
                }

            }
            UMeasureSelectionDialog dialog = new UMeasureSelectionDialog(AwmFrame.getInstance(),
                                                                         title, ls,
                                                                         defaultValue);
            // ID stays null unless runDialog returns true and the selected ID resolves through
            // getMdmObject.
            if (dialog.runDialog()) {
                String measureID = dialog.getSelectedMeasureID();
                MdmObject obj = getMdmObject(measureID);
                if (obj != null) {
                    ID = ObjectGetID(obj);
                }
            }
        }

        // Here value is the ID of a dimension or a hierarchy. For a dimension its default
        // hierarchy is used; for a hierarchy its own primary dimension is used.
        if (type == CalcParamType.DIMENSION_MEMBER) {
            Object obj = getObject((String)value);
            QualifyDimension qDim = null;

            if (obj != null) {
                MdmPrimaryDimension dim = null;
                MdmHierarchy hier = null;
                if (obj instanceof MdmPrimaryDimension) {
                    dim = (MdmPrimaryDimension)obj;
                    hier = dim.getDefaultHierarchy();
                }
                if (obj instanceof MdmHierarchy) {
                    hier = (MdmHierarchy)obj;
                    dim = hier.getPrimaryDimension();

                }
                String dimID = dim.getID();
                String schemaName = ((MdmCube)this.getCube()).getOwnerName();
                UBiBeanUtil biBean = new UBiBeanUtil();
                String selected = null;
                try {
                    Vector v = null;
                    v = biBean.showData(getConnection(), schemaName, this.
                            getMetadataProvider(), dim, hier, selected, true);
                    // Only the first member in the returned vector is kept, and its short
                    // description is looked up so the editor can show a label next to the key.
                    if (v.size() > 0) {
                        String member = (String)v.get(0);
                        String desc = getDescForDimensionMember(dimID, member);
                        qDim = new QualifyDimension(dim, member, desc, false);
                    }
                } catch (Exception e) {
                    MiscUtils.showError(e);
                }
            }
            // This branch returns a QualifyDimension rather than a string ID, or null when the
            // picker returned nothing or failed.
            return qDim;
        }
        return ID;
    }

    /**
     * Builds the list of short IDs offered for a parameter of the given type, using the context
     * object to scope it. The context can be a cube, a measure, a dimension, a level hierarchy, or
     * an ID naming one of these. Types that do not fit the context give an empty list.
     */
    public java.util.List getObjectList(Object context,
                                         CalcParamType type)
    {
        List mlist = new ArrayList();
        // A string context is resolved to the metadata object it names, so callers may pass either
        // an ID or the object itself.
        if (context instanceof String) {
            context = this.getMdmObject((String)context);
        }
        if (context instanceof MdmCube ||
            context instanceof MdmMeasure) {
            MdmCube cube = null;
            if (context instanceof MdmCube) {
                cube = (MdmCube)context;
            } else {
                cube = ((MdmMeasure)context).getCube();
            }
            if (type == CalcParamType.MEASURE
                || type == CalcParamType.TIME_MEASURE
                || type == CalcParamType.MEASURE_LIST
                || type == CalcParamType.TIME_MEASURE_LIST) {
                // For cubes stored in an analytic workspace, measures can come from other cubes in
                // the same schema, not only from this one.
                if (cube.getOrganization() instanceof
                    AWCubeOrganization) {
                    MdmObject mschema = cube.getOwner();
                    if (mschema instanceof MdmDatabaseSchema) {
                        MdmDatabaseSchema mysch =
                        (MdmDatabaseSchema)mschema;

                        List cubeList = new ArrayList();
                        List schemaCubes = null;
                        schemaCubes = mysch.getCubes();
                        // The context cube goes first. Other schema cubes are appended only if
                        // their ID, compared ignoring case, is not already in the list, so the
                        // context cube is not listed twice.
                        cubeList.add(cube);
                        for (Object o : schemaCubes) {
                            MdmCube cube2 = (MdmCube)o;
                            boolean match_cube = false;
                            for (Object o1 : cubeList) {
                                MdmCube cube3 = (MdmCube)o1;
                                if ((cube3.getID()).equalsIgnoreCase(cube2.getID())) {
                                    match_cube = true;
                                }
                            }
                            if (!(match_cube)) {
                                cubeList.add(cube2);
                            }
                        }
                        List storedMeasures = new ArrayList();
                        List derivedMeasures = new ArrayList();
                        for (Object o : cubeList) {
                            MdmCube thiscube = (MdmCube)o;

                            // For the time-measure types, a cube with no time dimension
                            // contributes no measures.
                            if (type == CalcParamType.TIME_MEASURE || type == CalcParamType.TIME_MEASURE_LIST) {
                                boolean found = false;
                                for (Object o1: thiscube.getDimensions()){
                                    MdmPrimaryDimension dim = (MdmPrimaryDimension )o1;
                                    if(dim instanceof MdmTimeDimension){
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found)
                                    continue;
                            }
                            // A cube contributes measures only if it shares at least one dimension
                            // ID with the context cube. The context cube matches itself whenever
                            // it has any dimensions.
                            if (this.dimensionMatch(cube, thiscube)) {
                                for (Object o1: thiscube.getMeasures()){
                                    MdmMeasure measure = (MdmMeasure)o1;
                                    if (measure instanceof MdmDerivedMeasure) {
                                        derivedMeasures.add(measure);
                                    } else {
                                        storedMeasures.add(measure);
                                    }
                                }
                            }
                        }
                        // Stored measures are listed before derived ones, whatever cube each came
                        // from.
                        for (Object o1 : storedMeasures) {
                            MdmMeasure measure = (MdmMeasure)o1;
                            mlist.add(this.ObjectGetID(measure));
                        }
                        for (Object o2 : derivedMeasures) {
                            MdmMeasure measure = (MdmMeasure)o2;
                            mlist.add(this.ObjectGetID(measure));
                        }

                    }
                }
                // When the schema search yields nothing, or the cube is not AW-organized, the
                // context cube's own measures are used. This fallback does not apply the
                // time-dimension filter.
                if (mlist.size() == 0) {
                    for (Object o1 : cube.getMeasures()) {
                        MdmMeasure measure = (MdmMeasure)o1;
                        mlist.add(this.ObjectGetID(measure));
                    }
                }
            }

            // Replaces any list built above with the dimensions the context shares by name with
            // this manager's cube.
            if (type == CalcParamType.DIMENSION) {
                mlist = getCommonDimensions(context);
            }

            if (type == CalcParamType.TIME_DIMENSION) {
                for (Object o1 : cube.getDimensions()) {
                    MdmDimension dim = (MdmDimension)o1;
                    if (dim instanceof MdmTimeDimension) {
                        mlist.add(this.ObjectGetID(dim));
                    }
                }
            }
        }

        // A dimension context supplies its hierarchies, dimension levels or attributes, depending
        // on the type asked for.
        if (context instanceof MdmPrimaryDimension) {
            MdmPrimaryDimension dim = (MdmPrimaryDimension)context;
            if (type == CalcParamType.HIERARCHY) {
                for (Object o1 : dim.getHierarchies()) {
                    MdmHierarchy hier = (MdmHierarchy)o1;
                    mlist.add(this.ObjectGetID(hier));
                }
            }
            if (type == CalcParamType.LEVEL) {
                for (Object o1 : dim.getDimensionLevels()) {
                    MdmDimensionLevel level = (MdmDimensionLevel)o1;
                    mlist.add(this.ObjectGetID(level));
                }
            }
            if (type == CalcParamType.ATTRIBUTE) {
                for (Object o1 : dim.getAttributes()) {
                    MdmAttribute attribute = (MdmAttribute)o1;
                    mlist.add(this.ObjectGetID(attribute));
                }
            }
        }
        // A level hierarchy context supplies its hierarchy levels, in the order getHierarchyLevels
        // returns them.
        if (context instanceof MdmLevelHierarchy) {
            MdmLevelHierarchy hier = (MdmLevelHierarchy)context;
            if (type == CalcParamType.HIERARCHY_LEVEL) {
                for (Object o1 : hier.getHierarchyLevels()) {
                    MdmHierarchyLevel level = (MdmHierarchyLevel)o1;
                    mlist.add(this.ObjectGetID(level));
                }
            }
        }
        return mlist;
    }

    public void populate(Object context,
                         CalcParamType type,
                         DefaultComboBoxModel dcbModel) {
    }

    /**
     * Reports whether a child parameter's choices depend on a parent parameter. For example,
     * choosing a DIMENSION determines its HIERARCHY, LEVEL, ATTRIBUTE and DIMENSION_MEMBER
     * options, and choosing a MEASURE determines the DIMENSION and TIME_DIMENSION options.
     */
    public boolean dependsOn(CalcParamType parent,
                         CalcParamType child){
        if (parent == CalcParamType.DIMENSION) {
            if (child == CalcParamType.HIERARCHY ||
                child == CalcParamType.LEVEL ||
                child == CalcParamType.ATTRIBUTE ||
                child == CalcParamType.DIMENSION_MEMBER) {
                return true;
            }
        } else if (parent == CalcParamType.HIERARCHY) {
            if (child == CalcParamType.HIERARCHY_LEVEL) {
                return true;
            }
        } else if (parent == CalcParamType.MEASURE) {
            if (child == CalcParamType.DIMENSION ||
                child == CalcParamType.TIME_DIMENSION) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * findOrCreate reuses a measure of the same name. The calc type is stored under the same
     * description type that getType reads. The transaction is prepared before it is committed. On
     * failure a measure this call created is removed from the cube, the error shown, and false
     * returned.
     */
    public boolean createCalc(String name,
                              String calcType,
                              String description,
                              String shortDescription,
                              String calcExpr) {

        MdmDerivedMeasure derivedMeasure = null;
        int measureCount = -1;
        try {
            Expression expr = null;
            System.out.println("**** Calc expression ="+calcExpr);
            // Parsing comes first, so a syntax error is thrown before any measure is created or
            // changed.
            expr = (Expression)SyntaxObject.fromSyntax(calcExpr, mdp);
            // The count taken before findOrCreate tells the catch block whether this call added a
            // measure. Five measures before and six afterward means a new one was created.
            measureCount = cube.getMeasures().size();
            derivedMeasure =
                    cube.findOrCreateDerivedMeasure(name);
            derivedMeasure.setDescription(description);
            derivedMeasure.setShortDescription(shortDescription);
            derivedMeasure.setMeasureExpression(expr);
            oracle.olapi.metadata.mdm.MdmDescriptionType
                    calcTypeDescriptionType =
                    new oracle.olapi.metadata.mdm.MdmDescriptionType(
                            "AWMDescriptionType");
            derivedMeasure.setDescription(calcTypeDescriptionType, calcType);

            // Only when both prepare and commit succeed does the method return true; an exception
            // from either goes to the catch block.
            this.mdp.getDataProvider().getBaseTransactionProvider().
                    prepareCurrentTransaction();
            this.mdp.getDataProvider().getBaseTransactionProvider().
                    commitCurrentTransaction();
            return true;
        } catch (Exception e) {
            // An existing measure reused by findOrCreate leaves the count unchanged, so it is
            // never removed here.
            if (derivedMeasure != null && cube.getMeasures().size() > measureCount) {
                cube.removeMeasure(derivedMeasure);
            }

            MiscUtils.showError(e);
            return false;
        }
    }

    /**
     * Shows the member data picker for the dimension and returns the first member in the vector it
     * gives back. It returns null for an unresolved ID, an empty result or an error, and any error
     * is shown to the user.
     */
    public String getMemberforDimension(String dimensionUID) {
        MdmPrimaryDimension dim =
                (MdmPrimaryDimension)this.getMdmObject(dimensionUID);

        if (dim != null) {
            UDimensionDO dob = new UDimensionDO(null, dim);
            UBiBeanUtil biBean = new UBiBeanUtil();
            Vector returnVector = null;
            try {
                returnVector = biBean.showData(dob);
                System.out.println(returnVector);
                if (returnVector.size() > 0) {
                    return (String)returnVector.get(0);
                } else {
                    return null;
                }
            } catch (Exception e) {
                MiscUtils.showError(e);
            }
        }

        return null;
    }
    /**
     * Lists every key in the dimension's ET view key column in a plain modal list and returns the
     * highlighted key after the dialog closes, or null if none is selected.
     */
    public String getMemberforDimension2(String dimensionUID) {
        String member = null;
        MdmPrimaryDimension dim =
                (MdmPrimaryDimension)this.getObject(dimensionUID);

        if (dim != null) {

            String viewName = dim.getETViewName();
            MdmViewColumn col = dim.getETKeyColumn();
            // The query selects only the key column from the ET view, with no filter or ordering.
            String sql =
            "select " + col.getViewColumnName() + " from " + viewName;

            try {
                DefaultListModel lm = new DefaultListModel();
                List rows = DatabaseUtils.ExecuteSQL(this.getConnection(),
                                                   sql);
                for (Object o : rows) {
                    List row = (List)o;
                    if (row.size() > 0) {
                        lm.addElement(row.get(0));
                    }
                }

                JList jl = new JList(lm);
                JScrollPane jscrollPane = new JScrollPane();
                jscrollPane.getViewport().add(jl);

                JDialog d = new JDialog();
                d.setSize(300, 300);
                d.setLocation(300, 300);
                d.getContentPane().setLayout(new java.awt.GridLayout(1, 1));
                d.getContentPane().add(jscrollPane);
                // Setting the dialog modal before showing it makes setVisible block until the user
                // closes it, so the selection read next is the final one.
                d.setModal(true);
                d.setVisible(true);
                if (jl.getSelectedValue() == null) {
                    member = null;
                } else {                    
                    member = (String)jl.getSelectedValue();
                }
                d.dispose();
            } catch (SQLException e) {
                MiscUtils.showError(e);
            }
        }
        return member;
    }

    public Component getParent() {
        return parent;
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

    /**
     * Opens the qualify dialog for a measure against this manager's cube. It fills the given list
     * with one entry per measure dimension and returns the dialog's status, or false if the ID is
     * not a measure.
     */
    public boolean qualify(String measureID,
                           List<QualifyDimension> qualifyDimensions)
    {
        MdmMeasure measure = null;
        MdmObject obj = getMdmObject(measureID);
        if (obj instanceof MdmMeasure) {
            measure = (MdmMeasure)obj;
            MdmCube cube = measure.getCube();
            return showQualifyDialog(this.getParent(),
                conn,
                this.cube.getOwnerName(),
                this.cube, measure,
                qualifyDimensions);
        }
        else return false;
    }

    /**
     * Prepares the dimension list for the qualify dialog and runs it. A list passed in by the
     * caller is changed in place, so the caller sees the members chosen in the dialog.
     */
    private boolean showQualifyDialog(Component parent,
            Connection conn,
            String dbSchema,
            MdmCube cube,
            MdmMeasure measure,
            List dimensions)
    {
        UBiBeanUtil bean = new UBiBeanUtil();
        List measureDimensions = measure.getDimensions();

        List cubeDimensions = cube.getDimensions();

        // With no list supplied, a new one is made, but it is reachable only inside this method.
        if (dimensions == null){
            dimensions = new ArrayList();
        }

        // Each measure dimension not already in the list, by name ignoring case, is added with
        // qualify required set to true. Entries the caller already supplied keep their members.
        for (Object o : measureDimensions) {
            MdmPrimaryDimension d = (MdmPrimaryDimension)o;
            boolean add = true;
            for (Object o2 : dimensions){
               QualifyDimension qDim = (QualifyDimension)o2;
               if (qDim.getDimension().getName().
                                          equalsIgnoreCase(d.getName())){
                   add = false;
               }
            }
            if (add) {
               dimensions.add(new QualifyDimension(d,null,null, true));
            }
        }

        // Any listed dimension that the target cube also has no longer needs qualifying. Only
        // dimensions missing from the cube stay required: for a measure on TIME, PRODUCT and
        // CHANNEL in a cube with TIME and PRODUCT, only CHANNEL remains required.
        for (Object o : cubeDimensions) {
            MdmPrimaryDimension d = (MdmPrimaryDimension)o;
            boolean add = true;
            for (Object o2 : dimensions){
               QualifyDimension qDim = (QualifyDimension)o2;
               if (qDim.getDimension().getName().
                                          equalsIgnoreCase(d.getName())){
                   qDim.setQualifyRequired(false);
               }
            }
        }


        Window wnd = null;
        // The dialog gets an owner only when the stored parent is a Window; otherwise null is
        // passed.
        if (parent instanceof Window) {
            wnd = (Window)parent;
        }
        boolean status = bean.getQualifyMeasureUI(wnd, measure, dimensions,
                                                  null,
                                                  conn, dbSchema,
                                                  mdp, null);
        if (dimensions != null) {
            for (Object o : dimensions) {
                QualifyDimension qDim = (QualifyDimension)o;
                System.out.println(qDim.getDimensionMember());
                System.out.println(qDim.getDescription());
            }
        }
        return status;
    }

    /**
     * Returns true as soon as one dimension ID appears in both cubes. IDs are compared exactly and
     * case-sensitively.
     */
    private boolean dimensionMatch(MdmCube cube1,
                                MdmCube cube2)
    {
        List list1 = cube1.getDimensions();
        List list2 = cube2.getDimensions();
        System.out.println(cube1.getID());
        System.out.println(cube2.getID());
        for (Object o1 : list1) {
            MdmDimension d1 = (MdmDimension)o1;
            for (Object o2 : list2) {
                MdmDimension d2 = (MdmDimension)o2;
                System.out.println(d1.getID());
                System.out.println(d2.getID());
                if (d1.getID().equals(d2.getID())) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Builds a measure ID from a column expression. It takes the second dot-separated token of the
     * query name and appends the column name. Query "GLOBAL.SALES_CUBE" with column "SALES" gives
     * "SALES_CUBE.SALES". A query name with one token is kept whole, and any third token is
     * dropped.
     */
    private static String GetID(ColumnExpression column) {
        String tempid = column.getQuery().getName();
        StringTokenizer st = new StringTokenizer(tempid, ".");
        if (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (st.hasMoreTokens()) {
            tempid = st.nextToken();
        }
        return tempid + "." + column.getColumnName();

    }
    /**
     * Sends a plain column or a qualified data reference to the matching overload. Other
     * expression kinds are ignored.
     */
    private void setMeasureParamValue(Calc calcObj, TypedExpression columnexp, int paramIndex)
    throws Exception{
        if (columnexp instanceof ColumnExpression){
            this.setMeasureParamValue(calcObj, (ColumnExpression)columnexp, paramIndex);
        }
        if (columnexp instanceof QDRExpression) {
            this.setMeasureParamValue(calcObj, (QDRExpression)columnexp, paramIndex);
        }        
    }
    /**
     * Sets a parameter of the given type and index to the column's derived ID, and returns the
     * parameter or null.
     */
    private CalcParam setParamValue(Calc calcObj, CalcParamType type, ColumnExpression columnexp, int paramIndex){
        String ID = GetID(columnexp);
        CalcParam param = calcObj.getParam(type, paramIndex);
        if (param != null) {
            param.setValue(ID);
        }
        return param;
    }
    
     private CalcParam setMeasureParamValue(Calc calcObj, ColumnExpression columnexp) {
         return setMeasureParamValue(calcObj, columnexp, -1);
     }

    /**
     * Tries the measure parameter types in a fixed order: MEASURE_LIST, TIME_MEASURE_LIST,
     * MEASURE, then TIME_MEASURE. The first one found at that index receives the ID as both
     * context and value.
     */
    private CalcParam setMeasureParamValue(Calc calcObj, ColumnExpression column, int paramIndex) {
        String ID = GetID(column);
        CalcParam param = calcObj.getParam(CalcParamType.MEASURE_LIST, paramIndex);
        if (param == null) {
            param = calcObj.getParam(CalcParamType.TIME_MEASURE_LIST, paramIndex);
        }
        if (param == null) {
            param = calcObj.getParam(CalcParamType.MEASURE, paramIndex);
        }
        if (param == null) {
            param = calcObj.getParam(CalcParamType.TIME_MEASURE, paramIndex);
        }
        if (param != null) {
            param.setContextAndValue(ID);
        }
        return param;
    }
     private CalcParam setParamValue(Calc calcObj, NumberExpression numberExp) {
         return setParamValue(calcObj, numberExp,-1);
     }
    /**
     * The number's syntax text, not its numeric value, is stored in the NUMBER parameter at the
     * given index.
     */
    private CalcParam setParamValue(Calc calcObj, NumberExpression numberExp, int paramIndex) {
        System.out.println(numberExp.toSyntax());
        CalcParam param = calcObj.getParam(CalcParamType.NUMBER, paramIndex);
        if (param != null) {
            param.setValue(numberExp.toSyntax());
        }
        return param;
    }

    /**
     * Matches a function name against the keys of every LIST parameter, ignoring case. The first
     * match sets that parameter to the value at the same position in its values array and returns
     * true.
     */
    private boolean setParamValue(Calc calcObj, String value) {
        for (Object o : calcObj.getParams()) {
            CalcParam param = (CalcParam)o;
            if (param.getType().equals(CalcParamType.LIST)) {
                String[] list = param.getKeys();
                String[] values = param.getValues();
                for (int i = 0; i < list.length; i++) {
                    if (list[i].toLowerCase().equalsIgnoreCase(value)) {
                        param.setValue(values[i]);
                        return true;
                    }
                }
            }
        }
        return false;
    }

 
    /**
     * Fills the measure parameter from the base column of a qualified data reference. It then
     * records each qualifier that names a single member as a dimension, member and description
     * triple on that parameter.
     */
    private void setMeasureParamValue(Calc calcObj, QDRExpression qdrExp, int paramIndex)
    throws Exception {
        System.out.println(qdrExp.toSyntax());
        TypedExpression baseExp = qdrExp.getBaseExpression();
        System.out.println(baseExp.toSyntax());
        CalcParam mParam = null;
        if (baseExp instanceof ColumnExpression) {
            ColumnExpression baseColumn = (ColumnExpression)baseExp;
            mParam = setMeasureParamValue(calcObj, baseColumn, paramIndex);

        }
        // Only qualifiers whose expression is a string literal are recorded; other qualifier
        // expressions are skipped.
        Qualifier[] q = qdrExp.getQualifiers();
        for (int i = 0; i < q.length; i++) {
            MdmPrimaryDimension tempDim = q[i].getDimension();
            TypedExpression tempExp = q[i].getExpression();
            if (tempExp instanceof StringExpression) {
                StringExpression memberExp = (StringExpression)tempExp;
                String dimensionID = this.ObjectGetID(tempDim);
                String memberValue = memberExp.getValue();
                String tempShortDesc = null;
                // The member's short description is looked up only for a non-null key.
                if (memberValue != null) {
                    tempShortDesc = this.getDescForDimensionMember(dimensionID,
                            memberExp.getValue());
                }
                if (mParam != null) {
                    mParam.setQDR(dimensionID, memberValue,
                                  tempShortDesc);
                }
            }
        }
        // The label is refreshed once, after all qualifiers are recorded.
        if (mParam != null) {
            mParam.updateQualifyLabel();
        }
    }

    /**
     * Matches keyword arguments against LIST parameter keys. A phrase is built from up to
     * incrementNumber consecutive keyword arguments starting at startIndex, and the key is tested
     * after each word is added, so a key can match the first one or more words. The first matching
     * key sets its parallel value and returns true.
     */
    public boolean setParamValue(Calc calcObj,
                                 FunctionArgument[] args, int startIndex,
                                 int incrementNumber) {
        for (Object o : calcObj.getParams()) {
            CalcParam param = (CalcParam)o;
            if (param.getType().equals(CalcParamType.LIST)) {
                String[] list = param.getKeys();
                String[] values = param.getValues();
                for (int i = 0; i < list.length; i++) {
                    String phrase = "";
                    // only a run of consecutive keyword arguments is matched
                    for (int j = startIndex;
                         j < startIndex + incrementNumber && j < args.length
                         && args[j] instanceof KeywordArgument;
                         j++) {
                        KeywordArgument keyword =
                                (KeywordArgument)args[j];
                        if (phrase.length() > 0) {
                            phrase += " ";
                        }
                        phrase +=
        keyword.getName().toLowerCase();
                        // The part of the key from "{" to the first "}" is removed, together with
                        // a single quote directly before or after it, and the result is trimmed.
                        // For example, "DISTANCE'{n}'" becomes "distance" and matches the keyword
                        // DISTANCE.
                        String key = list[i].toLowerCase();
                        int brackets = key.indexOf("{");
                        if (brackets != -1) {
                            String head =
                                    key.substring(0, brackets);
                            String tail =
        key.substring(key.indexOf("}") + 1, key.length());
                            if (head.endsWith("'")) {
                                head = head.substring(0, head.length() - 1);
                            }
                            if (tail.startsWith("'")) {
                                tail = tail.substring(1, tail.length());
                            }
                            key = head + tail;
                            key = key.trim();
                        }
                        if (key.equalsIgnoreCase(phrase)) {
                            param.setValue(values[i]);
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }

    /**
     * Stores a dimension argument in the matching parameter. A plain dimension fills DIMENSION or
     * TIME_DIMENSION. A level hierarchy or dimension level fills HIERARCHY or LEVEL and also fills
     * the parameter for its primary dimension.
     */
    public void setParamValue(Calc calcObj,
                                 DimensionArgument dArg) {
        MdmDimension dim = dArg.getDimension();
        CalcParamType t = CalcParamType.DIMENSION;
        if (dim instanceof  MdmTimeDimension){
            t = CalcParamType.TIME_DIMENSION;
        }

        // A level of a time dimension therefore fills TIME_DIMENSION with the time dimension's
        // short ID and LEVEL with the level's short ID.
        if (dim instanceof MdmLevelHierarchy ||
            dim instanceof  MdmDimensionLevel) {
            MdmPrimaryDimension dim2 =
                    dim.getPrimaryDimension();
            CalcParamType t1 = CalcParamType.DIMENSION;
            if (dim2 instanceof  MdmTimeDimension) {
                t1 = CalcParamType.TIME_DIMENSION;
            }
            CalcParam param = calcObj.getParam(t1, -1);
            if (param != null) {
                param.setValue(this.ObjectGetID(dim2));
            }
            if (dim instanceof  MdmLevelHierarchy) {
                t = CalcParamType.HIERARCHY;
            }

            if (dim instanceof  MdmDimensionLevel) {
                t = CalcParamType.LEVEL;
            }
        }

       CalcParam param = calcObj.getParam(t, -1);
       if (param != null){
           param.setValue(this.ObjectGetID(dim));

       }
    }

    /**
     * Walks a binary operator expression left to right, recursing into nested operators. Measure
     * and number indices come from the static counters and grow across the whole tree.
     */
    public void read(Calc calcObj, BinaryOperatorExpression exp) throws Exception {
        String operator = exp.getOperator();
        TypedExpression[] args = exp.getArguments();
        for (int i = 0; i < args.length; i++) {
            TypedExpression nextExp = args[i];
            System.out.println(nextExp.toSyntax());
            if (nextExp instanceof ColumnExpression ||
                nextExp instanceof QDRExpression) {

               // The post-increment passes the current index and then advances it. From a reset of
               // -1, in (A + B) * 2, A gets index -1, B gets 0 and the number 2 gets number index
               // -1.
               setMeasureParamValue(calcObj, nextExp, measureParamIndex++);
            } else if (nextExp instanceof NumberExpression) {
                this.setParamValue(calcObj, (NumberExpression) nextExp, numberParamIndex++);
            } else if (nextExp instanceof BinaryOperatorExpression){
                read(calcObj, (BinaryOperatorExpression)nextExp);
            }
        }
    }
    /**
     * Reads a function expression. The function name selects a LIST value, each argument fills the
     * parameter of its kind, and nested functions are read recursively into the same calc.
     * Measures and numbers here use index -1 rather than the binary-operator counters.
     */
    public void read(Calc calcObj,
                  OLAPFunctionExpression expression) throws Exception {
        if (expression instanceof OLAPFunctionExpression) {
            OLAPFunctionExpression exp = expression;
            this.setParamValue(calcObj,exp.getFunctionName());
            FunctionArgument[] args = exp.getArguments();
            for (int i = 0; i < args.length; i++) {
                // A nested function is read recursively into the same calc, so its parameters are
                // filled alongside the outer call's.
                if (args[i] instanceof OLAPFunctionExpression){
                    this.read(calcObj, (OLAPFunctionExpression)args[i]);
                }
                if (args[i] instanceof ColumnExpression){
                    this.setMeasureParamValue(calcObj,(ColumnExpression) args[i]);
                }else {
                    if (args[i] instanceof TypedExpression){
                        this.setMeasureParamValue(calcObj, (TypedExpression)args[i],-1);
                    }
                    if (args[i] instanceof NumberExpression){
                        this.setParamValue(calcObj,(NumberExpression)args[i]);

                    }
                // A keyword argument is matched as a single word at its own position.
                if (args[i] instanceof KeywordArgument) {

                    this.setParamValue(calcObj, args, i, 1);
                }
                if (args[i] instanceof DimensionArgument) {
                    DimensionArgument dArg = (DimensionArgument)args[i];
                    this.setParamValue(calcObj, dArg);

                }
                // A string argument is treated as a dimension member key. It depends on a
                // DIMENSION or TIME_DIMENSION parameter already holding a value, for example from
                // an earlier dimension argument in the same call.
                if (args[i] instanceof StringExpression){
                   StringExpression sExp = (StringExpression)args[i];
                   CalcParam param = calcObj.getParam(CalcParamType.DIMENSION_MEMBER, -1);
                   if (param != null) {
                       String objectID = sExp.getValue();
                       CalcParam dimensionParam = calcObj.getParam(CalcParamType.DIMENSION, -1);
                       if (dimensionParam == null) {
                           dimensionParam = calcObj.getParam(CalcParamType.TIME_DIMENSION, -1);
                       }
                       String dimensionID = dimensionParam.getValue();
                       Object o = getObject(dimensionID);
                       if ((o instanceof MdmPrimaryDimension)) {
                           MdmPrimaryDimension dim = (MdmPrimaryDimension)o;
                           String desc = getDescForDimensionMember(dimensionID,
                                   objectID);
                           QualifyDimension qDim = new QualifyDimension(dim, objectID, desc, false);
                           // The parameter shows the member's description, while the key itself
                           // travels in the QDR context.
                           param.setValue(desc);
                           param.setQDRContext(qDim);
                           
                           
                       }
                   }
                }
            }

            }
            // Hierarchy clause arguments fill hierarchy, keyword, number and measure parameters in
            // the same way as the main arguments.
            if (exp.hasHierarchyClause()) {
                FunctionArgument[] cargs = exp.getHierarchyClauseArguments();
                int counter = 0;
                for (int j = 0; j < cargs.length; j++) {
                    if (cargs[j] instanceof DimensionArgument) {
                        this.setParamValue(calcObj, (DimensionArgument)cargs[j]);
                    }
                    if (cargs[j] instanceof KeywordArgument) {
                         // Here a keyword phrase may span up to five consecutive keyword
                         // arguments.
                         this.setParamValue(calcObj, cargs, j, 5);

                    }
                    if (cargs[j] instanceof NumberExpression) {
                        NumberExpression n =
        (NumberExpression)cargs[j];
                        // The counter starts at zero and is read as counter-1, so the first number
                        // in the clause goes to NUMBER index -1 and the second to index 0.
                        CalcParam cparam = calcObj.getParam(CalcParamType.NUMBER,counter-1);
                        counter++;
                        if (cparam != null) {
                            cparam.setValue(n.getValue().toString());
                        }

                        System.out.println("NumberExpression=" +
                                           n.getValue());
                    }
                    if (cargs[j] instanceof ColumnExpression) {
                        setMeasureParamValue(calcObj, (ColumnExpression)cargs[j]);

                    }
            }
        }
    }
 }

    /**
     * Loads the edited derived measure's expression into the calc. Any exception is printed to
     * stderr, and initializing is cleared in finally even when reading fails.
     */
    public void read(Calc calcObj) {
        try {
            initializing = true;
            Expression exp = derivedMeasure.getMeasureExpression();
            // Checks whether a trailing "operator number" part of the expression matches one of
            // the calc's optionals. If it does, only the remaining operand is read.
            if (calcObj.getCalcOptionals().size()>0){
               exp = parseOptionalExpression(calcObj, exp);
            }
            if (exp instanceof BinaryOperatorExpression) {
                BinaryOperatorExpression bOE =
                    (BinaryOperatorExpression)exp;
                // The static counters are reset only before a binary-operator root, so
                // read(BinaryOperatorExpression) starts numbering at -1.
                measureParamIndex = -1;
                numberParamIndex = -1;
                this.read(calcObj, bOE);

            }
            if (exp instanceof OLAPFunctionExpression) {
                this.read(calcObj, (OLAPFunctionExpression)exp);
            }
        } catch (Exception e) {
        e.printStackTrace();
    } finally{
        initializing = false;
    }
    }
    
    /**
     * Returns a member's short description from the dimension's ET view, or the key itself when no
     * string value is found. Errors from the query propagate as SQLException.
     */
    public String getDescForDimensionMember(String dimensionName,
                                            String key) throws SQLException{
        String shortDescription = key;
        // Used only when the ID does not resolve to a primary dimension. For example, "TIME"
        // queries "time_view" and its "short_description" column.
        String tableName = dimensionName.toLowerCase() + "_view";
        MdmObject obj = this.getMdmObject(dimensionName);
        String columnName = "short_description";
        if (obj instanceof MdmPrimaryDimension) {
            MdmPrimaryDimension dim = (MdmPrimaryDimension)obj;
            tableName = dim.getETViewName();
            MdmAttribute att = dim.getShortValueDescriptionAttribute();
            if (att !=null) {
                columnName = att.getName();
            }
            // For a base attribute, the ET column name replaces the attribute name set above.
            if (dim.getShortValueDescriptionAttribute() instanceof MdmBaseAttribute) {
                MdmBaseAttribute att2 = (MdmBaseAttribute)dim.getShortValueDescriptionAttribute();
                if (att2 != null) {
                    columnName =
                            att2.getETAttributeColumn().getName();
                }

            }

        }
        String sql = "select " + columnName + " from " + tableName;
        // The key is bound as a query parameter rather than concatenated into the SQL text.
        sql+=" where dim_key = ?";
        List rows = null;
        rows =
                DatabaseUtils.ExecuteSQL(this.conn, sql, key);
        // Every string cell in every row is visited, so the last string found wins. With no rows,
        // the key is returned unchanged.
        for (Object _descObject : rows) {
            if (_descObject instanceof List){
               for (Object _desc : (List)_descObject) {
                    if (_desc instanceof String) {
                        shortDescription = (String)_desc;
                    }
               }
            }
        }
        return shortDescription;
    }
    /**
     * Recognises "expr operator number" where the trailing part matches an optional's text. It
     * marks that optional as checked and returns just the left operand; otherwise it returns the
     * expression unchanged.
     */
    private Expression parseOptionalExpression(Calc calcObj, Expression exp)
    {
        if (exp instanceof BinaryOperatorExpression){
            BinaryOperatorExpression bExpr = (BinaryOperatorExpression) exp;
            String operator = bExpr.getOperator();
            TypedExpression[] argument = bExpr.getArguments();
            if (argument[1] instanceof NumberExpression){
                for (CalcOptional opt : calcObj.getCalcOptionals()) {
                   // The candidate keeps the optional's text up to and including the character
                   // just after the second "$". It then appends a space, the operator, a space and
                   // the number's syntax, and must equal the whole optional text, ignoring case.
                   int firstDollor = opt.getExpression().indexOf("$");
                   int lastDollor = opt.getExpression().indexOf("$", firstDollor+1);
                   String s = opt.getExpression().substring(0, lastDollor+2);
                   s = s + " " + operator + " " + argument[1].toSyntax();
                   if (opt.getExpression().equalsIgnoreCase(s)){
                      opt.setOptionalCheck(true);
                      return argument[0];                       
                   }
                }
            }
        }
        return exp;
    }
    /**
     * Removes the first dot-separated token when there is more than one: "GLOBAL.TIME" becomes
     * "TIME", "A.B.C" becomes "B.C", and "TIME" stays "TIME". getObject reverses this by prefixing
     * the cube's owner.
     */
    private String ObjectGetID(MdmObject obj) {
        String tempid = obj.getID();
        StringTokenizer st = new StringTokenizer(tempid, ".");
        if (st.hasMoreTokens()) {
            String ownerName = st.nextToken();
            if (st.hasMoreTokens()) {
                tempid =
                        tempid.substring(ownerName.length() + 1, tempid.length());
            }
        }
        return tempid;
    }
    List<QualifyDimension> qualifyDimensions;
    /**
     * True only while read(Calc) runs, and checked by changed() to hold back panel notifications.
     */
    private boolean initializing;
    /**
     * Static, so every CalcManagerU instance shares these counters. Only
     * read(BinaryOperatorExpression) advances them, and read(Calc) resets them.
     */
    private static int numberParamIndex;
    private static int measureParamIndex;
    private MdmCube cube;
    private MdmDerivedMeasure derivedMeasure;
    private MdmMetadataProvider mdp;
    private Connection conn;
    private PanelChanged calcExprChanged;
    private Component parent;
}
