/*
 * A plain holder that pairs a property code with its display name; the getters and setters store
 * and return the strings unchanged, with no checks, and both fields start as null.
 */
package fenrenex.viskash.app.model;

public class Model_PropertyType {

    String PropertyCode;
    String PropertyName;

    public String getPropertyName() {
        return PropertyName;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

    public String getPropertyCode() {
        return PropertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        PropertyCode = propertyCode;
    }
}
