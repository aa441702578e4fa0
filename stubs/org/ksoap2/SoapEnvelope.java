// Stand-in for ksoap2-android's SoapEnvelope (not served where this project builds): the SOAP
// versions and the envelope's Body answer.
package org.ksoap2;

import org.w3c.dom.Element;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public final int version;
    /** The Body element of the last answer read by a transport. */
    public Element bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public String namespace() {
        return version == VER12 ? "http://www.w3.org/2003/05/soap-envelope"
                : "http://schemas.xmlsoap.org/soap/envelope/";
    }
}
