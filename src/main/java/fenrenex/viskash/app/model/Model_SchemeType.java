/*
 * A plain holder that pairs a scheme type with its code; each setter stores the string as given
 * and each getter returns it, null until set.
 */
package fenrenex.viskash.app.model;

public class Model_SchemeType {

    String SchemeType;
    String SchemeTypeCode;

    public String getSchemeType() {
        return SchemeType;
    }

    public void setSchemeType(String schemeType) {
        SchemeType = schemeType;
    }

    public String getSchemeTypeCode() {
        return SchemeTypeCode;
    }

    public void setSchemeTypeCode(String schemeTypeCode) {
        SchemeTypeCode = schemeTypeCode;
    }
}
