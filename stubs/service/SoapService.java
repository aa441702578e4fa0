// Stand-in for the housing authority's SOAP web service (WebService.asmx), which can't be had
// here. A standalone program: it listens on 127.0.0.1 and the app's JVM reaches it as its HTTPS
// proxy (CONNECT, then TLS with the given PKCS12 key store, password "changeit"). It
// answers each SOAP 1.2 call from the data file, keeps what the app saves in memory for the life
// of the process, and serves the case images it hands out.
// Usage: java -cp <classes> service.SoapService <port> <data file> <key store>
package service;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapService {
    static final String UNAUTHORISED = "अनधिकृत निर्माण";
    static final String[] STATUSES = {"pending", "compounding", "court", "sealing", "process", "disposed"};
    static final String[] DETAIL_KEYS = {"preceedingDate", "InspectionDate", "bottom", "setBack", "frontSetBack",
            "sideSetBack", "rearSetBack", "roomDescription", "InspectionTimeOnConstruction_DevelopmentProcess",
            "AnyDiscription", "NatureOfUnauthorizedConstruction",
            "Constructionwithoutpermissionofthecompetentauthority"};
    static final String[] FLAGS = {"IssetBack", "IsfrontSetBack", "IssideSetBack", "IsrearSetBack",
            "IsroomDescription", "IsAnyDiscription"};

    final Map<String, List<String[]>> tables = new HashMap<>();
    final List<Map<String, String>> cases = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    int nextPRId = 1;

    SoapService(String dataFile) throws IOException {
        List<String[]> table = null;
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                table = new ArrayList<>();
                tables.put(line.substring(1, line.length() - 1), table);
            } else {
                table.add(line.split("\\|", -1));
            }
        }
        for (String[] row : tables.get("cases")) {
            Map<String, String> c = newCase(row[0], row[1], row[2], row[3], row[4]);
            c.put("sector", row[5]);
            c.put("HouseDescription", row[6]);
            c.put("andhikritnirmankartaName", row[7]);
            c.put("contactNo", row[8]);
            c.put("t_remark", row[9]);
            c.put("status", row[10]);
            c.put("Image1", "CaseImages/" + row[0] + "_1.png");
            c.put("Image2", "CaseImages/" + row[0] + "_2.png");
            images.put(c.get("Image1"), placeholder(Integer.parseInt(row[0]) * 40));
            images.put(c.get("Image2"), placeholder(Integer.parseInt(row[0]) * 40 + 120));
            if (!row[11].isEmpty()) {
                c.put("PRId", String.valueOf(nextPRId++));
                c.put("ViolationOfConstructionwithoutpermissionofthecompetentauthority", row[11]);
            }
        }
    }

    Map<String, String> newCase(String id, String holder, String districtId, String schemeId, String divId) {
        Map<String, String> c = new HashMap<>();
        c.put("Case_id", id);
        c.put("holder", holder);
        c.put("districtId", districtId);
        c.put("YojnaId", schemeId);
        c.put("divId", divId);
        c.put("PRId", "0");
        c.put("status", "pending");
        cases.add(c);
        return c;
    }

    static byte[] placeholder(int hue) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((hue % 360) / 360f, 0.6f, 0.8f));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    // ---- the data file's tables

    String[] row(String table, int column, String value) {
        for (String[] row : tables.get(table)) {
            if (row[column].equals(value)) {
                return row;
            }
        }
        return null;
    }

    String field(String table, String id, int column) {
        String[] row = row(table, 0, id);
        return row == null ? "" : row[column];
    }

    /** Rows of a table whose column equals value (all rows when column is -1), as JSON objects of two keys. */
    List<Map<String, String>> pairs(String table, int column, String value, String idKey, String nameKey) {
        List<Map<String, String>> answer = new ArrayList<>();
        for (String[] row : tables.get(table)) {
            if (column < 0 || row[column].equals(value)) {
                answer.add(object(idKey, row[0], nameKey, row[row.length - 1]));
            }
        }
        return answer;
    }

    static Map<String, String> object(String... keysAndValues) {
        Map<String, String> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    Map<String, String> findCase(String id) {
        for (Map<String, String> c : cases) {
            if (c.get("Case_id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    String circleOf(Map<String, String> c) {
        return field("divisions", c.get("divId"), 1);
    }

    /** new, encroachment or unauthorised: a case not opened yet is new. */
    static String kind(Map<String, String> c) {
        if (c.get("PRId").equals("0")) {
            return "new";
        }
        return UNAUTHORISED.equals(c.get("ViolationOfConstructionwithoutpermissionofthecompetentauthority"))
                ? "unauthorised" : "encroachment";
    }

    String userTypeOf(Map<String, String> c) {
        String[] type = row("usertypes", 1, field("officers", c.get("holder"), 5));
        return type == null ? "" : type[0];
    }

    // ---- the service's methods

    Object answer(String method, Map<String, String> p) throws IOException {
        switch (method) {
            case "login": return login(p.get("email_Id"), p.get("password"));
            case "changepassword": return changePassword(p.get("Officer_id"), p.get("password"));
            case "Getcasebyofficerid": return casesHeldBy(p.get("Officer_id"), false);
            case "GetOpenCaseListByOfficerId": return casesHeldBy(p.get("Officer_id"), true);
            case "CaseTransferdropdown": return transferOfficers(p.get("Officer_id"), p.get("bk"));
            case "TransferFile": return transfer(p.get("Case_id"), p.get("Officer_id"), p.get("t_remark"));
            case "GetDistrictByCircleId": return pairs("districts", 1, p.get("CircleId"), "Id", "DistrictName");
            case "GetYojnaType": return pairs("schemetypes", -1, null, "Id", "FlatType");
            case "GetYojnaByDistrictId": return pairs("schemes", 1, p.get("DistrictId"), "yojanaId", "yojanaName");
            case "GetpropertyByYojna": return pairs("properties", 1, p.get("FlatType"), "Id", "TypeOfHouse");
            case "GetHousebyproperty": return pairs("housetypes", 1, p.get("HouseTypeId"), "Id", "HouseType");
            case "Getnonresibyyojna": return pairs("nonresidential", -1, null, "Value", "Text");
            case "GetNatureOfUnauthorizedConstruction": return pairs("nature", -1, null, "Value", "Text");
            case "GetViolationOfConstructionWithoutPermission": return pairs("violation", -1, null, "Value", "Text");
            case "GetplotUseDescription": return pairs("plotuse", -1, null, "Value", "Text");
            case "GetState": return pairs("states", -1, null, "stateId", "stateName");
            case "GetCircleByStateId": return pairs("circles", 1, p.get("Stateid"), "districtId", "districtName");
            case "GetDivisionByCircleId": return pairs("divisions", 1, p.get("CircleId"), "divId", "divName");
            case "GetUsertype": return pairs("usertypes", -1, null, "value", "text");
            case "InsertCaseData": return insertCase(p);
            case "GetOpenCaseDetailByCaseId": return caseDetail(p.get("Case_Id"));
            case "InsertOpenCaseDetail": return saveDetail(p);
            case "Getdashboard": return dashboard();
            case "Getreport": return report(p.get("districtid"), p.get("divId"), p.get("Id"));
            case "GetCasecountreport": return caseCount();
            default: return null;
        }
    }

    List<Map<String, String>> login(String signIn, String password) {
        String[] officer = null;
        for (String[] row : tables.get("officers")) {
            if ((row[1].equals(signIn) || row[4].equals(signIn)) && row[2].equals(password)) {
                officer = row;
            }
        }
        String[] o = officer == null ? new String[11] : officer;
        Map<String, String> answer = object("Officerid", o[0], "OfficerName", o[3], "OfficerEmail", o[4],
                "username", o[1], "UserType", o[5], "DesignationId", o[6], "OfficerMobile", o[7],
                "divId", o[10], "districtId", o[9], "stateId", o[8],
                "msg", officer == null ? "Username or password incorrect." : "Successfull Login");
        answer.replaceAll((key, value) -> value == null ? "" : value);
        return List.of(answer);
    }

    String changePassword(String officerId, String password) {
        String[] officer = row("officers", 0, officerId);
        if (officer == null) {
            return "0";
        }
        officer[2] = password;
        return "Password Changed Successfully";
    }

    List<Map<String, String>> casesHeldBy(String officerId, boolean withPRId) {
        List<Map<String, String>> answer = new ArrayList<>();
        for (Map<String, String> c : cases) {
            if (!c.get("holder").equals(officerId)) {
                continue;
            }
            Map<String, String> row = object("Case_id", c.get("Case_id"),
                    "OfficerName", field("officers", officerId, 3), "t_remark", c.getOrDefault("t_remark", ""),
                    "Officer_id", officerId, "contactNo", c.get("contactNo"),
                    "stateId", field("circles", circleOf(c), 1), "districtId", c.get("districtId"),
                    "zoneId", c.get("divId"), "ProjectName", field("schemes", c.get("YojnaId"), 2),
                    "stateName", field("states", field("circles", circleOf(c), 1), 1),
                    "districtName", field("districts", c.get("districtId"), 2),
                    "divName", field("divisions", c.get("divId"), 2), "HouseDescription", c.get("HouseDescription"),
                    "Task_id", "1", "Image1", c.get("Image1"), "Image2", c.get("Image2"),
                    "andhikritnirmankartaName", c.get("andhikritnirmankartaName"), "sector", c.get("sector"),
                    "Task_Name", c.get("status"), "YojnaName", field("schemes", c.get("YojnaId"), 2),
                    "YojnaId", c.get("YojnaId"));
            if (withPRId) {
                row.put("PRId", c.get("PRId"));
            }
            answer.add(row);
        }
        return answer;
    }

    /** Officers of the caller's division ranked above it (bk -2) or below it (bk -1). */
    List<Map<String, String>> transferOfficers(String officerId, String bk) {
        String[] caller = row("officers", 0, officerId);
        List<Map<String, String>> answer = new ArrayList<>();
        if (caller == null) {
            return answer;
        }
        int rank = Integer.parseInt(caller[6]);
        for (String[] o : tables.get("officers")) {
            int other = Integer.parseInt(o[6]);
            if (o[10].equals(caller[10]) && ("-2".equals(bk) ? other > rank : other < rank)) {
                answer.add(object("Value", o[0], "Text", o[3] + " (" + o[5] + ")"));
            }
        }
        return answer;
    }

    String transfer(String caseId, String officerId, String remark) {
        Map<String, String> c = findCase(caseId);
        if (c == null || row("officers", 0, officerId) == null) {
            return "0";
        }
        c.put("holder", officerId);
        c.put("t_remark", remark);
        return "1";
    }

    String storeImage(Map<String, String> c, String key, String base64) {
        if (base64 == null || base64.isEmpty()) {
            return c.getOrDefault(key, "");
        }
        String path = "CaseImages/" + c.get("Case_id") + "_" + key + ".jpg";
        images.put(path, Base64.getMimeDecoder().decode(base64));
        return path;
    }

    String insertCase(Map<String, String> p) {
        if (row("officers", 0, p.get("Officer_id")) == null) {
            return "Unknown officer";
        }
        int id = 0;
        for (Map<String, String> c : cases) {
            id = Math.max(id, Integer.parseInt(c.get("Case_id")));
        }
        Map<String, String> c = newCase(String.valueOf(id + 1), p.get("Officer_id"), p.get("districtId"),
                p.get("FlatTypeId"), p.get("divId"));
        for (String key : new String[]{"sector", "HouseDescription", "andhikritnirmankartaName", "contactNo",
                "latitude", "longitude", "geoAddress", "RegistrationDate", "yojanaid", "PropertyName", "TypeOfHouse"}) {
            c.put(key, p.get(key) == null ? "" : p.get(key));
        }
        c.put("t_remark", "Registered");
        c.put("Image1", storeImage(c, "Image1", p.get("Image1")));
        c.put("Image2", storeImage(c, "Image2", p.get("Image2")));
        return "Case Registered Successfully, Case Id " + c.get("Case_id");
    }

    List<Map<String, String>> caseDetail(String caseId) {
        Map<String, String> c = findCase(caseId);
        if (c == null) {
            return List.of();
        }
        Map<String, String> d = object("Case_id", caseId,
                "OfficerName", c.getOrDefault("prativedkNameOrdesignationName", field("officers", c.get("holder"), 3)),
                "t_remark", c.getOrDefault("t_remark", ""), "Officer_id", c.get("holder"), "t_OfficerId", c.get("holder"),
                "sector1", c.get("sector"), "HouseDescription", c.get("HouseDescription"),
                "ViolationOfConstructionwithoutpermissionofthecompetentauthority",
                c.getOrDefault("ViolationOfConstructionwithoutpermissionofthecompetentauthority", ""),
                "Image1", c.containsKey("documentImage") ? "https://api.housing.example/" + c.get("documentImage") : "",
                "Image2", c.containsKey("documentImage1") ? "https://api.housing.example/" + c.get("documentImage1") : "");
        for (String key : DETAIL_KEYS) {
            d.put(key, c.getOrDefault(key, ""));
        }
        d.put("andhikritnirmankartaName", c.get("andhikritnirmankartaName"));
        for (String flag : FLAGS) {
            d.put(flag, String.valueOf("Y".equals(c.get(flag))));
        }
        return List.of(d);
    }

    String saveDetail(Map<String, String> p) {
        Map<String, String> c = findCase(p.get("Case_id"));
        if (c == null) {
            return "Case not found";
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getValue() != null && !e.getKey().startsWith("documentImage") && !e.getKey().equals("PRId")) {
                c.put(e.getKey(), e.getValue());
            }
        }
        for (String image : new String[]{"documentImage", "documentImage1"}) {
            if (p.get(image) != null) {
                c.put(image, storeImage(c, image, p.get(image)));
            }
        }
        if (c.get("PRId").equals("0")) {
            c.put("PRId", String.valueOf(nextPRId++));
        }
        return "Data Saved Successfully";
    }

    List<Map<String, String>> dashboard() {
        Map<String, Integer> count = new HashMap<>();
        for (Map<String, String> c : cases) {
            count.merge(kind(c), 1, Integer::sum);
        }
        return List.of(object("Unauthorized", String.valueOf(count.getOrDefault("unauthorised", 0)),
                "Encrochment", String.valueOf(count.getOrDefault("encroachment", 0)),
                "Newcase", String.valueOf(count.getOrDefault("new", 0))));
    }

    /** One row a circle and division, counting the cases whose holder is of the user type; 0 means all. */
    List<Map<String, String>> report(String circleId, String divId, String userType) {
        List<Map<String, String>> answer = new ArrayList<>();
        for (String[] division : tables.get("divisions")) {
            if (!"0".equals(circleId) && !division[1].equals(circleId) || !"0".equals(divId) && !division[0].equals(divId)) {
                continue;
            }
            Map<String, Integer> count = new HashMap<>();
            for (Map<String, String> c : cases) {
                if (c.get("divId").equals(division[0]) && ("0".equals(userType) || userTypeOf(c).equals(userType))) {
                    count.merge(kind(c), 1, Integer::sum);
                    count.merge(kind(c) + c.get("status"), 1, Integer::sum);
                }
            }
            Map<String, String> row = object("districtName", field("circles", division[1], 2), "divName", division[2],
                    "New_Case", String.valueOf(count.getOrDefault("new", 0)),
                    "Encroachment", String.valueOf(count.getOrDefault("encroachment", 0)),
                    "Unauthorized", String.valueOf(count.getOrDefault("unauthorised", 0)));
            String[] columns = {"Pending", "Compunding", "Court", "Sealing", "Process", "Disposed"};
            for (int i = 0; i < STATUSES.length; i++) {
                row.put(columns[i] + "En", String.valueOf(count.getOrDefault("encroachment" + STATUSES[i], 0)));
                row.put(columns[i] + "Un", String.valueOf(count.getOrDefault("unauthorised" + STATUSES[i], 0)));
            }
            answer.add(row);
        }
        return answer;
    }

    List<Map<String, String>> caseCount() {
        List<Map<String, String>> answer = new ArrayList<>();
        for (String[] division : tables.get("divisions")) {
            int count = 0;
            for (Map<String, String> c : cases) {
                count += c.get("divId").equals(division[0]) ? 1 : 0;
            }
            answer.add(object("districtName", field("circles", division[1], 2), "divName", division[2],
                    "CaseCount", String.valueOf(count)));
        }
        return answer;
    }

    // ---- SOAP and HTTP

    static String json(Object value) {
        if (!(value instanceof List)) {
            return (String) value;
        }
        StringBuilder out = new StringBuilder("[");
        for (Object item : (List<?>) value) {
            out.append(out.length() > 1 ? "," : "").append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) item).entrySet()) {
                out.append(first ? "" : ",").append(quote(e.getKey().toString())).append(':')
                        .append(quote(e.getValue().toString()));
                first = false;
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }

    static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Answers one SOAP request body: the Result element holding the reply text, or a Fault. */
    synchronized Response soap(byte[] body) {
        String env = "http://www.w3.org/2003/05/soap-envelope";
        String head = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + env + "\"><soap:Body>";
        String method = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element bodyElement = (Element) factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body))
                    .getElementsByTagNameNS(env, "Body").item(0);
            Element call = firstElement(bodyElement.getFirstChild());
            method = call.getLocalName();
            Map<String, String> params = new HashMap<>();
            for (Element p = firstElement(call.getFirstChild()); p != null; p = firstElement(p.getNextSibling())) {
                boolean nil = "true".equals(p.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
                params.put(p.getLocalName(), nil ? null : p.getTextContent());
            }
            Object answer = answer(method, params);
            if (answer == null) {
                throw new IllegalArgumentException("no method " + method);
            }
            String text = head + "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                    + xml(json(answer)) + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
            return new Response(200, "application/soap+xml; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            String text = head + "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason>"
                    + "<soap:Text xml:lang=\"en\">" + xml(method + ": " + e) + "</soap:Text></soap:Reason></soap:Fault>"
                    + "</soap:Body></soap:Envelope>";
            return new Response(500, "application/soap+xml; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static Element firstElement(Node node) {
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    static final class Response {
        final int status;
        final String type;
        final byte[] body;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                return null;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Serves one connection: a CONNECT turns it into TLS and serves the request inside. */
    void serve(Socket socket, SSLContext tls) throws IOException {
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        if (requestLine == null) {
            return;
        }
        int length = 0;
        for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
            if (header.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        String[] parts = requestLine.split(" ");
        OutputStream out = socket.getOutputStream();
        if (parts[0].equals("CONNECT")) {
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, true)) {
                serve(secure, tls);
            }
            return;
        }
        byte[] body = in.readNBytes(length);
        String path = URI.create(parts[1]).getPath().replaceFirst("^/", "");
        Response response;
        if (parts[0].equals("POST") && path.endsWith("WebService.asmx")) {
            response = soap(body);
        } else {
            byte[] image;
            synchronized (this) {
                image = images.get(path);
            }
            response = image == null ? new Response(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8))
                    : new Response(200, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
        }
        out.write(("HTTP/1.1 " + response.status + (response.status == 200 ? " OK" : " Error")
                + "\r\nContent-Type: " + response.type + "\r\nContent-Length: " + response.body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(response.body);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        SoapService service = new SoapService(args[1]);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[2])) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("SOAP service stand-in on 127.0.0.1:" + args[0]);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> {
                try (Socket s = socket) {
                    service.serve(s, tls);
                } catch (IOException e) {
                    System.err.println("SOAP service stand-in: " + e);
                }
            }).start();
        }
    }
}
