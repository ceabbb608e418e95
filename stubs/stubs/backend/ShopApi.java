/* Backend stand-in, addresses, logistics, orders and the pay center (which never reports a payment made). */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Env;
import stubs.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;

import static stubs.backend.BackendServer.FAIL;
import static stubs.backend.Db.map;

final class ShopApi {
    /** The pay center's WeChat Pay merchant and its signing key. */
    private static final String WX_MCH_ID = "1900000109", WX_MCH_KEY = "stand-in-merchant-key-0123456789";

    private ShopApi() { }

    static void register(BackendServer s) {
        Db db = s.db;
        s.on("/pjx-pay/o/address/getUserAddressList", Auth.USER, r -> map("dataList", addresses(r.me()).stream().map(ShopApi::listed).toList()));
        s.on("/pjx-pay/o/address/modifyUserAddress", Auth.USER, r -> map("addressId", save(db, r)));
        s.on("/pjx-pay/o/address/deleteUserAddress", Auth.USER, r -> {
            Db.User u = r.me();
            JsonObject a = u.addresses.remove(r.l("addressId", -1));
            if (a == null) throw new ApiError(FAIL, "地址不存在");
            if (a.get("defaultAddress").getAsInt() == 1 && !u.addresses.isEmpty()) u.addresses.values().iterator().next().addProperty("defaultAddress", 1);
            return null;
        });
        s.on("/pjx-pay/o/address/changeAddressType", Auth.USER, r -> { setDefault(r.me(), address(r.me(), r.l("addressId", -1)), r.i("defaultAddress", 1)); return null; });
        s.on("pjx-uc/address/checkHighRiskAddress", Auth.USER, r -> risk(db, r));
        s.on("/pjx-uc/address/modifyExpressAddress", Auth.USER, r -> {
            JsonObject e = express(r.me(), r.l("userExpressId", -1));
            boolean unknown = e.has("unknownAddressStatus") && e.get("unknownAddressStatus").getAsBoolean();
            if (e.get("logisticStatus").getAsInt() >= 2 && !unknown) throw new ApiError(FAIL, "已发货，无法修改地址");
            e.add("address", fill(db, new JsonObject(), r));
            e.addProperty("unknownAddressStatus", false);
            track(e, "收货地址已修改为" + e.getAsJsonObject("address").get("city").getAsString() + e.getAsJsonObject("address").get("area").getAsString());
            return null;
        });
        s.on("pjx-mobile/o/user/address/getUnFillAddressInfoV2", Auth.USER, r -> {
            Db.User u = r.me();
            JsonObject o = u.orders.stream().filter(x -> x.get("payStatus").getAsInt() == 1 && x.get("needAddress").getAsBoolean() && !x.has("addressId")).findFirst().orElse(null);
            if (o == null) return map("needPopUpWindow", false);
            JsonObject def = u.addresses.values().stream().filter(a -> a.get("defaultAddress").getAsInt() == 1).findFirst().orElse(null);
            return map("needPopUpWindow", true, "popUpWindowType", def == null ? 0 : 1,
                    "orderSimpleData", map("orderNo", o.get("orderNo").getAsString(), "subjectTitle", o.get("orderName").getAsString(),
                            "originalMoney", o.get("amountYuan").getAsString(), "courseType", o.get("courseType").getAsInt(),
                            "courseCategoryId", o.get("courseCategoryId").getAsLong(), "openCourseTime", o.get("openCourseTime").getAsString()),
                    "userAddressSimpleData", def);
        });
        s.on("/pjx-pay/o/pay/getOrderList", Auth.USER, r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject o : r.me().orders)
                out.add(map("orderNo", o.get("orderNo").getAsString(), "orderName", o.get("orderName").getAsString(),
                        "addressStatus", o.has("addressId") ? 1 : 0, "payStatus", o.get("payStatus").getAsInt(), "gmtCreate", o.get("gmtCreate").getAsString()));
            return map("orderList", out);
        });
        s.on("/pjx-pay/o/pay/updateOrderAddress", Auth.USER, r -> {
            Db.User u = r.me();
            JsonObject o = order(u, r.s("orderNo"));
            JsonObject a = address(u, r.l("addressId", -1));
            o.addProperty("addressId", a.get("addressId").getAsLong());
            return null;
        });
        s.on("/pjx-pay/o/paycenter/generateOrderToPay", Auth.USER, r -> newOrder(db, r));
        s.on("pjx-pay/o/enroll/getQrCode", Auth.USER, r -> {
            Db.User u = r.me();
            String no = r.s("orderNo");
            JsonObject o = u.orders.stream().filter(x -> x.get("payStatus").getAsInt() == 1 && (no == null || x.get("orderNo").getAsString().equals(no))).findFirst()
                    .orElseThrow(() -> new ApiError(FAIL, "暂无已报名课程"));
            JsonObject t = db.seedArray("teachers").get(0).getAsJsonObject();
            for (JsonElement e : db.seedArray("teachers"))
                if (e.getAsJsonObject().get("courseCategoryId").getAsLong() == o.get("courseCategoryId").getAsLong()) { t = e.getAsJsonObject(); break; }
            return map("qrCodeId", o.get("goodsId").getAsLong(), "qrCodeUrl", t.get("qrCodeUrl").getAsString(), "teacherNickName", t.get("teacherNickName").getAsString(),
                    "addUserTeacherUrl", db.url("/h5/add-teacher"), "courseMealName", o.get("orderName").getAsString(), "openCourseTime", o.get("openCourseTime").getAsString(),
                    "ageStageCode", "S1", "ageStageDesc", "4-6岁");
        });
        s.on("/pjx-mobile/o/user/express/getUserExpressList", Auth.USER, r -> {
            Db.User u = r.me();
            JsonObject o = order(u, r.s("orderNo"));
            Object list = expressList(u, r.s("orderNo"), 1, Integer.MAX_VALUE);
            ((java.util.Map<String, Object>) list).put("address", o.has("addressId") ? orderAddress(u.addresses.get(o.get("addressId").getAsLong())) : null);
            return list;
        });
        s.on("/pjx-mobile/o/user/express/getMyExpressList", Auth.USER, r -> {
            Db.User u = r.me();
            Object list = expressList(u, null, r.i("pageNum", 1), r.i("pageSize", 12));
            JsonObject def = u.addresses.values().stream().filter(a -> a.get("defaultAddress").getAsInt() == 1).findFirst().orElse(null);
            ((java.util.Map<String, Object>) list).put("address", orderAddress(def));
            return list;
        });
        s.on("/pjx-mobile/o/user/express/getExpressDetail", Auth.USER, r -> {
            JsonObject e = express(r.me(), r.l("userExpressId", -1));
            return map("expressCompany", e.get("expressCompany").getAsString(), "expressNumber", e.get("expressNumber").getAsString(),
                    "expressStatus", e.get("logisticStatus").getAsInt(), "contents", e.getAsJsonArray("events"));
        });
        s.on("pjx-pay/o/coursemeal/getGoodsList", Auth.OPTIONAL, r -> {
            List<Object> cats = new ArrayList<>();
            for (JsonElement c : db.seedArray("categories")) {
                long cat = c.getAsJsonObject().get("courseCategoryId").getAsLong();
                List<Object> cards = new ArrayList<>();
                for (JsonElement e : db.seedArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (g.get("courseCategoryId").getAsLong() != cat) continue;
                    JsonObject cp = r.user == null ? null : r.user.coupons.stream().findFirst().orElse(null);
                    cards.add(map("channelId", g.get("goodsId").getAsLong(), "courseMealId", g.get("goodsId").getAsLong(), "courseMealType", g.get("courseType").getAsInt(),
                            "goodsName", g.get("name").getAsString(), "originalPrice", g.get("price").getAsInt(), "referencePrice", g.get("price").getAsInt() * 5,
                            "openCourseTime", Db.day(System.currentTimeMillis() + 7 * Db.DAY), "tags", List.of(g.get("needAddress").getAsBoolean() ? "含教具" : "在线课"),
                            "couponId", cp == null ? null : cp.get("userCouponId").getAsLong(), "couponName", cp == null ? null : cp.get("couponName").getAsString(),
                            "discountValue", cp == null ? null : cp.get("discountValue").getAsString(), "discountType", cp == null ? 0 : cp.get("discountType").getAsInt()));
                }
                if (!cards.isEmpty()) cats.add(map("name", c.getAsJsonObject().get("name").getAsString(), "goodsList", cards));
            }
            return map("goodsCategoryList", cats);
        });
        s.on("/gateway/v1/payInfo", Env.API, Auth.PUBLIC, r -> payInfo(db, r));
        s.on("/gateway/v1/doPay", Env.API, Auth.PUBLIC, r -> {
            JsonObject o = payOrder(db, r);
            String type = r.s("payType", "");
            if (!type.matches("ALIPAY.*|WXPAY.*|WECHAT.*|alipay.*|wx.*")) throw new ApiError(FAIL, "不支持的支付方式");
            o.addProperty("payType", type);
            // The Alipay branch answers with a bare, unsigned out_trade_no and total_amount
            // string, whereas Alipay's app payment expects an order string signed by the merchant
            // that carries app_id, method, biz_content and sign, so a real Alipay client would
            // refuse this one.
            Object info = type.toUpperCase().startsWith("ALI") ? "out_trade_no=" + o.get("payOrderNo").getAsString() + "&total_amount=" + o.get("amountYuan").getAsString()
                    : wxPayReq(r.s("appid", "wx-stub"));
            return map("payOrderNo", o.get("payOrderNo").getAsString(), "originTradeNo", o.get("orderNo").getAsString(), "channelTradeNo", null, "payInfo", info);
        });
        s.on("/gateway/v1/payResult", Env.API, Auth.PUBLIC, r -> {
            JsonObject o = payOrder(db, r);
            return map("mchOrderNo", o.get("orderNo").getAsString(), "payOrderNo", o.get("payOrderNo").getAsString(), "payStatus", String.valueOf(o.get("payStatus").getAsInt()),
                    "payType", o.has("payType") ? o.get("payType").getAsString() : null, "totalAmount", o.get("amount").getAsInt(), "actualAmount", 0,
                    "currencySymbol", "¥", "subject", o.get("orderName").getAsString(), "notifyStatus", 0);
        });
    }

    /** WeChat Pay's request for the app to hand WeChat, signed as WeChat Pay signs it: MD5 of the sorted fields and the merchant's key, upper case. */
    private static Object wxPayReq(String appId) throws Exception {
        // The prepayid is random rather than one issued by WeChat Pay's unified order, so although
        // the fields are signed the WeChat Pay way, WeChat itself would not accept this request
        // for a payment.
        java.util.TreeMap<String, String> req = new java.util.TreeMap<>(java.util.Map.of("appid", appId, "partnerid", WX_MCH_ID, "prepayid", "wx" + Db.token().substring(0, 20),
                "package", "Sign=WXPay", "noncestr", Db.token().substring(0, 16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        StringBuilder signed = new StringBuilder();
        req.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
        req.put("sign", ArApi.md5((signed + "key=" + WX_MCH_KEY).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return req;
    }

    static List<JsonObject> addresses(Db.User u) {
        List<JsonObject> l = new ArrayList<>(u.addresses.values());
        l.sort((a, b) -> b.get("defaultAddress").getAsInt() - a.get("defaultAddress").getAsInt());
        return l;
    }

    /** An address as the list returns it: province, city and area as {id, name} objects. */
    static Object listed(JsonObject a) {
        return map("addressId", a.get("addressId").getAsLong(), "name", a.get("name").getAsString(), "phone", a.get("phone").getAsString(),
                "province", map("provinceId", a.get("provinceId").getAsString(), "name", a.get("province").getAsString()),
                "city", map("cityId", a.get("cityId").getAsString(), "provinceId", a.get("provinceId").getAsString(), "name", a.get("city").getAsString()),
                "area", map("areaId", a.get("areaId").getAsString(), "name", a.get("area").getAsString()),
                "detailAddress", a.get("detailAddress").getAsString(), "defaultAddress", a.get("defaultAddress").getAsInt());
    }

    /** An address in the express (OrderAddress) form. */
    static Object orderAddress(JsonObject a) {
        return a == null ? null : map("addressId", a.has("addressId") ? a.get("addressId").getAsLong() : 0, "receiver", a.get("name").getAsString(),
                "phone", a.get("phone").getAsString(), "provinceId", a.get("provinceId").getAsLong(), "provinceName", a.get("province").getAsString(),
                "cityId", a.get("cityId").getAsLong(), "cityName", a.get("city").getAsString(), "areaId", a.get("areaId").getAsLong(),
                "areaName", a.get("area").getAsString(), "detailAddress", a.get("detailAddress").getAsString());
    }

    static JsonObject address(Db.User u, long id) {
        JsonObject a = u.addresses.get(id);
        if (a == null) throw new ApiError(FAIL, "地址不存在");
        return a;
    }

    static void setDefault(Db.User u, JsonObject a, int def) {
        if (def == 1) u.addresses.values().forEach(x -> x.addProperty("defaultAddress", 0));
        a.addProperty("defaultAddress", def == 1 ? 1 : 0);
    }

    /** Region names from the request or, from the ids, the seed's region table. */
    static JsonObject fill(Db db, JsonObject a, Req r) {
        String name = r.s("name"), phone = r.s("phone"), detail = r.s("detailAddress");
        if (name == null || name.isBlank() || name.length() > 20) throw new ApiError(FAIL, "请填写收货人姓名");
        if (!AccountApi.validPhone("86", phone)) throw new ApiError(FAIL, "请填写正确的手机号");
        if (detail == null || detail.trim().length() < 4) throw new ApiError(FAIL, "请填写详细地址");
        JsonObject regions = db.seed.getAsJsonObject("regions");
        for (String k : new String[]{"province", "city", "area"}) {
            String id = r.s(k + "Id"), n = r.s(k);
            if ((n == null || n.isEmpty()) && id != null && regions.has(id)) n = regions.get(id).getAsString();
            if (n == null || n.isEmpty()) throw new ApiError(FAIL, "请选择所在地区");
            if (id == null) for (String code : regions.keySet())
                if (regions.get(code).getAsString().equals(n) && level(code).equals(k)) id = code;
            a.addProperty(k, n);
            a.addProperty(k + "Id", id == null ? 0 : Long.parseLong(id));
        }
        a.addProperty("name", name.trim());
        a.addProperty("phone", phone);
        a.addProperty("detailAddress", detail.trim());
        return a;
    }

    /** Region codes: xx0000 a province, xxxx00 a city, else an area. */
    static String level(String code) { return code.endsWith("0000") ? "province" : code.endsWith("00") ? "city" : "area"; }

    private static long save(Db db, Req r) {
        Db.User u = r.me();
        long id = r.l("addressId", 0);
        JsonObject a = id > 0 ? address(u, id) : new JsonObject();
        fill(db, a, r);
        if (id <= 0) {
            if (u.addresses.size() >= 20) throw new ApiError(FAIL, "最多保存20个地址");
            id = db.nextId();
            a.addProperty("addressId", id);
            a.addProperty("defaultAddress", 0);
            u.addresses.put(id, a);
        }
        setDefault(u, a, u.addresses.size() == 1 ? 1 : r.i("defaultAddress", a.get("defaultAddress").getAsInt()));
        if (r.s("orderNo") != null) order(u, r.s("orderNo")).addProperty("addressId", id);
        return id;
    }

    private static Object risk(Db db, Req r) {
        String text = r.s("province", "") + r.s("city", "") + r.s("district", "") + r.s("address", "");
        List<String> hits = new ArrayList<>();
        for (JsonElement w : db.seed.getAsJsonArray("riskWords")) if (text.contains(w.getAsString())) hits.add(w.getAsString());
        return map("result", hits.isEmpty() ? 0 : 1, "riskType", hits.isEmpty() ? 0 : 1, "markTitles", hits,
                "remark", hits.isEmpty() ? "" : "该地址可能无法正常签收，请确认");
    }

    static JsonObject order(Db.User u, String no) {
        return u.orders.stream().filter(o -> o.get("orderNo").getAsString().equals(no)).findFirst().orElseThrow(() -> new ApiError(FAIL, "订单不存在"));
    }

    /** Creates an unpaid order for a seeded goods item. */
    private static Object newOrder(Db db, Req r) {
        long goodsId = r.l("goodsId", r.l("purchaseConfigId", r.l("courseMealId", -1)));
        JsonObject g = null;
        for (JsonElement e : db.seedArray("goods")) if (e.getAsJsonObject().get("goodsId").getAsLong() == goodsId) g = e.getAsJsonObject();
        if (g == null) throw new ApiError(FAIL, "商品不存在或已下架");
        Db.User u = r.me();
        long now = System.currentTimeMillis();
        String no = "AI" + now + (u.orders.size() + 1);
        int amount = g.get("price").getAsInt();
        JsonObject o = Db.obj("orderNo", no, "payOrderNo", "P" + no, "goodsId", goodsId, "orderName", g.get("name").getAsString(), "amount", amount,
                "amountYuan", String.format("%d.%02d", amount / 100, amount % 100), "payStatus", 0, "needAddress", g.get("needAddress").getAsBoolean(),
                "courseType", g.get("courseType").getAsInt(), "courseCategoryId", g.get("courseCategoryId").getAsLong(), "openCourseTime", Db.day(now + 7 * Db.DAY),
                "gmtCreate", Db.fmt(now), "userId", u.id);
        u.orders.add(o);
        return map("orderNo", no, "mchOrderNo", no, "payOrderNo", o.get("payOrderNo").getAsString(), "totalAmount", amount, "subject", o.get("orderName").getAsString());
    }

    private static JsonObject payOrder(Db db, Req r) {
        String no = r.s("mchOrderNo", r.s("payOrderNo", ""));
        for (Db.User u : db.users.values())
            for (JsonObject o : u.orders) if (o.get("orderNo").getAsString().equals(no) || o.get("payOrderNo").getAsString().equals(no)) return o;
        throw new ApiError(FAIL, "订单不存在");
    }

    private static Object payInfo(Db db, Req r) {
        JsonObject o = payOrder(db, r);
        int amt = o.get("amount").getAsInt();
        return map("mchOrderNo", o.get("orderNo").getAsString(), "payOrderNo", o.get("payOrderNo").getAsString(), "subject", o.get("orderName").getAsString(),
                "body", o.get("orderName").getAsString(), "totalAmount", amt, "currencySymbol", "¥", "returnUrl", db.url("/h5/pay-result"), "wechatAppId", "wx-stub",
                "payWays", List.of(map("payTypeCode", "WECHAT-APP", "payTypeName", "微信支付", "payTypeDisplayname", "微信支付", "actualAmount", amt, "isDefaultPayType", true),
                        map("payTypeCode", "ALIPAY-APP", "payTypeName", "支付宝", "payTypeDisplayname", "支付宝支付", "actualAmount", amt, "isDefaultPayType", false)));
    }

    static JsonObject express(Db.User u, long id) {
        for (JsonObject o : u.orders)
            if (o.has("express") && o.getAsJsonObject("express").get("userExpressId").getAsLong() == id) return o.getAsJsonObject("express");
        throw new ApiError(FAIL, "物流信息不存在");
    }

    /** Tracking events, newest first, as the carrier reports them. */
    static void track(JsonObject e, String text) {
        if (!e.has("events")) e.add("events", new com.google.gson.JsonArray());
        JsonObject ev = Db.obj("ftime", Db.now(), "context", text);
        com.google.gson.JsonArray old = e.getAsJsonArray("events"), now = new com.google.gson.JsonArray();
        now.add(ev);
        now.addAll(old);
        e.add("events", now);
    }

    /** The warehouse's and the carrier's side of a parcel (operator data): its status, tracking text, an address they could not resolve. */
    static void parcel(Db db, String orderNo, int status, String event, boolean unknownAddress) {
        for (Db.User u : db.users.values())
            for (JsonObject o : u.orders)
                if (o.get("orderNo").getAsString().equals(orderNo)) {
                    expressList(u, orderNo, 1, Integer.MAX_VALUE);
                    JsonObject e = o.getAsJsonObject("express");
                    if (e == null) throw new IllegalStateException("no parcel for " + orderNo);
                    e.addProperty("logisticStatus", status);
                    e.addProperty("unknownAddressStatus", unknownAddress);
                    if (event != null) track(e, event);
                }
    }

    /** Parcels exist for paid orders that need materials and have an address; one page of them (or of one order's). */
    private static Object expressList(Db.User u, String orderNo, int pageNum, int pageSize) {
        List<Object> list = new ArrayList<>();
        for (JsonObject o : u.orders) {
            if (orderNo != null && !o.get("orderNo").getAsString().equals(orderNo)) continue;
            if (o.get("payStatus").getAsInt() != 1 || !o.get("needAddress").getAsBoolean() || !o.has("addressId")) continue;
            if (!o.has("express")) {
                JsonObject a = u.addresses.get(o.get("addressId").getAsLong());
                o.add("express", Db.obj("userExpressId", o.get("orderNo").getAsString().hashCode() & 0x7fffffff, "expressName", "课程教具",
                        "expressTitle", o.get("orderName").getAsString(), "expressCompany", "顺丰速运", "expressNumber", "SF" + Math.abs(o.get("orderNo").getAsString().hashCode()),
                        "logisticStatus", 1, "createTime", Db.now(), "address", a == null ? null : a.deepCopy()));
                track(o.getAsJsonObject("express"), "商家已接单，等待揽收");
            }
            JsonObject e = o.getAsJsonObject("express");
            list.add(map("userExpressId", e.get("userExpressId").getAsLong(), "expressTitle", e.get("expressTitle").getAsString(), "expressName", e.get("expressName").getAsString(),
                    "focusTitle", e.get("logisticStatus").getAsInt() >= 2 ? "运输中" : "待发货", "expressImgUrl", null, "logisticStatus", e.get("logisticStatus").getAsInt(),
                    "unknownAddressStatus", e.has("unknownAddressStatus") && e.get("unknownAddressStatus").getAsBoolean(),
                    "expressAddress", orderAddress(e.has("address") && !e.get("address").isJsonNull() ? e.getAsJsonObject("address") : null)));
        }
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * Math.max(pageSize, 1));
        List<Object> page = from >= list.size() ? List.of() : list.subList(from, (int) Math.min(list.size(), (long) from + Math.max(pageSize, 1)));
        return map("expressDataList", page, "totalSize", list.size());
    }
}
