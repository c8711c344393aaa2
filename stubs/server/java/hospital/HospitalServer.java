/*
 * Stand-in of the hospital's JSON server: answers every path of the app's
 * interfaces/RestInterface under <url>/api/json/ from the state read from stubs/server/hospital.json.
 * Start alone: java -cp <gson-2.3.1.jar> stubs/server/java/hospital/HospitalServer.java [port]
 */
package hospital;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class HospitalServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final Pattern RELATIVE = Pattern.compile("([+-]?\\d+)d(?: (\\d{1,2}):(\\d\\d))?");
    static final Locale TR = new Locale("tr");
    static final String[] STATUS = {"Bekliyor", "Uygulandı", "Durduruldu"}, COLOR = {"FFFFFF", "4CAF50", "F44336"},
            ICON = {"pending", "done", "stopped"};

    interface H {
        Object on(JsonObject body, JsonObject me);
    }

    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    public final JsonObject data;
    final HttpServer http;
    final Map<String, H> routes = new HashMap<>();
    final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    final Map<Integer, String> codes = new ConcurrentHashMap<>();
    final Random random = new Random();

    public static HospitalServer start(int port) {
        try {
            return new HospitalServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        HospitalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        JsonObject h = s.data.getAsJsonObject("hospital"), d = s.st("doctors").filter(x -> x.has("UserName")).findFirst().get();
        System.out.println("Hastane sunucusu: " + s.url());
        System.out.println("QR: " + GSON.toJson(o("IsSuccessfull", true, "Data", o("ApiUrl", s.url(), "AppColor", s(h, "Color"),
                "Gsm", s(d, "Gsm"), "Hospital", s(h, "Name"), "HospitalImage", s(h, "Image"), "Name", s(d, "Name"),
                "PersonnelId", s(d, "PersonnelId"), "PersonnelImage", s(d, "Image"), "UserName", s(d, "UserName")))));
    }

    HospitalServer(int port) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/hospital.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        resolve(data);
        for (JsonObject x : all("orders"))
            if (!x.has("Times"))
                x.add("Times", times(times(parse(s(x, "Date")), n(x, "Perday")), n(x, "Done"), n(x, "NurseId"), b(x, "Stopped")));
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public String lastActivationCode(int personnelId) {
        return codes.get(personnelId);
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/api/json", "");
        H h = ex.getRequestURI().getPath().startsWith("/api/json/") ? routes.get(path) : null;
        JsonObject me = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("ACCESS_TOKEN"))), reply;
        int status = 200;
        if (h == null) {
            status = 404;
            reply = refusal("Adres bulunamadı: " + path);
        } else if (path.toLowerCase().startsWith("/medical/") && me == null) {
            status = 401;
            reply = refusal("Oturum açmanız gerekiyor.");
        } else {
            try {
                JsonElement body = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
                reply = o("IncidentId", null, "IsSuccessfull", true, "Messages", new JsonArray(),
                        "Data", h.on(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), me));
            } catch (Refusal r) {
                reply = refusal(r.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = refusal("Sunucu hatası: " + e);
            }
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status);
    }

    static JsonObject refusal(String text) {
        JsonArray messages = new JsonArray();
        messages.add(o("Key", "Sonuç", "Value", "İşlem başarısız."));
        messages.add(o("Key", "Uyarı", "Value", text));
        return o("IncidentId", null, "IsSuccessfull", false, "Messages", messages, "Data", null);
    }

    void r(String path, H h) {
        routes.put(path, h);
    }

    void routes() {
        r("/public/getlookup", (b, me) -> {
            JsonElement list = data.getAsJsonObject("lookups").get(String.valueOf(n(obj(b, "type"), "Key")));
            if (list == null) throw new Refusal("Tanım listesi bulunamadı.");
            return list;
        });
        r("/auth/signin", (b, me) -> {
            JsonObject d = st("doctors").filter(x -> x.has("Password") && s(x, "UserName").equals(s(b, "UserName"))
                    && s(x, "Password").equals(s(b, "Password"))).findFirst().orElseThrow(() -> new Refusal("Kullanıcı adı veya şifre hatalı."));
            String token = UUID.randomUUID().toString();
            tokens.put(token, d);
            return o("Token", token);
        });
        r("/auth/sendactivationcode", (b, me) -> {
            JsonObject d = need("doctors", "PersonnelId", n(b, "PersonnelId"), "Personel");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(n(d, "PersonnelId"), code);
            System.out.println("SMS " + s(d, "Gsm") + ": Aktivasyon kodunuz " + code);
            return true;
        });
        r("/auth/ActivationCodeValidate", (b, me) -> {
            need("doctors", "PersonnelId", n(b, "PersonnelId"), "Personel");
            return s(b, "Key") != null && s(b, "Key").equals(codes.get(n(b, "PersonnelId")));
        });
        r("/medical/getuser", (b, me) -> o("AuthorizedUsers", arr(els(need("doctors", "PersonnelId", n(b, "PersonnelId"), "Personel"),
                "AuthorizedUsers").map(e -> o("Key", e.getAsInt(), "Value", name(e.getAsInt()))))));
        r("/medical/getbranches", (b, me) -> data.get("branches"));
        r("/medical/getdoctors", (b, me) -> arr(st("doctors").filter(x -> n(x, "BranchId") == n(b, "BranchId"))
                .map(x -> o("Id", n(x, "PersonnelId"), "Name", s(x, "Name"), "Image", s(x, "Image")))));
        r("/medical/getversions", (b, me) -> arr(st("appKeys").map(x -> o("Version", s(x, "Version"), "DeviceType", s(x, "DeviceType")))));
        r("/medical/checkversion", (b, me) -> st("appKeys").anyMatch(x -> s(x, "AppKey").equals(s(b, "AppKey"))));

        r("/Medical/GetPatients", (b, me) -> page(st("protocols").filter(p -> n(p, "Type") == n(b, "patienttype") && !b(p, "Closed")
                        && (n(b, "PersonnelId") == 0 || n(p, "DoctorId") == n(b, "PersonnelId"))).map(this::patient)
                .filter(x -> has(s(b, "searchKeyword"), s(x, "Name"), s(x, "ProtocolId"), s(x, "IcdSummary"))), n(b, "offset")));
        r("/medical/getexamination", (b, me) -> patient(protocol(n(b, "ProtocolId"))));
        r("/medical/patientdischarge", (b, me) -> {
            JsonObject p = open(n(b, "ProtocolId"));
            if (n(p, "Type") != 0) throw new Refusal("Ayaktan hasta taburcu edilemez.");
            if (in(data.getAsJsonObject("lookups").getAsJsonArray("521"), "Key", n(b, "PatientDischargeTypeId")) == null)
                throw new Refusal("Taburcu tipi bulunamadı.");
            p.addProperty("Closed", true);
            p.addProperty("DischargeTypeId", n(b, "PatientDischargeTypeId"));
            p.addProperty("DischargeDate", now());
            return true;
        });
        r("/medical/getprotocolhistories", (b, me) -> page(st("protocols").filter(p -> n(p, "PatientId") == n(b, "PatientId"))
                .sorted(newest("Date")).map(this::history), n(b, "Offset")));
        r("/medical/getepicrisis", (b, me) -> {
            JsonObject p = protocol(n(b, "ProtocolId"));
            return p.has("Epicrisis") ? history(p) : null;
        });
        r("/medical/getappointments", (b, me) -> arr(st("appointments").filter(a -> n(a, "DoctorId") == n(me, "PersonnelId")
                && s(a, "Date").startsWith(s(b, "date").replace('/', '-'))).sorted(newest("Date").reversed()).map(a -> {
            JsonObject pt = find("patients", "PatientId", n(a, "PatientId"));
            return o("Id", n(a, "Id"), "PatientId", n(pt, "PatientId"), "PatientName", s(pt, "Name"), "PatientImage", s(pt, "Image"),
                    "Gender", s(pt, "Gender"), "Age", age(pt), "BranchName", branch(n(a, "DoctorId")), "DoctorName", name(n(a, "DoctorId")),
                    "AppointmentDate", s(a, "Date"), "AnamnesisProcessId", s(a, "AnamnesisProcessId"));
        })));
        r("/medical/GetAnamnesisResult", (b, me) -> need("anamnesis", "Id", n(b, "AnamnesisProcessId"), "Anamnez"));

        r("/medical/getoperationreport", (b, me) -> {
            JsonObject p = protocol(n(b, "ProtocolId"));
            return o("ProtocolId", n(p, "ProtocolId"), "PatientId", n(p, "PatientId"),
                    "PreviousOperations", ofPatient("operations", n(p, "PatientId")).count(),
                    "OperationReportDetailModels", arr(st("operations").filter(x -> n(x, "ProtocolId") == n(p, "ProtocolId") && x.has("Report"))
                            .map(x -> by(n(x, "DoctorId"), "Date", s(x, "Date"), "OperationReportText", s(x, "Report")))));
        });
        r("/medical/getoperations", (b, me) -> arr(ofPatient("operations", n(b, "PatientId")).sorted(newest("Date"))
                .map(x -> by(n(x, "DoctorId"), "ProtocolId", n(x, "ProtocolId"), "IsReady", x.has("Report"), "Date", s(x, "Date"),
                        "Operations", arr(els(x, "Operations").map(v -> o("Value", v.getAsString())))))));
        r("/medical/getprescriptions", (b, me) -> page(ofPatient("prescriptions", n(b, "patientId")).sorted(newest("Date"))
                .map(x -> by(n(x, "DoctorId"), "Id", n(x, "Id"), "Name", s(x, "Name"), "Date", s(x, "Date"),
                        "PrescriptionMedicineModels", x.get("Medicines"))), n(b, "offset")));

        r("/medical/getobservationnotes", (b, me) -> page(ofPatient("observations", n(b, "PatientId"))
                .filter(x -> (find("doctors", "PersonnelId", n(x, "PersonnelId")) != null ? 1 : 0) == n(b, "Type")).sorted(newest("Date"))
                .map(x -> o("Id", n(x, "Id"), "ProtocolId", n(x, "ProtocolId"), "PersonnelId", n(x, "PersonnelId"),
                        "Personnel", name(n(x, "PersonnelId")), "Note", s(x, "Note"), "Date", s(x, "Date"),
                        "DoctorImage", s(person(n(x, "PersonnelId")), "Image"), "CanBeDelete", mine(x, me), "CanBeUpdate", mine(x, me))),
                n(b, "Offset")));
        r("/medical/saveobservationnote", (b, me) -> {
            if (n(b, "Id") == 0)
                add("observations", o("Id", nextId("observations"), "ProtocolId", n(open(n(b, "ProtocolID")), "ProtocolId"),
                        "PersonnelId", n(me, "PersonnelId"), "Note", text(b, "Note"), "Date", now()));
            else
                own("observations", b, me).addProperty("Note", text(b, "Note"));
            return true;
        });
        r("/medical/deleteobservationnote", (b, me) -> remove("observations", own("observations", b, me)));

        r("/medical/getdoctorconsultations", (b, me) -> page(st("consultations").filter(c -> n(c, "RequestDoctorId") == n(me, "PersonnelId")
                || n(c, "ResponseDoctorId") == n(me, "PersonnelId")).sorted(newest("RequestDate")).map(c -> consultation(c, me)), n(b, "offset")));
        r("/medical/getpatientconsultations", (b, me) -> page(ofPatient("consultations", n(b, "patientId"))
                .sorted(newest("RequestDate")).map(c -> consultation(c, me)), n(b, "offset")));
        r("/medical/getconsultation", (b, me) -> consultation(need("consultations", "Id", n(b, "consultationId"), "Konsültasyon"), me));
        r("/medical/saveconsultationdemand", (b, me) -> {
            if (n(b, "Id") == 0)
                add("consultations", o("Id", nextId("consultations"), "ProtocolId", n(open(n(b, "ProtocolID")), "ProtocolId"),
                        "RequestDoctorId", n(me, "PersonnelId"),
                        "ResponseDoctorId", n(need("doctors", "PersonnelId", n(b, "ResponseDoctorId"), "Doktor"), "PersonnelId"),
                        "Request", text(b, "RequestDescription"), "RequestDate", now(), "Response", ""));
            else {
                JsonObject c = need("consultations", "Id", n(b, "Id"), "Konsültasyon");
                if (!b(consultation(c, me), "CanBeUpdateDemand")) throw new Refusal("Bu konsültasyon isteği güncellenemez.");
                c.addProperty("Request", text(b, "RequestDescription"));
            }
            return true;
        });
        r("/medical/saveconsultationresponse", (b, me) -> {
            JsonObject c = need("consultations", "Id", n(b, "Id"), "Konsültasyon");
            if (n(c, "ResponseDoctorId") != n(me, "PersonnelId")) throw new Refusal("Bu konsültasyonu yalnızca istenen doktor cevaplayabilir.");
            c.addProperty("Response", text(b, "ResponseDescription"));
            c.addProperty("ResponseDate", now());
            return true;
        });
        r("/medical/deleteconsultation", (b, me) -> {
            JsonObject c = need("consultations", "Id", n(b, "Id"), "Konsültasyon");
            if (!b(consultation(c, me), "CanBeDeleteDemand")) throw new Refusal("Bu konsültasyon silinemez.");
            return remove("consultations", c);
        });

        r("/medical/getlaboratorytests", (b, me) -> page(Stream.concat(st("labGroups"), st("labTests"))
                .filter(x -> has(s(b, "SearchKeyword"), s(x, "Name"))).map(x -> o("Id", n(x, "Id"), "Name", s(x, "Name"))), n(b, "Offset")));
        r("/medical/getlaboratorytestprocesses", (b, me) -> page(ofPatient("labProcesses", n(b, "patientId"))
                .filter(x -> n(b, "type") == 2 ? done(x) : n(b, "type") != 3 || !done(x)).sorted(newest("Date")).map(x -> {
                    if (!x.has("GroupId")) return lab(x, find("labTests", "Id", n(x, "TestId")), s(x, "Result"), 0, !started(x));
                    JsonObject g = find("labGroups", "Id", n(x, "GroupId"));
                    return o("TestProcessId", n(x, "Id"), "TestName", s(g, "Name"), "GroupTestProcessId", n(x, "Id"),
                            "TestImage", s(g, "Image"), "Date", s(x, "Date"), "CanBeDelete", !started(x));
                }).filter(x -> has(s(b, "searchKeyword"), s(x, "TestName"))), n(b, "offset")));
        r("/medical/getlaboratorygrouptestprocesses", (b, me) -> {
            JsonObject x = need("labProcesses", "Id", n(b, "GroupTestId"), "Tetkik");
            return arr(els(find("labGroups", "Id", n(x, "GroupId")), "Tests").map(t -> lab(x, find("labTests", "Id", t.getAsInt()),
                    s(obj(x, "Results"), t.getAsString()), 0, false)));
        });
        r("/medical/getlaboratorytesthistories", (b, me) -> {
            JsonObject t = need("labTests", "Id", n(b, "TestId"), "Test");
            return arr(ofPatient("labProcesses", n(b, "PatientId")).filter(x -> result(x, n(t, "Id")) != null)
                    .sorted(newest("Date").reversed()).map(x -> lab(x, t, result(x, n(t, "Id")), 0, false)));
        });
        r("/medical/savelaboratorytestprocess", (b, me) -> {
            JsonObject p = open(n(b, "ProtocolId"));
            List<Integer> ids = els(b, "LaboratoryTests").map(e -> n(e.getAsJsonObject(), "Id")).collect(Collectors.toList());
            if (ids.isEmpty()) throw new Refusal("Tetkik seçiniz.");
            for (int id : ids)
                if (find("labGroups", "Id", id) == null) need("labTests", "Id", id, "Tetkik");
            for (int id : ids)
                add("labProcesses", find("labGroups", "Id", id) != null
                        ? o("Id", nextId("labProcesses"), "ProtocolId", n(p, "ProtocolId"), "GroupId", id, "Date", now(), "Results", new JsonObject())
                        : o("Id", nextId("labProcesses"), "ProtocolId", n(p, "ProtocolId"), "TestId", id, "Date", now()));
            return true;
        });
        r("/medical/deletelaboratorytestprocess", (b, me) -> {
            JsonObject x = need("labProcesses", "Id", n(b, "Id"), "Tetkik");
            if (started(x)) throw new Refusal("Sonuçlanmış tetkik silinemez.");
            return remove("labProcesses", x);
        });

        r("/medical/getworkupgroups", (b, me) -> data.get("workupGroups"));
        r("/medical/getworkups", (b, me) -> page(st("workups").filter(w -> (n(b, "WorkupGroupId") == 0 || n(w, "GroupId") == n(b, "WorkupGroupId"))
                && has(s(b, "SearchKeyword"), s(w, "Name"))), n(b, "Offset")));
        r("/medical/saveworkupprocess", (b, me) -> arr(els(b, "WorkupProcesses").map(e -> {
            JsonObject x = e.getAsJsonObject(), p = find("protocols", "ProtocolId", n(x, "ProtocolId"));
            boolean ok = p != null && !b(p, "Closed") && find("workups", "Id", n(x, "WorkupId")) != null;
            if (ok)
                add("workupProcesses", o("Id", nextId("workupProcesses"), "ProtocolId", n(p, "ProtocolId"), "WorkupId", n(x, "WorkupId"),
                        "BodyRegionId", n(x, "BodyRegionId"), "DoctorId", n(me, "PersonnelId"), "Date", now(), "Description", s(x, "Description")));
            return o("IsSuccess", ok, "SequenceNumber", n(x, "SequenceNumber"));
        })));
        r("/medical/getworkupprocess", (b, me) -> page(ofPatient("workupProcesses", n(b, "patientId")).sorted(newest("Date")).map(w -> {
            JsonObject wk = find("workups", "Id", n(w, "WorkupId"));
            return o("Id", n(w, "Id"), "Name", workup(w), "WorkupGroup", s(find("workupGroups", "Id", n(wk, "GroupId")), "Name"),
                    "Date", s(w, "Date"), "IsReady", w.has("Report"), "CanBeDelete", !w.has("Report") && n(w, "DoctorId") == n(me, "PersonnelId"),
                    "PersonnelId", n(w, "DoctorId"), "RadiologyImage", "images/status/" + (w.has("Report") ? "done" : "pending") + ".png");
        }).filter(x -> has(s(b, "searchKeyword"), s(x, "Name"))), n(b, "offset")));
        r("/medical/getworkupresult", (b, me) -> {
            JsonObject w = need("workupProcesses", "Id", n(b, "workupProcessId"), "Tetkik");
            if (!w.has("Report")) throw new Refusal("Tetkik henüz sonuçlanmadı.");
            return o("Name", workup(w), "ConfirmationDoctor", name(n(w, "ReportDoctorId")), "ReportText", s(w, "Report"),
                    "Date", s(w, "ReportDate"), "DoctorImage", s(person(n(w, "ReportDoctorId")), "Image"));
        });
        r("/medical/deleteworkupprocess", (b, me) -> {
            JsonObject w = need("workupProcesses", "Id", n(b, "Id"), "Tetkik");
            if (w.has("Report") || n(w, "DoctorId") != n(me, "PersonnelId"))
                throw new Refusal("Sonuçlanmış ya da başka doktorun istediği tetkik silinemez.");
            return remove("workupProcesses", w);
        });

        r("/medical/getmedicines", (b, me) -> page(st("medicines").filter(m -> has(s(b, "searchKeyword"), s(m, "Name"),
                s(m, "ActivePharmaceuticalIngredient"))), n(b, "offset")));
        r("/medical/getordertemplates", (b, me) -> page(st("orderTemplates").map(t -> o("Id", n(t, "Id"), "Name", s(t, "Name"),
                "OrderTemplateDetailModels", arr(els(t, "Items").map(JsonElement::getAsJsonObject).map(i -> medicine(n(i, "MedicalMaterialId"),
                        "Dose", num(i, "Dose"), "Perday", n(i, "Perday"), "OrderTemplateId", n(t, "Id")))))), n(b, "offset")));
        r("/medical/getorderparameters", (b, me) -> {
            need("medicines", "MedicalMaterialId", n(b, "MedicalMaterialId"), "İlaç");
            return data.get("orderParameters");
        });
        r("/medical/getorderimplementationtimes", (b, me) -> {
            if (n(b, "Perday") < 1) throw new Refusal("Günlük doz sayısı en az 1 olmalı.");
            return arr(times(parse(s(b, "PlannedStartDate")), n(b, "Perday")).stream().map(t -> o("RequestDate", t)));
        });
        r("/medical/getpreviousorders", (b, me) -> {
            String day = LocalDate.parse(s(b, "Date"), DateTimeFormatter.ofPattern("MM/dd/yyyy")).toString();
            return arr(st("orders").filter(x -> n(x, "ProtocolId") == n(b, "ProtocolId") && s(x, "Date").startsWith(day))
                    .map(x -> medicine(n(x, "MedicalMaterialId"), "Dose", num(x, "Dose"), "Perday", n(x, "Perday"), "RouteId", n(x, "RouteId"),
                            "Route", route(x), "preprandialPostprandialStatusId", n(x, "PreprandialPostprandialStatusId"))));
        });
        r("/medical/saveorder", (b, me) -> arr(els(b, "Orders").map(e -> {
            JsonObject x = e.getAsJsonObject(), p = find("protocols", "ProtocolId", n(x, "ProtocolId")),
                    m = find("medicines", "MedicalMaterialId", n(x, "MedicalMaterialId"));
            boolean ok = p != null && !b(p, "Closed") && m != null;
            if (ok) {
                LocalDateTime start = parse(s(x, "PlannedStartDate"));
                List<String> t = els(x, "orderImplementationTimes").map(r -> parse(s(r.getAsJsonObject(), "RequestDate")).format(ISO))
                        .collect(Collectors.toList());
                add("orders", o("Id", nextId("orders"), "ProtocolId", n(p, "ProtocolId"), "MedicalMaterialId", n(m, "MedicalMaterialId"),
                        "Dose", num(x, "Dose"), "Perday", n(x, "Perday"), "RouteId", n(n(x, "RouteId") > 0 ? x : m, "RouteId"),
                        "PreprandialPostprandialStatusId", n(x, "PreprandialPostprandialStatusId"), "Description", s(x, "Description"),
                        "DoctorId", n(me, "PersonnelId"), "Date", start.format(ISO),
                        "Times", times(t.isEmpty() ? times(start, n(x, "Perday")) : t, 0, 0, false)));
            }
            return o("IsSuccess", ok, "SequenceNumber", n(x, "SequenceNumber"));
        })));
        r("/medical/getorders", (b, me) -> page(st("orders").filter(x -> n(x, "ProtocolId") == n(b, "protocolId")).sorted(newest("Date"))
                .map(this::order).filter(x -> has(s(b, "searchKeyword"), s(x, "Name"))), n(b, "offset")));
        r("/medical/getorderimplementationdetails", (b, me) -> {
            JsonObject x = need("orders", "Id", n(b, "orderId"), "Order"), m = find("medicines", "MedicalMaterialId", n(x, "MedicalMaterialId"));
            return arr(els(x, "Times").map(JsonElement::getAsJsonObject).map(t -> o("RequestedMedicine",
                    s(m, "Name") + " " + fmt(num(x, "Dose")) + " " + s(m, "UnitOfMeasurementDose"),
                    "Nurse", n(t, "Status") == 1 ? Objects.toString(name(n(t, "NurseId")), "") : "", "Status", STATUS[n(t, "Status")],
                    "Date", s(t, "Date"), "StatusImage", "images/status/" + ICON[n(t, "Status")] + ".png")));
        });
        r("/medical/stoporder", (b, me) -> {
            JsonObject x = need("orders", "Id", n(b, "Id"), "Order");
            if (b(x, "Stopped")) throw new Refusal("Order zaten durdurulmuş.");
            x.addProperty("Stopped", true);
            x.addProperty("StopDescription", s(b, "Description"));
            els(x, "Times").map(JsonElement::getAsJsonObject).filter(t -> n(t, "Status") == 0).forEach(t -> t.addProperty("Status", 2));
            return true;
        });
        r("/medical/deleteorder", (b, me) -> {
            JsonObject x = need("orders", "Id", n(b, "Id"), "Order");
            if (!b(order(x), "CanBeDelete")) throw new Refusal("Uygulanmış ya da durdurulmuş order silinemez.");
            return remove("orders", x);
        });
    }

    JsonObject patient(JsonObject p) {
        JsonObject pt = find("patients", "PatientId", n(p, "PatientId"));
        int doctor = n(p, "DoctorId");
        boolean inpatient = n(p, "Type") == 0, open = !b(p, "Closed");
        return o("ProtocolId", n(p, "ProtocolId"), "PatientId", n(pt, "PatientId"), "Name", s(pt, "Name"), "Age", age(pt),
                "Birthdate", s(pt, "Birthdate"), "Gender", s(pt, "Gender"), "BranchName", branch(doctor), "Branch", branch(doctor),
                "DoctorName", name(doctor), "IcdSummary", s(p, "Icd"), "ProtocolType", inpatient ? "Yatan Hasta" : "Ayaktan Hasta",
                "PatientImage", s(pt, "Image"), "Date", s(p, "Date"), "CanBeConsultation", open, "CanBeObservationNote", inpatient && open,
                "CanBeWorkup", open, "CanBeLaboratoryTest", open, "CanBeOrder", inpatient && open, "CanBeDischarge", inpatient && open,
                "HospitalizationStateColor", s(p, "Color"), "ExaminationHistoryData", p.has("Examination") ? p.get("Examination") : new JsonArray());
    }

    JsonObject history(JsonObject p) {
        return by(n(p, "DoctorId"), "Id", n(p, "ProtocolId"), "ProtocolId", n(p, "ProtocolId"), "Date", s(p, "Date"),
                "ArrivalType", s(p, "ArrivalType"), "EpicrisisText", s(p, "Epicrisis"));
    }

    JsonObject consultation(JsonObject c, JsonObject me) {
        JsonObject p = find("protocols", "ProtocolId", n(c, "ProtocolId")), pt = find("patients", "PatientId", n(p, "PatientId"));
        int request = n(c, "RequestDoctorId"), response = n(c, "ResponseDoctorId"), my = n(me, "PersonnelId");
        boolean open = s(c, "Response") == null || s(c, "Response").isEmpty();
        return o("Id", n(c, "Id"), "ProtocolId", n(p, "ProtocolId"), "PatientId", n(pt, "PatientId"), "PatientName", s(pt, "Name"),
                "Gender", s(pt, "Gender"), "Age", age(pt), "Birthdate", s(pt, "Birthdate"), "PatientImage", s(pt, "Image"),
                "RequestDoctorId", request, "RequestBranchId", n(person(request), "BranchId"), "RequestDoctor", name(request),
                "RequestDoctorImage", s(person(request), "Image"), "RequestDate", s(c, "RequestDate"), "Request", s(c, "Request"),
                "ResponseDoctorId", response, "ResponseBranchId", n(person(response), "BranchId"), "ResponseDoctor", name(response),
                "ResponseDoctorImage", s(person(response), "Image"), "ResponseDate", s(c, "ResponseDate"), "Response", s(c, "Response"),
                "Status", open ? "Cevap Bekliyor" : "Cevaplandı", "CanBeDeleteDemand", open && request == my,
                "CanBeUpdateDemand", open && request == my, "CanBeUpdateResponse", !open && response == my);
    }

    JsonObject lab(JsonObject x, JsonObject test, String result, int group, boolean canBeDelete) {
        return o("TestId", n(test, "Id"), "TestProcessId", n(x, "Id"), "TestName", s(test, "Name"), "GroupTestProcessId", group,
                "Result", result, "ReferenceValue", s(test, "ReferenceValue"), "CriticalValue", s(test, "CriticalValue"),
                "TestResultValueType", s(test, "ValueType"), "TestResultUnit", s(test, "Unit"), "TestImage", s(test, "Image"),
                "Date", s(x, "Date"), "CanBeDelete", canBeDelete);
    }

    static String result(JsonObject x, int test) {
        return x.has("GroupId") ? s(obj(x, "Results"), String.valueOf(test)) : n(x, "TestId") == test ? s(x, "Result") : null;
    }

    static boolean started(JsonObject x) {
        return x.has("Result") || x.has("Results") && obj(x, "Results").entrySet().size() > 0;
    }

    boolean done(JsonObject x) {
        return x.has("GroupId") ? els(find("labGroups", "Id", n(x, "GroupId")), "Tests").allMatch(t -> result(x, t.getAsInt()) != null)
                : x.has("Result");
    }

    String workup(JsonObject w) {
        JsonObject region = in(data.getAsJsonObject("lookups").getAsJsonArray("519"), "Key", n(w, "BodyRegionId"));
        return s(find("workups", "Id", n(w, "WorkupId")), "Name") + (region == null ? "" : " - " + s(region, "Name"));
    }

    JsonObject order(JsonObject x) {
        JsonObject m = find("medicines", "MedicalMaterialId", n(x, "MedicalMaterialId"));
        boolean stopped = b(x, "Stopped"), applied = els(x, "Times").anyMatch(t -> n(t.getAsJsonObject(), "Status") == 1);
        return o("Id", n(x, "Id"), "ProtocolId", n(x, "ProtocolId"), "MedicalMaterialId", n(m, "MedicalMaterialId"),
                "ActivePharmaceuticalIngredientId", n(m, "ActivePharmaceuticalIngredientId"), "Name", s(m, "Name"), "Dose", num(x, "Dose"),
                "DoseUnit", s(m, "UnitOfMeasurementDose"), "UnitOfMeasurementDose", s(m, "UnitOfMeasurementDose"),
                "UnitOfMeasurementDoseId", n(m, "UnitOfMeasurementDoseId"), "Perday", n(x, "Perday"), "RouteId", n(x, "RouteId"), "Route", route(x),
                "DoseAmountOfContent", s(m, "DoseAmountOfContent"), "NecessaryConditionDescription", s(m, "NecessaryConditionDescription"),
                "PreprandialPostprandialStatusId", n(x, "PreprandialPostprandialStatusId"), "Description", s(x, "Description"),
                "PlannedStartDate", s(x, "Date"), "Date", s(x, "Date"), "OrderImage", s(m, "Image"), "State", stopped ? 2 : 1,
                "CanBeStop", !stopped, "CanBeDelete", !stopped && !applied,
                "OrderDetailModels", arr(els(x, "Times").map(JsonElement::getAsJsonObject)
                        .map(t -> o("Date", s(t, "Date").substring(11, 16), "Color", COLOR[n(t, "Status")]))));
    }

    String route(JsonObject x) {
        return s(in(data.getAsJsonObject("orderParameters").getAsJsonArray("RouteTypes"), "Id", n(x, "RouteId")), "Name");
    }

    JsonObject medicine(int id, Object... kv) {
        JsonObject m = new JsonParser().parse(find("medicines", "MedicalMaterialId", id).toString()).getAsJsonObject();
        o(kv).entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
        return m;
    }

    static List<String> times(LocalDateTime start, int perday) {
        int count = Math.max(perday, 1);
        return IntStream.range(0, count).mapToObj(i -> start.plusMinutes(i * 1440L / count).format(ISO)).collect(Collectors.toList());
    }

    static JsonArray times(List<String> dates, int done, int nurse, boolean stopped) {
        return arr(IntStream.range(0, dates.size()).mapToObj(i -> o("Date", dates.get(i), "Status", i < done ? 1 : stopped ? 2 : 0,
                "NurseId", i < done ? nurse : null)));
    }

    JsonObject by(int doctor, Object... kv) {
        JsonObject r = o("PersonnelId", doctor, "Doctor", name(doctor), "DoctorImage", s(person(doctor), "Image"), "Branch", branch(doctor));
        o(kv).entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
        return r;
    }

    JsonObject person(int id) {
        JsonObject d = find("doctors", "PersonnelId", id);
        return d != null ? d : find("nurses", "PersonnelId", id);
    }

    String name(int id) {
        return s(person(id), "Name");
    }

    String branch(int doctor) {
        return s(find("branches", "Id", n(person(doctor), "BranchId")), "Name");
    }

    static String age(JsonObject patient) {
        return String.valueOf(Period.between(LocalDate.parse(s(patient, "Birthdate").substring(0, 10)), LocalDate.now()).getYears());
    }

    JsonObject protocol(int id) {
        return need("protocols", "ProtocolId", id, "Protokol");
    }

    JsonObject open(int id) {
        JsonObject p = protocol(id);
        if (b(p, "Closed")) throw new Refusal("Protokol kapalı.");
        return p;
    }

    JsonObject own(String list, JsonObject b, JsonObject me) {
        JsonObject x = need(list, "Id", n(b, "Id"), "Kayıt");
        if (!mine(x, me)) throw new Refusal("Bu kaydı yalnızca yazan kişi değiştirebilir.");
        return x;
    }

    static boolean mine(JsonObject x, JsonObject me) {
        return n(x, "PersonnelId") == n(me, "PersonnelId");
    }

    static String text(JsonObject b, String k) {
        if (s(b, k) == null || s(b, k).trim().isEmpty()) throw new Refusal("Açıklama boş olamaz.");
        return s(b, k);
    }

    Stream<JsonObject> ofPatient(String list, int patientId) {
        return st(list).filter(x -> n(find("protocols", "ProtocolId", n(x, "ProtocolId")), "PatientId") == patientId);
    }

    List<JsonObject> all(String list) {
        return els(data, list).map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    Stream<JsonObject> st(String list) {
        return all(list).stream();
    }

    JsonObject find(String list, String key, int id) {
        return in(data.getAsJsonArray(list), key, id);
    }

    JsonObject need(String list, String key, int id, String what) {
        JsonObject x = find(list, key, id);
        if (x == null) throw new Refusal(what + " bulunamadı.");
        return x;
    }

    int nextId(String list) {
        return st(list).mapToInt(x -> n(x, "Id")).max().orElse(0) + 1;
    }

    void add(String list, JsonObject x) {
        data.getAsJsonArray(list).add(x);
    }

    boolean remove(String list, JsonObject x) {
        return data.getAsJsonArray(list).remove(x);
    }

    static JsonObject in(JsonArray a, String key, int id) {
        for (JsonElement e : a)
            if (n(e.getAsJsonObject(), key) == id) return e.getAsJsonObject();
        return null;
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            r.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return r;
    }

    static JsonArray arr(Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    static JsonArray page(Stream<? extends JsonElement> s, int offset) {
        return arr(s.skip(Math.max(offset, 1) - 1).limit(20));
    }

    static Stream<JsonElement> els(JsonObject o, String k) {
        JsonElement e = g(o, k);
        return e == null ? Stream.empty() : StreamSupport.stream(e.getAsJsonArray().spliterator(), false);
    }

    static JsonElement g(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e;
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = g(o, k);
        return e == null ? null : e.getAsJsonObject();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = g(o, k);
        return e == null ? null : e.getAsString();
    }

    static double num(JsonObject o, String k) {
        try {
            JsonElement e = g(o, k);
            return e == null ? 0 : e.getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int n(JsonObject o, String k) {
        return (int) num(o, k);
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = g(o, k);
        return e != null && e.getAsBoolean();
    }

    static boolean has(String keyword, String... texts) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        for (String t : texts)
            if (t != null && t.toLowerCase(TR).contains(keyword.trim().toLowerCase(TR))) return true;
        return false;
    }

    static Comparator<JsonObject> newest(String k) {
        return Comparator.comparing((JsonObject x) -> s(x, k)).reversed();
    }

    static String fmt(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(ISO);
    }

    static LocalDateTime parse(String t) {
        if (t == null) return LocalDateTime.now().withSecond(0).withNano(0);
        return LocalDateTime.parse(t, t.contains("T") ? ISO : DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm"));
    }

    static void resolve(JsonElement e) {
        if (e.isJsonArray())
            for (JsonElement x : e.getAsJsonArray()) resolve(x);
        if (e.isJsonObject())
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                Matcher m = RELATIVE.matcher(x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : "");
                if (m.matches())
                    x.setValue(new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(m.group(1)))
                            .atTime(m.group(2) == null ? 0 : Integer.parseInt(m.group(2)), m.group(2) == null ? 0 : Integer.parseInt(m.group(3))).format(ISO)));
                else resolve(x.getValue());
            }
    }
}
