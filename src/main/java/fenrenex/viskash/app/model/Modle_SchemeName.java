/*
 * A plain holder for a scheme name and its code; the setters and getters pass the strings through
 * unchanged, and both fields start as null.
 */
package fenrenex.viskash.app.model;

public class Modle_SchemeName {

    String SchemeName;
    String SchemeCode;

    public String getSchemeName() {
        return SchemeName;
    }

    public void setSchemeName(String schemeName) {
        SchemeName = schemeName;
    }

    public String getSchemeCode() {
        return SchemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        SchemeCode = schemeCode;
    }
}
