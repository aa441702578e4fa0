// Stand-in for ksoap2-android's SoapEnvelope (not served where this project builds): the SOAP 1.2
// version that every caller asks for, and the envelope's Body answer.
package org.ksoap2;

import org.w3c.dom.Element;

public class SoapEnvelope {
    public static final int VER12 = 120;

    /** The Body element of the last answer read by a transport. */
    public Element bodyIn;

    /**
     * Version ignored; ksoap2 picks namespaces by it.
     */
    public SoapEnvelope(int version) {
    }

    public String namespace() {
        return "http://www.w3.org/2003/05/soap-envelope";
    }
}
