package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.util.Base64;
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
 * form's "phone", compared by its digits, and its "code" if given; a phone that a registration
 * waiting for approval holds is refused as "invalid_unique_value"); verifying a registered phone,
 * or registering, answers a session, both in the X-DV-Session header and as the "session" cookie;
 * the courier's own calls send it back in either. What no call of the app can do stands in public
 * methods: the courier following the link of a confirmation email ({@link #openEmailConfirmation})
 * and the bank's page binding a card ({@link #bindBankCard}); the catalogues are filled by the
 * add... methods. It also takes PostHog's calls: the events it captures and its flags.
 */
public final class CourierBackend {

    private static final String SESSION_HEADER = "X-DV-Session";
    private static final String SESSION_COOKIE = "session";
    private static final int CHECK_IN_CODE_TIMEOUT = 60;
    private static final int HEATMAP_RESOLUTION = 8;
    private static final long EMAIL_RESEND_MILLIS = 60_000;
    /** Requisites that the courier record also holds as its own fields. */
    private static final List<String> RECORD_FIELDS = List.of("name", "surname", "email", "inn", "bank_id", "bank_account");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject appConfig = new JsonObject();
    private final JsonObject clientConfig = new JsonObject();
    private final JsonObject activityConfig = new JsonObject();
    private final JsonArray regions = new JsonArray();
    private final JsonArray provinces = new JsonArray();
    private final JsonArray transportTypes = new JsonArray();
    private final JsonArray vehicleTypes = new JsonArray();
    private final JsonArray banks = new JsonArray();
    private final Map<String, JsonObject> promoCodes = new HashMap<>();
    private final JsonArray experiments = new JsonArray();
    private final JsonArray announcements = new JsonArray();
    private final JsonArray helpArticles = new JsonArray();
    private final Map<String, JsonObject> onboardings = new HashMap<>();
    private final JsonArray surveyTypes = new JsonArray();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> verifiedPhones = new HashMap<>();
    private final Map<String, JsonObject> couriersByPhone = new HashMap<>();
    private final Map<String, JsonObject> registrations = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, String> orderCouriers = new HashMap<>();
    private final Map<Integer, JsonObject> lastLocations = new HashMap<>();
    private final Map<String, JsonArray> checkIns = new HashMap<>();
    private final JsonArray abandonReasons = new JsonArray();
    private final JsonArray orderFilterOptions = new JsonArray();
    private final JsonArray buyoutAmountOptions = new JsonArray();
    private final Map<String, JsonObject> orderFilters = new HashMap<>();
    /** The catalogue's changes so far, and the count at each courier's creation or last saving of its filters. */
    private int orderFilterCatalogChanges;
    private final Map<String, Integer> orderFilterCatalogSeen = new HashMap<>();
    private final Map<Long, JsonArray> orderBatches = new LinkedHashMap<>();
    private final Map<String, Integer> popupRejections = new HashMap<>();
    private int popupRejectionsUntilBan;
    private long locationMaxAgeMillis;
    private final Map<String, JsonObject> contracts = new HashMap<>();
    private final Map<String, JsonObject> waitingPages = new HashMap<>();
    private final Map<Long, JsonObject> timeslots = new LinkedHashMap<>();
    private final Map<String, String> sentCheckInCodes = new HashMap<>();
    private final Map<String, String> clientCodes = new HashMap<>();
    private final Map<String, JsonObject> checkInMessages = new HashMap<>();
    private final java.util.Set<Integer> disabledRegions = new java.util.HashSet<>();
    private final Map<String, JsonArray> sentPaymentLinks = new HashMap<>();
    private final JsonObject withdrawSettings = new JsonObject();
    private final Map<String, String> documents = new HashMap<>();
    private final Map<String, JsonArray> payouts = new HashMap<>();
    private final Map<String, JsonArray> balanceTransactions = new HashMap<>();
    private long nextPayoutId = 1;
    private long nextBalanceTransactionId = 1;
    private final JsonArray governmentSubsidies = new JsonArray();
    private final Map<String, List<Long>> activeSubsidies = new HashMap<>();
    private final Map<String, Double> priceSurges = new LinkedHashMap<>();
    /** The events that PostHog sent (event, distinct_id, properties), in the order received. */
    private final List<JsonObject> postHogEvents = new ArrayList<>();
    /** PostHog's feature flags by key, each with its value (true or a variant): none is set. */
    private final Map<String, JsonElement> postHogFlags = new LinkedHashMap<>();
    private HttpServer server;
    private H3Core h3;
    private int nextCourierId = 1;
    private long nextOrderId = 1;
    private long nextTimeslotId = 1;
    private int nextPointId = 1;
    private long nextContractId = 1;
    private long nextVehicleId = 1;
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
        setWithdrawSettings("100", "fixed_amount", "10", null);
    }

    /**
     * The withdrawal rules: the least amount, and the commission, a fixed amount ("fixed_amount"
     * mode) or a percentage of the amount ("percentage" mode).
     */
    public synchronized void setWithdrawSettings(String minAmount, String mode, String fixedAmount, Float percentage) {
        withdrawSettings.addProperty("min_amount", minAmount);
        withdrawSettings.addProperty("mode", mode);
        withdrawSettings.addProperty("fixed_amount", fixedAmount);
        withdrawSettings.addProperty("percentage", percentage);
    }

    /**
     * A change of the balance of the courier who took the order, listed in the order's
     * transactions; returns its id.
     */
    public synchronized long addBalanceTransaction(String orderId, String description, String amount) {
        JsonObject courier = couriersByPhone.get(orderCouriers.get(orderId));
        courier.addProperty("balance", new java.math.BigDecimal(courier.get("balance").getAsString())
                .add(new java.math.BigDecimal(amount)).toPlainString());
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", nextBalanceTransactionId);
        transaction.addProperty("description", description);
        transaction.addProperty("amount", amount);
        transaction.addProperty("isPoints", false);
        transaction.addProperty("createdAt", OffsetDateTime.now().toString());
        balanceTransactions.computeIfAbsent(orderId, key -> new JsonArray()).add(transaction);
        return nextBalanceTransactionId++;
    }

    /**
     * The courier of the phone gets a quarantine ID document of this content, served at the link
     * that the courier record gives; returns the link.
     */
    public synchronized String addQuarantineDocument(String phone, String content) {
        String id = UUID.randomUUID().toString();
        documents.put(id, content);
        JsonObject quarantine = new JsonObject();
        quarantine.addProperty("document_url", url() + "documents/" + id);
        couriersByPhone.get(phone).add("quarantine", quarantine);
        return quarantine.get("document_url").getAsString();
    }

    /** The payouts of the courier of the phone, newest first: id, amount, created_at, status. */
    public synchronized JsonArray payouts(String phone) {
        return payouts.getOrDefault(phone, new JsonArray()).deepCopy();
    }

    /** A reason the courier may give for abandoning an order or an order batch. */
    public synchronized void addAbandonReason(long id, String reason) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("reason", reason);
        abandonReasons.add(item);
    }

    /**
     * A kind of order the courier may choose to take; none is chosen until the courier sets the filters.
     * The catalogue changes: the filters of the couriers that there are now are outdated until they save them again.
     */
    public synchronized void addOrderFilterOption(String id, String title, boolean thermoboxRequired) {
        orderFilterCatalogChanges++;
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

    /** How many popup rejections ban a courier; 0 (the start) bans none. */
    public synchronized void setPopupRejectionsUntilBan(int count) {
        popupRejectionsUntilBan = count;
    }

    /**
     * How old (by its time) a working courier's last location may be before its available orders are
     * hidden as outdated, as they are while it sent none; 0 (the start) hides none.
     */
    public synchronized void setLocationMaxAge(long millis) {
        locationMaxAgeMillis = millis;
    }

    /** How many offers in popups the courier of the phone rejected. */
    public synchronized int popupRejections(String phone) {
        return popupRejections.getOrDefault(phone, 0);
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

    /** Puts the label of that id, name and colour ("#RRGGBB") on the time slot. */
    public synchronized void addTimeslotTag(long slotId, long tagId, String name, String color) {
        JsonObject slot = timeslots.get(slotId);
        if (!slot.has("tags")) slot.add("tags", new JsonArray());
        JsonObject tag = new JsonObject();
        tag.addProperty("id", tagId);
        tag.addProperty("name", name);
        tag.addProperty("color", color);
        slot.getAsJsonArray("tags").add(tag);
    }

    /** Starts serving on 127.0.0.1 at a free port; {@link #url()} gives the base URL. */
    public synchronized CourierBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** Stops serving; the lock is let go first, so that a call still being answered can finish. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) running.stop(0);
    }

    /** The base URL of the running server, for the app's "api_override" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The events that PostHog sent, oldest first: each with its event, distinct_id and properties. */
    public synchronized List<JsonObject> postHogEvents() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject event : postHogEvents) copy.add(event.deepCopy());
        return copy;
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

    /** A kind of vehicle a courier may register (tags such as "CAR"); the vehicle screen offers them. */
    public synchronized void addVehicleType(int id, String name, String... tags) {
        JsonObject type = new JsonObject();
        type.addProperty("id", id);
        type.addProperty("name", name);
        type.add("tags", gson.toJsonTree(tags));
        vehicleTypes.add(type);
    }

    /** A bank a courier may choose for payouts, with its BIC. */
    public synchronized void addBank(int id, String name, String bic) {
        JsonObject bank = new JsonObject();
        bank.addProperty("id", id);
        bank.addProperty("name", name);
        bank.addProperty("bic", bic);
        banks.add(bank);
    }

    /** A promo code valid from activeFrom until activeUntil (ISO date-times with offset; null for no bound). */
    public synchronized void addPromoCode(String code, String activeFrom, String activeUntil) {
        JsonObject promo = new JsonObject();
        promo.addProperty("active_from", activeFrom);
        promo.addProperty("active_until", activeUntil);
        promoCodes.put(code.toUpperCase(), promo);
    }

    /** The variant of an A/B experiment that every courier gets. */
    public synchronized void addExperiment(String name, String variant) {
        JsonObject experiment = new JsonObject();
        experiment.addProperty("name", name);
        experiment.addProperty("variant", variant);
        experiments.add(experiment);
    }

    /** An announcement to every courier, shown until the courier marks it or a later one read; returns its id. */
    public synchronized long addAnnouncement(String text, String checkboxText) {
        JsonObject announcement = new JsonObject();
        announcement.addProperty("id", announcements.size() + 1);
        announcement.addProperty("text", text);
        announcement.addProperty("checkbox_text", checkboxText);
        announcement.addProperty("created_date", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        announcements.add(announcement);
        return announcements.size();
    }

    /** A message to the courier of the phone in its notifications list, sent now. */
    public synchronized void addNotification(String phone, String text) {
        JsonArray list = account(phone).getAsJsonArray("notifications");
        JsonObject notification = new JsonObject();
        notification.addProperty("id", list.size() + 1);
        notification.addProperty("text", text);
        notification.addProperty("created_at", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        list.add(notification);
    }

    /** A help article of a help menu type (e.g. "main"), listed under the section of that title. */
    public synchronized void addHelpArticle(String type, String section, String name, String url) {
        JsonObject article = new JsonObject();
        article.addProperty("type", type);
        article.addProperty("section", section);
        article.addProperty("name", name);
        article.addProperty("url", url);
        helpArticles.add(article);
    }

    /** The onboarding shown at a place of the app (e.g. "after_contract"): pages of title and text pairs. */
    public synchronized void addOnboarding(String location, String title, String... pageTitlesAndTexts) {
        JsonObject onboarding = new JsonObject();
        onboarding.addProperty("id", onboardings.size() + 1);
        onboarding.addProperty("title", title);
        JsonArray pages = new JsonArray();
        for (int i = 0; i + 1 < pageTitlesAndTexts.length; i += 2) {
            JsonObject page = new JsonObject();
            page.addProperty("title", pageTitlesAndTexts[i]);
            page.addProperty("text", pageTitlesAndTexts[i + 1]);
            pages.add(page);
        }
        onboarding.add("pages", pages);
        onboardings.put(location, onboarding);
    }

    /** The place shows no onboarding any more. */
    public synchronized void removeOnboarding(String location) {
        onboardings.remove(location);
    }

    /** A survey (e.g. "nps") that the couriers are asked to answer, each once. */
    public synchronized void addSurveyType(String type) {
        surveyTypes.add(type);
    }

    /** A partner's request that the courier of the phone work with them; returns its id. */
    public synchronized long addPartnerRequest(String phone, String partnerName) {
        JsonArray list = account(phone).getAsJsonArray("partner_requests");
        JsonObject request = new JsonObject();
        request.addProperty("id", list.size() + 1);
        request.addProperty("partner_name", partnerName);
        request.addProperty("already_partner", false);
        list.add(request);
        return list.size();
    }

    /** Whether the security check of the courier's account is still running. */
    public synchronized void setAccountCheckPending(String phone, boolean pending) {
        account(phone).addProperty("is_check_pending", pending);
    }

    /**
     * The phone is to be confirmed with a security selfie: its verification answers
     * "required_security_selfie", and its courier's registration form, sent with the face photo,
     * confirms it (answering the courier's session).
     */
    public synchronized void requireSecuritySelfie(String phone) {
        account(phone).addProperty("is_security_selfie_required", true);
    }

    /** A government subsidy that a self-employed courier may say it receives. */
    public synchronized void addGovernmentSubsidy(long id, String title) {
        JsonObject subsidy = new JsonObject();
        subsidy.addProperty("id", id);
        subsidy.addProperty("title", title);
        governmentSubsidies.add(subsidy);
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

    /**
     * When abandoning the order starts to cost more (warning) and most (critical), ISO 8601; the
     * order's abandon status follows from them as it is served.
     */
    public synchronized void setAbandonTimes(String orderId, String warningTime, String criticalTime) {
        JsonObject state = orders.get(orderId).getAsJsonObject("abandon_state");
        state.addProperty("warning_time", warningTime);
        state.addProperty("critical_time", criticalTime);
    }

    /** A point of the order, in route order; returns its id. */
    public synchronized String addPoint(String orderId, String address, double lat, double lon) {
        JsonArray points = orders.get(orderId).getAsJsonArray("points");
        JsonObject point = new JsonObject();
        String id = String.valueOf(nextPointId++);
        point.addProperty("id", id);
        point.addProperty("sequence", points.size());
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

    /** The person to meet at a point of the order, and the phone the courier calls them on. */
    public synchronized void setPointContact(String orderId, String pointId, String person, String phone) {
        for (JsonElement element : orders.get(orderId).getAsJsonArray("points")) {
            JsonObject point = element.getAsJsonObject();
            if (point.get("id").getAsString().equals(pointId)) {
                point.addProperty("person", person);
                point.addProperty("phone", phone);
            }
        }
    }

    /** The ways (codes such as "cash", "card", "razorpay") the recipient may pay at the point, and the amount to take. */
    public synchronized void setPointCodPayment(String orderId, String pointId, String takingAmount, String... codes) {
        JsonObject point = point(orders.get(orderId), pointId);
        JsonArray types = new JsonArray();
        for (String code : codes) {
            JsonObject type = new JsonObject();
            type.addProperty("code", code);
            types.add(type);
        }
        point.add("cod_payment_types", types);
        point.addProperty("taking_amount", takingAmount);
        orders.get(orderId).addProperty("detail_currency_courier_cod_payment", takingAmount);
    }

    /**
     * The recipient's cash-on-delivery payment of the order went through (the terminal or the link
     * took it): the order is paid out, and completed once its points are.
     */
    public synchronized void payCod(String orderId) {
        JsonObject order = orders.get(orderId);
        order.addProperty("is_paid_out", true);
        boolean allFinished = true;
        for (JsonElement point : order.getAsJsonArray("points")) allFinished &= isSet(point.getAsJsonObject(), "is_finished");
        if (allFinished) {
            order.addProperty("is_finished", true);
            order.addProperty("is_completed", true);
        }
    }

    /** The ways ("code", "photo", "signature", "delivery_failed") the courier may check in at the point. */
    public synchronized void setPointCheckInMethods(String orderId, String pointId, String... methods) {
        JsonArray list = new JsonArray();
        for (String method : methods) list.add(method);
        point(orders.get(orderId), pointId).add("check_in_methods", list);
    }

    /** The free waiting at the point of the courier's order runs out: the courier waits there paid, from now. */
    public synchronized void startPaidWaiting(String orderId, String pointId) {
        JsonObject point = point(orders.get(orderId), pointId);
        point.addProperty("is_paid_waiting", true);
        point.addProperty("start_paid_waiting_datetime", OffsetDateTime.now().toString());
    }

    /** The code the recipient at the point gives the courier, for a check-in with the client's code. */
    public synchronized void setPointClientCode(String orderId, String pointId, String code) {
        clientCodes.put(orderId + "/" + pointId, code);
    }

    /** The message that a check-in at the point answers with. */
    public synchronized void setCheckInMessage(String orderId, String pointId, String title, String body) {
        JsonObject message = new JsonObject();
        message.add("title", template(title));
        message.add("body", template(body));
        checkInMessages.put(orderId + "/" + pointId, message);
    }

    /** The orders of the region are hidden from its couriers. */
    public synchronized void disableRegion(int regionId) {
        disabledRegions.add(regionId);
    }

    /**
     * A courier registered and approved (active) before, signed in on the device: returns the
     * session that its calls send.
     */
    public synchronized String addCourier(String phone, String name, String surname) {
        JsonObject courier = newCourier(phone, name, surname);
        courier.addProperty("region_id", regions.get(0).getAsJsonObject().get("id").getAsInt());
        courier.addProperty("is_active", true);
        couriersByPhone.put(phone, courier);
        return newSession(phone);
    }

    /**
     * What the server keeps of the courier of the phone beside its record: notifications,
     * partner requests, the last announcement read, surveys answered, app reports, analytics ids,
     * installed apps, the email confirmation sent and the card binding pages asked for.
     */
    public synchronized JsonObject account(String phone) {
        return accounts.computeIfAbsent(phone, key -> {
            JsonObject account = new JsonObject();
            for (String list : new String[] {"notifications", "partner_requests", "answered_surveys", "nps_results", "app_reports", "card_binding_pages"}) {
                account.add(list, new JsonArray());
            }
            account.addProperty("last_read_announce_id", 0);
            account.addProperty("is_check_pending", false);
            return account;
        });
    }

    /** The email that the last confirmation email to the courier went to, or null. */
    public synchronized String sentEmailConfirmation(String phone) {
        JsonObject sent = account(phone).getAsJsonObject("email_confirmation");
        return sent == null ? null : sent.get("email").getAsString();
    }

    /**
     * The courier follows the link of the confirmation email: the email it went to is confirmed,
     * if the courier still has it. Returns whether it was.
     */
    public synchronized boolean openEmailConfirmation(String phone) {
        JsonObject courier = couriersByPhone.get(phone);
        String sent = sentEmailConfirmation(phone);
        if (courier == null || sent == null || !courier.has("email") || !sent.equals(courier.get("email").getAsString())) return false;
        courier.addProperty("is_email_confirmed", true);
        account(phone).remove("email_confirmation");
        return true;
    }

    /**
     * The bank's page that the courier opened binds the card: the courier then holds it (its first
     * six and last four digits shown) and its waiting pages are done.
     */
    public synchronized void bindBankCard(String phone, String cardNumber) {
        JsonArray pages = account(phone).getAsJsonArray("card_binding_pages");
        if (pages.size() == 0) throw new IllegalStateException("no card binding page was asked for");
        while (pages.size() > 0) pages.remove(0);
        String masked = cardNumber.substring(0, 6) + "*".repeat(cardNumber.length() - 10) + cardNumber.substring(cardNumber.length() - 4);
        couriersByPhone.get(phone).getAsJsonArray("bank_cards").add(masked);
    }

    /** A requisite value of the courier of the phone, as the registration form or a profile edit leaves it. */
    public synchronized void setRequisite(String phone, String key, String value) {
        setRequisite(couriersByPhone.get(phone), key, new JsonPrimitive(value));
    }

    /**
     * The verification of a phone that may register runs out: register refuses the code it was
     * verified with (the "invalid_value" error of its "code") until the phone is verified again.
     */
    public synchronized void expireVerification(String phone) {
        verifiedPhones.replace(phone, "");
    }

    /** The ids of the government subsidies the courier of the phone said it receives. */
    public synchronized List<Long> activeGovernmentSubsidies(String phone) {
        return new ArrayList<>(activeSubsidies.getOrDefault(phone, new ArrayList<>()));
    }

    /** The last code sent to the phone, or null. */
    public synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    /** Every field of the registration form the courier of the phone sent, or null before it registered. */
    public synchronized JsonObject registration(String phone) {
        return registrations.get(phone);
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
        byte[] body = reply.bytes;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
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
        if ("GET".equals(method) && path.startsWith("files/") && files.containsKey(path.substring(6))) {
            return new Reply(200, files.get(path.substring(6)), "application/octet-stream");
        }
        if (path.equals("batch") || path.equals("flags") || path.matches("array/[^/]+/config")) {
            return postHog(path, body);
        }
        String session = exchange.getRequestHeaders().getFirst(SESSION_HEADER);
        if (session == null) session = cookie(exchange.getRequestHeaders().getFirst("Cookie"));
        String phone = session == null ? null : sessions.get(session);
        JsonObject courier = phone == null ? null : couriersByPhone.get(phone);
        if (apiUpgradeRequired && !path.matches("(app|client)-config")) return error(400, "required_api_upgrade", null, null);

        if ("GET".equals(method) && path.startsWith("documents/")) {
            String document = documents.get(path.substring("documents/".length()));
            return document == null ? error(404, "unknown_error", null, null) : new Reply(200, document, null);
        }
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
                vehicles.add("vehicle_types", vehicleTypes);
                return ok(vehicles);
            case "POST request-verification-code":
                return requestCode(body);
            case "POST verify-phone":
                return verifyPhone(body);
            case "POST register":
                return register(body);
            case "GET banks":
                JsonObject bankList = new JsonObject();
                bankList.add("banks", banks);
                return ok(bankList);
            case "POST check-promo-code":
                return checkPromoCode(body);
            case "GET experiments":
                JsonObject experimentList = new JsonObject();
                experimentList.add("experiments", experiments);
                return ok(experimentList);
            case "GET help-articles":
                return helpArticles(query.get("type"));
            default:
                break;
        }
        if (courier == null) return error(401, "api_method_not_allowed", null, null);
        if ("POST".equals(method) && path.matches("contracts/\\d+/timeslots")) {
            return bookTimeslots(Long.parseLong(path.split("/")[1]), body, phone);
        }
        if (path.matches("vehicles/[^/]+(/certificate)?")) {
            return vehicle(method, path.split("/")[1], path.endsWith("/certificate"), courier);
        }
        switch (method + " " + path) {
            case "GET courier":
                return ok(courierReply(courier));
            case "POST edit-courier-profile":
                return editCourierProfile(body, courier);
            case "POST upload-requisite-file":
                return uploadRequisiteFile(body, courier);
            case "POST send-email-confirmation":
                return sendEmailConfirmation(phone, courier);
            case "POST delete-account":
                return deleteAccount(body, phone);
            case "POST vehicles":
                return saveVehicle(body, courier);
            case "GET bank-requisites":
                JsonObject bank = bankByBic(query.get("bic"));
                return bank == null ? error(400, "invalid_parameters", "bic", "invalid_value", "No bank has the BIC " + query.get("bic")) : ok(bank);
            case "POST bank-account-validation":
                return validateBankAccount(body);
            case "POST bank-card-binding-page":
                return bankCardBindingPage(phone, courier);
            case "POST unbind-bank-card":
                if (courier.getAsJsonArray("bank_cards").size() == 0) return error(400, "value_unchanged", null, null);
                courier.add("bank_cards", new JsonArray());
                return ok(success());
            case "POST device-info":
                return deviceInfo(body, phone);
            case "POST set-application-permissions":
                return setApplicationPermissions(body, phone);
            case "POST set-analytics-id":
                account(phone).add("analytics_ids", body);
                return ok(success());
            case "POST set-installed-apps":
                if (!body.has("apps") || !body.get("apps").isJsonArray()) return error(400, "invalid_parameters", "apps", "invalid_value");
                account(phone).add("installed_apps", body);
                return ok(success());
            case "GET announces":
                return unreadAnnouncements(phone);
            case "POST set-last-read-announcement":
                return setLastReadAnnouncement(body, phone);
            case "GET notifications":
                JsonObject notificationList = new JsonObject();
                notificationList.add("notifications", account(phone).get("notifications"));
                return ok(notificationList);
            case "GET available-survey-types":
                return availableSurveyTypes(phone);
            case "POST save-nps-survey-result":
                return saveNpsSurveyResult(body, phone);
            case "GET onboarding":
                JsonObject onboarding = new JsonObject();
                onboarding.add("onboarding", onboardings.get(query.get("location")));
                return ok(onboarding);
            case "GET partner-requests":
                return ok(account(phone).get("partner_requests"));
            case "GET account-security-status":
                JsonObject security = new JsonObject();
                security.add("is_check_pending", account(phone).get("is_check_pending"));
                return ok(security);
            case "POST send-app-report":
                if (!body.has("comment") || !body.has("logs")) return error(400, "invalid_parameters", "comment", "invalid_value");
                account(phone).getAsJsonArray("app_reports").add(body);
                return ok(success());
            case "GET waiting-page":
                return ok(waitingPage(query.get("state")));
            case "POST set-working-status":
                if (body.get("is_working").getAsBoolean() && orderFilterCatalogSeen.get(phone) < orderFilterCatalogChanges) {
                    return error(400, "courier_order_filters_outdated", null, null);
                }
                courier.addProperty("is_working", body.get("is_working").getAsBoolean());
                return ok(courierReply(courier));
            case "GET withdraw-commission-settings":
                return ok(withdrawSettings);
            case "POST calculate-withdraw-commission":
                return calculateWithdrawCommission(body, courier);
            case "POST withdraw-money":
                return withdrawMoney(body, courier, phone);
            case "GET payout-transactions":
                JsonObject payoutList = success();
                payoutList.add("payout_transactions", payouts(phone));
                return ok(payoutList);
            case "GET balance-transactions":
                if (!phone.equals(orderCouriers.get(query.get("order_id")))) return error(400, "order_not_available", null, null);
                JsonObject transactions = success();
                transactions.add("transactions", balanceTransactions.getOrDefault(query.get("order_id"), new JsonArray()));
                return ok(transactions);
            case "POST set-taxi-auto-assign":
                if (!isSet(courier, "is_working_in_taxi_mode")) return error(400, "api_method_not_allowed", null, null);
                courier.addProperty("is_enabled_for_taxi", body.get("is_enabled").getAsBoolean());
                return ok(courierReply(courier));
            case "POST self-employed/confirm-registration":
                return moveSelfEmployedStatus(courier, "pending_permissions_approvement",
                        "pending_not_registered", "pending", "pending_search_by_inn", "pending_search_by_passport", "canceled",
                        "pending_multiple_inn_found", "pending_permissions_approvement");
            case "POST self-employed/confirm-permissions":
                return moveSelfEmployedStatus(courier, "completed", "pending_permissions_approvement");
            case "POST self-employed/cancel-request":
                activeSubsidies.remove(phone);
                return moveSelfEmployedStatus(courier, "canceled", "pending_not_registered", "pending", "pending_search_by_inn",
                        "pending_search_by_passport", "pending_multiple_inn_found", "pending_permissions_approvement", "active", "completed");
            case "GET government-subsidies":
                return governmentSubsidies(phone);
            case "POST save-active-government-subsidies":
                return saveActiveSubsidies(body, phone);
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
            case "POST send-check-in-code":
                return sendCheckInCode(body, phone);
            case "POST arrive-at-point":
                return arriveAtPoint(body, phone);
            case "POST start-point-execution":
                return startPointExecution(body, phone);
            case "POST accept-order-changes":
                return courierOrder(body.get("order_id").getAsString(), phone) == null
                        ? error(400, "order_not_available", null, null) : ok(success());
            case "POST request-order-abandon":
                return requestOrderAbandon(body, phone);
            case "POST rate-client":
                return rateClient(body, phone);
            case "GET order-invoice":
                return orderInvoice(query.get("order_id"), phone);
            case "POST cod-payment-type":
                return chooseCodPaymentType(body, courier, phone);
            case "POST send-payment-link":
                return sendPaymentLink(body, phone);
            case "POST tap-to-go-access-code":
                return saveTapToGoAccessCode(body, courier, phone);
            case "POST tap-to-go-payment":
                return requestTapToGoPayment(body, phone);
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
            case "POST reject-order-popup":
                return rejectOrderPopup(body, phone);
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
                return offeredTimeslots(phone);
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
        if (isSet(account(phone), "is_security_selfie_required")) {
            // the courier confirms the account by sending its form again with its face photo
            verifiedPhones.put(phone.replaceAll("\\D", ""), code);
            return error(400, "required_security_selfie", null, null);
        }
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
        if (couriersByPhone.containsKey(phone) && isSet(account(phone), "is_security_selfie_required")) {
            // the verified code confirms the courier's own account
            if (!form.has("code")) return error(400, "invalid_parameters", "code", "invalid_value");
            if (!form.has("face_photo")) return error(400, "invalid_parameters", "face_photo", "min_length");
            verifiedPhones.remove(phone);
            account(phone).remove("is_security_selfie_required");
            registrations.put(phone, form.deepCopy());
            return new Reply(200, success().toString(), newSession(phone));
        }
        if (couriersByPhone.containsKey(phone)) {
            // a registration that still waits for approval holds the phone; an approved courier has it
            return isSet(couriersByPhone.get(phone), "is_active")
                    ? error(400, "courier_phone_is_already_registered", null, null)
                    : error(400, "invalid_parameters", "phone", "invalid_unique_value");
        }
        for (String required : new String[] {"name", "surname"}) {
            // a surname only where the country's form has one (Indonesia's and Malaysia's have none)
            if (required.equals("surname") && !form.has(required)) continue;
            if (!form.has(required) || form.get(required).getAsString().trim().isEmpty()) {
                return error(400, "invalid_parameters", required, "min_length");
            }
        }
        verifiedPhones.remove(phone);
        JsonObject courier = newCourier(phone, form.get("name").getAsString(), form.has("surname") ? form.get("surname").getAsString() : "");
        for (Map.Entry<String, JsonElement> value : form.entrySet()) {
            if (!value.getKey().equals("phone") && !value.getKey().equals("code")) setRequisite(courier, value.getKey(), value.getValue());
        }
        courier.addProperty("region_id", form.has("region_id") ? form.get("region_id").getAsInt() : regions.get(0).getAsJsonObject().get("id").getAsInt());
        courier.addProperty("is_active", false);
        couriersByPhone.put(phone, courier);
        registrations.put(phone, form.deepCopy());
        return new Reply(200, success().toString(), newSession(phone));
    }

    /**
     * Saves the requisite values the courier edited (a name or surname not blank, an email of the
     * form a@b.c); the answer is the courier as it now stands.
     */
    private Reply editCourierProfile(JsonObject values, JsonObject courier) {
        if (values.size() == 0) return error(400, "invalid_parameters", null, null);
        for (Map.Entry<String, JsonElement> value : values.entrySet()) {
            String text = value.getValue().isJsonPrimitive() ? value.getValue().getAsString().trim() : "";
            if ((value.getKey().equals("name") || value.getKey().equals("surname")) && text.isEmpty()) {
                return error(400, "invalid_parameters", value.getKey(), "min_length");
            }
            if (value.getKey().equals("email") && !text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return error(400, "invalid_parameters", "email", "invalid_value");
            }
        }
        for (Map.Entry<String, JsonElement> value : values.entrySet()) setRequisite(courier, value.getKey(), value.getValue());
        return ok(courierReply(courier));
    }

    /**
     * Keeps a requisite's photo or file (Base64 "file" under its "key"): the requisite and the
     * courier's photo of that key then hold the address the stand-in serves it at.
     */
    private Reply uploadRequisiteFile(JsonObject body, JsonObject courier) {
        String key = body.has("key") ? body.get("key").getAsString() : "";
        if (key.isEmpty()) return error(400, "invalid_parameters", "key", "invalid_value");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(body.get("file").getAsString());
        } catch (IllegalArgumentException | NullPointerException e) {
            return error(400, "invalid_parameters", "file", "invalid_value");
        }
        if (bytes.length == 0) return error(400, "invalid_parameters", "file", "min_length");
        String id = UUID.randomUUID().toString();
        files.put(id, bytes);
        JsonPrimitive address = new JsonPrimitive(url() + "files/" + id);
        setRequisite(courier, key, address);
        if (!courier.has("photos")) courier.add("photos", new JsonObject());
        courier.getAsJsonObject("photos").add(key, address);
        // the reply's "courier" field is read as a Courier reply, which holds the record under "courier"
        JsonObject reply = new JsonObject();
        reply.add("courier", courierReply(courier));
        return ok(reply);
    }

    /**
     * Sends the courier a confirmation email to its email, once a minute at most, while that email
     * is not confirmed; {@link #openEmailConfirmation} follows its link.
     */
    private Reply sendEmailConfirmation(String phone, JsonObject courier) {
        JsonElement email = courier.get("email");
        if (email == null || email.isJsonNull()) return error(400, "invalid_parameters", "email", "invalid_value");
        if (isSet(courier, "is_email_confirmed")) return error(400, "value_unchanged", null, null);
        JsonObject sent = account(phone).getAsJsonObject("email_confirmation");
        if (sent != null && sent.get("email").equals(email)
                && System.currentTimeMillis() - sent.get("sent_at").getAsLong() < EMAIL_RESEND_MILLIS) {
            return error(400, "error_confirmation_email_already_sent", null, null);
        }
        JsonObject confirmation = new JsonObject();
        confirmation.add("email", email);
        confirmation.addProperty("sent_at", System.currentTimeMillis());
        account(phone).add("email_confirmation", confirmation);
        return ok(success());
    }

    /**
     * A step of the courier's self-employment registration: the status moves to [to] from one of
     * [from]; any other status refuses the step. Registering in the tax app is found at once, so it
     * waits for the tax app's permissions (the documents step, shown also while it waits or with
     * several INNs found, confirms it again); confirming them completes the registration.
     */
    private Reply moveSelfEmployedStatus(JsonObject courier, String to, String... from) {
        String status = courier.has("russian_self_employed_status") ? courier.get("russian_self_employed_status").getAsString() : "unavailable";
        if (!List.of(from).contains(status)) return error(400, "api_method_not_allowed", null, null);
        courier.addProperty("russian_self_employed_status", to);
        return ok(success());
    }

    /** The catalogue's subsidies, each marked active when the courier said it receives it. */
    private Reply governmentSubsidies(String phone) {
        List<Long> active = activeSubsidies.getOrDefault(phone, new ArrayList<>());
        JsonArray list = new JsonArray();
        for (JsonElement element : governmentSubsidies) {
            JsonObject subsidy = element.getAsJsonObject().deepCopy();
            subsidy.addProperty("is_active", active.contains(subsidy.get("id").getAsLong()));
            list.add(subsidy);
        }
        JsonObject reply = success();
        reply.add("subsidies", list);
        return ok(reply);
    }

    /** The subsidies the courier receives, all of the catalogue's; an empty list says none. */
    private Reply saveActiveSubsidies(JsonObject body, String phone) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement id : body.getAsJsonArray("subsidy_ids")) {
            boolean known = false;
            for (JsonElement subsidy : governmentSubsidies) known |= subsidy.getAsJsonObject().get("id").getAsLong() == id.getAsLong();
            if (!known) return error(400, "invalid_parameters", "subsidy_ids", "invalid_value");
            ids.add(id.getAsLong());
        }
        activeSubsidies.put(phone, ids);
        return ok(success());
    }

    /**
     * Deletes the courier's account with the code last sent to its phone: its record and sessions
     * are gone, so it can no longer sign in (its phone then counts as a new one).
     */
    private Reply deleteAccount(JsonObject body, String phone) {
        String code = sentCodes.get(phone);
        if (code == null || !body.has("code") || !code.equals(body.get("code").getAsString())) {
            return error(400, "invalid_parameters", "code", "invalid_value");
        }
        sentCodes.remove(phone);
        couriersByPhone.remove(phone);
        sessions.values().removeIf(phone::equals);
        accounts.remove(phone);
        return ok(success());
    }

    /**
     * Adds a vehicle of a listed vehicle type to the courier, or changes the courier's vehicle of
     * the given "id"; a "certificate" photo sent with it is kept for the certificate call.
     */
    private Reply saveVehicle(JsonObject fields, JsonObject courier) {
        JsonObject vehicle = fields.has("id") ? courierVehicle(courier, fields.get("id").getAsString()) : new JsonObject();
        if (vehicle == null) return error(400, "invalid_parameters", "id", "invalid_value");
        if (!fields.has("id") || fields.has("type_id")) {
            boolean listed = false;
            for (JsonElement type : vehicleTypes) {
                listed |= fields.has("type_id") && type.getAsJsonObject().get("id").getAsString().equals(fields.get("type_id").getAsString());
            }
            if (!listed) return error(400, "invalid_parameters", "type_id", "invalid_value");
        }
        if (!fields.has("id")) {
            vehicle.addProperty("id", String.valueOf(nextVehicleId++));
            courier.getAsJsonArray("vehicles").add(vehicle);
        }
        for (String field : new String[] {"type_id", "name", "registration_plate", "region", "color", "tonnage", "volume"}) {
            if (fields.has(field)) vehicle.add(field, fields.get(field));
        }
        if (fields.has("certificate")) {
            files.put("vehicle-" + vehicle.get("id").getAsString(), Base64.getDecoder().decode(fields.get("certificate").getAsString()));
        }
        return ok(success());
    }

    /** Deletes one of the courier's vehicles, or answers its certificate photo. */
    private Reply vehicle(String method, String id, boolean certificate, JsonObject courier) {
        JsonObject vehicle = courierVehicle(courier, id);
        if (vehicle == null) return error(400, "invalid_parameters", "id", "invalid_value");
        if ("DELETE".equals(method) && !certificate) {
            courier.getAsJsonArray("vehicles").remove(vehicle);
            files.remove("vehicle-" + id);
            return ok(success());
        }
        if ("GET".equals(method) && certificate) {
            byte[] photo = files.get("vehicle-" + id);
            return photo == null ? error(400, "invalid_parameters", "id", "invalid_value") : new Reply(200, photo, "image/jpeg");
        }
        return error(404, "unknown_error", null, null);
    }

    private static JsonObject courierVehicle(JsonObject courier, String id) {
        for (JsonElement vehicle : courier.getAsJsonArray("vehicles")) {
            if (vehicle.getAsJsonObject().get("id").getAsString().equals(id)) return vehicle.getAsJsonObject();
        }
        return null;
    }

    /** The listed bank of the BIC, or null. */
    private JsonObject bankByBic(String bic) {
        for (JsonElement bank : banks) {
            if (bank.getAsJsonObject().get("bic").getAsString().equals(bic)) return bank.getAsJsonObject();
        }
        return null;
    }

    /**
     * An account is valid at a listed bank when it has 20 digits and its control key matches: the
     * BIC's last three digits and the account, weighted 7, 1, 3 in turn, sum to a multiple of 10.
     */
    private Reply validateBankAccount(JsonObject body) {
        String bic = body.has("bic") ? body.get("bic").getAsString() : "";
        String account = body.has("account") ? body.get("account").getAsString().replaceAll("\\D", "") : "";
        boolean valid = bankByBic(bic) != null && account.length() == 20;
        if (valid) {
            String digits = bic.substring(bic.length() - 3) + account;
            int sum = 0;
            for (int i = 0; i < digits.length(); i++) sum += (digits.charAt(i) - '0') * new int[] {7, 1, 3}[i % 3] % 10;
            valid = sum % 10 == 0;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("valid", valid);
        return ok(reply);
    }

    /**
     * The bank's page on which the courier binds a card, while no card is bound and fewer than
     * three pages wait; {@link #bindBankCard} is the bank finishing it.
     */
    private Reply bankCardBindingPage(String phone, JsonObject courier) {
        if (courier.getAsJsonArray("bank_cards").size() > 0) return error(400, "card_already_bound", null, null);
        JsonArray pages = account(phone).getAsJsonArray("card_binding_pages");
        if (pages.size() >= 3) return error(400, "card_binding_requests_limit_exceeded", null, null);
        String page = url() + "card-binding/" + UUID.randomUUID();
        pages.add(page);
        JsonObject reply = new JsonObject();
        reply.addProperty("url", page);
        reply.addProperty("success_url", page + "/success");
        reply.addProperty("fail_url", page + "/fail");
        return ok(reply);
    }

    /** Answers a promo code the registration form checks: refused when unknown or outside its time. */
    private Reply checkPromoCode(JsonObject body) {
        JsonObject promo = body.has("promo_code") ? promoCodes.get(body.get("promo_code").getAsString().trim().toUpperCase()) : null;
        if (promo == null) return error(400, "invalid_parameters", "promo_code", "invalid_promo_code");
        OffsetDateTime now = OffsetDateTime.now();
        JsonElement from = promo.get("active_from");
        JsonElement until = promo.get("active_until");
        if ((from != null && !from.isJsonNull() && now.isBefore(OffsetDateTime.parse(from.getAsString())))
                || (until != null && !until.isJsonNull() && now.isAfter(OffsetDateTime.parse(until.getAsString())))) {
            return error(400, "invalid_parameters", "promo_code", "invalid_promo_code_action_time");
        }
        return ok(success());
    }

    /** Registers the device (by its uuid) of the courier; the answer names the app install. */
    private Reply deviceInfo(JsonObject body, String phone) {
        if (!body.has("uuid") || !body.has("platform")) return error(400, "invalid_parameters", "uuid", "invalid_value");
        JsonObject device = devices.computeIfAbsent(body.get("uuid").getAsString(), uuid -> new JsonObject());
        if (!device.has("application_id")) device.addProperty("application_id", UUID.randomUUID().toString());
        for (Map.Entry<String, JsonElement> field : body.entrySet()) device.add(field.getKey(), field.getValue());
        device.addProperty("phone", phone);
        JsonObject application = new JsonObject();
        application.add("id", device.get("application_id"));
        JsonObject reply = success();
        reply.add("application", application);
        return ok(reply);
    }

    /** Keeps the location permission of one of the courier's app installs. */
    private Reply setApplicationPermissions(JsonObject body, String phone) {
        for (JsonObject device : devices.values()) {
            if (device.get("application_id").equals(body.get("device_application_id")) && phone.equals(device.get("phone").getAsString())) {
                device.add("location_permission", body.get("location_permission"));
                return ok(success());
            }
        }
        return error(400, "invalid_parameters", "device_application_id", "invalid_value");
    }

    /** The announcements after the last one the courier read. */
    private Reply unreadAnnouncements(String phone) {
        long lastRead = account(phone).get("last_read_announce_id").getAsLong();
        JsonArray unread = new JsonArray();
        for (JsonElement announcement : announcements) {
            if (announcement.getAsJsonObject().get("id").getAsLong() > lastRead) unread.add(announcement);
        }
        JsonObject reply = success();
        reply.add("announces", unread);
        return ok(reply);
    }

    private Reply setLastReadAnnouncement(JsonObject body, String phone) {
        long id = body.has("announce_id") ? body.get("announce_id").getAsLong() : 0;
        if (id < 1 || id > announcements.size()) return error(400, "invalid_parameters", "announce_id", "invalid_value");
        JsonObject account = account(phone);
        account.addProperty("last_read_announce_id", Math.max(id, account.get("last_read_announce_id").getAsLong()));
        return ok(success());
    }

    /** The surveys the courier has not answered yet. */
    private Reply availableSurveyTypes(String phone) {
        JsonArray available = new JsonArray();
        for (JsonElement type : surveyTypes) {
            if (!account(phone).getAsJsonArray("answered_surveys").contains(type)) available.add(type);
        }
        JsonObject reply = new JsonObject();
        reply.add("available_survey_types", available);
        return ok(reply);
    }

    /** Keeps the courier's answer (a score from 0 to 10) to the NPS survey, while it is offered to the courier. */
    private Reply saveNpsSurveyResult(JsonObject body, String phone) {
        JsonPrimitive nps = new JsonPrimitive("nps");
        JsonObject account = account(phone);
        if (!surveyTypes.contains(nps) || account.getAsJsonArray("answered_surveys").contains(nps)) {
            return error(400, "api_method_not_allowed", null, null);
        }
        int score = body.has("score") ? body.get("score").getAsInt() : -1;
        if (score < 0 || score > 10) return error(400, "invalid_parameters", "score", "invalid_value");
        account.getAsJsonArray("answered_surveys").add(nps);
        account.getAsJsonArray("nps_results").add(body);
        return ok(success());
    }

    /** The help articles of a menu type, grouped in their sections in the order they were added. */
    private Reply helpArticles(String type) {
        Map<String, JsonArray> sections = new LinkedHashMap<>();
        for (JsonElement element : helpArticles) {
            JsonObject article = element.getAsJsonObject();
            if (!article.get("type").getAsString().equals(type)) continue;
            JsonObject item = new JsonObject();
            item.add("name", article.get("name"));
            item.add("url", article.get("url"));
            sections.computeIfAbsent(article.get("section").getAsString(), title -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        sections.forEach((title, articles) -> {
            JsonObject section = new JsonObject();
            section.addProperty("title", title);
            section.add("articles", articles);
            list.add(section);
        });
        JsonObject reply = new JsonObject();
        reply.add("sections", list);
        return ok(reply);
    }

    /**
     * The orders and order batches of a list as the courier sees them; a batch stands in the list
     * that all its orders are in, in place of them. The available orders are hidden from a courier
     * whom popup rejections banned, whose region is disabled, who is not working or whose location is
     * outdated, with the reason.
     */
    private Reply orderList(String type, String phone) {
        JsonArray list = new JsonArray();
        JsonArray batches = new JsonArray();
        String hiddenReason = null;
        if ("available".equals(type) && popupRejectionsUntilBan > 0 && popupRejections(phone) >= popupRejectionsUntilBan) {
            hiddenReason = "COURIER_IS_TEMPORARILY_BANNED";
        } else if ("available".equals(type) && disabledRegions.contains(couriersByPhone.get(phone).get("region_id").getAsInt())) {
            hiddenReason = "DISABLED_IN_REGION";
        } else if ("available".equals(type) && !isSet(couriersByPhone.get(phone), "is_working")) {
            hiddenReason = "COURIER_IS_NOT_WORKING";
        } else if ("available".equals(type) && locationMaxAgeMillis > 0 && isLocationOutdated(phone)) {
            hiddenReason = "DISABLED_BY_OUTDATED_LOCATION";
        }
        java.util.Set<String> batched = new java.util.HashSet<>();
        for (Map.Entry<Long, JsonArray> batch : orderBatches.entrySet()) {
            for (JsonElement id : batch.getValue()) batched.add(id.getAsString());
            JsonObject item = hiddenReason == null ? batchItem(batch.getKey(), phone) : null;
            boolean inList = item != null && item.getAsJsonArray("orders").size() > 0;
            for (JsonElement order : inList ? item.getAsJsonArray("orders") : new JsonArray()) {
                inList &= type.equals(order.getAsJsonObject().get("type").getAsString());
            }
            if (inList) batches.add(item);
        }
        for (JsonObject order : hiddenReason == null ? orders.values() : new ArrayList<JsonObject>()) {
            if (batched.contains(order.get("id").getAsString())) continue;
            String taker = orderCouriers.get(order.get("id").getAsString());
            boolean completed = isSet(order, "is_completed");
            String state = taker == null ? "available" : completed ? "completed" : "active";
            if (state.equals(type) && (taker == null || taker.equals(phone))) {
                JsonObject item = order.deepCopy();
                item.addProperty("type", state);
                addCourierActions(item);
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("orders", list);
        reply.add("batches", batches);
        if (hiddenReason != null) reply.addProperty("hidden_reason", hiddenReason);
        reply.addProperty("has_more", false);
        return ok(reply);
    }

    private boolean isLocationOutdated(String phone) {
        JsonObject location = lastLocations.get(couriersByPhone.get(phone).get("id").getAsInt());
        return location == null || System.currentTimeMillis() - location.get("time").getAsLong() > locationMaxAgeMillis;
    }

    /** One order as the courier sees it: an available one, or one the courier took. */
    private Reply order(String orderId, String phone) {
        JsonObject order = orderId == null ? null : orders.get(orderId);
        String taker = orderCouriers.get(orderId);
        if (order == null || (taker != null && !taker.equals(phone))) return error(400, "order_not_available", null, null);
        JsonObject item = order.deepCopy();
        item.addProperty("type", taker == null ? "available" : isSet(order, "is_completed") ? "completed" : "active");
        addCourierActions(item);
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
            JsonObject batch = id == null || !id.matches("\\d+") ? null : batchItem(Long.parseLong(id), phone);
            if (batch == null) return error(400, "order_not_available", null, null);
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

    /**
     * An order batch with its orders (each as the courier sees it) and one address point for each
     * of their points; null when it is unknown or one of its orders is another courier's.
     */
    private JsonObject batchItem(long batchId, String phone) {
        JsonArray ids = orderBatches.get(batchId);
        if (ids == null) return null;
        JsonObject batch = new JsonObject();
        batch.addProperty("id", batchId);
        JsonArray batchOrders = new JsonArray();
        JsonArray addressPoints = new JsonArray();
        for (JsonElement orderId : ids) {
            Reply order = order(orderId.getAsString(), phone);
            if (order.status != 200) return null;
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
        return batch;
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
        orderFilterCatalogSeen.put(phone, orderFilterCatalogChanges);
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

    /**
     * The courier rejects an order or batch (item_type) offered in a popup, one that nobody took:
     * the rejection is counted, and bans the courier once the count reaches the limit.
     */
    private Reply rejectOrderPopup(JsonObject body, String phone) {
        String id = body.get("id").getAsString();
        JsonArray ids = new JsonArray();
        if (!"batch".equals(body.get("item_type").getAsString())) {
            ids.add(id);
        } else if (id.matches("\\d+") && orderBatches.containsKey(Long.parseLong(id))) {
            ids = orderBatches.get(Long.parseLong(id));
        }
        boolean offered = ids.size() > 0;
        for (JsonElement orderId : ids) {
            offered &= orders.containsKey(orderId.getAsString()) && !orderCouriers.containsKey(orderId.getAsString());
        }
        if (!offered) return error(400, "order_not_available", null, null);
        int count = popupRejections.merge(phone, 1, Integer::sum);
        JsonObject reply = success();
        reply.addProperty("is_banned", popupRejectionsUntilBan > 0 && count >= popupRejectionsUntilBan);
        return ok(reply);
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
     * it when it sends where it is; the last point finishes the order (a pickup the courier
     * arrived at counts as done).
     */
    private Reply checkIn(JsonObject body, String phone) {
        String orderId = body.get("order_id").getAsString();
        JsonObject order = orders.get(orderId);
        String type = body.has("type") ? body.get("type").getAsString() : "";
        if ((type.equals("backpayment_photo") || type.equals("cod_photo")) && courierOrder(orderId, phone) != null) {
            return orderPhoto(order, type, body);
        }
        if (order == null || !phone.equals(orderCouriers.get(orderId)) || isSet(order, "is_completed")) {
            return error(400, "order_not_available", null, null);
        }
        JsonObject point = null;
        boolean allFinished = true;
        for (JsonElement element : order.getAsJsonArray("points")) {
            JsonObject candidate = element.getAsJsonObject();
            if (body.has("point_id") && candidate.get("id").getAsString().equals(body.get("point_id").getAsString())) {
                point = candidate;
            } else if (!isSet(candidate, "is_finished") && !(isSet(candidate, "is_pickup") && candidate.has("visited_datetime"))) {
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
        String key = orderId + "/" + point.get("id").getAsString();
        if (type.equals("delivery_failed") && !point.getAsJsonArray("check_in_methods").contains(new JsonPrimitive(type))) {
            return error(400, "invalid_parameters", "type", "invalid_value");
        }
        if (type.equals("code")) {
            String expected = isSet(body, "client_code") ? clientCodes.get(key) : sentCheckInCodes.get(key);
            if (expected == null || !body.has("code") || !expected.equals(body.get("code").getAsString())) {
                return error(400, "invalid_parameters", "code", "invalid_value");
            }
        }
        point.addProperty("is_finished", true);
        point.addProperty("is_completed", true);
        point.addProperty("is_waiting", false);
        point.addProperty("is_paid_waiting", false);
        point.addProperty("state", "finished");
        boolean codDue = order.get("detail_currency_courier_cod_payment").getAsBigDecimal().signum() > 0 && !isSet(order, "is_paid_out");
        if (allFinished && !codDue) {
            order.addProperty("is_finished", true);
            order.addProperty("is_completed", true);
        }
        allFinished &= !codDue;
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("order_id", orderId);
        checkIn.add("point_id", point.get("id"));
        checkIn.add("type", body.get("type"));
        // a failed delivery keeps its return options
        for (String field : new String[] {"taking_amount", "return_address", "return_interval_start", "return_interval_end", "photo"}) {
            if (type.equals("delivery_failed") && body.has(field)) checkIn.add(field, body.get(field));
        }
        checkIns.computeIfAbsent(orderId, id -> new JsonArray()).add(checkIn);
        JsonObject reply = new JsonObject();
        JsonObject copy = order.deepCopy();
        copy.addProperty("type", allFinished ? "completed" : "active");
        addCourierActions(copy);
        reply.add("order", copy);
        if (checkInMessages.containsKey(key)) reply.add("message", checkInMessages.get(key));
        return ok(reply);
    }

    /**
     * A photo of an order the courier took, of no point, also once its points are done: the
     * back payment handed over, or the cash-on-delivery payment.
     */
    private Reply orderPhoto(JsonObject order, String type, JsonObject body) {
        if (!body.has("photo") || body.get("photo").getAsString().isEmpty()) {
            return error(400, "invalid_parameters", "photo", "min_length");
        }
        String orderId = order.get("id").getAsString();
        if (type.equals("backpayment_photo")) {
            order.addProperty("is_backpayment_complete", true);
        } else {
            order.addProperty("is_courier_cod_payment_photo_complete", true);
            order.addProperty("courier_cod_payment_photo_url", url() + "photos/" + orderId + "/cod");
        }
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("order_id", orderId);
        checkIn.add("point_id", null);
        checkIn.addProperty("type", type);
        checkIns.computeIfAbsent(orderId, id -> new JsonArray()).add(checkIn);
        JsonObject reply = new JsonObject();
        reply.add("order", orderAsSeen(order));
        return ok(reply);
    }

    /** The order the courier of the phone took, or null. */
    private JsonObject courierOrder(String orderId, String phone) {
        return orderId != null && phone.equals(orderCouriers.get(orderId)) ? orders.get(orderId) : null;
    }

    private static JsonObject point(JsonObject order, String pointId) {
        for (JsonElement element : order.getAsJsonArray("points")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(pointId)) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject template(String text) {
        JsonObject template = new JsonObject();
        template.addProperty("template", text);
        template.add("params", new JsonObject());
        return template;
    }

    private JsonObject orderAsSeen(JsonObject order) {
        JsonObject copy = order.deepCopy();
        copy.addProperty("type", isSet(order, "is_completed") ? "completed" : "active");
        addCourierActions(copy);
        return copy;
    }

    /**
     * What the courier may do with an order as served with its type: abandon an active one (one it
     * took and has not completed) through abandon-order, at once and with no fee, its abandon status
     * following from its warning and critical times; and edit one of its unfinished points through
     * edit-order.
     */
    private static void addCourierActions(JsonObject served) {
        boolean active = served.get("type").getAsString().equals("active");
        JsonObject state = served.getAsJsonObject("abandon_state");
        state.addProperty("can_abandon", active);
        OffsetDateTime now = OffsetDateTime.now();
        String status = "NORMAL";
        if (state.has("warning_time") && !now.isBefore(OffsetDateTime.parse(state.get("warning_time").getAsString()))) status = "WARNING";
        if (state.has("critical_time") && !now.isBefore(OffsetDateTime.parse(state.get("critical_time").getAsString()))) status = "CRITICAL";
        state.addProperty("status", status);
        JsonArray methods = new JsonArray();
        if (active) methods.add("AUTO_FEE_FREE");
        state.add("methods", methods);
        boolean editable = false;
        for (JsonElement point : served.getAsJsonArray("points")) editable |= active && !isSet(point.getAsJsonObject(), "is_finished");
        served.addProperty("is_editable", editable);
    }

    /**
     * Sends the recipient at an unfinished point of the courier's order a check-in code, at most
     * once a minute per point.
     */
    private Reply sendCheckInCode(JsonObject body, String phone) {
        JsonObject order = courierOrder(body.get("order_id").getAsString(), phone);
        if (order == null || isSet(order, "is_completed")) return error(400, "order_not_available", null, null);
        String pointId = body.get("point_id").getAsString();
        JsonObject point = point(order, pointId);
        if (point == null || isSet(point, "is_finished")) return error(400, "invalid_parameters", "point_id", "invalid_value");
        String key = order.get("id").getAsString() + "/" + pointId;
        String sentAt = sentCheckInCodes.get(key + "@");
        if (sentAt != null && OffsetDateTime.parse(sentAt).plusSeconds(CHECK_IN_CODE_TIMEOUT).isAfter(OffsetDateTime.now())) {
            return error(400, "too_often_send_checkin_code", null, null);
        }
        sentCheckInCodes.put(key, String.format("%04d", random.nextInt(10000)));
        sentCheckInCodes.put(key + "@", OffsetDateTime.now().toString());
        JsonObject reply = new JsonObject();
        reply.addProperty("resend_timeout", CHECK_IN_CODE_TIMEOUT);
        return ok(reply);
    }

    /** The code last sent to the recipient at the point, or null. */
    public synchronized String sentCheckInCode(String orderId, String pointId) {
        return sentCheckInCodes.get(orderId + "/" + pointId);
    }

    /**
     * The courier is at an unfinished point of its order: on time within the point's courier
     * interval, early before it, late after it.
     */
    private Reply arriveAtPoint(JsonObject body, String phone) {
        JsonObject order = courierOrder(body.get("order_id").getAsString(), phone);
        if (order == null || isSet(order, "is_completed")) return error(400, "order_not_available", null, null);
        JsonObject point = point(order, body.get("point_id").getAsString());
        if (point == null || isSet(point, "is_finished")) return error(400, "invalid_parameters", "point_id", "invalid_value");
        OffsetDateTime now = OffsetDateTime.now();
        String status = "ON_TIME";
        if (point.has("courier_start_datetime") && now.isBefore(OffsetDateTime.parse(point.get("courier_start_datetime").getAsString()))) {
            status = "EARLY";
        } else if (point.has("courier_finish_datetime") && now.isAfter(OffsetDateTime.parse(point.get("courier_finish_datetime").getAsString()))) {
            status = "LATE";
        }
        point.addProperty("state", "arrived");
        point.addProperty("arrival_datetime", now.toString());
        point.addProperty("visited_datetime", now.toString());
        JsonObject reply = new JsonObject();
        reply.add("order", orderAsSeen(order));
        reply.addProperty("arrival_status", status);
        return ok(reply);
    }

    /** The courier sets off to an unfinished point (address_id) of an order it took. */
    private Reply startPointExecution(JsonObject body, String phone) {
        String pointId = body.get("address_id").getAsString();
        for (JsonObject order : orders.values()) {
            JsonObject point = point(order, pointId);
            if (point == null) continue;
            if (courierOrder(order.get("id").getAsString(), phone) == null || isSet(point, "is_finished")) break;
            point.addProperty("is_execution_started", true);
            point.addProperty("state", "departured");
            return ok(success());
        }
        return error(400, "order_not_available", null, null);
    }

    /**
     * The courier asks to give up an order it took: one with no point finished yet is abandoned
     * at once; otherwise support decides.
     */
    private Reply requestOrderAbandon(JsonObject body, String phone) {
        String orderId = body.get("order_id").getAsString();
        JsonObject order = courierOrder(orderId, phone);
        if (order == null || isSet(order, "is_completed")) return error(400, "order_not_available", null, null);
        boolean started = false;
        for (JsonElement point : order.getAsJsonArray("points")) started |= isSet(point.getAsJsonObject(), "is_finished");
        if (!started) {
            orderCouriers.remove(orderId);
            order.remove("is_activated");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("is_abandoned", !started);
        return ok(reply);
    }

    /** The courier rates, once, the client of an order it completed: 1 to 5, with a comment. */
    private Reply rateClient(JsonObject body, String phone) {
        JsonObject order = courierOrder(body.get("order_id").getAsString(), phone);
        if (order == null || !isSet(order, "is_completed") || order.has("given_client_rating")) {
            return error(400, "order_not_available", null, null);
        }
        int rating = body.get("rating").getAsInt();
        if (rating < 1 || rating > 5) return error(400, "invalid_parameters", "rating", "invalid_value");
        order.addProperty("given_client_rating", rating);
        if (body.has("comment") && !body.get("comment").isJsonNull()) order.add("given_client_comment", body.get("comment"));
        return ok(success());
    }

    /** The invoice of an order the courier took: a one-page PDF naming the order and its points. */
    private Reply orderInvoice(String orderId, String phone) {
        JsonObject order = courierOrder(orderId, phone);
        if (order == null) return error(400, "order_not_available", null, null);
        StringBuilder text = new StringBuilder("Invoice " + order.get("name").getAsString());
        for (JsonElement point : order.getAsJsonArray("points")) {
            text.append(" / ").append(point.getAsJsonObject().get("address").getAsString());
        }
        String content = "BT /F1 12 Tf 40 800 Td (" + text.toString().replaceAll("[()\\\\]", "") + ") Tj ET";
        String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R"
                + "/Resources<</Font<</F1<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>>>>>>>endobj\n"
                + "4 0 obj<</Length " + content.length() + ">>stream\n" + content + "\nendstream endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n";
        return new Reply(200, pdf, null, "application/pdf");
    }

    /**
     * The way the recipient pays at a point of the courier's order, one of the point's: cash (with
     * whether the courier owes cash already), a link to send the recipient when asked
     * asynchronously, or else a card payment that the terminal app takes.
     */
    private Reply chooseCodPaymentType(JsonObject body, JsonObject courier, String phone) {
        JsonObject order = courierOrder(body.get("order_id").getAsString(), phone);
        if (order == null || isSet(order, "is_completed")) return error(400, "order_not_available", null, null);
        JsonObject point = point(order, body.get("point_id").getAsString());
        if (point == null) return error(400, "invalid_parameters", "point_id", "invalid_value");
        String code = body.get("cod_payment_type").getAsString();
        boolean offered = false;
        for (JsonElement type : point.getAsJsonArray("cod_payment_types")) {
            offered |= type.getAsJsonObject().get("code").getAsString().equals(code);
        }
        if (!offered) return error(400, "invalid_parameters", "cod_payment_type", "invalid_value");
        point.addProperty("cod_payment_type", code);
        String path = order.get("id").getAsString() + "/" + point.get("id").getAsString();
        JsonObject reply = new JsonObject();
        if ("cash".equals(code)) {
            reply.addProperty("type", "cash");
            reply.addProperty("has_cod_debt", courier.get("balance").getAsBigDecimal().signum() < 0);
            payCod(order.get("id").getAsString());
        } else if (body.has("is_async") && body.get("is_async").getAsBoolean()) {
            reply.addProperty("type", "link");
            reply.addProperty("url", url() + "pay/" + path);
        } else {
            reply.addProperty("type", "card");
            reply.addProperty("data", "cardterminal://pay/" + path + "?amount=" + point.get("taking_amount").getAsString());
        }
        return ok(reply);
    }

    /**
     * Sends the recipient at a point of the courier's order, paying by link, the link by SMS to
     * the phone given; once a minute at most.
     */
    private Reply sendPaymentLink(JsonObject body, String phone) {
        JsonObject order = courierOrder(body.get("order_id").getAsString(), phone);
        if (order == null || isSet(order, "is_completed")) return error(400, "order_not_available", null, null);
        JsonObject point = point(order, body.get("point_id").getAsString());
        String chosen = point == null || !point.has("cod_payment_type") ? "" : point.get("cod_payment_type").getAsString();
        if (!java.util.Arrays.asList("sberbank", "razorpay", "phone_pe").contains(chosen)) {
            return error(400, "invalid_parameters", "point_id", "invalid_value");
        }
        String to = body.has("phone") ? body.get("phone").getAsString() : "";
        if (!to.matches("\\+?\\d{7,15}")) return error(400, "invalid_parameters", "phone", "invalid_phone");
        String key = order.get("id").getAsString() + "/" + point.get("id").getAsString();
        JsonArray sent = sentPaymentLinks.computeIfAbsent(key, k -> new JsonArray());
        if (sent.size() > 0) {
            OffsetDateTime last = OffsetDateTime.parse(sent.get(sent.size() - 1).getAsJsonObject().get("sent_at").getAsString());
            if (last.plusSeconds(CHECK_IN_CODE_TIMEOUT).isAfter(OffsetDateTime.now())) return error(400, "too_often_send_checkin_code", null, null);
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", to);
        sms.addProperty("url", url() + "pay/" + key);
        sms.addProperty("sent_at", OffsetDateTime.now().toString());
        sent.add(sms);
        JsonObject reply = new JsonObject();
        reply.addProperty("resend_timeout", CHECK_IN_CODE_TIMEOUT);
        return ok(reply);
    }

    /** The payment links sent by SMS for the point: phone, url and sent_at of each. */
    public synchronized JsonArray sentPaymentLinks(String orderId, String pointId) {
        return sentPaymentLinks.getOrDefault(orderId + "/" + pointId, new JsonArray()).deepCopy();
    }

    /** Keeps the courier's Tap to Go access code; the Tap to Go orders it took carry it then. */
    private Reply saveTapToGoAccessCode(JsonObject body, JsonObject courier, String phone) {
        String code = body.has("access_code") ? body.get("access_code").getAsString().trim() : "";
        if (code.isEmpty()) return error(400, "invalid_parameters", "access_code", "min_length");
        courier.addProperty("tap_to_go_access_code", code);
        for (JsonObject order : orders.values()) {
            if (phone.equals(orderCouriers.get(order.get("id").getAsString())) && order.has("tap_to_go_spec")) {
                order.getAsJsonObject("tap_to_go_spec").addProperty("code", code);
            }
        }
        return ok(success());
    }

    /** A Tap to Go payment of the courier's order, under the login that the order's spec gives. */
    private Reply requestTapToGoPayment(JsonObject body, String phone) {
        JsonObject order = courierOrder(body.get("order_id").getAsString(), phone);
        if (order == null || isSet(order, "is_completed")) return error(400, "order_not_available", null, null);
        JsonObject spec = order.getAsJsonObject("tap_to_go_spec");
        if (spec == null || !spec.get("login").getAsString().equals(body.get("login").getAsString())) {
            return error(400, "invalid_parameters", "login", "invalid_value");
        }
        order.addProperty("is_tap_to_go_payment_requested", true);
        return ok(success());
    }

    /** The time slots that no contract has booked, and those booked for the courier's contract (with its contract_id). */
    private Reply offeredTimeslots(String phone) {
        JsonObject contract = contracts.get(phone);
        JsonArray list = new JsonArray();
        for (JsonObject slot : timeslots.values()) {
            if (!slot.has("contract_id") || contract != null && slot.get("contract_id").equals(contract.get("id"))) list.add(slot);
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

    /**
     * A courier record as the app reads it: its phone also under "details", each requisite's
     * state under "requisites" by its key, no card bound and no vehicle yet.
     */
    private JsonObject newCourier(String phone, String name, String surname) {
        JsonObject courier = new JsonObject();
        courier.addProperty("id", nextCourierId++);
        courier.addProperty("phone", phone);
        JsonObject details = new JsonObject();
        details.addProperty("phone", phone);
        courier.add("details", details);
        courier.add("requisites", new JsonObject());
        setRequisite(courier, "name", new JsonPrimitive(name));
        setRequisite(courier, "surname", new JsonPrimitive(surname));
        courier.addProperty("is_working", false);
        orderFilterCatalogSeen.put(phone, orderFilterCatalogChanges);
        courier.addProperty("balance", "0");
        courier.addProperty("is_email_confirmed", false);
        courier.add("bank_cards", new JsonArray());
        courier.addProperty("is_bank_card_binding_allowed", true);
        courier.add("vehicles", new JsonArray());
        return courier;
    }

    /**
     * Keeps a requisite's value; the record's own field of that name (name, surname, email ...)
     * follows it, and a changed email is no longer confirmed.
     */
    private static void setRequisite(JsonObject courier, String key, JsonElement value) {
        JsonObject state = new JsonObject();
        state.add("value", value);
        courier.getAsJsonObject("requisites").add(key, state);
        if (key.equals("email") && !value.equals(courier.get("email"))) courier.addProperty("is_email_confirmed", false);
        if (RECORD_FIELDS.contains(key)) courier.add(key, value);
    }

    /**
     * The amount of a withdrawal request, when it is a number from the least amount of the
     * settings up to the courier's balance; else null.
     */
    private java.math.BigDecimal withdrawalAmount(JsonObject body, JsonObject courier) {
        java.math.BigDecimal amount;
        try {
            amount = new java.math.BigDecimal(body.get("amount").getAsString());
        } catch (RuntimeException e) {
            return null;
        }
        java.math.BigDecimal min = new java.math.BigDecimal(withdrawSettings.get("min_amount").getAsString());
        java.math.BigDecimal balance = new java.math.BigDecimal(courier.get("balance").getAsString());
        return amount.compareTo(min) < 0 || amount.compareTo(balance) > 0 ? null : amount;
    }

    /** The commission of the amount under the withdrawal settings. */
    private java.math.BigDecimal withdrawCommission(java.math.BigDecimal amount) {
        if ("percentage".equals(withdrawSettings.get("mode").getAsString())) {
            return amount.multiply(new java.math.BigDecimal(withdrawSettings.get("percentage").getAsString()))
                    .divide(new java.math.BigDecimal(100), 2, java.math.RoundingMode.HALF_UP);
        }
        return new java.math.BigDecimal(withdrawSettings.get("fixed_amount").getAsString());
    }

    private Reply calculateWithdrawCommission(JsonObject body, JsonObject courier) {
        java.math.BigDecimal amount = withdrawalAmount(body, courier);
        if (amount == null) return error(400, "invalid_parameters", "amount", "invalid_value");
        java.math.BigDecimal commission = withdrawCommission(amount);
        JsonObject reply = success();
        reply.addProperty("commission_amount", commission.toPlainString());
        reply.addProperty("withdrawal_amount", amount.subtract(commission).toPlainString());
        return ok(reply);
    }

    /** Takes the amount off the courier's balance and lists it as a new payout, waiting for approval. */
    private Reply withdrawMoney(JsonObject body, JsonObject courier, String phone) {
        java.math.BigDecimal amount = withdrawalAmount(body, courier);
        if (amount == null) return error(400, "invalid_parameters", "amount", "invalid_value");
        courier.addProperty("balance", new java.math.BigDecimal(courier.get("balance").getAsString()).subtract(amount).toPlainString());
        JsonObject payout = new JsonObject();
        payout.addProperty("id", nextPayoutId++);
        payout.addProperty("amount", amount.toPlainString());
        payout.addProperty("created_at", OffsetDateTime.now().toString());
        payout.addProperty("status", "created");
        JsonArray list = new JsonArray();
        list.add(payout);
        list.addAll(payouts.getOrDefault(phone, new JsonArray()));
        payouts.put(phone, list);
        return ok(success());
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
        return error(status, code, parameter, parameterCode, null);
    }

    /** An error reply; a message, when there is one, tells the courier what went wrong. */
    private static Reply error(int status, String code, String parameter, String parameterCode, String message) {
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
        if (message != null) reply.addProperty("message", message);
        return new Reply(status, reply.toString(), null);
    }

    /**
     * PostHog's capture and flags calls: a batch (its project's api_key and events) is kept; the
     * flags and the remote config answer from the flags that are set.
     */
    private Reply postHog(String path, JsonObject body) {
        if (path.equals("batch")) {
            if (!body.has("api_key") || body.get("api_key").getAsString().isBlank()) {
                return new Reply(401, "{\"type\": \"authentication_error\"}", null);
            }
            for (JsonElement item : body.getAsJsonArray("batch")) {
                JsonObject sent = item.getAsJsonObject();
                JsonObject event = new JsonObject();
                event.add("event", sent.get("event"));
                event.add("distinct_id", sent.get("distinct_id"));
                event.add("properties", sent.has("properties") ? sent.get("properties") : new JsonObject());
                postHogEvents.add(event);
            }
            return new Reply(200, "{\"status\": 1}", null);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("hasFeatureFlags", !postHogFlags.isEmpty());
        if (path.equals("flags")) {
            JsonObject values = new JsonObject();
            postHogFlags.forEach(values::add);
            reply.add("featureFlags", values);
            reply.addProperty("errorsWhileComputingFlags", false);
        }
        return ok(reply);
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        InputStream raw = exchange.getRequestBody();
        // PostHog sends its bodies gzipped
        boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        try (InputStream in = gzip ? new java.util.zip.GZIPInputStream(raw) : raw) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                return multipart(in.readAllBytes(), type.substring(type.indexOf("boundary=") + 9));
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** The parts of a multipart form by their names: text as it is, a file's bytes in Base64. */
    private static JsonObject multipart(byte[] raw, String boundary) {
        JsonObject fields = new JsonObject();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            fields.addProperty(name.group(1), headers.contains("filename=")
                    ? Base64.getEncoder().encodeToString(bytes) : new String(bytes, StandardCharsets.UTF_8));
        }
        return fields;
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
        final byte[] bytes;
        final String contentType;

        Reply(int status, String body, String session) {
            this(status, body, session, "application/json; charset=utf-8");
        }

        Reply(int status, String body, String session, String contentType) {
            this.status = status;
            this.body = body;
            this.session = session;
            this.bytes = body.getBytes(StandardCharsets.UTF_8);
            this.contentType = contentType;
        }

        /** A file's bytes. */
        Reply(int status, byte[] bytes, String contentType) {
            this.status = status;
            this.body = null;
            this.session = null;
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }
}
