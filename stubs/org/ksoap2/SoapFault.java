// Stand-in for ksoap2-android's SoapFault: a SOAP Fault in an answer, thrown by the transport.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String reason) {
        super(reason);
    }
}
