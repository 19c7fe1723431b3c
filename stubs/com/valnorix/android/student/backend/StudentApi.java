// Stand-in for the app's back-end server: the student endpoints over in-memory state loaded from
// seed.json. handle() returns the envelope's data or throws Fail; BackendServer does the HTTP side.
package com.valnorix.android.student.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class StudentApi {
    private static final long DAY = 24L * 3600 * 1000;

    static class Student {
        long loginId, electronicNum, cancelAt;
        String mobilePhone, nickName = "--", chatHeadUrl = "", rongCloudToken;
        int status; // 0 正常, 1 锁定, 2 已注销, 3 注销中
        boolean welfareReceived;
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject json;
        String token;
        byte[] upload;

        String get(String key) {
            return p.get(key);
        }
    }

    static class Fail extends RuntimeException {
        final int statusCode;
        final String errorCode;

        Fail(int statusCode, String errorCode, String msg) {
            super(msg);
            this.statusCode = statusCode;
            this.errorCode = errorCode;
        }
    }

    final SmsGateway sms = new SmsGateway();
    final String files;
    final JsonObject seed;
    final List<JsonObject> tags, teachers, scores, packages, redeemCodes, adverts;
    final List<Student> students = new ArrayList<>();
    final Map<String, Student> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<JsonObject> records = new ArrayList<>(), orders = new ArrayList<>(), accountRecords = new ArrayList<>(),
            messages = new ArrayList<>(), complaints = new ArrayList<>(), missedCalls = new ArrayList<>();
    private final Random random = new Random();
    private long ids = 10000;

    StudentApi(String files) {
        this.files = files;
        String text = new String(BackendServer.readAll(StudentApi.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text.replace("${files}", files)).getAsJsonObject();
        tags = list("tags");
        teachers = list("teachers");
        scores = list("scores");
        packages = list("packages");
        redeemCodes = list("redeemCodes");
        adverts = list("adverts");
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    synchronized Object handle(String path, Req r) {
        long now = System.currentTimeMillis();
        switch (path) {
            case "login/doVerifyCode": {
                String phone = r.get("loginMobile"), type = r.get("codeType");
                if ("1".equals(type)) {
                    me(r);
                    if (byPhone(phone) != null) throw fail("该手机号已注册");
                } else if ("2".equals(type)) {
                    phone = me(r).mobilePhone;
                } else if (!"0".equals(type)) {
                    throw fail("验证码类型错误");
                }
                if (phone == null || !phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone + "#" + type, code);
                sms.send(phone, code);
                return null;
            }
            case "login/doLogin": {
                String phone = r.get("loginMobile");
                checkCode(phone, "0", r.get("verifyCode"));
                Student s = byPhone(phone);
                if (s != null && s.status == 3 && now - s.cancelAt > 15 * DAY) s.status = 2; // 注销期满
                if (s != null && s.status == 2 && now - s.cancelAt > 45 * DAY) { // 注销30天后可再次注册
                    students.remove(s);
                    s = null;
                }
                JsonObject d = new JsonObject();
                d.addProperty("newUser", s == null);
                if (s == null) s = student(phone);
                d.addProperty("status", s.status);
                if (s.status == 0 || s.status == 3) d.addProperty("tokenData", token(s));
                d.addProperty("rongCloudToken", s.rongCloudToken);
                d.addProperty("showName", s.nickName);
                d.addProperty("userId", String.valueOf(s.loginId));
                return d;
            }
            case "login/doFastLogin":
                throw fail("一键登录暂不可用，请使用验证码登录");
            case "login/doLogout":
                me(r);
                tokens.remove(r.token);
                return null;
            case "login/logout": {
                Student s = me(r);
                checkCode(s.mobilePhone, "2", r.get("verifyCode"));
                s.status = 3;
                s.cancelAt = now;
                tokens.values().removeIf(x -> x == s);
                return null;
            }
            case "login/cancelLogout": {
                Student s = me(r);
                if (s.status != 3) throw fail("账号未在注销中");
                s.status = 0;
                return null;
            }
            case "student/view": {
                Student s = me(r);
                JsonObject d = new JsonObject();
                d.addProperty("loginId", s.loginId);
                d.addProperty("nickName", s.nickName);
                d.addProperty("chatHeadUrl", s.chatHeadUrl);
                d.addProperty("mobilePhone", s.mobilePhone);
                d.addProperty("electronicNum", s.electronicNum);
                return d;
            }
            case "student/changeMobile": {
                Student s = me(r);
                String phone = r.get("newMobile");
                checkCode(phone, "1", r.get("verifyCode"));
                if (byPhone(phone) != null) throw fail("该手机号已注册");
                s.mobilePhone = phone;
                return null;
            }
            case "student/changeNickName":
                me(r).nickName = r.get("nickName");
                return null;
            case "student/uploadHeadPic": {
                me(r);
                if (r.upload == null) throw fail("请选择图片");
                String name = "head-" + (++ids) + ".png";
                uploads.put(name, r.upload);
                return files + name;
            }
            case "student/changeHeadPic":
                me(r).chatHeadUrl = r.get("chatHeadUrl");
                return null;
            case "studentSettingInfo/view":
                return seed.get("settingInfo");
            case "studentCarousel/list": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("banners"))
                    if (r.get("appLocation") == null || r.get("appLocation").equals(str(e.getAsJsonObject(), "appLocation")))
                        l.add(e.getAsJsonObject());
                return l;
            }
            case "chatTag/list":
                return tags;
            case "topicCategory/list":
                return seed.get("topics");
            case "teacherInfo/list": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : teachers)
                    if (Arrays.asList(str(t, "chatTagIds").split(",")).contains(r.get("chatTagId"))) l.add(teacherVo(t));
                l.sort((a, b) -> b.get("onlineStatus").getAsInt() - a.get("onlineStatus").getAsInt()); // 在线的排前面
                return page(l, r);
            }
            case "teacherInfo/view": {
                return teacherVo(need(teachers, null, "loginId", teacherParam(r), "语伴不存在"));
            }
            case "studentChatScore/listByTeacherId": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject sc : scores) if (sc.get("teacherId").getAsString().equals(teacherParam(r))) l.add(sc);
                l.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
                return page(l, r);
            }
            case "studentChatScoreReport/add": {
                me(r);
                JsonObject sc = need(scores, null, "chatScoreId", r.get("chatScoreId"), "评价不存在");
                if (sc.get("reportStatus").getAsInt() == 0) sc.addProperty("reportStatus", 1);
                sc.addProperty("reportItem", r.get("reportItem"));
                return null;
            }
            case "chatTag/getChatTagMinutesInfo": {
                Student s = me(r);
                JsonObject tag = need(tags, null, "chatTagId", r.get("chatTagId"), "分类不存在");
                JsonObject d = new JsonObject();
                d.add("teacherOnlineStatus", need(teachers, null, "loginId", r.get("teacherId"), "语伴不存在").get("onlineStatus"));
                d.addProperty("chatTagTotalMinutes", s.electronicNum / tag.get("minutePrice").getAsLong());
                return d;
            }
            case "chatRecord/rongCloudCallInfo": {
                Student s = me(r);
                JsonObject info = r.json == null ? null : r.json.getAsJsonObject("chatCallBizInfo");
                if (info == null || str(info, "rongCloudSessionId") == null) throw fail("通话信息不完整");
                String sid = str(info, "rongCloudSessionId");
                if (find(records, s, "rongCloudSessionId", sid) != null) return null;
                JsonObject tag = need(tags, null, "chatTagId", str(info, "chatTagId"), "分类不存在");
                JsonObject t = need(teachers, null, "loginId", str(info, "teacherId"), "语伴不存在");
                if (s.electronicNum < tag.get("minutePrice").getAsLong()) throw fail("e币余额不足");
                JsonObject rec = new JsonObject();
                rec.addProperty("recordId", ++ids);
                rec.addProperty("studentId", s.loginId);
                rec.add("teacherId", t.get("loginId"));
                rec.add("chatTagId", tag.get("chatTagId"));
                rec.add("chatTagName", tag.get("chatTagName"));
                rec.addProperty("rongCloudSessionId", sid);
                rec.addProperty("chatBeginTime", now);
                rec.addProperty("chatEndTime", 0);
                rec.addProperty("chatSecond", 0);
                rec.addProperty("useElectronicNum", 0);
                rec.addProperty("remainingElectronicNum", s.electronicNum);
                rec.addProperty("scoreFlag", 0);
                rec.addProperty("complaintFlag", find(complaints, s, "rongCloudSessionId", sid) != null ? 1 : 0);
                rec.addProperty("replayFlag", 0);
                rec.addProperty("deletedFlag", 0);
                rec.addProperty("createTime", now);
                rec.add("teacherVo", teacherVo(t));
                records.add(0, rec);
                return null;
            }
            case "chatRecord/missedCall": {
                Student s = me(r);
                JsonObject m = r.json == null || !r.json.has("chatCallBizInfo") ? new JsonObject() : r.json.getAsJsonObject("chatCallBizInfo").deepCopy();
                m.addProperty("studentId", s.loginId);
                m.addProperty("createTime", now);
                missedCalls.add(m);
                System.out.println("[backend] missed call " + m);
                return null;
            }
            case "chatRecord/view": {
                Student s = me(r);
                JsonObject rec = r.get("recordId") != null ? need(records, s, "recordId", r.get("recordId"), "记录不存在")
                        : need(records, s, "rongCloudSessionId", r.get("sessionId"), "记录不存在");
                settle(s, rec);
                return rec;
            }
            case "chatRecord/list": {
                Student s = me(r);
                List<JsonObject> l = own(records, s);
                for (JsonObject rec : l) settle(s, rec);
                return page(l, r);
            }
            case "chatRecord/setChatCallCanReplay": {
                JsonObject rec = need(records, me(r), "rongCloudSessionId", r.get("rongCloudSessionId"), "记录不存在");
                rec.addProperty("replayFlag", "1".equals(r.get("replayFlag")) ? 1 : 0);
                rec.addProperty("sysVideoUrl", files + "video-" + str(rec, "recordId") + ".mp4");
                rec.addProperty("sysVideoThumbUrl", files + "banner.png");
                return null;
            }
            case "chatRecord/videoList": { // 未登录时返回空列表
                List<JsonObject> l = new ArrayList<>();
                if (r.token != null && !r.token.isEmpty())
                    for (JsonObject rec : own(records, me(r)))
                        if (rec.get("replayFlag").getAsInt() == 1 && rec.get("deletedFlag").getAsInt() == 0) l.add(rec);
                return page(l, r);
            }
            case "chatRecord/removeVideo":
                need(records, me(r), "recordId", r.get("recordId"), "记录不存在").addProperty("deletedFlag", 1);
                return null;
            case "studentChatScore/add": {
                Student s = me(r);
                JsonObject vo = r.json == null ? null : r.json.getAsJsonObject("studentChatScore");
                if (vo == null) throw fail("评价内容不完整");
                JsonObject rec = need(records, s, "recordId", str(vo, "chatRecordId"), "记录不存在");
                if (rec.get("scoreFlag").getAsInt() == 1) throw fail("该通话已评价");
                vo.add("teacherId", rec.get("teacherId"));
                vo.addProperty("studentId", s.loginId);
                rec.addProperty("scoreFlag", 1);
                rec.add("chatScoreVo", vo);
                JsonObject sc = vo.deepCopy();
                sc.addProperty("chatScoreId", ++ids);
                sc.addProperty("reportStatus", 0);
                sc.addProperty("createTime", now);
                JsonObject who = new JsonObject();
                who.addProperty("nickName", s.nickName);
                who.addProperty("chatHeadUrl", s.chatHeadUrl);
                sc.add("studentLoginVo", who);
                scores.add(sc);
                return null;
            }
            case "studentComplaint/add": {
                Student s = me(r);
                String sid = r.get("rongCloudSessionId");
                JsonObject rec = r.get("chatRecordId") != null ? need(records, s, "recordId", r.get("chatRecordId"), "记录不存在")
                        : find(records, s, "rongCloudSessionId", sid);
                JsonObject c = new JsonObject();
                c.addProperty("complaintId", ++ids);
                c.addProperty("studentId", s.loginId);
                c.addProperty("chatRecordId", rec == null ? null : str(rec, "recordId"));
                c.addProperty("rongCloudSessionId", rec == null ? sid : str(rec, "rongCloudSessionId"));
                c.addProperty("complaintItem", r.get("complaintItem"));
                c.addProperty("complaintContent", r.get("complaintContent"));
                c.addProperty("createTime", now);
                complaints.add(c);
                if (rec != null) rec.addProperty("complaintFlag", 1);
                message(s, "您的投诉已收到，我们会尽快处理，处理结果将通过消息通知您。");
                return null;
            }
            case "electronicCurrency/list":
                return packages;
            case "studentRechargeRecord/createOrder": {
                Student s = me(r);
                JsonObject pkg = need(packages, null, "electronicId", r.get("electronicCurrencyId"), "充值项不存在");
                JsonObject act = pkg.getAsJsonObject("activityPlanningVo");
                String aid = r.get("activityPlanningId");
                boolean withAct = aid != null && !aid.isEmpty();
                if (withAct && (act == null || !aid.equals(str(act, "activityId")))) throw fail("活动已结束");
                JsonObject o = new JsonObject(), cur = pkg.deepCopy();
                cur.remove("activityPlanningVo");
                o.addProperty("rechargeRecordId", ++ids);
                o.addProperty("studentId", s.loginId);
                o.addProperty("deviceType", num(r.get("deviceType"), 1));
                o.add("electronicCurrencyId", pkg.get("electronicId"));
                o.add("electronicCurrencyVo", cur);
                o.addProperty("activityPlanningId", withAct ? act.get("activityId").getAsLong() : 0);
                if (withAct) o.add("activityPlanningVo", act);
                o.add("sellingElectronicNum", pkg.get("electronicNum"));
                o.add("sellingPrice", pkg.get("sellingPrice"));
                o.add("originalPrice", pkg.get("sellingPrice"));
                o.addProperty("orderStatus", 0);
                o.add("orderStatusDictMap", dict("待支付"));
                o.addProperty("paymentType", 0);
                o.add("paymentTypeDictMap", dict(""));
                o.addProperty("createTime", now);
                o.addProperty("updateTime", now);
                orders.add(0, o);
                JsonObject d = new JsonObject();
                d.add("rechargeRecordId", o.get("rechargeRecordId"));
                return d;
            }
            case "studentRechargeRecord/paymentOrder": { // 只下预支付单；本替身从不把订单置为已支付
                JsonObject o = need(orders, me(r), "rechargeRecordId", r.get("orderId"), "订单不存在");
                o.addProperty("paymentType", num(r.get("paymentType"), 0));
                o.add("paymentTypeDictMap", dict("1".equals(r.get("paymentType")) ? "微信支付" : "其他"));
                o.addProperty("updateTime", now);
                JsonObject pay = seed.getAsJsonObject("payment").deepCopy();
                // The prepay_id, nonce_str and sign are fresh random UUID hex. A real WeChat Pay
                // prepay order carries a prepay_id issued by WeChat and a sign computed over the
                // other fields, so a payment started with these values cannot succeed.
                pay.addProperty("prepay_id", "wx" + hex().substring(0, 28));
                pay.addProperty("nonce_str", hex());
                pay.addProperty("timestamp", String.valueOf(now / 1000));
                pay.addProperty("sign", hex().toUpperCase());
                return pay;
            }
            case "studentRechargeRecord/list":
                return page(own(orders, me(r)), r);
            case "studentRechargeRecord/view":
                return need(orders, me(r), "rechargeRecordId", r.get("rechargeRecordId"), "订单不存在");
            case "redeemCode/view":
                me(r);
                return need(redeemCodes, null, "redeemCode", r.get("redeemCode"), "兑换码不存在");
            case "redeemCode/exchange": {
                Student s = me(r);
                JsonObject c = need(redeemCodes, null, "redeemCode", r.get("redeemCode"), "兑换码不存在");
                if (c.get("endTime").getAsLong() < now) throw fail("兑换码已过期");
                if (c.get("useStatus").getAsInt() == 1) throw fail("兑换码已使用");
                if (c.get("useStatus").getAsInt() != 0 || c.get("beginTime").getAsLong() > now) throw fail("兑换码无效");
                c.addProperty("useStatus", 1);
                c.addProperty("useStudentId", s.loginId);
                credit(s, c.get("faceValue").getAsLong(), 1, "兑换码兑换", now);
                return null;
            }
            case "studentAccountRecord/list":
                return page(own(accountRecords, me(r)), r);
            case "popAdvertising/list":
                return find(adverts, null, "showLocation", r.get("location"));
            case "popAdvertising/getWelfare": {
                Student s = me(r);
                JsonObject w = seed.getAsJsonObject("welfare").deepCopy();
                w.addProperty("welfareReceived", s.welfareReceived ? 1 : 0);
                return w;
            }
            case "studentAccountRecord/receiveWelfare": {
                Student s = me(r);
                JsonObject w = seed.getAsJsonObject("welfare");
                if (!str(w, "popAdvertisingId").equals(r.get("popAdvertisingId"))) throw fail("福利不存在");
                if (s.welfareReceived) throw fail("福利已领取");
                s.welfareReceived = true;
                credit(s, w.get("electronicNum").getAsLong(), 2, "福利领取", now);
                return null;
            }
            case "studentMessage/list":
                return page(own(messages, me(r)), r);
            case "studentMessage/updateMessageStatusById":
                need(messages, me(r), "messageId", r.get("messageId"), "消息不存在").addProperty("messageStatus", 1);
                return null;
            case "studentMessage/delete":
                messages.remove(need(messages, me(r), "messageId", r.get("messageId"), "消息不存在"));
                return null;
            default:
                throw new Fail(404, "NOT_FOUND", "接口不存在");
        }
    }

    /** The teacher's loginId, sent as teacherId (or loginId / id). */
    private static String teacherParam(Req r) {
        return r.get("teacherId") != null ? r.get("teacherId") : r.get("loginId") != null ? r.get("loginId") : r.get("id");
    }

    static Fail fail(String msg) {
        return new Fail(400, "BIZ_ERROR", msg);
    }

    Student me(Req r) {
        Student s = r.token == null ? null : tokens.get(r.token);
        if (s == null || s.status == 1 || s.status == 2) throw new Fail(401, "TOKEN_INVALID", "登录已过期，请重新登录");
        return s;
    }

    Student byPhone(String phone) {
        for (Student s : students) if (s.mobilePhone.equals(phone)) return s;
        return null;
    }

    /** The student with this phone, registered now if there is none. */
    Student student(String phone) {
        Student s = byPhone(phone);
        if (s != null) return s;
        s = new Student();
        s.loginId = ++ids;
        s.mobilePhone = phone;
        s.rongCloudToken = "rc-" + s.loginId + "-" + hex().substring(0, 8);
        students.add(s);
        for (JsonElement e : seed.getAsJsonArray("messages")) message(s, str(e.getAsJsonObject(), "messageContent"));
        return s;
    }

    String token(Student s) {
        String t = hex();
        tokens.put(t, s);
        return t;
    }

    private void checkCode(String phone, String type, String code) {
        if (code == null || !code.equals(codes.get(phone + "#" + type))) throw fail("验证码错误");
        codes.remove(phone + "#" + type);
    }

    /** Ends a call record the first time it is read after the call, and charges the started minutes. */
    private void settle(Student s, JsonObject rec) {
        if (rec.get("chatEndTime").getAsLong() != 0) return;
        long end = System.currentTimeMillis(), secs = Math.max(0, (end - rec.get("chatBeginTime").getAsLong()) / 1000);
        long price = need(tags, null, "chatTagId", str(rec, "chatTagId"), "分类不存在").get("minutePrice").getAsLong();
        long cost = Math.min(s.electronicNum, (secs + 59) / 60 * price);
        s.electronicNum -= cost;
        rec.addProperty("chatEndTime", end);
        rec.addProperty("chatSecond", secs);
        rec.addProperty("useElectronicNum", cost);
        rec.addProperty("remainingElectronicNum", s.electronicNum);
    }

    private void credit(Student s, long coins, int type, String name, long now) {
        s.electronicNum += coins;
        JsonObject a = new JsonObject();
        a.addProperty("recordId", ++ids);
        a.addProperty("studentId", s.loginId);
        a.addProperty("transactionElectronicNum", coins);
        a.addProperty("transactionType", type);
        a.add("transactionTypeDictMap", dict(name));
        a.addProperty("createTime", now);
        accountRecords.add(0, a);
    }

    private void message(Student s, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", ++ids);
        m.addProperty("studentId", s.loginId);
        m.addProperty("messageContent", content);
        m.addProperty("createTime", System.currentTimeMillis());
        m.addProperty("messageStatus", 0);
        messages.add(0, m);
    }

    private static JsonObject teacherVo(JsonObject t) {
        JsonObject v = t.deepCopy();
        v.remove("chatTagIds");
        return v;
    }

    private static JsonObject dict(String name) {
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        return d;
    }

    private static JsonObject page(List<JsonObject> all, Req r) {
        int size = num(r.get("pageSize"), 10), from = Math.max(0, (num(r.get("pageNum"), 1) - 1) * size);
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(from + size, all.size()); i++) a.add(all.get(i));
        JsonObject d = new JsonObject();
        d.add("dataList", a);
        d.addProperty("totalCount", all.size());
        return d;
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<JsonObject> own(List<JsonObject> list, Student s) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list) if (o.get("studentId").getAsLong() == s.loginId) l.add(o);
        return l;
    }

    /** The row whose key equals val (and that belongs to s when s is given), or null. */
    static JsonObject find(List<JsonObject> list, Student s, String key, String val) {
        for (JsonObject o : list)
            if (val != null && val.equals(str(o, key)) && (s == null || o.get("studentId").getAsLong() == s.loginId)) return o;
        return null;
    }

    static JsonObject need(List<JsonObject> list, Student s, String key, String val, String msg) {
        JsonObject o = find(list, s, key, val);
        if (o == null) throw fail(msg);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String hex() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
