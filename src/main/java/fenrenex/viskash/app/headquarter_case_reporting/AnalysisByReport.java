package fenrenex.viskash.app.headquarter_case_reporting;

/**
 * Holds one officer's dashboard totals of encroachment, new and unauthorised cases, all kept as
 * strings.
 */
public class AnalysisByReport {

    /**
     * Totals stay strings exactly as set. An unset total is null, not zero, so callers must check
     * it before parsing or showing it.
     */
    String Encroachement;
    public String getEncroachement() {
        return Encroachement;
    }
    public void setEncroachement(String encroachement) {
        Encroachement = encroachement;
    }

    String NewCase;
    public String getNewCase() {
        return NewCase;
    }
    public void setNewCase(String newCase) {
        NewCase = newCase;
    }

    String Unauthorised;
    public String getUnauthorised() {
        return Unauthorised;
    }
    public void setUnauthorised(String unauthorised) {
        Unauthorised = unauthorised;
    }
}
