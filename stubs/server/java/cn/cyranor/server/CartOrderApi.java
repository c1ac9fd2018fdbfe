// Stand-in of the platform's API for local runs and tests: cart and orders.
package cn.cyranor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * All paths need the token. Lines of "cart" are Goods.line plus {Id, StudentId, Quantity, CreateTime}.
 * "orders" hold CourseOrderBean rows (OrderDetail: Goods.line with OriginalPrice the price of the
 * line, VIP or not, plus Price, TotalMoney, OrderId ...);
 * Status 0 unpaid, 1 paid, 2 closed, 3 instalments under review, 4 paying by instalments, 5
 * instalments refused. "installments" rows are CourseOrderBatchBean's {Id, OrderId, InstallmentNumber,
 * Money, Fee, RepaymentTime, IsRepayment, PayTime, RepaymentMoney, PaymentMethod, PaymentNumber}.
 * paymentMethod: 0 balance ("普利点": ECash is taken, the order is paid and the goods given at once),
 * 1 Alipay (answers {PayData: an order string}), 2 WeChat (answers {PayData: {Parameter: {appid,
 * partnerid, prepayid, package, noncestr, timestamp, sign}}}); with 1 and 2 the order stays unpaid, as
 * nothing here ever receives the SDKs' payment. Their signatures are an HMAC-SHA256 with the seed's
 * settings.PayKey (a stand-in key). Refused operations answer status 200 with success false.
 * <ul>
 * <li>GET api/v1/Order/QueryCourseCarList {pageIndex, pageSize} → a page of the student's lines</li>
 * <li>POST api/v1/Order/SaveCourseCar {goodsId, isVip, quantity, GoodsCategory} → null; a line of the
 * same goods with the other isVip is changed</li>
 * <li>POST api/v1/Order/DeleteCourseCar [line ids] → null</li>
 * <li>POST api/v1/Order/OrderStatement {paymentMethod, orderSource, isInstallment, orderDetail:
 * [{goodsId, isVip, goodsCategory, quantity}], orderCarIds} → the order it would make, with ECash;
 * instalments (courses only) add settings.InstallmentFeeRate of the price as Fee, in
 * settings.InstallmentCount parts due every 30 days</li>
 * <li>POST api/v1/Order/AddOrder (the same keys) → stores the order, drops the cart lines named by
 * orderCarIds, and pays it as paymentMethod says (a paid order also drops the cart lines of goods
 * the student now has); with isInstallment 1 it is stored for review
 * (Status 3) with its instalments, unpaid</li>
 * <li>POST api/v1/Order/OrderPay {paymentMethod, orderSource, id} → pays an unpaid order</li>
 * <li>POST api/v1/Order/InstallmentOrderPay {paymentMethod, orderSource, id: an instalment, isPay}
 * → isPay 0: the instalment's statement {Price: Money, Fee, TotalMoney, InstallmentCount, ECash};
 * isPay 1: pays it (the earliest unpaid one first); the last one makes the order paid</li>
 * <li>GET api/v1/Order/CloseOrder {id} → closes an unpaid order</li>
 * <li>GET api/v1/Order/QueryOrderList {pageIndex, pageSize, Status, IsInstallment} → a page of the
 * student's orders, newest first, filtered by the non-empty keys</li>
 * <li>GET api/v1/Order/QueryInstallmentOrderDetail {orderId} → the order's instalments</li>
 * </ul>
 */
public class CartOrderApi {

    private static int payNumbers;

    public static void register(ApiServer server) {
        server.get("api/v1/Order/QueryCourseCarList",
                req -> req.page(req.store().where("cart", "StudentId", String.valueOf(Store.id(req.user())))));
        server.post("api/v1/Order/SaveCourseCar", refusing(CartOrderApi::saveCart));
        server.post("api/v1/Order/DeleteCourseCar", CartOrderApi::deleteCart);
        server.post("api/v1/Order/OrderStatement", refusing(req -> draft(req, req.user())));
        server.post("api/v1/Order/AddOrder", refusing(CartOrderApi::addOrder));
        server.post("api/v1/Order/OrderPay", refusing(CartOrderApi::orderPay));
        server.post("api/v1/Order/InstallmentOrderPay", refusing(CartOrderApi::installmentPay));
        server.get("api/v1/Order/CloseOrder", refusing(CartOrderApi::close));
        server.get("api/v1/Order/QueryOrderList", CartOrderApi::orders);
        server.get("api/v1/Order/QueryInstallmentOrderDetail", req -> req.store().where("installments", "OrderId",
                String.valueOf(Store.id(ownOrder(req, req.user(), req.id("orderId", "缺少订单编号"))))));
    }

