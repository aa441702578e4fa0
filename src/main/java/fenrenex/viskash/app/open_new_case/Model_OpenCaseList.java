/*
 * Holds one open case as plain strings: ListofOpenCaseActivity fills it from one element of the
 * JSON array the service returns, its adapter reads it back to fill a row, and the tap handlers
 * read it to build the extras for the case screen. Each field has a getter and a setter that pass
 * the value through with no checks, so any field that is never set stays null.
 */
package fenrenex.viskash.app.open_new_case;

public class Model_OpenCaseList {

    private String Case_id;
    private String OfficerName;
    private String t_remark;
    /**
     * The list screen never sets Officer_id, contactNo, stateId, districtId, zoneId or
     * ProjectName, so these stay null on the rows it builds.
     */
    private String Officer_id;
    private String contactNo;
    private String stateId;
    private String districtId;
    private String zoneId;
    private String ProjectName;
    private String stateName;
    private String districtName;
    private String divName;
    /**
     * The list screen stores the sector, a slash and the service's description here, not the raw
     * description.
     */
    private String HouseDescription;
    /**
     * The list screen passes this field on as "Taskstepid".
     */
    private String Task_id;
    /**
     * Image1 and Image2 are stored by the list screen but not displayed by its adapter.
     */
    private String Image1;
    private String Image2;
    private String andhikritnirmankartaName;
    private String sector;
    /**
     * Task_Name and YojnaId are also left null by the list screen.
     */
    private String Task_Name;
    private String YojnaName;
    private String YojnaId;
    /**
     * "0" marks a case to be opened and any other value marks one to be updated. The list colours
     * each row by this value and forwards it as the "PRId" extra.
     */
    private String PRId;

    /**
     * The list adapter calls equals on this result, so every row bound there must have PRId set
     * first.
     */
    public String getPRId() {
        return PRId;
    }

    public void setPRId(String PRId) {
        this.PRId = PRId;
    }

    public String getCase_id() {
        return Case_id;
    }

    public void setCase_id(String case_id) {
        Case_id = case_id;
    }

    public String getOfficerName() {
        return OfficerName;
    }

    public void setOfficerName(String officerName) {
        OfficerName = officerName;
    }

    public String getT_remark() {
        return t_remark;
    }

    public void setT_remark(String t_remark) {
        this.t_remark = t_remark;
    }

    public String getOfficer_id() {
        return Officer_id;
    }

    public void setOfficer_id(String officer_id) {
        Officer_id = officer_id;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDivName() {
        return divName;
    }

    public void setDivName(String divName) {
        this.divName = divName;
    }

    public String getHouseDescription() {
        return HouseDescription;
    }

    /**
     * Stores the value exactly as given; any sector prefix is added by the caller.
     */
    public void setHouseDescription(String houseDescription) {
        HouseDescription = houseDescription;
    }

    public String getTask_id() {
        return Task_id;
    }

    public void setTask_id(String task_id) {
        Task_id = task_id;
    }

    public String getAndhikritnirmankartaName() {
        return andhikritnirmankartaName;
    }

    public void setAndhikritnirmankartaName(String andhikritnirmankartaName) {
        this.andhikritnirmankartaName = andhikritnirmankartaName;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getImage2() {
        return Image2;
    }

    public void setImage2(String image2) {
        Image2 = image2;
    }

    public String getImage1() {
        return Image1;
    }

    public void setImage1(String image1) {
        Image1 = image1;
    }

    public String getTask_Name() {
        return Task_Name;
    }

    public void setTask_Name(String task_Name) {
        Task_Name = task_Name;
    }

    public String getYojnaName() {
        return YojnaName;
    }

    public void setYojnaName(String yojnaName) {
        YojnaName = yojnaName;
    }

    public String getYojnaId() {
        return YojnaId;
    }

    public void setYojnaId(String yojnaId) {
        YojnaId = yojnaId;
    }
}
