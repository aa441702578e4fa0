/*
 * Holds the SOAP settings shared by network calls: the service URL, the XML namespace and the
 * operation names a SoapObject is built with. LoginActivity pairs NAMESPACE with Method_Login to
 * build its request. It sends the SOAP action as that namespace followed by the same name.
 */
package fenrenex.viskash.app.apicaller;

public class Constant {
    /**
     * UAT is package-private and holds the same address as the public URL, which is the endpoint
     * LoginActivity connects to.
     */
    static final String UAT = "https://demo.webservice.example/WebService.asmx";
    static final String LIVE = "";
    /**
     * This field is public, static and not final, so any class can change it at run time.
     */
    public static boolean debugNetworkRequest = true;
    public static final String URL = "https://demo.webservice.example/WebService.asmx";
    public static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Each METHOD_NAME_ value is a web service operation name sent as the SOAP element name, so it
     * must match the server's spelling and case exactly.
     */
    public static final String METHOD_NAME_DISTRICT = "GetDistrictByCircleId";
    public static final String METHOD_NAME_STATE = "GetState";
    public static final String METHOD_NAME_STATE_CIRCLE = "GetCircleByStateId";
    public static final String METHOD_NAME_STATE_DIVISION = "GetDivisionByCircleId";
    public static final String METHOD_NAME_PROPERTYNAME = "GetpropertyByYojna";
    public static final String METHOD_NAME_SCHEMETYPE = "GetYojnaType";
    public static final String METHOD_NAME_SCHEMENAME = "GetYojnaByDistrictId";
    public static final String METHOD_NAME_PROPERTTYPE = "GetHousebyproperty";
    public static final String METHOD_NAME_LAND = "GetplotUseDescription";
    public static final String METHOD_NAME_PROPERTYTYPE_NON_RESIDIANTIAL = "Getnonresibyyojna";
    public static final String METHOD_NAME_NATURE_UNAUTHORISED = "GetNatureOfUnauthorizedConstruction";
    public static final String METHOD_NAME_USER_TYPE = "GetUsertype";
    public static final String METHOD_NAME_SAVE = "InsertCaseData";
    public static final String METHOD_NAME_SAVEOPENCASE = "InsertOpenCaseDetail";
    public static final String Method_Login = "login";
    public static final String METHOD_NAME_OPEN_NEW_CASE = "GetOpenCaseListByOfficerId";
    public static final String METHOD_NAME_OPEN_CASEBYCASEID = "GetOpenCaseDetailByCaseId";
    public static final String METHOD_NAME_OFFICER_NAME = "CaseTransferdropdown";
    public static final String METHOD_NAME_DASHBOARD_COUNT = "Getdashboard";
    public static final String METHOD_NAME_USER_REPORT_COUNT_ = "GetCasecountreportTotal";
    public static final String METHOD_NAME_USER_REPORT_COUNT = "GetCasecountreport";
    public static final String METHOD_NAME_USER_REPORT = "Getreport";
    public static final String METHOD_NAME_VIEW_REPORT = "Getcasebyofficerid";
    public static final String METHOD_NAME_VIOLATION_CONSTRUCTION_WITHOUT_PERMISSION = "GetViolationOfConstructionWithoutPermission";
    public static final String METHOD_NAME_TRANSFERCASE = "TransferFile";
    public static final String METHOD_NAME_CHANGEPASSWORD = "changepassword";
}