    /** The handler, with its 400 answers turned into refusals (status 200, success false). */
    private static Handler refusing(Handler handler) {
        return req -> {
            try {
                return handler.handle(req);
            } catch (ApiException e) {
                throw e.status == 400 ? ApiException.refuse(e.getMessage()) : e;
            }
        };
    }

    private static JsonObject saveCart(Request req) {
        JsonObject student = req.user();
        int category = req.integer("GoodsCategory", 0);
        int isVip = req.integer("isVip", 0) == 1 ? 1 : 0;
        JsonObject item = Goods.find(req.store(), category, req.id("goodsId", "缺少商品编号"));
        Goods.checkSale(req.store(), student, category, item, isVip);
        JsonObject line = Goods.line(req.store(), category, item, isVip);
        line.addProperty("StudentId", Store.id(student));
        line.addProperty("Quantity", 1);
        line.addProperty("CreateTime", Goods.now());
        for (JsonElement e : req.store().list("cart")) {
            JsonObject old = e.getAsJsonObject();
            if (old.get("StudentId").getAsInt() == Store.id(student) && Goods.num(old, "GoodsCategory") == category
                    && old.get("GoodsId").getAsInt() == Store.id(item)) {
                if (Goods.num(old, "IsVip") == isVip) {
                    throw ApiException.bad("《" + Goods.name(category, item) + "》已在购物车中");
                }
                line.entrySet().forEach(f -> old.add(f.getKey(), f.getValue()));
                req.msg("已更新购物车");
                return null;
            }
        }
        req.store().add("cart", line);
        req.msg("已加入购物车");
        return null;
    }

    private static JsonObject deleteCart(Request req) {
        JsonObject student = req.user();
        Set<String> ids = new HashSet<>();
        if (req.body() != null && req.body().isJsonArray()) {
            req.body().getAsJsonArray().forEach(e -> ids.add(Store.text(e)));
        }
        int removed = removeCartLines(req.store(), student, ids);
        if (removed == 0) {
            throw ApiException.bad("请选择需要移除的商品");
        }
        req.msg("已移除" + removed + "件商品");
        return null;
    }

    private static int removeCartLines(Store store, JsonObject student, Set<String> ids) {
        return removeCartLines(store, student, line -> ids.contains(String.valueOf(Store.id(line))));
    }

