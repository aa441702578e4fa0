/*
 * Holds one district's case count as strings, together with the district and division names,
 * through plain accessors.
 */
package fenrenex.viskash.app.headquarter_case_reporting;

public class IMGetterSetterCaseCount {

    String DistrictName;
    public String getDistrictName() {
        return DistrictName;
    }
    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    String DivisionName;
    public String getDivisionName() {
        return DivisionName;
    }
    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    /**
     * The count is kept as text, exactly as given, with no numeric parsing.
     */
    String CaseCount;
    public String getCaseCount() {
        return CaseCount;
    }
    public void setCaseCount(String caseCount) {
        CaseCount = caseCount;
    }
}
