package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.uber.h3core.H3Core;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in for the courier backend (stubs/): a small HTTP server on this machine that serves the
 * endpoints the app's Retrofit interfaces call, with the fields they send and read. Its state
 * (couriers, sent codes, sessions, orders) lives in memory. A refused request is answered with an
 * HTTP error status and {"is_successful": false, "errors": [...], "parameter_errors": {...}}, the
 * codes written as the API writes them (ApiErrorCode / ApiParameterErrorCode names in lower case).
 * Verification codes are not sent anywhere: {@link #sentCode} reads the one a phone was sent. A
 * phone that no courier has, verified with its code, is answered with the "invalid_phone" error of
 * its "phone" parameter (the app opens the registration form on it) and may register once (the
 * form's "phone", compared by its digits, and its "code" if given); verifying a registered phone,
 * or registering, answers a session, both in the X-DV-Session header and as the "session" cookie;
 * the courier's own calls send it back in either.
 */
public final class CourierBackend {

    private static final String SESSION_HEADER = "X-DV-Session";
    private static final String SESSION_COOKIE = "session";
    private static final int HEATMAP_RESOLUTION = 8;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject appConfig = new JsonObject();
    private final JsonObject clientConfig = new JsonObject();
    private final JsonObject activityConfig = new JsonObject();
    private final JsonArray regions = new JsonArray();
    private final JsonArray provinces = new JsonArray();
    private final JsonArray transportTypes = new JsonArray();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> verifiedPhones = new HashMap<>();
    private final Map<String, JsonObject> couriersByPhone = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, String> orderCouriers = new HashMap<>();
    private final Map<Integer, JsonObject> lastLocations = new HashMap<>();
    private final Map<String, JsonArray> checkIns = new HashMap<>();
    private final JsonArray abandonReasons = new JsonArray();
    private final JsonArray orderFilterOptions = new JsonArray();
    private final JsonArray buyoutAmountOptions = new JsonArray();
    private final Map<String, JsonObject> orderFilters = new HashMap<>();
    private final Map<Long, JsonArray> orderBatches = new LinkedHashMap<>();
    private final Map<String, JsonObject> contracts = new HashMap<>();
    private final Map<String, JsonObject> waitingPages = new HashMap<>();
    private final Map<Long, JsonObject> timeslots = new LinkedHashMap<>();
    private final Map<String, Double> priceSurges = new LinkedHashMap<>();
    private HttpServer server;
    private H3Core h3;
    private int nextCourierId = 1;
    private long nextOrderId = 1;
    private long nextTimeslotId = 1;
    private int nextPointId = 1;
    private long nextContractId = 1;
    private boolean apiUpgradeRequired;

    public CourierBackend() {
        appConfig.addProperty("code_resend_timeout_seconds", 60);
        appConfig.addProperty("order_refresh_interval_seconds", 30);
        appConfig.addProperty("min_version", "1.0");
        appConfig.addProperty("is_new_registration_form_available", true);
        appConfig.addProperty("max_checkin_distance", 500);
        clientConfig.addProperty("is_eula_visible_in_order_footer", true);
        activityConfig.addProperty("tracking_interval_seconds", 60);
        activityConfig.addProperty("required_accuracy", 500);
        addRegion(1, "Capital", 14.5995, 120.9842);
        addProvince("Capital province", 1, "Capital city");
        addTransportType(1, "On foot", true, false);
        addTransportType(2, "Motorcycle", false, false);
        addAbandonReason(1, "Cannot reach the address");
        addAbandonReason(2, "Vehicle broke down");
        addOrderFilterOption("documents", "Documents", false);
        addOrderFilterOption("food", "Food", true);
        buyoutAmountOptions.add(0);
        buyoutAmountOptions.add(1000);
        buyoutAmountOptions.add(5000);
    }

    /** A reason the courier may give for abandoning an order or an order batch. */
    public synchronized void addAbandonReason(long id, String reason) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("reason", reason);
        abandonReasons.add(item);
    }

    /** A kind of order the courier may choose to take; none is chosen until the courier sets the filters. */
    public synchronized void addOrderFilterOption(String id, String title, boolean thermoboxRequired) {
        JsonObject option = new JsonObject();
        option.addProperty("id", id);
        option.addProperty("title", title);
        option.addProperty("is_thermobox_required", thermoboxRequired);
        orderFilterOptions.add(option);
    }

    /** The price surge factor of the heat map's cell around the place. */
    public synchronized void setPriceSurge(double lat, double lon, double factor) throws IOException {
        priceSurges.put(heatmapCell(lat, lon), factor);
    }

    /** A batch of orders offered together; returns its id. */
    public synchronized long addOrderBatch(String... orderIds) {
        long id = orderBatches.size() + 1;
        JsonArray ids = new JsonArray();
        for (String orderId : orderIds) ids.add(orderId);
        orderBatches.put(id, ids);
        return id;
    }

    /**
     * A time slot offered to the couriers, from start to finish (ISO date times with their
     * offset); returns its id.
     */
    public synchronized long addTimeslot(String start, String finish, int regionId, int vehicleTypeId, int tariffId,
            String description) {
        JsonObject slot = new JsonObject();
        slot.addProperty("id", nextTimeslotId);
        slot.addProperty("start_date_time", start);
        slot.addProperty("finish_date_time", finish);
        slot.addProperty("region_id", regionId);
        slot.addProperty("vehicle_type_id", vehicleTypeId);
        slot.addProperty("tariff_id", tariffId);
        slot.addProperty("description", description);
        timeslots.put(nextTimeslotId, slot);
        return nextTimeslotId++;
    }

    /** Starts serving on 127.0.0.1 at a free port; {@link #url()} gives the base URL. */
    public synchronized CourierBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The base URL of the running server, for the app's "api_override" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A value of the app config the server hands out. */
    public synchronized void setConfig(String name, Object value) {
        appConfig.add(name, gson.toJsonTree(value));
    }

    /**
     * The app sends no API version, so this stands for the server refusing the app's: while set,
     * each call but the app and client configs (which tell an old app its minimum version) is
     * answered with the "required_api_upgrade" error.
     */
    public synchronized void setApiUpgradeRequired(boolean required) {
        apiUpgradeRequired = required;
    }

    public synchronized void addRegion(int id, String name, double lat, double lon) {
        JsonObject region = new JsonObject();
        region.addProperty("id", id);
        region.addProperty("name", name);
        region.addProperty("lat", lat);
        region.addProperty("lon", lon);
        regions.add(region);
    }

    /** A province of the address catalog, in a region, with its cities. */
    public synchronized void addProvince(String name, int regionId, String... cities) {
        JsonObject province = new JsonObject();
        province.addProperty("name", name);
        province.addProperty("region_id", regionId);
        JsonArray list = new JsonArray();
        for (String city : cities) {
            JsonObject item = new JsonObject();
            item.addProperty("name", city);
            list.add(item);
        }
        province.add("cities", list);
        provinces.add(province);
    }

    /** A way a courier may move, as the registration form offers them. */
    public synchronized void addTransportType(int code, String name, boolean walkType, boolean vehicleRequired) {
        JsonObject type = new JsonObject();
        type.addProperty("code", code);
        type.addProperty("name", name);
        type.addProperty("is_walk_type", walkType);
        type.addProperty("is_vehicle_required", vehicleRequired);
        transportTypes.add(type);
    }

    /** An order offered to the couriers; returns its id. */
    public synchronized String addOrder(String name) {
        String id = String.valueOf(nextOrderId);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("unique_id", nextOrderId++);
        order.addProperty("name", name);
        order.add("points", new JsonArray());
        order.addProperty("matter", name);
        order.addProperty("note", "");
        order.addProperty("total_weight_label", "");
        for (String amount : new String[] {"paid_waiting_timespan_amount_points", "paid_waiting_timespan_amount_money", "buyout_amount",
                "taking_amount", "backpayment", "detail_currency_from_client", "detail_currency_courier_cod_payment",
                "on_demand_points_earnings", "on_demand_currency_earnings", "on_map_amount"}) {
            order.addProperty(amount, "0");
        }
        order.add("invoices", new JsonArray());
        order.add("instructions", new JsonArray());
        order.add("detail_items", new JsonArray());
        JsonObject abandonState = new JsonObject();
        abandonState.addProperty("status", "NORMAL");
        order.add("abandon_state", abandonState);
        orders.put(id, order);
        return id;
    }

    /**
     * A contract of the courier of the phone over the time slot from startTime to endTime (ISO
     * date-times): returns its id. Its route is the points of the orders the courier took, as they
     * stand when the app asks.
     */
    public synchronized long addContract(String phone, String startTime, String endTime) {
        JsonObject contract = new JsonObject();
        contract.addProperty("id", nextContractId++);
        JsonObject timeslot = new JsonObject();
        timeslot.addProperty("region_id", couriersByPhone.get(phone).get("region_id").getAsInt());
        timeslot.addProperty("start_time", startTime);
        timeslot.addProperty("end_time", endTime);
        contract.add("timeslot", timeslot);
        contracts.put(phone, contract);
        return contract.get("id").getAsLong();
    }

    /** The contract of the courier of the phone as stored (with the arrival_status it set), or null. */
    public synchronized JsonObject contractOf(String phone) {
        JsonObject contract = contracts.get(phone);
        return contract == null ? null : contract.deepCopy();
    }

    /** Gives the order to the courier, as the courier's take-order does. */
    public synchronized void assignOrder(String orderId, String phone) {
        takeOrder(orderId, phone);
    }

    /** A point of the order, in route order; returns its id. */
    public synchronized String addPoint(String orderId, String address, double lat, double lon) {
        JsonArray points = orders.get(orderId).getAsJsonArray("points");
        JsonObject point = new JsonObject();
        String id = String.valueOf(nextPointId++);
        point.addProperty("id", id);
        point.addProperty("sequence", points.size() + 1);
        point.addProperty("address", address);
        point.addProperty("lat", lat);
        point.addProperty("lon", lon);
        point.addProperty("is_pickup", points.size() == 0);
        point.addProperty("is_finished", false);
        point.addProperty("state", "not_started");
        point.addProperty("meeting_type", "not_defined");
        point.addProperty("note", "");
        for (String amount : new String[] {"wait_compensation_amount_points", "wait_compensation_amount_money", "buyout_amount", "taking_amount"}) {
            point.addProperty(amount, "0");
        }
        for (String list : new String[] {"check_in_methods", "cod_payment_types", "packages", "invisible_mile_hints"}) {
            point.add(list, new JsonArray());
        }
        points.add(point);
        return id;
    }

    /**
     * A courier registered and approved (active) before, signed in on the device: returns the
     * session that its calls send.
     */
    public synchronized String addCourier(String phone, String name, String surname) {
        JsonObject courier = new JsonObject();
        courier.addProperty("id", nextCourierId++);
        courier.addProperty("phone", phone);
        courier.addProperty("name", name);
        courier.addProperty("surname", surname);
        courier.addProperty("region_id", regions.get(0).getAsJsonObject().get("id").getAsInt());
        courier.addProperty("is_active", true);
        courier.addProperty("is_working", false);
        courier.addProperty("balance", "0");
        couriersByPhone.put(phone, courier);
        return newSession(phone);
    }

    /** The last code sent to the phone, or null. */
    public synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    /** The courier record of the phone, or null before it registered. */
    public synchronized JsonObject courier(String phone) {
        return couriersByPhone.get(phone);
    }

    /**
     * What the waiting page of a state ("waiting" or "resubmit") shows: imageUrl, description,
     * linkTitle, linkUrl; empty until set, so that the app shows its own texts.
     */
    public synchronized JsonObject waitingPage(String state) {
        return waitingPages.computeIfAbsent(state, key -> new JsonObject());
    }

    /**
     * The courier that took the order has checked in at the point before, with no location, as
     * the app's check-in does.
     */
    public synchronized void finishPoint(String orderId, String pointId) {
        JsonObject body = new JsonObject();
        body.addProperty("type", "arrival");
        body.addProperty("order_id", orderId);
        body.addProperty("point_id", pointId);
        checkIn(body, orderCouriers.get(orderId));
    }

    /** The check-ins the couriers sent for the order: order_id, point_id and type of each. */
    public synchronized JsonArray checkIns(String orderId) {
        return checkIns.getOrDefault(orderId, new JsonArray());
    }

    /** The last location the courier of the phone sent, or null. */
    public synchronized JsonObject lastLocation(String phone) {
        JsonObject courier = couriersByPhone.get(phone);
        return courier == null ? null : lastLocations.get(courier.get("id").getAsInt());
    }

    /** The phone of the courier who took the order, or null while it is offered. */
    public synchronized String orderCourier(String orderId) {
        return orderCouriers.get(orderId);
    }

    /** The order as stored, with its points as the courier last changed them; null when unknown. */
    public synchronized JsonObject order(String orderId) {
        JsonObject order = orders.get(orderId);
        return order == null ? null : order.deepCopy();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            synchronized (this) {
                reply = route(exchange);
            }
        } catch (RuntimeException e) {
            reply = error(400, "invalid_parameters", null, null);
        }
        byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (reply.session != null) {
            exchange.getResponseHeaders().set(SESSION_HEADER, reply.session);
            exchange.getResponseHeaders().set("Set-Cookie", SESSION_COOKIE + "=" + reply.session + "; Path=/; HttpOnly");
        }
        exchange.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject body = "POST".equals(method) ? readBody(exchange) : new JsonObject();
        String session = exchange.getRequestHeaders().getFirst(SESSION_HEADER);
        if (session == null) session = cookie(exchange.getRequestHeaders().getFirst("Cookie"));
        String phone = session == null ? null : sessions.get(session);
        JsonObject courier = phone == null ? null : couriersByPhone.get(phone);
        if (apiUpgradeRequired && !path.matches("(app|client)-config")) return error(400, "required_api_upgrade", null, null);

        switch (method + " " + path) {
            case "GET app-config":
                return ok(appConfig);
            case "GET client-config":
                return ok(clientConfig);
            case "GET regions":
                return ok(regions);
            case "GET address-catalog":
                JsonObject catalog = new JsonObject();
                catalog.add("provinces", provinces);
                return ok(catalog);
            case "GET vehicles/types":
                JsonObject vehicles = new JsonObject();
                vehicles.add("transport_types", transportTypes);
                vehicles.add("vehicle_types", new JsonArray());
                return ok(vehicles);
            case "POST request-verification-code":
                return requestCode(body);
            case "POST verify-phone":
                return verifyPhone(body);
            case "POST register":
                return register(body);
            default:
                break;
        }
        if (courier == null) return error(401, "api_method_not_allowed", null, null);
        if ("POST".equals(method) && path.matches("contracts/\\d+/timeslots")) {
            return bookTimeslots(Long.parseLong(path.split("/")[1]), body, phone);
        }
        switch (method + " " + path) {
            case "GET courier":
                return ok(courierReply(courier));
            case "GET waiting-page":
                return ok(waitingPage(query.get("state")));
            case "POST set-working-status":
                courier.addProperty("is_working", body.get("is_working").getAsBoolean());
                return ok(courierReply(courier));
            case "GET orders":
                return orderList(query.get("type"), phone);
            case "GET order":
                return order(query.get("order_id"), phone);
            case "GET order-list-item":
                return orderListItem(query.get("id"), query.get("item_type"), phone);
            case "POST mark-order-viewed":
                return orders.containsKey(body.get("order_id").getAsString()) ? ok(success()) : error(400, "order_not_available", null, null);
            case "POST take-order":
                return takeOrder(body.get("order_id").getAsString(), phone);
            case "POST check-in":
                return checkIn(body, phone);
            case "GET check-ins":
                return ok(checkIns.getOrDefault(query.get("order_id"), new JsonArray()));
            case "GET courier-activity-config":
                return ok(activityConfig);
            case "POST courier-location":
                lastLocations.put(courier.get("id").getAsInt(), body.getAsJsonObject("location"));
                return ok(success());
            case "GET order-filters":
                return ok(orderFilters(phone));
            case "POST set-order-filters":
                return setOrderFilters(body, phone);
            case "GET order-abandon-reasons":
                return phone.equals(orderCouriers.get(query.get("order_id")))
                        ? ok(abandonReasons) : error(400, "order_not_available", null, null);
            case "GET order-abandon-conditions":
                if (!phone.equals(orderCouriers.get(query.get("order_id")))) return error(400, "order_not_available", null, null);
                JsonObject conditions = success();
                conditions.add("conditions", new JsonArray());
                return ok(conditions);
            case "POST abandon-order":
                return abandonOrder(body, phone);
            case "GET order-batch-abandon-reasons":
                return batchTakenBy(Long.parseLong(query.get("order_batch_id")), phone)
                        ? ok(abandonReasons) : error(400, "order_not_available", null, null);
            case "POST accept-order-batch":
                return acceptOrderBatch(body.get("order_batch_id").getAsLong(), phone);
            case "POST abandon-order-batch":
                return abandonOrderBatch(body, phone);
            case "POST edit-order":
                return editOrder(body, phone);
            case "GET contract":
                return contract(query.get("contract_id"), phone);
            case "POST abandon-contract":
                return abandonContract(body.get("contract_id").getAsLong(), phone);
            case "POST set-arrived-at-start-point":
                return setArrivedAtStartPoint(phone, courier);
            case "GET timeslots":
                return offeredTimeslots();
            case "GET single-tap-booking-variants":
                return singleTapBookingVariants();
            case "GET demand-heatmap":
                return demandHeatmap();
            case "GET price-surge-heatmap":
                return priceSurgeHeatmap();
            default:
                return error(404, "unknown_error", null, null);
        }
    }

    private Reply requestCode(JsonObject body) {
        String phone = body.has("phone") ? body.get("phone").getAsString() : "";
        if (!phone.matches("\\+?\\d{7,15}")) return error(400, "invalid_parameters", "phone", "invalid_phone");
        String code = String.format("%04d", random.nextInt(10000));
        sentCodes.put(phone, code);
        JsonObject reply = new JsonObject();
        reply.addProperty("transport", "sms");
        reply.addProperty("should_show_explanation_warning", false);
        return ok(reply);
    }

    private Reply verifyPhone(JsonObject body) {
        String phone = body.get("phone").getAsString();
        String code = sentCodes.get(phone);
        if (code == null || !code.equals(body.get("code").getAsString())) {
            return error(400, "invalid_parameters", "code", "invalid_value");
        }
        sentCodes.remove(phone);
        if (!couriersByPhone.containsKey(phone)) {
            verifiedPhones.put(phone.replaceAll("\\D", ""), code);
            return error(400, "invalid_parameters", "phone", "invalid_phone");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("verification_id", UUID.randomUUID().toString());
        reply.addProperty("scene", "login");
        return new Reply(200, reply.toString(), newSession(phone));
    }

    private Reply register(JsonObject form) {
        String phone = form.has("phone") ? form.get("phone").getAsString().replaceAll("\\D", "") : "";
        if (!verifiedPhones.containsKey(phone)) return error(400, "invalid_parameters", "phone", "invalid_phone");
        if (form.has("code") && !verifiedPhones.get(phone).equals(form.get("code").getAsString())) {
            return error(400, "invalid_parameters", "code", "invalid_value");
        }
        if (couriersByPhone.containsKey(phone)) return error(400, "courier_phone_is_already_registered", null, null);
        for (String required : new String[] {"name", "surname"}) {
            if (!form.has(required) || form.get(required).getAsString().trim().isEmpty()) {
                return error(400, "invalid_parameters", required, "min_length");
            }
        }
        verifiedPhones.remove(phone);
        JsonObject courier = new JsonObject();
        courier.addProperty("id", nextCourierId++);
        courier.addProperty("phone", phone);
        courier.addProperty("name", form.get("name").getAsString());
        courier.addProperty("surname", form.get("surname").getAsString());
        if (form.has("email")) courier.add("email", form.get("email"));
        courier.addProperty("region_id", form.has("region_id") ? form.get("region_id").getAsInt() : regions.get(0).getAsJsonObject().get("id").getAsInt());
        courier.addProperty("is_active", false);
        courier.addProperty("is_working", false);
        courier.addProperty("balance", "0");
        couriersByPhone.put(phone, courier);
        return new Reply(200, success().toString(), newSession(phone));
    }

    private Reply orderList(String type, String phone) {
        JsonArray list = new JsonArray();
        for (JsonObject order : orders.values()) {
            String taker = orderCouriers.get(order.get("id").getAsString());
            boolean completed = isSet(order, "is_completed");
            String state = taker == null ? "available" : completed ? "completed" : "active";
            if (state.equals(type) && (taker == null || taker.equals(phone))) {
                JsonObject item = order.deepCopy();
                item.addProperty("type", state);
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("orders", list);
        reply.add("batches", new JsonArray());
        reply.addProperty("has_more", false);
        return ok(reply);
    }

    /** One order as the courier sees it: an available one, or one the courier took. */
    private Reply order(String orderId, String phone) {
        JsonObject order = orderId == null ? null : orders.get(orderId);
        String taker = orderCouriers.get(orderId);
        if (order == null || (taker != null && !taker.equals(phone))) return error(400, "order_not_available", null, null);
        JsonObject item = order.deepCopy();
        item.addProperty("type", taker == null ? "available" : isSet(order, "is_completed") ? "completed" : "active");
        return ok(item);
    }

    /**
     * One item of the order lists: an order, or with item_type batch an order batch with its
     * orders (each as the courier sees it) and one address point for each of their points.
     */
    private Reply orderListItem(String id, String itemType, String phone) {
        JsonObject reply = new JsonObject();
        JsonArray orderItems = new JsonArray();
        JsonArray batchItems = new JsonArray();
        if ("batch".equals(itemType)) {
            JsonArray ids = id == null || !id.matches("\\d+") ? null : orderBatches.get(Long.parseLong(id));
            if (ids == null) return error(400, "order_not_available", null, null);
            JsonObject batch = new JsonObject();
            batch.addProperty("id", Long.parseLong(id));
            JsonArray batchOrders = new JsonArray();
            JsonArray addressPoints = new JsonArray();
            for (JsonElement orderId : ids) {
                Reply order = order(orderId.getAsString(), phone);
                if (order.status != 200) return order;
                JsonObject item = JsonParser.parseString(order.body).getAsJsonObject();
                batchOrders.add(item);
                for (JsonElement element : item.getAsJsonArray("points")) {
                    JsonObject point = element.getAsJsonObject();
                    JsonObject addressPoint = new JsonObject();
                    addressPoint.add("latitude", point.get("lat"));
                    addressPoint.add("longitude", point.get("lon"));
                    JsonArray addressIds = new JsonArray();
                    addressIds.add(point.get("id"));
                    addressPoint.add("address_ids", addressIds);
                    addressPoints.add(addressPoint);
                }
            }
            batch.add("orders", batchOrders);
            batch.add("address_points", addressPoints);
            batch.addProperty("payment_amount", "0");
            batchItems.add(batch);
        } else {
            Reply order = order(id, phone);
            if (order.status != 200) return order;
            orderItems.add(JsonParser.parseString(order.body));
        }
        reply.add("orders", orderItems);
        reply.add("batches", batchItems);
        reply.addProperty("has_more", false);
        return ok(reply);
    }

    /** The courier takes an order nobody took; its points then wait for the courier. */
    private Reply takeOrder(String orderId, String phone) {
        if (!orders.containsKey(orderId) || orderCouriers.containsKey(orderId)) {
            return error(400, "order_not_available", null, null);
        }
        orderCouriers.put(orderId, phone);
        orders.get(orderId).addProperty("is_activated", true);
        for (JsonElement point : orders.get(orderId).getAsJsonArray("points")) {
            point.getAsJsonObject().addProperty("is_waiting", true);
        }
        return ok(success());
    }

    /**
     * The courier's contract with its timeslot, or with contract_id the contract of that id; with
     * no contract the reply holds neither. Each order the courier took is linked to it, and each of
     * their points is on its route: completed once its order or the point is finished.
     */
    private Reply contract(String contractId, String phone) {
        JsonObject stored = contracts.get(phone);
        if (contractId != null && (stored == null || !contractId.equals(stored.get("id").getAsString()))) {
            return error(400, "invalid_parameters", "contract_id", "invalid_value");
        }
        JsonObject reply = success();
        if (stored == null) return ok(reply);
        JsonObject contract = new JsonObject();
        contract.add("id", stored.get("id"));
        JsonArray linked = new JsonArray();
        JsonArray route = new JsonArray();
        for (JsonObject order : orders.values()) {
            if (!phone.equals(orderCouriers.get(order.get("id").getAsString()))) continue;
            JsonObject item = new JsonObject();
            item.add("order_id", order.get("unique_id"));
            linked.add(item);
            for (JsonElement element : order.getAsJsonArray("points")) {
                JsonObject point = element.getAsJsonObject();
                JsonObject routePoint = new JsonObject();
                routePoint.add("order_id", order.get("unique_id"));
                routePoint.add("address", point.get("address"));
                boolean done = isSet(order, "is_completed") || isSet(point, "is_finished");
                routePoint.addProperty("execution_status", done ? "completed" : "active");
                route.add(routePoint);
            }
        }
        contract.add("orders", linked);
        contract.add("points", route);
        reply.add("contract", contract);
        reply.add("timeslot", stored.get("timeslot"));
        return ok(reply);
    }

    /** The courier gives up its contract (a booked time slot's, too): the slots booked for it are offered again. */
    private Reply abandonContract(long contractId, String phone) {
        JsonObject stored = contracts.get(phone);
        if (stored == null || stored.get("id").getAsLong() != contractId) {
            return error(400, "invalid_parameters", "contract_id", "invalid_value");
        }
        contracts.remove(phone);
        for (JsonObject slot : timeslots.values()) {
            if (slot.has("contract_id") && slot.get("contract_id").getAsLong() == contractId) slot.remove("contract_id");
        }
        return ok(success());
    }

    /**
     * The courier says it is at the start point of its contract, the first point of its route:
     * "moving" while its last known location is farther than max_checkin_distance from it,
     * "waiting" before the time slot starts, else "confirmed"; a confirmed arrival is not set
     * twice, and there is none once the slot is over.
     */
    private Reply setArrivedAtStartPoint(String phone, JsonObject courier) {
        JsonObject stored = contracts.get(phone);
        if (stored == null) return error(400, "invalid_parameters", null, null);
        if ("confirmed".equals(stored.has("arrival_status") ? stored.get("arrival_status").getAsString() : null)) {
            return error(400, "courier_already_set_point_arrival", null, null);
        }
        JsonObject timeslot = stored.getAsJsonObject("timeslot");
        OffsetDateTime now = OffsetDateTime.now();
        if (now.isAfter(OffsetDateTime.parse(timeslot.get("end_time").getAsString()))) {
            return error(400, "invalid_parameters", null, null);
        }
        JsonObject start = null;
        for (JsonObject order : orders.values()) {
            if (start == null && phone.equals(orderCouriers.get(order.get("id").getAsString()))
                    && order.getAsJsonArray("points").size() > 0) {
                start = order.getAsJsonArray("points").get(0).getAsJsonObject();
            }
        }
        JsonObject location = lastLocations.get(courier.get("id").getAsInt());
        String status;
        if (start != null && location != null && distance(start.get("lat").getAsDouble(), start.get("lon").getAsDouble(),
                location.get("latitude").getAsDouble(), location.get("longitude").getAsDouble())
                > appConfig.get("max_checkin_distance").getAsDouble()) {
            status = "moving";
        } else if (now.isBefore(OffsetDateTime.parse(timeslot.get("start_time").getAsString()))) {
            status = "waiting";
        } else {
            status = "confirmed";
        }
        stored.addProperty("arrival_status", status);
        JsonObject reply = success();
        reply.addProperty("status", status);
        return ok(reply);
    }

    /** The courier's order filters: each option with whether the courier chose it, and the buyout limit. */
    public synchronized JsonObject orderFilters(String phone) {
        JsonObject saved = orderFilters.get(phone);
        JsonArray options = new JsonArray();
        for (JsonElement element : orderFilterOptions) {
            JsonObject option = element.getAsJsonObject().deepCopy();
            boolean selected = saved != null && saved.getAsJsonArray("selected_option_ids").contains(option.get("id"));
            option.addProperty("is_selected", selected);
            options.add(option);
        }
        JsonObject reply = new JsonObject();
        reply.add("options", options);
        reply.add("max_buyout_amount", saved == null ? null : saved.get("max_buyout_amount"));
        reply.add("buyout_amount_options", buyoutAmountOptions);
        return reply;
    }

    /** Keeps the courier's choice of options (each a known one) and buyout limit (one of the offered amounts). */
    private Reply setOrderFilters(JsonObject body, String phone) {
        JsonArray selected = body.has("selected_option_ids") ? body.getAsJsonArray("selected_option_ids") : new JsonArray();
        for (JsonElement id : selected) {
            boolean known = false;
            for (JsonElement option : orderFilterOptions) {
                known |= option.getAsJsonObject().get("id").equals(id);
            }
            if (!known) return error(400, "invalid_parameters", "selected_option_ids", "invalid_value");
        }
        JsonElement maxBuyout = body.get("max_buyout_amount");
        if (maxBuyout != null && !maxBuyout.isJsonNull()) {
            boolean offered = false;
            for (JsonElement amount : buyoutAmountOptions) {
                offered |= amount.getAsBigDecimal().compareTo(maxBuyout.getAsBigDecimal()) == 0;
            }
            if (!offered) return error(400, "invalid_parameters", "max_buyout_amount", "invalid_value");
        }
        JsonObject saved = new JsonObject();
        saved.add("selected_option_ids", selected.deepCopy());
        saved.add("max_buyout_amount", maxBuyout == null ? null : maxBuyout.deepCopy());
        orderFilters.put(phone, saved);
        return ok(success());
    }

    private boolean batchTakenBy(long batchId, String phone) {
        JsonArray ids = orderBatches.get(batchId);
        if (ids == null || ids.size() == 0) return false;
        for (JsonElement id : ids) {
            if (!phone.equals(orderCouriers.get(id.getAsString()))) return false;
        }
        return true;
    }

    /** Takes every order of the batch, when none of them is taken yet. */
    private Reply acceptOrderBatch(long batchId, String phone) {
        JsonArray ids = orderBatches.get(batchId);
        if (ids == null) return error(400, "order_not_available", null, null);
        for (JsonElement id : ids) {
            if (!orders.containsKey(id.getAsString()) || orderCouriers.containsKey(id.getAsString())) {
                return error(400, "order_not_available", null, null);
            }
        }
        for (JsonElement id : ids) takeOrder(id.getAsString(), phone);
        return ok(success());
    }

    /**
     * The courier gives up a batch it took, with one of the abandon reasons: its orders, none of
     * them completed, are offered to the couriers again.
     */
    private Reply abandonOrderBatch(JsonObject body, String phone) {
        long batchId = body.get("order_batch_id").getAsLong();
        if (!batchTakenBy(batchId, phone)) return error(400, "order_not_available", null, null);
        if (!isAbandonReason(body.get("reason_id"))) return error(400, "invalid_parameters", "reason_id", "invalid_value");
        for (JsonElement id : orderBatches.get(batchId)) {
            if (isSet(orders.get(id.getAsString()), "is_completed")) return error(400, "order_not_available", null, null);
        }
        for (JsonElement id : orderBatches.get(batchId)) {
            orderCouriers.remove(id.getAsString());
            orders.get(id.getAsString()).remove("is_activated");
        }
        return ok(success());
    }

    /** The courier gives up an order it took and has not completed, with one of the abandon reasons. */
    private Reply abandonOrder(JsonObject body, String phone) {
        String orderId = body.get("order_id").getAsString();
        if (!phone.equals(orderCouriers.get(orderId)) || isSet(orders.get(orderId), "is_completed")) {
            return error(400, "order_not_available", null, null);
        }
        if (!isAbandonReason(body.get("reason_id"))) return error(400, "invalid_parameters", "reason_id", "invalid_value");
        orderCouriers.remove(orderId);
        orders.get(orderId).remove("is_activated");
        return ok(success());
    }

    private boolean isAbandonReason(JsonElement reasonId) {
        if (reasonId == null || reasonId.isJsonNull()) return false;
        for (JsonElement reason : abandonReasons) {
            if (reason.getAsJsonObject().get("id").getAsLong() == reasonId.getAsLong()) return true;
        }
        return false;
    }

    /**
     * The courier changes an unfinished point of an order it took: the address and place given,
     * and the time interval of the visit.
     */
    private Reply editOrder(JsonObject body, String phone) {
        String orderId = body.get("order_id").getAsString();
        JsonObject order = orders.get(orderId);
        if (order == null || !phone.equals(orderCouriers.get(orderId)) || isSet(order, "is_completed")) {
            return error(400, "order_not_available", null, null);
        }
        JsonObject point = null;
        for (JsonElement element : order.getAsJsonArray("points")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(body.get("point_id").getAsString())) {
                point = element.getAsJsonObject();
            }
        }
        if (point == null) return error(400, "invalid_parameters", "point_id", "invalid_value");
        if (isSet(point, "is_finished")) return error(400, "value_unchanged", null, null);
        String[][] fields = {{"address", "address"}, {"latitude", "lat"}, {"longitude", "lon"},
                {"interval_start", "courier_start_datetime"}, {"interval_end", "courier_finish_datetime"}};
        for (String[] field : fields) {
            if (body.has(field[0]) && !body.get(field[0]).isJsonNull()) point.add(field[1], body.get(field[0]));
        }
        return ok(success());
    }

    /**
     * The courier checks in at a point of an order it took, within max_checkin_distance metres of
     * it when it sends where it is; the last point finishes the order.
     */
    private Reply checkIn(JsonObject body, String phone) {
        String orderId = body.get("order_id").getAsString();
        JsonObject order = orders.get(orderId);
        if (order == null || !phone.equals(orderCouriers.get(orderId)) || isSet(order, "is_completed")) {
            return error(400, "order_not_available", null, null);
        }
        JsonObject point = null;
        boolean allFinished = true;
        for (JsonElement element : order.getAsJsonArray("points")) {
            JsonObject candidate = element.getAsJsonObject();
            if (body.has("point_id") && candidate.get("id").getAsString().equals(body.get("point_id").getAsString())) {
                point = candidate;
            } else if (!isSet(candidate, "is_finished")) {
                allFinished = false;
            }
        }
        if (point == null) return error(400, "invalid_parameters", "point_id", "invalid_value");
        if (isSet(point, "is_finished")) return error(400, "value_unchanged", null, null);
        if (body.has("latitude") && body.has("longitude")) {
            double meters = distance(point.get("lat").getAsDouble(), point.get("lon").getAsDouble(),
                    body.get("latitude").getAsDouble(), body.get("longitude").getAsDouble());
            if (meters > appConfig.get("max_checkin_distance").getAsDouble()) {
                return error(400, "far_away_from_point", null, null);
            }
        }
        point.addProperty("is_finished", true);
        point.addProperty("is_completed", true);
        point.addProperty("is_waiting", false);
        if (allFinished) {
            order.addProperty("is_finished", true);
            order.addProperty("is_completed", true);
        }
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("order_id", orderId);
        checkIn.add("point_id", point.get("id"));
        checkIn.add("type", body.get("type"));
        checkIns.computeIfAbsent(orderId, id -> new JsonArray()).add(checkIn);
        JsonObject reply = new JsonObject();
        JsonObject copy = order.deepCopy();
        copy.addProperty("type", allFinished ? "completed" : "active");
        reply.add("order", copy);
        return ok(reply);
    }

    /** The time slots that no contract has booked. */
    private Reply offeredTimeslots() {
        JsonArray list = new JsonArray();
        for (JsonObject slot : timeslots.values()) {
            if (!slot.has("contract_id")) list.add(slot);
        }
        return ok(list);
    }

    /** The start times of the offered slots that have not started yet, earliest first, each once. */
    private Reply singleTapBookingVariants() {
        TreeSet<OffsetDateTime> starts = new TreeSet<>();
        for (JsonObject slot : timeslots.values()) {
            OffsetDateTime start = OffsetDateTime.parse(slot.get("start_date_time").getAsString());
            if (!slot.has("contract_id") && start.isAfter(OffsetDateTime.now())) starts.add(start);
        }
        JsonArray list = new JsonArray();
        for (OffsetDateTime start : starts) list.add(start.toString());
        return ok(list);
    }

    /** The demand map: the number of offered orders in the H3 cell of each one's first point. */
    private Reply demandHeatmap() throws IOException {
        Map<String, Double> counts = new LinkedHashMap<>();
        for (JsonObject order : orders.values()) {
            JsonArray points = order.getAsJsonArray("points");
            if (orderCouriers.containsKey(order.get("id").getAsString()) || points.size() == 0) continue;
            JsonObject point = points.get(0).getAsJsonObject();
            counts.merge(heatmapCell(point.get("lat").getAsDouble(), point.get("lon").getAsDouble()), 1.0, Double::sum);
        }
        return ok(hexagons(counts));
    }

    /** The price surge map: the factor set for each cell, and their average (1 with none). */
    private Reply priceSurgeHeatmap() {
        JsonObject state = new JsonObject();
        state.add("hexagons", hexagons(priceSurges));
        state.addProperty("average_surge", priceSurges.values().stream().mapToDouble(Double::doubleValue).average().orElse(1));
        return ok(state);
    }

    private static JsonArray hexagons(Map<String, Double> values) {
        JsonArray list = new JsonArray();
        values.forEach((cell, value) -> {
            JsonObject hexagon = new JsonObject();
            hexagon.addProperty("h3_index", cell);
            hexagon.addProperty("value", value);
            list.add(hexagon);
        });
        return list;
    }

    private String heatmapCell(double lat, double lon) throws IOException {
        if (h3 == null) h3 = H3Core.newInstance();
        return h3.geoToH3Address(lat, lon, HEATMAP_RESOLUTION);
    }

    /**
     * Books for the courier's contract, on each of the request's dates, the offered slot that runs
     * the request's hours. A refusal is no HTTP error: its reasons come in the reply's "errors",
     * where the booking answer carries them.
     */
    private Reply bookTimeslots(long contractId, JsonObject body, String phone) {
        JsonObject contract = contracts.get(phone);
        if (contract == null || contract.get("id").getAsLong() != contractId) {
            return error(400, "invalid_parameters", "id", "invalid_value");
        }
        OffsetDateTime start = OffsetDateTime.parse(body.get("start_date_time").getAsString());
        OffsetDateTime finish = OffsetDateTime.parse(body.get("finish_date_time").getAsString());
        List<JsonObject> booked = new ArrayList<>();
        for (JsonElement date : body.getAsJsonArray("dates")) {
            long shift = ChronoUnit.DAYS.between(start.toLocalDate(), LocalDate.parse(date.getAsString()));
            JsonObject found = null;
            for (JsonObject slot : timeslots.values()) {
                if (!slot.has("contract_id")
                        && OffsetDateTime.parse(slot.get("start_date_time").getAsString()).isEqual(start.plusDays(shift))
                        && OffsetDateTime.parse(slot.get("finish_date_time").getAsString()).isEqual(finish.plusDays(shift))) {
                    found = slot;
                }
            }
            if (found == null) {
                JsonObject refusal = new JsonObject();
                refusal.addProperty("is_successful", false);
                JsonArray errors = new JsonArray();
                errors.add("time_slot_not_found");
                refusal.add("errors", errors);
                return ok(refusal);
            }
            booked.add(found);
        }
        for (JsonObject slot : booked) slot.addProperty("contract_id", contractId);
        return ok(success());
    }

    private static boolean isSet(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }

    /** Metres between two points on the earth (haversine). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    private String newSession(String phone) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, phone);
        return session;
    }

    /** A Courier reply as the app reads it: the record under "courier". */
    private static JsonObject courierReply(JsonObject courier) {
        JsonObject reply = new JsonObject();
        reply.add("courier", courier);
        return reply;
    }

    private static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("is_successful", true);
        return reply;
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body.toString(), null);
    }

    private static Reply error(int status, String code, String parameter, String parameterCode) {
        JsonObject reply = new JsonObject();
        reply.addProperty("is_successful", false);
        JsonArray errors = new JsonArray();
        errors.add(code);
        reply.add("errors", errors);
        JsonObject parameterErrors = new JsonObject();
        if (parameter != null) {
            JsonArray codes = new JsonArray();
            codes.add(parameterCode);
            parameterErrors.add(parameter, codes);
        }
        reply.add("parameter_errors", parameterErrors);
        return new Reply(status, reply.toString(), null);
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String pair : header.split(";")) {
            String[] parts = pair.trim().split("=", 2);
            if (parts.length == 2 && parts[0].equals(SESSION_COOKIE)) return parts[1];
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static final class Reply {
        final int status;
        final String body;
        final String session;

        Reply(int status, String body, String session) {
            this.status = status;
            this.body = body;
            this.session = session;
        }
    }
}