    /** Drops the student's cart lines that match; answers how many. */
    private static int removeCartLines(Store store, JsonObject student, Predicate<JsonObject> match) {
        int removed = 0;
        for (Iterator<JsonElement> it = store.list("cart").iterator(); it.hasNext(); ) {
            JsonObject line = it.next().getAsJsonObject();
            if (line.get("StudentId").getAsInt() == Store.id(student) && match.test(line)) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    private static int method(Request req) {
        int method = req.integer("paymentMethod", -1);
        if (method < 0 || method > 2) {
            throw ApiException.bad("请选择支付方式");
        }
        return method;
    }

    /** The order the request describes: lines checked and priced, totals; not stored. */
    private static JsonObject draft(Request req, JsonObject student) {
        Store store = req.store();
        JsonElement detail = req.element("orderDetail");
        if (detail == null || !detail.isJsonArray() || detail.getAsJsonArray().size() == 0) {
            throw ApiException.bad("请选择要购买的商品");
        }
        int installment = req.integer("isInstallment", 0) == 1 ? 1 : 0;
        JsonArray lines = new JsonArray();
        Set<String> seen = new HashSet<>();
        double total = 0;
        for (JsonElement e : detail.getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            int category = (int) Goods.num(d, "goodsCategory");
            int isVip = Goods.num(d, "isVip") == 1 ? 1 : 0;
            int goodsId;
            try {
                goodsId = Integer.parseInt(Store.text(d, "goodsId").trim());
            } catch (NumberFormatException ex) {
                throw ApiException.bad("商品编号不正确");
            }
            if (!seen.add(category + ":" + goodsId)) {
                throw ApiException.bad("订单中有重复的商品");
            }
            if (installment == 1 && category != 0) {
                throw ApiException.bad("只有课程可以分期付款");
            }
            JsonObject item = Goods.find(store, category, goodsId);
            Goods.checkSale(store, student, category, item, isVip);
            double price = Goods.price(category, item, isVip);
            JsonObject line = Goods.line(store, category, item, isVip);
            line.addProperty("OriginalPrice", price);
            line.addProperty("Quantity", 1);
            line.addProperty("Price", price);
            line.addProperty("DiscountMoney", 0.0);
            line.addProperty("Fee", 0.0);
            line.addProperty("TotalMoney", price);
            line.addProperty("StudentId", Store.id(student));
            line.addProperty("StudentName", Store.text(student, "RealName"));
            lines.add(line);
            total += price;
        }
        JsonObject settings = store.object("settings");
        int count = installment == 1 ? (int) Goods.num(settings, "InstallmentCount") : 0;
        double fee = installment == 1 ? Goods.round2(total * Goods.num(settings, "InstallmentFeeRate")) : 0;
        JsonObject o = new JsonObject();
        o.addProperty("OrderSource", req.has("orderSource") ? req.str("orderSource") : "APP");
        o.addProperty("OriginalPrice", Goods.round2(total));
        o.addProperty("DiscountMoney", 0.0);
        o.addProperty("Price", Goods.round2(total));
        o.addProperty("Fee", fee);
        o.addProperty("TotalMoney", Goods.round2(total + fee));
        o.addProperty("PayMoney", Goods.round2(total + fee));
        o.addProperty("PaymentMethod", method(req));
        o.addProperty("Status", 0);
        o.addProperty("Quantity", lines.size());
        o.addProperty("IsInstallment", installment);
        o.addProperty("InstallmentCount", count);
        o.addProperty("InstallmentStartTime", installment == 1 ? Goods.now() : "");
        o.addProperty("InstallmentEndTime", installment == 1 ? Store.daysFromNow(30 * (count - 1)) : "");
        o.addProperty("StudentId", Store.id(student));
        o.addProperty("StudentName", Store.text(student, "RealName"));
        o.addProperty("CreateTime", Goods.now());
        o.addProperty("Remark", "");
        o.add("OrderDetail", lines);
        JsonElement carIds = req.element("orderCarIds");
        o.add("OrderCarIds", carIds != null && carIds.isJsonArray() ? carIds : new JsonArray());
        o.add("OrderCoupon", new JsonArray());
        o.addProperty("ECash", Goods.num(student, "ECash"));
        return o;
    }

    private static String number(String prefix, int id) {
        return prefix + Goods.now().replaceAll("\\D", "") + String.format("%04d", id);
    }

    private static JsonElement addOrder(Request req) {
        Store store = req.store();
        JsonObject student = req.user();
        JsonObject order = draft(req, student);
        int installment = order.get("IsInstallment").getAsInt();
        int method = order.get("PaymentMethod").getAsInt();
        if (installment == 0 && method == 0 && Goods.num(student, "ECash") + 1e-9 < Goods.num(order, "TotalMoney")) {
            throw ApiException.bad(String.format("普利点不足：当前余额 %.2f，需支付 %.2f",
                    Goods.num(student, "ECash"), Goods.num(order, "TotalMoney")));
        }
        order.remove("ECash");
        int id = store.nextId("orders");
        order.addProperty("Id", id);
        order.addProperty("OrderNumber", number("D", id));
        JsonArray lines = order.getAsJsonArray("OrderDetail");
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            line.addProperty("Id", id * 100 + i + 1);
            line.addProperty("OrderId", id);
            line.addProperty("OrderNumber", order.get("OrderNumber").getAsString());
            line.addProperty("CreateTime", order.get("CreateTime").getAsString());
        }
        store.add("orders", order);
        Set<String> carIds = new HashSet<>();
        order.getAsJsonArray("OrderCarIds").forEach(e -> carIds.add(Store.text(e)));
        removeCartLines(store, student, carIds);
        if (installment == 1) {
            order.addProperty("Status", 3);
            addInstallments(store, student, order);
            req.msg("分期订单已提交，请等待审核");
            return null;
        }
        return pay(req, student, order, null, method);
    }

    private static void addInstallments(Store store, JsonObject student, JsonObject order) {
        int count = order.get("InstallmentCount").getAsInt();
        double price = Goods.num(order, "Price");
        double fee = Goods.num(order, "Fee");
        for (int k = 1; k <= count; k++) {
            double money = k < count ? Goods.round2(price / count) : Goods.round2(price - Goods.round2(price / count) * (count - 1));
            double part = k < count ? Goods.round2(fee / count) : Goods.round2(fee - Goods.round2(fee / count) * (count - 1));
            JsonObject inst = new JsonObject();
            inst.addProperty("OrderId", Store.id(order));
            inst.addProperty("StudentId", Store.id(student));
            inst.addProperty("StudentName", Store.text(student, "RealName"));
            inst.addProperty("OrderNumber", Store.text(order, "OrderNumber"));
            inst.addProperty("PaymentMethod", order.get("PaymentMethod").getAsInt());
            inst.addProperty("PaymentNumber", "");
            inst.addProperty("Money", money);
            inst.addProperty("Fee", part);
            inst.addProperty("InstallmentNumber", String.valueOf(k));
            inst.addProperty("RepaymentTime", Store.daysFromNow(30 * (k - 1)));
            inst.addProperty("PayTime", "");
            inst.addProperty("RepaymentMoney", 0.0);
            inst.addProperty("OrderSource", Store.text(order, "OrderSource"));
            inst.addProperty("IsRepayment", 0);
            store.add("installments", inst);
        }
    }

    private static JsonObject ownOrder(Request req, JsonObject student, int id) {
        JsonObject order = req.store().find("orders", id);
        if (order == null || order.get("StudentId").getAsInt() != Store.id(student)) {
            throw ApiException.bad("订单不存在");
        }
        return order;
    }

    private static JsonElement orderPay(Request req) {
        JsonObject student = req.user();
        JsonObject order = ownOrder(req, student, req.id("id", "缺少订单编号"));
        if (order.get("Status").getAsInt() != 0) {
            throw ApiException.bad("该订单不是待支付订单");
        }
        for (JsonElement e : order.getAsJsonArray("OrderDetail")) {
            JsonObject line = e.getAsJsonObject();
            int category = line.get("GoodsCategory").getAsInt();
            Goods.checkSale(req.store(), student, category,
                    Goods.find(req.store(), category, line.get("GoodsId").getAsInt()), line.get("IsVip").getAsInt());
        }
        return pay(req, student, order, null, method(req));
    }

    /**
     * Pays the order (inst null) or the instalment of it: the balance at once; Alipay and WeChat get
     * the data for their SDKs and a new pay number.
     */
    private static JsonElement pay(Request req, JsonObject student, JsonObject order, JsonObject inst, int method) {
        Store store = req.store();
        JsonObject target = inst == null ? order : inst;
        double amount = inst == null ? Goods.num(order, "TotalMoney") : Goods.round2(Goods.num(inst, "Money") + Goods.num(inst, "Fee"));
        String payNumber = number("P", ++payNumbers);
        target.addProperty("PaymentMethod", method);
        target.addProperty(inst == null ? "PayNumber" : "PaymentNumber", payNumber);
        StringBuilder subject = new StringBuilder();
        for (JsonElement e : order.getAsJsonArray("OrderDetail")) {
            subject.append(subject.length() > 0 ? "、" : "").append(Store.text(e.getAsJsonObject(), "GoodsName"));
        }
        if (inst != null) {
            subject.insert(0, "分期还款第" + Store.text(inst, "InstallmentNumber") + "期：");
        }
        if (method == 0) {
            Goods.payFromBalance(store, student, amount, order, subject.toString());
            if (inst == null) {
                order.addProperty("Status", 1);
                for (JsonElement e : order.getAsJsonArray("OrderDetail")) {
                    JsonObject line = e.getAsJsonObject();
                    Goods.grant(store, student, line.get("GoodsCategory").getAsInt(), line.get("GoodsId").getAsInt(),
                            line.get("IsVip").getAsInt(), Store.id(order));
                }
                removeCartLines(store, student, line -> {
                    int category = line.get("GoodsCategory").getAsInt();
                    JsonObject item = store.find(Goods.SECTIONS[category], line.get("GoodsId").getAsInt());
                    return item == null || (category == 0 ? Goods.tier(store, student, item) >= line.get("IsVip").getAsInt()
                            : Goods.has(store, student, category, item));
                });
            } else {
                inst.addProperty("IsRepayment", 1);
                inst.addProperty("PayTime", Goods.now());
                inst.addProperty("RepaymentMoney", amount);
                boolean all = true;
                for (JsonElement e : store.where("installments", "OrderId", String.valueOf(Store.id(order)))) {
                    all &= e.getAsJsonObject().get("IsRepayment").getAsInt() == 1;
                }
                if (all) {
                    order.addProperty("Status", 1);
                }
            }
            req.msg("支付成功");
            return null;
        }
        JsonObject settings = store.object("settings");
        String key = Store.text(settings, "PayKey");
        JsonObject response = new JsonObject();
        if (method == 1) {
            String biz = String.format("{\"out_trade_no\":\"%s\",\"total_amount\":\"%.2f\",\"subject\":\"%s\","
                    + "\"product_code\":\"QUICK_MSECURITY_PAY\"}", payNumber, amount, subject);
            String content = "app_id=" + Store.text(settings, "AlipayAppId") + "&biz_content=" + enc(biz)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(Goods.now()) + "&version=1.0";
            // The sign is an HMAC-SHA256 in Base64 even though the string declares sign_type=RSA2.
            // Alipay reads RSA2 as an RSA signature over SHA-256, made with the merchant's private
            // key, so Alipay would not accept this signature.
            response.addProperty("PayData", content + "&sign=" + enc(Base64.getEncoder().encodeToString(hmac(key, content))));
            req.msg("请在支付宝中完成支付");
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("appid", Store.text(settings, "WechatAppId"));
            p.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            p.addProperty("package", "Sign=WXPay");
            p.addProperty("partnerid", Store.text(settings, "WechatPartnerId"));
            // The prepayid is built here from the local pay number. In WeChat Pay, the prepay_id
            // is issued by WeChat's unified-order call, and the SDK pays against that value.
            p.addProperty("prepayid", "wx" + payNumber);
            p.addProperty("timestamp", (int) (System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            p.entrySet().forEach(f -> signed.append(f.getKey()).append('=').append(f.getValue().getAsString()).append('&'));
            StringBuilder hex = new StringBuilder();
            for (byte b : hmac(key, signed + "key=" + key)) {
                hex.append(String.format("%02X", b));
            }
            p.addProperty("sign", hex.toString());
            JsonObject data = new JsonObject();
            data.add("Parameter", p);
            response.add("PayData", data);
            req.msg("请在微信中完成支付");
        }
        return response;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static byte[] hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonElement installmentPay(Request req) {
        Store store = req.store();
        JsonObject student = req.user();
        JsonObject inst = store.find("installments", req.id("id", "请选择期数"));
        if (inst == null || inst.get("StudentId").getAsInt() != Store.id(student)) {
            throw ApiException.bad("分期不存在");
        }
        JsonObject order = ownOrder(req, student, inst.get("OrderId").getAsInt());
        if (order.get("Status").getAsInt() != 4) {
            throw ApiException.bad("该订单不在分期还款中");
        }
        if (inst.get("IsRepayment").getAsInt() == 1) {
            throw ApiException.bad("该期已还款");
        }
        int method = method(req);
        if (req.bool("isPay")) {
            for (JsonElement e : store.where("installments", "OrderId", String.valueOf(Store.id(order)))) {
                JsonObject earlier = e.getAsJsonObject();
                if (earlier.get("IsRepayment").getAsInt() == 0
                        && Goods.num(earlier, "InstallmentNumber") < Goods.num(inst, "InstallmentNumber")) {
                    throw ApiException.bad("请先还第" + Store.text(earlier, "InstallmentNumber") + "期");
                }
            }
            return pay(req, student, order, inst, method);
        }
        double amount = Goods.round2(Goods.num(inst, "Money") + Goods.num(inst, "Fee"));
        JsonObject o = new JsonObject();
        o.add("Id", inst.get("Id"));
        o.add("OrderNumber", order.get("OrderNumber"));
        o.add("Price", inst.get("Money"));
        o.add("Fee", inst.get("Fee"));
        o.addProperty("TotalMoney", amount);
        o.addProperty("PayMoney", amount);
        o.addProperty("PaymentMethod", method);
        o.addProperty("IsInstallment", 1);
        o.add("InstallmentCount", order.get("InstallmentCount"));
        o.addProperty("ECash", Goods.num(student, "ECash"));
        return o;
    }

    private static JsonObject close(Request req) {
        JsonObject order = ownOrder(req, req.user(), req.id("id", "缺少订单编号"));
        if (order.get("Status").getAsInt() != 0) {
            throw ApiException.bad("只有待支付的订单可以关闭");
        }
        order.addProperty("Status", 2);
        req.msg("订单已关闭");
        return null;
    }

    private static JsonObject orders(Request req) {
        JsonObject student = req.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.store().where("orders", "StudentId", String.valueOf(Store.id(student)))) {
            JsonObject o = e.getAsJsonObject();
            if ((!req.has("Status") || req.str("Status").equals(Store.text(o, "Status")))
                    && (!req.has("IsInstallment") || req.str("IsInstallment").equals(Store.text(o, "IsInstallment")))) {
                out.add(o);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) {
            newest.add(out.get(i));
        }
        return req.page(newest);
    }
}
