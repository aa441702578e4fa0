/*
 * Holds string fields for one row of case-reporting figures, identified by district and division
 * names. Besides New_Case, the figures form two parallel groups. Encroachment heads fields ending
 * in En, and Unauthorized heads fields ending in Un. Each group has Pending, Compunding, Court,
 * Sealing, Process and Disposed variants. Nothing is parsed or checked, and each getter returns
 * what its setter last stored, or null if it was never set.
 */
package fenrenex.viskash.app.headquarter_case_reporting;

public class IMGetterSetterViewData_CaseReporting {

    /**
     * District and division names identify the row, and neither is checked for null or empty
     * values.
     */
    String DistrictName;
    public String getDistrictName() {
        return DistrictName;
    }
    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    String DivName;
    public String getDivName() { return DivName;}
    public void setDivName(String divName) { DivName = divName; }

    /**
     * New_Case has no En or Un variants, unlike the two groups below.
     */
    String New_Case;
    public String getNew_Case() { return New_Case;}
    public void setNew_Case(String new_Case) { New_Case = new_Case; }

    /**
     * Encroachment heads the En group, and the six fields after it carry the same suffix.
     */
    String Encroachment;
    public String getEncroachment() {
        return Encroachment;
    }
    public void setEncroachment(String encroachment) {
        Encroachment = encroachment;
    }

    String PendingEn;
    public String getPendingEn() { return PendingEn; }
    public void setPendingEn(String pendingEn) { PendingEn = pendingEn; }

    String CompundingEn;
    public String getCompundingEn() { return CompundingEn; }
    public void setCompundingEn(String compundingEn) { CompundingEn = compundingEn; }

    String CourtEn;
    public String getCourtEn() { return CourtEn; }
    public void setCourtEn(String courtEn) { CourtEn = courtEn; }

    String SealingEn;
    public String getSealingEn() { return SealingEn; }
    public void setSealingEn(String sealingEn) { SealingEn = sealingEn; }

    String ProcessEn;
    public String getProcessEn() { return ProcessEn; }
    public void setProcessEn(String processEn) { ProcessEn = processEn; }

    String DisposedEn;
    public String getDisposedEn() { return DisposedEn; }
    public void setDisposedEn(String disposedEn) { DisposedEn = disposedEn; }

    /**
     * Unauthorized heads the Un group, which mirrors the En group field for field in the same
     * order.
     */
    String Unauthorized;
    public String getUnauthorized() {
        return Unauthorized;
    }
    public void setUnauthorized(String unauthorized) {
        Unauthorized = unauthorized;
    }

    String PendingUn;
    public String getPendingUn() {
        return PendingUn;
    }
    public void setPendingUn(String pendingUn) {
        PendingUn = pendingUn;
    }

    String CompundingUn;
    public String getCompundingUn() {
        return CompundingUn;
    }
    public void setCompundingUn(String compundingUn) {
        CompundingUn = compundingUn;
    }

    String CourtUn;
    public String getCourtUn() {
        return CourtUn;
    }
    public void setCourtUn(String courtUn) {
        CourtUn = courtUn;
    }

    /**
     * Like every figure here, this is text; callers that need a number must parse it and handle
     * null themselves.
     */
    String SealingUn;
    public String getSealingUn() { return SealingUn; }
    public void setSealingUn(String sealingUn) {
        SealingUn = sealingUn;
    }

    String ProcessUn;
    public String getProcessUn() {
        return ProcessUn;
    }
    public void setProcessUn(String processUn) {
        ProcessUn = processUn;
    }

    String DisposedUn;
    public String getDisposedUn() { return DisposedUn; }
    public void setDisposedUn(String disposedUn) { DisposedUn = disposedUn; }
}
