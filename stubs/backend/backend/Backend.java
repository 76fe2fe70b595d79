/*
 * Dispatch runs under the instance's lock. handle() sends paths under the API prefix to api(),
 * which merges the query string with a form or multipart body into one parameter map. api() then
 * looks the caller up by the token header and calls the lambda that the route* methods registered
 * for the rest of the path. Only basic/ paths answer without a known token; the others give
 * ResponseState.TOKEN_INVALID. A Refusal becomes its own status and message, any other runtime
 * exception status 500, and an unknown path 404, each inside an HTTP 200 JSON body. Each start()
 * stops the previous instance and reloads the seed, dropping all changes, codes and uploaded
 * files.
 */
package backend;

import com.garsavo.kxcloudclassroom.net.AppNetProvider;
import com.garsavo.kxcloudclassroom.net.ResponseState;
import com.garsavo.kxcloudclassroom.uitls.OssManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's backend, which can't be had here: an HTTP server on 127.0.0.1 that answers
 * every POST path of net/ApiService with {status, msg, data}. It starts from stubs/backend/seed.json
 * ("{base}" there stands for its own address, "files" for the files it serves under /files/, or at
 * their own path when it starts with "/", as the storage's objects are) and
 * keeps what the requests change in memory. It also stands in for the file storage that
 * uploads go to: any other path stores a PUT or POST body and serves it back on GET.
 * start() points the app's settings (AppNetProvider.BASE_URL_KEY, OssManager.ENDPOINT_KEY) at it.
 */
public class Backend implements HttpHandler {

    private static final String API = "/kxy/appservice/";
    private static final String[] PRIVATE = {"password", "payPassword", "thirds", "sup", "bought", "check", "places"};
    private static final String[] BIND_FIELDS = {"bindWeibo", "bindQQ", "bindWX", "bindZf"};
    private static Backend running;

    private final Gson gson = new Gson();
    private final JsonObject db;
    private final String base;
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int lastId = 1000;

    interface Route {
        JsonObject answer(Map<String, String> p, JsonObject me) throws Refusal;
    }

    static class Refusal extends Exception {
        final int status;

        Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** Starts a fresh server from the seed on a free port and points the app at it. */
    public static String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (running != null) {
            running.server.stop(0);
        }
        running = new Backend(port);
        System.setProperty(AppNetProvider.BASE_URL_KEY, running.base);
        System.setProperty(OssManager.ENDPOINT_KEY, running.base);
        return running.base;
    }

    /** The SMS code last sent to this phone and not used yet, as the log prints it (for the tests). */
    public static String smsCode(String phone) {
        synchronized (running) {
            return running.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
        db = new JsonParser().parse(seed.replace("{base}", base)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> file : db.getAsJsonObject("files").entrySet()) {
            files.put((file.getKey().startsWith("/") ? "" : "/files/") + file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
        for (JsonElement grade : list("classes")) {
            grade.getAsJsonObject().addProperty("groupId", chatGroup(grade.getAsJsonObject().getAsJsonArray("members")));
        }
        routeAccount();
        routeCourses();
        routeShop();
        routeMessages();
        routeWallet();
        server.createContext("/", this);
        server.start();
    }

    /** Makes the class's group in the chat cloud stand-in, as the real server does for each class; its members are "id_userType". */
    private String chatGroup(JsonArray memberIds) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : memberIds) {
            JsonObject user = find("users", "id", id.getAsString());
            names.add(str(user, "id") + "_" + str(user, "userType"));
        }
        return EMClient.getInstance().groupManager().createGroup(names.toArray(new String[0])).getGroupId();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        byte[] out;
        synchronized (this) {
            if (path.startsWith(API)) {
                out = gson.toJson(api(path.substring(API.length()), exchange, body)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else if (exchange.getRequestMethod().equals("GET")) {
                out = files.get(path);
            } else {
                files.put(path, body);
                exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(path.hashCode()) + "\"");
                out = new byte[0];
            }
        }
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null || out.length == 0 ? -1 : out.length);
        if (out != null && out.length > 0) {
            OutputStream stream = exchange.getResponseBody();
            stream.write(out);
        }
        exchange.close();
    }

    private JsonObject api(String path, HttpExchange exchange, byte[] body) {
        Map<String, String> p = query(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            parts(contentType.substring(contentType.indexOf("boundary=") + 9), body, p);
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(query(new String(body, StandardCharsets.UTF_8)));
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject me = token == null || token.isEmpty() ? null : find("users", "token", token);
        Route route = routes.get(path);
        try {
            if (route == null) {
                throw new Refusal(404, "没有这个接口");
            }
            if (me == null && !path.startsWith("basic/")) {
                throw new Refusal(ResponseState.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return route.answer(p, me);
        } catch (Refusal refusal) {
            return answer(refusal.status, refusal.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return answer(500, "请求参数有误", null);
        }
    }

    // ---- account

    private void routeAccount() {
        routes.put("basic/login", (p, me) -> {
            JsonObject user = find("users", "phone", p.get("phone"));
            if (user == null) {
                throw new Refusal(1, "该手机号未注册");
            }
            if (!str(user, "password").equals(p.get("password"))) {
                throw new Refusal(1, "密码错误");
            }
            return ok("登录成功", signIn(user));
        });
        routes.put("basic/thirdLogin", (p, me) -> {
            for (JsonElement e : list("users")) {
                JsonObject thirds = e.getAsJsonObject().getAsJsonObject("thirds");
                if (thirds != null && p.get("thirdId") != null && p.get("thirdId").equals(str(thirds, String.valueOf(loginPlatform(p))))) {
                    return ok("登录成功", obj("userInfo", signIn(e.getAsJsonObject())));
                }
            }
            JsonObject third = gson.toJsonTree(p).getAsJsonObject();
            third.addProperty("thirdType", num(p, "thirdType"));
            return ok("该账号未注册，请绑定账号", third);
        });
        routes.put("basic/getVicode", (p, me) -> {
            String phone = p.getOrDefault("phone", "");
            if (!phone.matches("1\\d{10}")) {
                throw new Refusal(1, "请输入正确的手机号");
            }
            if (num(p, "type") == 1 && find("users", "phone", phone) != null) {
                throw new Refusal(1, "该手机号已注册");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return ok("验证码已发送", null);
        });
        routes.put("basic/registerStudent", (p, me) -> register(p, 0));
        routes.put("basic/registerTeacher", (p, me) -> register(p, 1));
        routes.put("basic/forgetPwd", (p, me) -> {
            JsonObject user = knownPhone(p.get("phone"));
            checkCode(p.get("phone"), p.get("code"));
            user.addProperty("password", p.get("password"));
            return ok("密码修改成功", null);
        });
        routes.put("basic/checkPhone", (p, me) -> {
            knownPhone(p.get("phone"));
            return ok("该手机号已注册", null);
        });
        routes.put("basic/logout", (p, me) -> {
            if (me != null) {
                me.remove("token");
            }
            return ok("退出成功", null);
        });
        routes.put("basic/readVersion", (p, me) -> ok("", db.get("update")));
        Route upload = (p, me) -> ok("上传成功", obj("filePath", p.get("filePath")));
        routes.put("basic/upload", upload);
        routes.put("basic/collapse", upload);
        routes.put("info/modifyPwd", (p, me) -> {
            if (!str(me, "password").equals(p.get("oldPassword"))) {
                throw new Refusal(1, "原密码错误");
            }
            me.addProperty("password", p.get("newPassword"));
            me.remove("token");
            return ok("修改成功", null);
        });
        routes.put("info/modifyPhone", (p, me) -> {
            if (!str(me, "phone").equals(p.get("oldPhone"))) {
                throw new Refusal(1, "原手机号不正确");
            }
            checkCode(p.get("oldPhone"), p.get("oldCode"), p.get("newPhone"), p.get("newCode"));
            if (find("users", "phone", p.get("newPhone")) != null) {
                throw new Refusal(1, "该手机号已注册");
            }
            me.addProperty("phone", p.get("newPhone"));
            return ok("修改成功", null);
        });
        routes.put("info/resetPayPwd", (p, me) -> {
            if (!str(me, "phone").equals(p.get("phone"))) {
                throw new Refusal(1, "请输入绑定的手机号");
            }
            checkCode(p.get("phone"), p.get("code"));
            me.addProperty("payPassword", p.get("newPwd"));
            return ok("支付密码重置成功", null);
        });
        routes.put("info/updateData", (p, me) -> {
            String[][] fields = {{"userName", "name"}, {"email", "email"}, {"birthday", "birthday"}, {"sex", "sex"}};
            for (String[] field : fields) {
                if (p.containsKey(field[0])) {
                    me.addProperty(field[1], p.get(field[0]));
                }
            }
            if (p.containsKey("photo")) {
                me.addProperty("photo", base + "/files/" + p.get("photo"));
            }
            return ok("修改成功", null);
        });
        Route personal = (p, me) -> {
            JsonObject school = find("schools", "id", str(me, "schoolId"));
            JsonObject grade = myClasses(me).size() > 0 ? myClasses(me).get(0).getAsJsonObject() : new JsonObject();
            JsonObject data = obj("user_type", me.get("userType"), "name", me.get("name"), "photo", me.get("photo"),
                    "email", me.get("email"), "attestation", me.get("attestation"), "sex", me.get("sex"), "birthday", me.get("birthday"),
                    "school_name", school == null ? null : school.get("schoolName"), "class_name", grade.get("className"), "grade_no", grade.get("gradeNo"),
                    "bind_wx", me.get("bindWX"), "bind_qq", me.get("bindQQ"), "bind_weibo", me.get("bindWeibo"), "bind_zf", me.get("bindZf"));
            if (school != null) {
                for (String key : new String[]{"provinceName", "cityName", "regionName"}) {
                    data.add(key, school.get(key));
                }
            }
            return ok("", data);
        };
        routes.put("info/userInfo", personal);
        routes.put("info/myData", personal);
        routes.put("info/bindThird", (p, me) -> {
            if (!me.has("thirds")) {
                me.add("thirds", new JsonObject());
            }
            me.getAsJsonObject("thirds").addProperty(p.get("thirdType"), p.get("thirdId"));
            me.addProperty(BIND_FIELDS[num(p, "thirdType")], "已绑定");
            return ok("绑定成功", null);
        });
        routes.put("info/cancelBind", (p, me) -> {
            if (me.has("thirds")) {
                me.getAsJsonObject("thirds").remove(p.get("thirdType"));
            }
            me.addProperty(BIND_FIELDS[num(p, "thirdType")], "");
            return ok("解除绑定成功", null);
        });
        routes.put("info/bindInviteCode", (p, me) -> {
            JsonObject sup = find("users", "inviteCode", p.get("inviteCode"));
            if (sup == null || sup == me) {
                throw new Refusal(1, "推荐码不存在");
            }
            if (me.has("sup")) {
                throw new Refusal(1, "已绑定推荐人");
            }
            me.add("sup", sup.get("id"));
            return ok("绑定成功", null);
        });
        routes.put("info/myRecommend", (p, me) -> {
            JsonObject sup = me.has("sup") ? find("users", "id", str(me, "sup")) : null;
            JsonArray subs = new JsonArray();
            for (JsonElement e : list("users")) {
                JsonObject user = e.getAsJsonObject();
                if (str(me, "id").equals(str(user, "sup"))) {
                    subs.add(obj("id", user.get("id"), "userNameSub", user.get("name"), "photoUrl", user.get("photo"), "money", sum("percentages", "userId", str(user, "id"), "money")));
                }
            }
            return ok("", obj("recommendCode", me.get("inviteCode"), "recommendUserSup", sup == null ? null : sup.get("name"),
                    "photoUrl", sup == null ? null : sup.get("photo"), "recommendUserSub", subs));
        });
        routes.put("info/percentageDetails", (p, me) -> ok("", obj("detail", page(filter(list("percentages"), "userId", p.get("teacherId")), p))));
        routes.put("info/cloudCoachFee", (p, me) -> ok("", db.get("coachFee")));
        Route attest = (p, me) -> {
            JsonObject fee = find(db.getAsJsonObject("coachFee").getAsJsonArray("coachPrice"), "id", p.get("feeId"));
            JsonObject record = gson.toJsonTree(p).getAsJsonObject();
            record.remove("payPassword");
            if (fee != null) {
                for (String key : new String[]{"monthlyPrice", "yearsPrice", "monthlySpecia", "yearsSpecia"}) {
                    record.add(key, fee.get(key));
                }
            }
            if (p.containsKey("payPassword")) {
                pay(p, me, db.getAsJsonObject("coachFee").get("authenMoney").getAsDouble(), 7);
            }
            record.add("userId", me.get("id"));
            list("attestations").add(record);
            me.addProperty("attestation", 2);
            return ok("提交成功，请等待审核", null);
        };
        routes.put("info/identity", attest);
        routes.put("info/userAttestationCommit", attest);
        routes.put("info/identityPay", (p, me) -> prepared(p, db.getAsJsonObject("coachFee").get("authenMoney").getAsDouble()));
        routes.put("info/attestationData", (p, me) -> ok("", find("attestations", "userId", str(me, "id"))));
        routes.put("info/feedback", (p, me) -> {
            list("feedbacks").add(gson.toJsonTree(p));
            return ok("提交成功，感谢您的反馈", null);
        });
        routes.put("info/getExplain", (p, me) -> ok("", obj("context", db.getAsJsonObject("explains").get(p.getOrDefault("type", "0")))));
    }

    private JsonObject register(Map<String, String> p, int userType) throws Refusal {
        String phone = p.getOrDefault("phone", "");
        checkCode(phone, p.get("code"));
        if (find("users", "phone", phone) != null) {
            throw new Refusal(1, "该手机号已注册");
        }
        int id = ++lastId;
        JsonObject user = obj("id", id, "userType", userType, "phone", phone, "name", p.get("name"), "password", p.get("password"),
                "payPassword", "", "photo", "", "money", 0, "attestation", 0, "inviteCode", "KX" + id);
        JsonObject sup = find("users", "inviteCode", p.get("inviteCode"));
        if (sup != null) {
            user.add("sup", sup.get("id"));
        }
        if (p.containsKey("thirdId")) {
            int platform = loginPlatform(p);
            user.add("thirds", obj(String.valueOf(platform), p.get("thirdId")));
            user.addProperty(BIND_FIELDS[platform], "已绑定");
        }
        list("users").add(user);
        return ok("注册成功", null);
    }

    private JsonObject signIn(JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("loginTime", now());
        JsonObject view = user.deepCopy();
        for (String key : PRIVATE) {
            view.remove(key);
        }
        view.addProperty("fileServiceUrl", base + "/files/");
        JsonArray classIds = new JsonArray();
        for (JsonElement grade : myClasses(user)) {
            classIds.add(grade.getAsJsonObject().get("gradeId"));
        }
        view.add("classArray", classIds);
        return view;
    }

    private JsonObject knownPhone(String phone) throws Refusal {
        JsonObject user = find("users", "phone", phone);
        if (user == null) {
            throw new Refusal(1, "该手机号未注册");
        }
        return user;
    }

    /** Checks each phone's code (pairs of phone and code), then uses them all up. */
    private void checkCode(String... phonesAndCodes) throws Refusal {
        for (int i = 0; i < phonesAndCodes.length; i += 2) {
            if (phonesAndCodes[i + 1] == null || !phonesAndCodes[i + 1].equals(smsCodes.get(phonesAndCodes[i]))) {
                throw new Refusal(1, "验证码错误");
            }
        }
        for (int i = 0; i < phonesAndCodes.length; i += 2) {
            smsCodes.remove(phonesAndCodes[i]);
        }
    }

    // ---- courses

    private void routeCourses() {
        routes.put("homePage/index", (p, me) -> {
            JsonArray teachers = new JsonArray();
            for (JsonElement e : filter(list("users"), "userType", "1")) {
                JsonObject teacher = e.getAsJsonObject();
                teachers.add(obj("teacherId", teacher.get("id"), "teacherName", teacher.get("name"), "photoUrl", teacher.get("photo")));
            }
            return ok("", obj("banner", list("banners"), "fameTeacher", brief(shelf(me, "0")), "coach", brief(shelf(me, "1")), "teacherRecommend", teachers));
        });
        Route courses = (p, me) -> {
            if (p.containsKey("coursesId")) {
                JsonObject course = find("courses", "courses_id", p.get("coursesId"));
                if (course == null) {
                    throw new Refusal(1, "课程不存在");
                }
                return ok("", teacherList(me, course));
            }
            List<JsonElement> found = new ArrayList<>();
            String text = p.getOrDefault("message", "");
            for (JsonElement e : shelf(me, p.get("type"))) {
                JsonObject course = e.getAsJsonObject();
                JsonObject teacher = find("users", "id", str(course, "teacher_id"));
                if ((str(course, "courses_name") + str(course, "teacherName") + str(course, "subject_name")).contains(text)
                        && same(p, "subjectId", course, "subject_id") && same(p, "pressId", course, "press_id")
                        && same(p, "classId", course, "dictionarie_id") && same(p, "teacherId", course, "teacher_id")
                        && same(p, "schoolId", teacher, "schoolId") && same(p, "regionId", find("schools", "id", str(teacher, "schoolId")), "regionId")) {
                    found.add(course);
                }
            }
            // sort 1: the cheapest first, 2: the newest first; 0 keeps the shelf's order.
            int sort = num(p, "sort");
            if (sort != 0) {
                found.sort((a, b) -> sort == 1 ? Double.compare(listPrice(a), listPrice(b))
                        : str(b.getAsJsonObject(), "create_time").compareTo(str(a.getAsJsonObject(), "create_time")));
            }
            JsonArray sorted = new JsonArray();
            found.forEach(sorted::add);
            return ok("", obj("teacherList", page(sorted, p)));
        };
        routes.put("homePage/teacherList", courses);
        routes.put("homePage/coach", (p, me) -> {
            p.put("type", "1");
            return courses.answer(p, me);
        });
        routes.put("homePage/teacherDetails", (p, me) -> {
            JsonObject teacher = find("users", "id", p.get("teacherId"));
            JsonObject school = find("schools", "id", str(teacher, "schoolId"));
            JsonArray own = brief(filter(shelf(me, null), "teacher_id", p.get("teacherId")));
            for (JsonElement e : own) {
                JsonObject course = e.getAsJsonObject();
                course.add("couresId", course.get("coursesId"));
                course.add("price", course.get("standard_price"));
            }
            JsonObject data = obj("teacherName", teacher.get("name"), "photo", teacher.get("photo"), "subjectName", teacher.get("subjectName"), "list", own);
            if (school != null) {
                for (String key : new String[]{"schoolName", "provinceName", "cityName", "regionName"}) {
                    data.add(key, school.get(key));
                }
            }
            return ok("", data);
        });
        routes.put("homePage/comment", (p, me) -> {
            JsonObject course = find("courses", "courses_id", p.get("coursesId"));
            if (num(p, "type") == 0) {
                if (has(course, "thumbs", me.get("id"))) {
                    throw new Refusal(1, "已经点过赞了");
                }
                array(course, "thumbs").add(me.get("id"));
                course.addProperty("thumbs_up", course.get("thumbs_up").getAsInt() + 1);
                return ok("点赞成功", null);
            }
            list("comments").add(obj("coursesId", course.get("courses_id"), "userName", me.get("name"), "photo", me.get("photo"),
                    "content", p.get("content"), "time", now()));
            return ok("评价成功", null);
        });
        routes.put("info/coursesComment", (p, me) -> {
            JsonObject course = find("courses", "courses_id", p.get("coursesId"));
            return ok("", obj("isThumbsUp", has(course, "thumbs", me.get("id")) ? 1 : 0,
                    "coursesComment", page(filter(list("comments"), "coursesId", p.get("coursesId")), p)));
        });
        routes.put("homePage/buyTeacherCourses", (p, me) -> buyCourse(p, me));
        routes.put("homePage/buyCoachCourses", (p, me) -> buyCourse(p, me));
        routes.put("info/payTeacher", (p, me) -> {
            JsonObject course = find("courses", "courses_id", p.get("coursesId"));
            return prepared(p, price(course, p));
        });
        Route bought = (p, me) -> ok("", obj("buyRecord", page(filter(filter(list("buyRecords"), "userId", str(me, "id")), "courseType", p.get("type")), p)));
        routes.put("info/buyRecord", bought);
        routes.put("homePage/buyRecord", bought);
        routes.put("homePage/outsideResources", (p, me) -> ok("", list("outside")));
        routes.put("homePage/downloadCenter", (p, me) -> ok("", obj("downloadList", page(filter(list("downloads"), "type", p.get("type")), p))));
        routes.put("info/myUploadCourses", (p, me) -> {
            JsonArray own = new JsonArray();
            for (JsonElement e : filter(filter(filter(list("courses"), "teacher_id", str(me, "id")), "type", p.get("type")), "courses_id", p.get("courseId"))) {
                JsonObject course = e.getAsJsonObject().deepCopy();
                course.add("status", course.get("isShelf"));
                if (course.get("is_del").getAsInt() == 0) {
                    own.add(course);
                }
            }
            return ok("", obj("courseManageList", page(brief(own), p)));
        });
        routes.put("info/changeStatus", (p, me) -> {
            ownCourse(p, me).addProperty("isShelf", num(p, "status"));
            return ok(num(p, "status") == 1 ? "课程已上架" : "课程已下架", null);
        });
        routes.put("info/deleteCourse", (p, me) -> {
            ownCourse(p, me).addProperty("is_del", 1);
            return ok("课程已删除", null);
        });
        routes.put("info/releaseCourses", (p, me) -> {
            JsonObject course = p.containsKey("courseId") ? ownCourse(p, me) : obj("courses_id", ++lastId, "teacher_id", me.get("id"),
                    "teacherName", me.get("name"), "photoUrl", me.get("photo"), "school_name", name("schools", me.get("schoolId")),
                    "type", num(p, "coursesType"), "isShelf", 1, "is_del", 0,
                    "isExperience", 0, "thumbs_up", 0, "buy_count", 0, "create_time", now());
            String[][] fields = {{"coursesTitle", "courses_name"}, {"coursesContent", "content"}, {"knowledgePoint", "point"}, {"videoUrl", "video"},
                    {"picUrl", "pic_url"}, {"standardPrice", "standard_price"}, {"studentPrice", "student_price"}, {"coursesSubjectId", "subject_id"},
                    {"coursesMaterialId", "press_id"}, {"coursesClassId", "dictionarie_id"}};
            for (String[] field : fields) {
                if (p.containsKey(field[0])) {
                    course.addProperty(field[1], p.get(field[0]));
                }
            }
            course.add("subject_name", name("subjects", course.get("subject_id")));
            course.add("press_name", name("presses", course.get("press_id")));
            course.add("class_name", name("grades", course.get("dictionarie_id")));
            JsonObject attestation = find("attestations", "userId", str(me, "id"));
            if (attestation != null) {
                String[][] prices = {{"monthlyPrice", "monPrice", "monthly_price"}, {"yearsPrice", "yearPrice", "pack_years_price"},
                        {"monthlySpecia", "monSpec", "monthly_special"}, {"yearsSpecia", "yearPriceSpec", "pack_years_special"}};
                for (String[] price : prices) {
                    course.add(price[1], attestation.get(price[0]));
                    course.add(price[2], attestation.get(price[0]));
                }
            }
            if (!p.containsKey("courseId")) {
                list("courses").add(course);
            }
            return ok("课程发布成功", null);
        });
        routes.put("info/saleRecord", (p, me) -> {
            JsonArray sales = filter(list("sales"), "teacherId", str(me, "id"));
            return ok("", obj("total", sales.size(), "saleRecord", page(sales, p)));
        });
        routes.put("info/experiencePlaces", (p, me) -> ok("", places(me)));
        routes.put("info/addStudent", (p, me) -> {
            JsonObject places = places(me);
            for (JsonObject student : users(p.get("userIds"))) {
                if (places.get("surplusPlaces").getAsInt() == 0) {
                    throw new Refusal(1, "体验名额已用完");
                }
                places.addProperty("surplusPlaces", places.get("surplusPlaces").getAsInt() - 1);
                array(places, "placesGet").add(obj("studentName", student.get("name"), "photoUrl", student.get("photo"), "addTime", now()));
            }
            return ok("赠送成功", null);
        });
        routes.put("info/priceRange", (p, me) -> ok("", db.get("priceRange")));
        routes.put("info/subjectData", (p, me) -> ok("", obj("subjectData", list("subjects"))));
        routes.put("info/classData", (p, me) -> ok("", obj("classList", list("grades"))));
        routes.put("info/pressData", (p, me) -> ok("", obj("pressData", list("presses"))));
        routes.put("basic/getSubjectList", (p, me) -> ok("", list("subjects")));
        routes.put("basic/getClassList", (p, me) -> ok("", list("grades")));
        routes.put("basic/getPressList", (p, me) -> ok("", list("presses")));
        routes.put("basic/getTeacherList", (p, me) -> {
            JsonArray teachers = new JsonArray();
            for (JsonElement e : filter(list("users"), "userType", "1")) {
                teachers.add(obj("id", e.getAsJsonObject().get("id"), "name", e.getAsJsonObject().get("name")));
            }
            return ok("", teachers);
        });
        routes.put("basic/getSchool", (p, me) -> ok("", filter(filter(list("schools"), "regionId", p.get("regionId")), "id", p.get("schoolId"))));
        routes.put("area/queryAddrMeta", (p, me) -> ok("", db.get("area")));
    }

    /** The courses on the shelf of one type (all when type is null or 2), each as the viewer sees it. */
    private JsonArray shelf(JsonObject me, String type) {
        JsonArray shelf = new JsonArray();
        for (JsonElement e : list("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (course.get("isShelf").getAsInt() == 1 && course.get("is_del").getAsInt() == 0
                    && (type == null || type.equals("2") || type.equals(str(course, "type")))) {
                shelf.add(teacherList(me, course));
            }
        }
        return shelf;
    }

    /** The price a course list shows: a teacher course's standard price, a coach course's monthly one. */
    private static double listPrice(JsonElement course) {
        return course.getAsJsonObject().get(str(course.getAsJsonObject(), "type").equals("0") ? "standard_price" : "monPrice").getAsDouble();
    }

    /** Courses as the home tab and the teacher's page name them. */
    private JsonArray brief(JsonArray courses) {
        for (JsonElement e : courses) {
            JsonObject course = e.getAsJsonObject();
            String[][] fields = {{"courses_id", "coursesId"}, {"teacher_id", "teacherId"}, {"courses_name", "coursesName"}, {"pic_url", "coursesPic"},
                    {"class_name", "className"}, {"subject_name", "subjectName"}, {"press_name", "pressName"}};
            for (String[] field : fields) {
                course.add(field[1], course.get(field[0]));
            }
        }
        return courses;
    }

    private JsonObject teacherList(JsonObject me, JsonObject course) {
        JsonObject view = course.deepCopy();
        view.remove("thumbs");
        view.addProperty("status", me != null && has(me, "bought", course.get("courses_id")) ? 1 : 0);
        return view;
    }

    private JsonObject ownCourse(Map<String, String> p, JsonObject me) throws Refusal {
        JsonObject course = find("courses", "courses_id", p.get("courseId"));
        if (course == null || !str(course, "teacher_id").equals(str(me, "id"))) {
            throw new Refusal(1, "课程不存在");
        }
        return course;
    }

    /** Teacher courses cost the standard or the contact price; coach courses by the month (programme 0) or the year. */
    private double price(JsonObject course, Map<String, String> p) {
        boolean friend = num(p, "isFriend") == 1;
        if (course.get("type").getAsInt() == 0) {
            return course.get(friend ? "student_price" : "standard_price").getAsDouble();
        }
        boolean month = num(p, p.containsKey("programme") ? "programme" : "flag") == 0;
        return course.get(month ? (friend ? "monSpec" : "monPrice") : (friend ? "yearPriceSpec" : "yearPrice")).getAsDouble();
    }

    private JsonObject buyCourse(Map<String, String> p, JsonObject me) throws Refusal {
        JsonObject course = find("courses", "courses_id", p.get("coursesId"));
        if (course == null) {
            throw new Refusal(1, "课程不存在");
        }
        if (has(me, "bought", course.get("courses_id"))) {
            throw new Refusal(1, "您已购买过该课程");
        }
        double price = price(course, p);
        int type = course.get("type").getAsInt();
        pay(p, me, price, 2 + type);
        array(me, "bought").add(course.get("courses_id"));
        course.addProperty("buy_count", course.get("buy_count").getAsInt() + 1);
        JsonObject teacher = find("users", "id", str(course, "teacher_id"));
        JsonObject school = find("schools", "id", str(teacher, "schoolId"));
        // A coach course's record names its programme as its type (0 by the month, 1 by the year), as the coach records show it.
        int recordType = type == 0 ? 0 : num(p, p.containsKey("programme") ? "programme" : "flag");
        list("buyRecords").add(obj("userId", me.get("id"), "coursesId", course.get("courses_id"), "courseType", type, "type", recordType,
                "coursesName", course.get("courses_name"), "teacherName", course.get("teacherName"), "subjectName", course.get("subject_name"),
                "pressName", course.get("press_name"), "className", course.get("class_name"), "picUrl", course.get("pic_url"), "buyTime", now(),
                "payType", 2, "standardPrice", course.get("standard_price"), "studentPrice", course.get("student_price"),
                "monthlyPrice", course.get("monPrice"), "yearPrice", course.get("yearPrice"), "money", price,
                "photoUrl", course.get("photoUrl"), "schoolName", school == null ? null : school.get("schoolName")));
        teacher.addProperty("money", teacher.get("money").getAsDouble() + price);
        list("sales").add(obj("teacherId", teacher.get("id"), "courseName", course.get("courses_name"), "userName", me.get("name"),
                "payPrice", price, "payTime", now(), "transactionType", type, "payType", 2));
        JsonObject sup = me.has("sup") ? find("users", "id", str(me, "sup")) : null;
        if (sup != null) {
            double cut = price * db.get("commission").getAsDouble();
            sup.addProperty("money", sup.get("money").getAsDouble() + cut);
            record(sup, 8, 2, cut);
            list("percentages").add(obj("userId", me.get("id"), "buyerId", me.get("id"), "buyerName", me.get("name"), "money", cut,
                    "createTime", now(), "transactionType", type, "coursesName", course.get("courses_name"), "payType", 2));
        }
        return ok("支付成功", null);
    }

    private JsonObject places(JsonObject me) {
        if (!me.has("places")) {
            me.add("places", obj("surplusPlaces", 0, "placesGet", new JsonArray()));
        }
        return me.getAsJsonObject("places");
    }

    private JsonElement name(String list, JsonElement id) {
        JsonObject item = id == null ? null : find(list, "id", id.getAsString());
        return item == null ? JsonNull.INSTANCE : item.get("name");
    }

    // ---- shop and check service

    private void routeShop() {
        routes.put("shopping/index", (p, me) -> ok("", obj("banner", list("goodsBanners"), "hardwareList", list("hardware"), "softwareList", list("software"))));
        routes.put("shopping/getClassfys", (p, me) -> ok("", obj("classfy", filter(list("classfys"), "goodType", p.get("goodType")))));
        routes.put("shopping/hardwareGoods", (p, me) -> {
            if (p.containsKey("goodsId")) {
                return ok("", details("hardware", p.get("goodsId")));
            }
            return ok("", obj("hardwareList", page(classfy(list("hardware"), p), p)));
        });
        routes.put("shopping/softwareGoods", (p, me) -> {
            if (p.containsKey("goodsId")) {
                JsonArray one = new JsonArray();
                one.add(details("software", p.get("goodsId")));
                return ok("", one);
            }
            return ok("", obj("softwareGoods", page(classfy(list("software"), p), p)));
        });
        routes.put("shopping/buyHardwareGoods", (p, me) -> {
            JsonObject order = hardwareOrder(p, me);
            pay(p, me, order.get("payMoney").getAsDouble(), 10);
            sell(order, 2);
            return ok("支付成功", null);
        });
        routes.put("info/buyHardwareGoodsPay", (p, me) -> {
            JsonObject order = hardwareOrder(p, me);
            sell(order, 1);
            return prepared(p, order.get("payMoney").getAsDouble());
        });
        routes.put("shopping/buySoftwareGoods", (p, me) -> {
            JsonObject order = softwareOrder(p, me);
            pay(p, me, order.get("payMoney").getAsDouble(), 11);
            sell(order, 4);
            return ok("支付成功", null);
        });
        routes.put("info/buySoftwareGoodsPay", (p, me) -> {
            JsonObject order = softwareOrder(p, me);
            sell(order, 1);
            return prepared(p, order.get("payMoney").getAsDouble());
        });
        routes.put("info/myOrder", (p, me) -> {
            JsonArray mine = filter(list("orders"), "userId", str(me, "id"));
            return ok("", obj("order", page(num(p, "type") == 0 ? mine : filter(mine, "status", p.get("type")), p)));
        });
        routes.put("info/payAgain", (p, me) -> {
            JsonObject order = find("orders", "orderNum", p.get("orderNo"));
            if (order == null || !str(order, "userId").equals(str(me, "id"))) {
                throw new Refusal(1, "订单不存在");
            }
            return prepared(p, order.get("payMoney").getAsDouble());
        });
        routes.put("shopping/receiptAddress", (p, me) -> ok("", obj("address", filter(list("addresses"), "userId", str(me, "id")))));
        routes.put("shopping/editAddress", (p, me) -> {
            JsonObject address = p.containsKey("addressId") ? ownAddress(p, me) : obj("addrId", ++lastId, "userId", me.get("id"), "status", 0);
            String[][] fields = {{"receiptName", "receiptName"}, {"receiptPhone", "receiptPhone"}, {"city", "city"}, {"addressDetails", "detailsAddress"}};
            for (String[] field : fields) {
                if (p.containsKey(field[0])) {
                    address.addProperty(field[1], p.get(field[0]));
                }
            }
            if (num(p, "status") == 1) {
                for (JsonElement e : filter(list("addresses"), "userId", str(me, "id"))) {
                    e.getAsJsonObject().addProperty("status", 0);
                }
            }
            if (p.containsKey("status")) {
                address.addProperty("status", num(p, "status"));
            }
            if (!p.containsKey("addressId")) {
                list("addresses").add(address);
            }
            return ok("保存成功", null);
        });
        routes.put("shopping/deleteAddress", (p, me) -> {
            list("addresses").remove(ownAddress(p, me));
            return ok("删除成功", null);
        });
        routes.put("info/getDefaultAddress", (p, me) -> {
            JsonObject address = find(filter(list("addresses"), "userId", str(me, "id")), "status", "1");
            return ok("", address == null ? new JsonObject() : address);
        });
        routes.put("shopping/openCheckData", (p, me) -> ok("", checkData(me)));
        routes.put("shopping/fillCardData", (p, me) -> ok("", checkData(me)));
        routes.put("shopping/checkWork", (p, me) -> ok("", check(me)));
        routes.put("shopping/balancePay", (p, me) -> {
            double price = months(p) * monthly() + card(p);
            pay(p, me, price, 0);
            extendCheck(me, p, price);
            return ok("考勤服务已开通", null);
        });
        routes.put("info/checkPay", (p, me) -> prepared(p, months(p) * monthly() + card(p)));
        routes.put("shopping/renewFee", (p, me) -> {
            double price = months(p) * monthly();
            if (num(p, "type") != 2) { // type 0 WeChat, 1 Alipay, 2 the balance
                return prepared(p, price);
            }
            pay(p, me, price, 9);
            extendCheck(me, p, price);
            return ok("续费成功", null);
        });
        routes.put("info/renewFeePay", (p, me) -> prepared(p, months(p) * monthly()));
        routes.put("shopping/fillCard", (p, me) -> {
            pay(p, me, card(p), 1);
            check(me).addProperty("photo", p.get("photo"));
            return ok("补卡成功", null);
        });
        routes.put("shopping/fillCardPay", (p, me) -> prepared(p, card(p)));
        routes.put("shopping/buyRecord", (p, me) -> ok("", obj("buyRecord", page(filter(list("checkBuys"), "userId", str(me, "id")), p))));
    }

    private JsonObject goods(String list, String id) throws Refusal {
        JsonObject goods = find(list, "goodId", id);
        if (goods == null) {
            throw new Refusal(1, "商品不存在");
        }
        return goods;
    }

    /** A goods' details show all its pictures. */
    private JsonObject details(String list, String id) throws Refusal {
        JsonObject goods = goods(list, id).deepCopy();
        goods.add("picUrl", goods.get("pics"));
        return goods;
    }

    /** The goods of the chosen category in the chosen order: sort 1 by price from the lowest, 2 the newest (highest id) first. */
    private JsonArray classfy(JsonArray goods, Map<String, String> p) {
        List<JsonElement> chosen = new ArrayList<>();
        (num(p, "classfyId") == 0 ? goods : filter(goods, "classfyId", p.get("classfyId"))).forEach(chosen::add);
        int sort = num(p, "sort");
        String key = sort == 1 ? "goodPrice" : "goodId";
        if (sort != 0) {
            chosen.sort((a, b) -> (sort == 2 ? -1 : 1) * Double.compare(a.getAsJsonObject().get(key).getAsDouble(), b.getAsJsonObject().get(key).getAsDouble()));
        }
        JsonArray ordered = new JsonArray();
        chosen.forEach(ordered::add);
        return ordered;
    }

    private JsonObject hardwareOrder(Map<String, String> p, JsonObject me) throws Refusal {
        JsonObject goods = goods("hardware", p.get("goodsId"));
        JsonObject spec = find(goods.getAsJsonArray("spec"), "id", p.get("specId"));
        JsonObject address = ownAddress(p, me);
        int count = Math.max(1, num(p, "goodsCount"));
        if (spec == null || spec.get("stock").getAsInt() < count) {
            throw new Refusal(1, "库存不足");
        }
        double price = spec.get("sellPrice").getAsDouble();
        return order(me, goods, 0, price, price * count + goods.get("freight").getAsDouble(), obj("specId", spec.get("id"), "goodCount", count,
                "freight", goods.get("freight"), "address", str(address, "city") + str(address, "detailsAddress"), "phone", address.get("receiptPhone")));
    }

    private JsonObject softwareOrder(Map<String, String> p, JsonObject me) throws Refusal {
        JsonObject goods = goods("software", p.get("goodsId"));
        int months = Math.max(1, num(p, "buyMonth"));
        double price = goods.get("price").getAsDouble();
        return order(me, goods, 1, price, price * months, obj("timeLong", months));
    }

    private JsonObject order(JsonObject me, JsonObject goods, int goodType, double price, double money, JsonObject order) {
        order.addProperty("orderNum", orderNo());
        order.add("userId", me.get("id"));
        order.addProperty("goodType", goodType);
        order.add("goodId", goods.get("goodId"));
        order.add("goodName", goods.get("goodName"));
        order.add("picUrl", goods.get("picUrl"));
        order.addProperty("price", price);
        order.addProperty("payMoney", money);
        order.addProperty("createTime", now());
        return order;
    }

    /** Files the order and takes its goods from the stock. */
    private void sell(JsonObject order, int status) throws Refusal {
        JsonObject goods = goods(order.get("goodType").getAsInt() == 0 ? "hardware" : "software", str(order, "goodId"));
        JsonObject counted = order.has("specId") ? find(goods.getAsJsonArray("spec"), "id", str(order, "specId")) : goods;
        int count = order.has("goodCount") ? order.get("goodCount").getAsInt() : 1;
        if (counted.has("stock")) {
            counted.addProperty("stock", counted.get("stock").getAsInt() - count);
        }
        counted.addProperty("salesVolume", counted.get("salesVolume").getAsInt() + count);
        order.addProperty("status", status);
        list("orders").add(order);
    }

    private JsonObject ownAddress(Map<String, String> p, JsonObject me) throws Refusal {
        JsonObject address = find("addresses", "addrId", p.get("addressId"));
        if (address == null || !str(address, "userId").equals(str(me, "id"))) {
            throw new Refusal(1, "请选择收货地址");
        }
        return address;
    }

    private JsonObject check(JsonObject me) {
        if (!me.has("check")) {
            me.add("check", obj("status", 0, "effectiveTime", "", "photo", ""));
        }
        return me.getAsJsonObject("check");
    }

    private JsonObject checkData(JsonObject me) {
        JsonObject school = find("schools", "id", str(me, "schoolId"));
        JsonObject grade = myClasses(me).size() > 0 ? myClasses(me).get(0).getAsJsonObject() : new JsonObject();
        return obj("photo", check(me).get("photo"), "checkPrice", list("checkPrices"), "cardType", list("cardTypes"),
                "schoolInfo", obj("schoolName", school == null ? null : school.get("schoolName"), "className", grade.get("className"), "gradeNo", grade.get("gradeNo")));
    }

    private int months(Map<String, String> p) throws Refusal {
        if (num(p, "buyMonth") <= 0) {
            throw new Refusal(1, "请选择开通时长");
        }
        return num(p, "buyMonth");
    }

    /** The monthly price: the first entry's, as the check screens reckon it. */
    private double monthly() {
        return list("checkPrices").get(0).getAsJsonObject().get("standardPrice").getAsDouble();
    }

    private double card(Map<String, String> p) throws Refusal {
        JsonObject card = find("cardTypes", "cardType", p.get("cardType"));
        if (card == null) {
            throw new Refusal(1, "请选择卡片类型");
        }
        return card.get("cardPrice").getAsDouble();
    }

    /** The service runs from today, or from its current end, for the months bought and the months the last tier they reach gives. */
    private void extendCheck(JsonObject me, Map<String, String> p, double price) throws Refusal {
        JsonObject check = check(me);
        Calendar end = Calendar.getInstance();
        try {
            Date current = new SimpleDateFormat("yyyy-MM-dd").parse(str(check, "effectiveTime"));
            if (current.after(end.getTime())) {
                end.setTime(current);
            }
        } catch (java.text.ParseException e) {
            // not open yet
        }
        int buy = months(p);
        int give = 0;
        for (JsonElement e : list("checkPrices")) {
            if (buy >= e.getAsJsonObject().get("buyMonth").getAsInt()) {
                give = e.getAsJsonObject().get("giveMonth").getAsInt();
            }
        }
        end.add(Calendar.MONTH, buy + give);
        check.addProperty("status", 1);
        check.addProperty("effectiveTime", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
        if (p.containsKey("photo")) {
            check.addProperty("photo", p.get("photo"));
        }
        list("checkBuys").add(obj("userId", me.get("id"), "openLong", buy, "giveLong", give, "buyTime", now(), "payType", 2, "payMonry", price));
    }

    // ---- messages and schools

    private void routeMessages() {
        routes.put("message/messageCount", (p, me) -> ok("", obj("schoolMsg", notices(me, 0).size(), "teacherMsg", notices(me, 1).size(),
                "systemMsg", notices(me, 2).size(), "mineMsg", notices(me, 3).size(), "checkMsg", filter(list("checkRecords"), "userId", str(me, "id")).size())));
        routes.put("message/messageList", (p, me) -> ok("", page(notices(me, num(p, "type")), p)));
        routes.put("message/publishMessage", (p, me) -> {
            int type = num(p, "type");
            JsonObject notice = obj("messageId", ++lastId, "noticeNum", "N" + lastId, "kind", 1, "type", type == 3 ? 1 : 0, "fileType", type == 4 ? 3 : type,
                    "fileUrl", p.getOrDefault("fileUrl", ""), "messageTitle", p.get("messageTitle"), "messageContent", p.get("messageContent"),
                    "createTime", now(), "teacherId", me.get("id"), "teacherName", me.get("name"), "classIds", new JsonParser().parse(p.getOrDefault("classIds", "[]")));
            JsonArray chooses = new JsonArray();
            for (String choose : ids(p.get("voteChooses"))) {
                // SendVoteActivity quotes each option, so the list reads as a JSON array.
                chooses.add(obj("voteId", ++lastId, "chooseContent", choose.replaceAll("^\"|\"$", ""), "voters", new JsonArray()));
            }
            notice.add("voteChooses", chooses);
            list("notices").add(notice);
            return ok("发送成功", null);
        });
        routes.put("message/voteMessageStudent", (p, me) -> {
            JsonObject notice = notice(p);
            JsonArray chooses = new JsonArray();
            for (JsonElement e : notice.getAsJsonArray("voteChooses")) {
                JsonObject choose = e.getAsJsonObject();
                chooses.add(obj("voteId", choose.get("voteId"), "chooseContent", choose.get("chooseContent"), "isChecked", false,
                        "voteFlag", has(choose, "voters", me.get("id")) ? 1 : 0));
            }
            return ok("", obj("messageId", notice.get("messageId"), "messageTitle", notice.get("messageTitle"), "noticeNum", notice.get("noticeNum"),
                    "messageContent", notice.get("messageContent"), "voteChooses", chooses));
        });
        routes.put("message/voteMessageTeacher", (p, me) -> {
            JsonObject notice = notice(p);
            JsonArray chooses = new JsonArray();
            int total = 0;
            for (JsonElement e : notice.getAsJsonArray("voteChooses")) {
                JsonObject choose = e.getAsJsonObject();
                int votes = choose.getAsJsonArray("voters").size();
                total += votes;
                chooses.add(obj("voteId", choose.get("voteId"), "chooseContent", choose.get("chooseContent"), "chooseNum", votes));
            }
            return ok("", obj("messageContent", notice.get("messageContent"), "voteNum", total, "voteChooses", chooses));
        });
        routes.put("message/vote", (p, me) -> {
            JsonObject notice = find("notices", "noticeNum", p.get("noticeNum"));
            if (notice == null) {
                throw new Refusal(1, "投票不存在");
            }
            for (JsonElement e : notice.getAsJsonArray("voteChooses")) {
                if (has(e.getAsJsonObject(), "voters", me.get("id"))) {
                    throw new Refusal(1, "你已经投过票啦");
                }
            }
            JsonObject choose = find(notice.getAsJsonArray("voteChooses"), "voteId", p.get("voteId"));
            if (choose == null) {
                throw new Refusal(1, "请选择投票选项");
            }
            array(choose, "voters").add(me.get("id"));
            return ok("投票成功", null);
        });
        routes.put("message/searchUser", (p, me) -> {
            List<JsonObject> found = new ArrayList<>();
            String text = p.getOrDefault("searchInfo", "");
            for (JsonElement e : list("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user != me && str(user, "userType").equals("0") && !text.isEmpty() && (text.equals(str(user, "phone")) || str(user, "name").contains(text))) {
                    found.add(user);
                }
            }
            return ok("", cards(found));
        });
        routes.put("message/friendsList", (p, me) -> ok("", cards(users(p.get("userIds")))));
        routes.put("info/studentData", (p, me) -> {
            JsonArray students = new JsonArray();
            for (JsonElement e : list("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("userType").getAsInt() != 1 && shareClass(me, user)) {
                    students.add(obj("id", user.get("id"), "studentName", user.get("name"), "photoUrl", user.get("photo")));
                }
            }
            return ok("", obj("studentData", students));
        });
        routes.put("message/classList", (p, me) -> {
            JsonArray coach = new JsonArray();
            JsonArray official = new JsonArray();
            for (JsonElement e : myClasses(me)) {
                JsonObject grade = e.getAsJsonObject().deepCopy();
                grade.remove("members");
                grade.addProperty("classTeacher", str(grade, "classTeacher").equals(str(me, "id")) ? 1 : 0);
                (grade.get("official").getAsBoolean() ? official : coach).add(grade);
            }
            return ok("", obj("coachClass", coach, "officialClass", official));
        });
        routes.put("message/createClass", (p, me) -> {
            JsonArray members = new JsonArray();
            members.add(me.get("id"));
            for (JsonObject user : users(p.get("userIds"))) {
                members.add(user.get("id"));
            }
            int id = ++lastId;
            list("classes").add(obj("gradeId", id, "gradeName", p.get("className"), "className", p.get("className"), "subjectName", p.get("subjectName"),
                    "groupId", chatGroup(members), "official", false, "teacherId", me.get("id"), "classTeacher", me.get("id"), "members", members));
            return ok("辅导班级创建成功", null);
        });
        routes.put("message/signOutClass", (p, me) -> {
            JsonObject grade = find("classes", "gradeId", p.get("classId"));
            if (grade == null || !myClasses(me).contains(grade)) {
                throw new Refusal(1, "班级不存在");
            }
            if (str(grade, "teacherId").equals(str(me, "id"))) {
                list("classes").remove(grade);
                return ok("班级已解散", null);
            }
            grade.getAsJsonArray("members").remove(me.get("id"));
            return ok("已退出班级", null);
        });
        routes.put("message/bindSchool", (p, me) -> {
            if (find("schools", "id", p.get("schoolId")) == null) {
                throw new Refusal(1, "学校不存在");
            }
            me.addProperty("schoolId", num(p, "schoolId"));
            return ok("学校绑定成功", null);
        });
        routes.put("message/schoolWebs", (p, me) -> {
            JsonArray webs = new JsonArray();
            for (JsonElement e : page(list("schools"), p)) {
                JsonObject school = e.getAsJsonObject();
                webs.add(obj("schoolId", school.get("id"), "schoolName", school.get("schoolName"), "articleTitle", school.get("articleTitle"), "photoUrl", school.get("photoUrl")));
            }
            return ok("", obj("articles", webs));
        });
        routes.put("message/schoolIndex", (p, me) -> {
            JsonObject school = find("schools", "id", p.get("schoolId"));
            if (school == null) {
                throw new Refusal(1, "学校不存在");
            }
            JsonObject home = school.deepCopy();
            home.add("moduleList", filter(list("modules"), "schoolId", p.get("schoolId")));
            return ok("", home);
        });
        routes.put("message/sysRecords", (p, me) -> ok("", obj("articles", page(filter(list("articles"), "moduleId", p.get("moduleId")), p))));
        routes.put("message/checkRecords", (p, me) -> ok("", obj("records", page(newestFirst(filter(list("checkRecords"), "userId", str(me, "id"))), p))));
        routes.put("message/byIdCheckRecords", (p, me) -> ok("", obj("records", page(newestFirst(filter(list("checkRecords"), "userId", p.get("studentId"))), p))));
    }

    /** The notices of one box: 0 the school's, 1 the teachers' to my classes, 2 the system's, 3 the ones I sent. */
    private JsonArray notices(JsonObject me, int box) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list("notices")) {
            JsonObject notice = e.getAsJsonObject();
            boolean mine = str(notice, "teacherId").equals(str(me, "id"));
            boolean toMe = false;
            for (JsonElement grade : myClasses(me)) {
                toMe |= notice.has("classIds") && notice.getAsJsonArray("classIds").contains(grade.getAsJsonObject().get("gradeId"));
            }
            int kind = notice.get("kind").getAsInt();
            if (box == 3 ? mine : kind == box && (box == 2 || box == 0 && str(notice, "schoolId").equals(str(me, "schoolId")) || box == 1 && toMe && !mine)) {
                found.add(notice);
            }
        }
        return found;
    }

    private JsonObject notice(Map<String, String> p) throws Refusal {
        JsonObject notice = find("notices", "messageId", p.get("messageId"));
        if (notice == null || !notice.has("voteChooses")) {
            throw new Refusal(1, "投票不存在");
        }
        return notice;
    }

    private JsonArray myClasses(JsonObject me) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : list("classes")) {
            if (e.getAsJsonObject().getAsJsonArray("members").contains(me.get("id"))) {
                mine.add(e);
            }
        }
        return mine;
    }

    private boolean shareClass(JsonObject me, JsonObject user) {
        for (JsonElement e : myClasses(me)) {
            if (e.getAsJsonObject().getAsJsonArray("members").contains(user.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Users as the contact screens read them. */
    private JsonObject cards(List<JsonObject> users) {
        JsonArray cards = new JsonArray();
        for (JsonObject user : users) {
            cards.add(obj("userId", user.get("id"), "userType", user.get("userType"), "userName", user.get("name"), "photoUrl", user.get("photo"),
                    "phone", user.get("phone"), "parentPhone", user.has("parentPhone") ? user.get("parentPhone") : user.get("phone")));
        }
        return obj("userInfoList", cards);
    }

    /** The users named by a list of ids or of chat names ("12_2"). */
    private List<JsonObject> users(String names) {
        List<JsonObject> users = new ArrayList<>();
        for (String name : ids(names)) {
            JsonObject user = find("users", "id", name.split("[_-]")[0]);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    /** A list parameter, which Retrofit sends as its toString(): "[a, b]". */
    private List<String> ids(String value) {
        List<String> ids = new ArrayList<>();
        for (String id : (value == null ? "" : value.replaceAll("^\\[|\\]$", "")).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    // ---- wallet

    private void routeWallet() {
        routes.put("info/myWallet", (p, me) -> ok("", obj("money", me.get("money"), "minMoney", db.get("minMoney"))));
        routes.put("info/transactionDetails", (p, me) -> ok("", obj("transactionRecord", page(filter(list("transactions"), "userId", str(me, "id")), p))));
        routes.put("info/recharge", (p, me) -> prepared(p, Double.parseDouble(p.getOrDefault("money", "0"))));
        routes.put("info/rate", (p, me) -> ok("", obj("rate", db.get("rate"))));
        routes.put("info/withdrawals", (p, me) -> {
            double money = Double.parseDouble(p.getOrDefault("money", "0"));
            if (money < db.get("minMoney").getAsDouble()) {
                throw new Refusal(1, "提现金额不能小于" + db.get("minMoney").getAsString() + "元");
            }
            if (money > me.get("money").getAsDouble()) {
                throw new Refusal(1, "余额不足");
            }
            me.addProperty("money", me.get("money").getAsDouble() - money);
            record(me, 4, 2, money);
            return ok("提现申请已提交", null);
        });
    }

    /** A balance payment: the pay password must match and the wallet cover the amount. */
    private void pay(Map<String, String> p, JsonObject me, double amount, int transactionType) throws Refusal {
        if (str(me, "payPassword").isEmpty() || !str(me, "payPassword").equals(p.get("payPassword"))) {
            throw new Refusal(1, "支付密码错误");
        }
        if (me.get("money").getAsDouble() < amount) {
            throw new Refusal(1, "余额不足");
        }
        me.addProperty("money", me.get("money").getAsDouble() - amount);
        record(me, transactionType, 2, amount);
    }

    /** A WeChat (type 0) or Alipay (type 1) order, only prepared: what the billing SDK is handed. */
    private JsonObject prepared(Map<String, String> p, double amount) {
        String orderNo = orderNo();
        if (num(p, "type") == 1) {
            return ok("", obj("alipay", "out_trade_no=" + orderNo + "&total_amount=" + amount));
        }
        return ok("", obj("wx", obj("appid", "", "partnerid", "", "prepayid", orderNo, "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "")));
    }

    private void record(JsonObject user, int transactionType, int payType, double amount) {
        list("transactions").add(obj("userId", user.get("id"), "transactionType", transactionType, "payType", payType, "payPrice", amount,
                "payTime", now(), "orderNum", orderNo()));
    }

    private String orderNo() {
        return "KX" + System.currentTimeMillis() + (++lastId);
    }

    // ---- helpers

    private JsonObject ok(String msg, Object data) {
        return answer(ResponseState.SUCCESS, msg, data);
    }

    private JsonObject answer(int status, String msg, Object data) {
        return obj("status", status, "msg", msg, "data", data);
    }

    /** An object from key, value pairs. */
    private JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            o.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
        }
        return o;
    }

    private JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private boolean has(JsonObject o, String key, JsonElement value) {
        return o != null && o.has(key) && o.getAsJsonArray(key).contains(value);
    }

    private JsonObject find(String list, String field, String value) {
        return find(list(list), field, value);
    }

    private JsonObject find(JsonArray items, String field, String value) {
        JsonArray found = filter(items, field, value);
        return value == null || found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The items whose field has the value; all of them when the value is null. */
    private JsonArray filter(JsonArray items, String field, String value) {
        if (value == null) {
            return items;
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : items) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                found.add(e);
            }
        }
        return found;
    }

    /** Page "page" (from 1) of "rows" items (20); all of them without a page. */
    private JsonArray page(JsonArray items, Map<String, String> p) {
        if (!p.containsKey("page")) {
            return items;
        }
        int rows = p.containsKey("rows") ? num(p, "rows") : 20;
        JsonArray page = new JsonArray();
        for (int i = (num(p, "page") - 1) * rows; i >= 0 && i < items.size() && page.size() < rows; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** The items from the last one filed: check records are paged from the newest, as a chat is. */
    private JsonArray newestFirst(JsonArray items) {
        JsonArray reversed = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) {
            reversed.add(items.get(i));
        }
        return reversed;
    }

    private double sum(String list, String field, String value, String summed) {
        double sum = 0;
        for (JsonElement e : filter(list(list), field, value)) {
            sum += e.getAsJsonObject().get(summed).getAsDouble();
        }
        return sum;
    }

    /** A field as text: numbers without a fraction lose their ".0", absent fields are "". */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == Math.rint(e.getAsDouble())) {
            return String.valueOf(e.getAsLong());
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * Third accounts are kept under 第三方绑定's row numbers (微博 0, QQ 1, 微信 2, 支付宝 3), as
     * info/bindThird and info/cancelBind send them. The login screen sends its own (QQ 0, 微信 1,
     * 微博 2) to basic/thirdLogin, and registration sends that one on; this turns it into the row.
     */
    private static int loginPlatform(Map<String, String> p) {
        return new int[]{1, 2, 0}[num(p, "thirdType")];
    }

    private static int num(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    /** True when the parameter is absent or 0 (no filter), or names the field's value. */
    private static boolean same(Map<String, String> p, String key, JsonObject o, String field) {
        return num(p, key) == 0 || p.get(key).equals(str(o, field));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> p = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return p;
    }

    /** Reads a multipart body: text parts become parameters, a file part is stored and its path becomes filePath. */
    private void parts(String boundary, byte[] body, Map<String, String> p) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String file = "upload/" + (++lastId) + "-" + head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                files.put("/files/" + file, content.getBytes(StandardCharsets.ISO_8859_1));
                p.put("filePath", file);
            } else {
                p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
