package oracle.olap.awm.dataobject.dialog.olapi;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * A dimension that qualifies a measure, with the member chosen for it and that member's
 * description. A required one is a dimension of the measure that the target cube lacks.
 */
public class QualifyDimension {

    public QualifyDimension(MdmPrimaryDimension dimension, String dimensionMember,
                            String description, boolean qualifyRequired) {
        this.dimension = dimension;
        this.dimensionMember = dimensionMember;
        this.description = description;
        this.qualifyRequired = qualifyRequired;
    }

    public MdmPrimaryDimension getDimension() {
        return dimension;
    }

    public String getDimensionMember() {
        return dimensionMember;
    }

    public void setDimensionMember(String dimensionMember) {
        this.dimensionMember = dimensionMember;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isQualifyRequired() {
        return qualifyRequired;
    }

    public void setQualifyRequired(boolean qualifyRequired) {
        this.qualifyRequired = qualifyRequired;
    }

    private final MdmPrimaryDimension dimension;
    private String dimensionMember;
    private String description;
    private boolean qualifyRequired;
}
