/*
 * Stand-in for the app's backend server (the server behind IRSHttpUtils): the store and the
 * answers of its resources. StandInServer puts it on HTTP. It keeps everything in memory, starting
 * from standin-data.json; every answer is computed from the request and this store, in the
 * app's ReturnData shape {resCode, resMsg, data}. Field names and types are those of the app's
 * request params and beans.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * State falls into two groups. The catalogue (industries, companies, cities, banners, version) is
 * read once in the constructor, and afterwards only banner clicks and the version setters change
 * it. The per-session data (SMS codes, users, demands, images) is created by requests.
 */
final class Backend {

    /** At most this many open demands per user (the app's dialog says 5). */
    static final int MAX_OPEN_DEMANDS = 5;

    /** Demand status as the app reads it: "1" waiting for customer service, "2" in service. */
    static final String STATUS_WAITING = "1";
    static final String STATUS_IN_SERVICE = "2";
    /**
     * Closed is set only by closeRequire. openDemands drops closed demands, so one no longer
     * counts toward MAX_OPEN_DEMANDS and can no longer be queried, closed or sent by its id.
     */
    static final String STATUS_CLOSED = "3";

    /** The app's ResCode values that this server answers with (code and text as the app has them). */
    enum Code {
        /**
         * Several constants share code "000000" and differ only in resMsg. SUCCESS has an empty
         * message, so resources that need another success text pass it through reply(String,
         * String) instead.
         */
        SUCCESS("000000", ""),
        SAVE_SUCCESS("000000", "保存成功"),
        IMAGE_UPLOAD_SUCCESS("000000", "图片上传成功"),
        SYS_ERROR("999999", "系统异常"),
        PARAM_ERROR("888888", "参数不正确!"),
        PARAM_MISING("888887", "缺少参数!"),
        FAILED("900000", "操作失败！"),
        TOKEN_INVALID("200008", "没有登录或登录失效，请重新登录"),
        SMS_CODE_ERROR("300003", "短信验证码错误 "),
        INVALID_MOBILE("400003", "无效的手机号");

        final String code;
        final String text;

        Code(String code, String text) {
            this.code = code;
            this.text = text;
        }
    }

    /**
     * The whole string must match, via matcher().matches(): eleven digits starting with 1. So
     * "13800000000" passes, while "+8613800000000" or a ten-digit number gives INVALID_MOBILE.
     */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    /** The profile fields of MyPersonInfoReturnBean that userManage/updateUserInfo may change. */
    private static final String[] EDITABLE_PROFILE_FIELDS =
            {"name", "headUrl", "companyName", "position", "weixin", "companyAddress", "email"};

    /**
     * A node of the industry tree read from the data file; parent is null on the first level, and
     * children keep the file's order.
     */
    static final class Industry {
        int industryId;
        String name;
        String content;
        Industry parent;
        final List<Industry> children = new ArrayList<>();

        /**
         * Depth is counted by walking up the parents: a first-level node is 1, its child 2, a
         * grandchild 3.
         */
        int level() {
            return parent == null ? 1 : parent.level() + 1;
        }

        /**
         * Climbs to the level-2 ancestor. A third-level node gives its parent and a second-level
         * node gives itself. A first-level node never enters the loop and fails the final check,
         * so it gives null.
         */
        Industry second() {
            Industry i = this;
            while (i != null && i.level() > 2) {
                i = i.parent;
            }
            return i != null && i.level() == 2 ? i : null;
        }

        /**
         * True when other is this node or lies anywhere below it, found by walking other's parent
         * chain up to the root; a sibling or a node in another branch gives false.
         */
        boolean isOrContains(Industry other) {
            for (Industry i = other; i != null; i = i.parent) {
                if (i == this) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A company from the data file with one card; its industries may sit at any level of the tree.
     */
    static final class Company {
        int companyId;
        String registerName;
        String address;
        final List<Industry> industries = new ArrayList<>();
        final List<String> tags = new ArrayList<>();
        /**
         * Card ids have their own numbering and are indexed separately in companiesByCard.
         */
        int cardId;
        String cardName;
        String cardPhone;
        String cardEmail;
    }

    static final class City {
        String name;
        /**
         * Marks the cities getCity returns when status is 1.
         */
        boolean hot;
    }

    static final class Banner {
        int industryBannerId;
        int industryId;
        String title;
        String text;
        int clicks;
    }

    /**
     * One User per phone, created on first login and never removed; token is replaced on every
     * login.
     */
    static final class User {
        final String phone;
        final String imName;
        final String imPassword;
        String token;
        final Map<String, String> profile = new LinkedHashMap<>();
        /** Collected card ids, the latest first. */
        final List<Integer> collectedCards = new ArrayList<>();

        /**
         * Every editable field starts as the empty string, so profile.get never gives null for
         * these keys and profileToComplete can call isEmpty on it.
         */
        User(String phone, String imPassword) {
            this.phone = phone;
            this.imName = "ifocus" + phone;
            this.imPassword = imPassword;
            for (String field : EDITABLE_PROFILE_FIELDS) {
                profile.put(field, "");
            }
        }

        /**
         * Reported to the app as isFirstLogin. It is true while the name is empty, including after
         * an update that sends a blank name, because updateUserInfo trims the value.
         */
        boolean profileToComplete() {
            return profile.get("name").isEmpty();
        }
    }

    static final class Demand {
        long requireId;
        int tribeId;
        User owner;
        String content;
        String cityName;
        int queryNearBy;
        /**
         * Industry ids are stored as sent; addUserRequire does not look them up in the tree.
         */
        int firstIndustry;
        int secondIndustry;
        final List<Integer> thirdIndustry = new ArrayList<>();
        Date createTime;
        String status;
        /** Companies that answered the demand (each sent its card), in the order they came. */
        final Set<Integer> answeringCompanies = new LinkedHashSet<>();
        /**
         * The company chosen when closing, or 0 when the demand was closed with none answering;
         * only closeRequire sets it.
         */
        int closedWithCompany;
    }

    /**
     * Prefixed as it stands to every URL built in answers: images, icons, pages and downloads.
     */
    private final String baseUrl;
    private final Random random = new Random();

    private final List<Industry> firstLevel = new ArrayList<>();
    /**
     * Every industry of every level by id, filled by readIndustry; firstLevel holds only the
     * roots, in file order.
     */
    private final Map<Integer, Industry> industries = new HashMap<>();
    private final List<Company> companies = new ArrayList<>();
    private final Map<Integer, Company> companiesById = new HashMap<>();
    /**
     * Maps a card id to its company, for the card resources and card(); card ids are independent
     * of company ids.
     */
    private final Map<Integer, Company> companiesByCard = new HashMap<>();
    private final List<City> cities = new ArrayList<>();
    private final List<Banner> banners = new ArrayList<>();
    /**
     * The version block as read from the file, left untouched so resetVersion can restore it;
     * version is the copy that answers use.
     */
    private final JsonObject fileVersion;
    private JsonObject version;

    /** The codes that may still log a phone in (one use each). */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** The last code sent to each phone, used or not. */
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    /**
     * All users' demands in creation order, closed ones included; nothing is ever removed.
     */
    private final List<Demand> demands = new ArrayList<>();
    /**
     * Both counters are shared by all users and only grow: the first demand gets requireId 1 and
     * tribeId 300001, the next gets 2 and 300002.
     */
    private long nextRequireId = 1;
    private int nextTribeId = 300001;

    /**
     * Uploaded images keyed by generated file name such as "3.jpg"; they stay in memory for the
     * life of this object.
     */
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextImageId = 1;

    Backend(JsonObject data, String baseUrl) {
        this.baseUrl = baseUrl;
        // Industries must be read before companies, because each company's industry ids are
        // resolved against the map that readIndustry fills. An unknown id stops construction with
        // IllegalArgumentException.
        for (JsonElement e : data.getAsJsonArray("industries")) {
            firstLevel.add(readIndustry(e.getAsJsonObject(), null));
        }
        for (JsonElement e : data.getAsJsonArray("companies")) {
            JsonObject o = e.getAsJsonObject();
            Company c = new Company();
            c.companyId = o.get("companyId").getAsInt();
            c.registerName = o.get("registerName").getAsString();
            c.address = o.get("address").getAsString();
            for (JsonElement id : o.getAsJsonArray("industries")) {
                Industry industry = industries.get(id.getAsInt());
                if (industry == null) {
                    throw new IllegalArgumentException("company " + c.companyId + ": no industry " + id);
                }
                c.industries.add(industry);
            }
            for (JsonElement tag : o.getAsJsonArray("tags")) {
                c.tags.add(tag.getAsString());
            }
            JsonObject card = o.getAsJsonObject("card");
            c.cardId = card.get("cardId").getAsInt();
            c.cardName = card.get("name").getAsString();
            c.cardPhone = card.get("phone").getAsString();
            c.cardEmail = card.get("email").getAsString();
            companies.add(c);
            companiesById.put(c.companyId, c);
            companiesByCard.put(c.cardId, c);
        }
        for (JsonElement e : data.getAsJsonArray("cities")) {
            City city = new City();
            city.name = e.getAsJsonObject().get("name").getAsString();
            city.hot = e.getAsJsonObject().get("hot").getAsBoolean();
            cities.add(city);
        }
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject o = e.getAsJsonObject();
            Banner b = new Banner();
            b.industryBannerId = o.get("industryBannerId").getAsInt();
            b.industryId = o.get("industryId").getAsInt();
            b.title = o.get("title").getAsString();
            b.text = o.get("text").getAsString();
            banners.add(b);
        }
        fileVersion = data.getAsJsonObject("version");
        // version starts as a separate copy, so nothing done through version reaches fileVersion,
        // which resetVersion copies again.
        version = fileVersion.deepCopy();
    }

    /**
     * Depth first: registers the node in industries before reading its children, so every level
     * can be found by id. A node with no "children" key is a leaf.
     */
    private Industry readIndustry(JsonObject o, Industry parent) {
        Industry industry = new Industry();
        industry.industryId = o.get("industryId").getAsInt();
        industry.name = o.get("name").getAsString();
        industry.content = o.get("content").getAsString();
        industry.parent = parent;
        industries.put(industry.industryId, industry);
        if (o.has("children")) {
            for (JsonElement e : o.getAsJsonArray("children")) {
                industry.children.add(readIndustry(e.getAsJsonObject(), industry));
            }
        }
        return industry;
    }

    // ---------------------------------------------------------------- dispatch

    /** A resource that needs the user of a valid token. */
    private interface UserResource {
        JsonObject answer(User user, JsonObject request);
    }

    /**
     * Maps a resource path under /services/ to its handler. Only these paths need a token, and
     * answer() returns null for any other path.
     */
    private final Map<String, UserResource> userResources = new HashMap<>();

    {
        // The instance initializer runs before the constructor body, so the table is ready once a
        // Backend exists. tokenLogin answers with the user's current token and, unlike login,
        // issues no new one.
        userResources.put("userManage/tokenLogin", (user, request) -> ok(loginData(user)));
        userResources.put("userManage/getUserInfo", (user, request) -> getUserInfo(user));
        userResources.put("userManage/updateUserInfo", this::updateUserInfo);
        // Handlers that read only shared data ignore user, but they are still reached only with a
        // valid token, since answer() checks it first.
        userResources.put("userManage/uploadImg", (user, request) -> uploadImg(request));
        userResources.put("industry/getIndustry", (user, request) -> getIndustry(request));
        userResources.put("industry/getIndustryBanner", (user, request) -> getIndustryBanner(request));
        userResources.put("industry/industryBannerTraffic", (user, request) -> industryBannerTraffic(request));
        userResources.put("industry/getIndustryNum", (user, request) -> getIndustryNum(request));
        userResources.put("industry/getSmallIndustry", (user, request) -> getSmallIndustry(request));
        userResources.put("company/queryCompany", (user, request) -> queryCompany(request));
        userResources.put("company/queryCompanyByIndustry", (user, request) -> queryCompanyByIndustry(request));
        userResources.put("postion/getCity", (user, request) -> getCity(request));
        userResources.put("userRequire/addUserRequire", this::addUserRequire);
        userResources.put("userRequire/queryUserRequire", this::queryUserRequire);
        userResources.put("userRequire/queryUserRequireNum", (user, request) -> queryUserRequireNum(user));
        userResources.put("userRequire/queryRequireCompany", this::queryRequireCompany);
        userResources.put("userRequire/closeRequire", this::closeRequire);
        userResources.put("userRequireAddInformation/createUserRequireAddInformation", this::createUserRequireAddInformation);
        userResources.put("companyCard/queryUserCompanyCard", this::queryUserCompanyCard);
        userResources.put("companyCard/addUserCompanyCard", this::addUserCompanyCard);
        userResources.put("companyCard/deleteUserCompanyCard", this::deleteUserCompanyCard);
        userResources.put("companyCard/queryWhetherCollectionCard", this::queryWhetherCollectionCard);
        userResources.put("versionControll/getVersionData4Android", (user, request) -> ok(versionData()));
    }

    /**
     * Answers a resource posted under /services/, or returns null for a resource this server does
     * not have. All but the SMS code and the login need a valid token.
     */
    synchronized JsonObject answer(String resource, JsonObject request) {
        // These two are checked first because a caller has no token yet; they skip the token
        // lookup entirely.
        if (resource.equals("userManage/getVerificationCode")) {
            return getVerificationCode(request);
        }
        if (resource.equals("userManage/login")) {
            return login(request);
        }
        UserResource userResource = userResources.get(resource);
        // An unknown path gives null before any token check, so it is reported the same way with
        // or without a token.
        if (userResource == null) {
            return null;
        }
        // A missing token reads as null, and usersByToken has no null key, so the caller gets
        // TOKEN_INVALID. An old token fails too, because logIn removes it.
        User user = usersByToken.get(string(request, "token"));
        if (user == null) {
            return reply(Code.TOKEN_INVALID);
        }
        return userResource.answer(user, request);
    }

    // ---------------------------------------------------------------- userManage

    private JsonObject getVerificationCode(JsonObject request) {
        String phone = string(request, "phone");
        if (phone == null || !MOBILE.matcher(phone).matches()) {
            return reply(Code.INVALID_MOBILE);
        }
        // Uniform over 0..999999 and zero-padded to six digits, e.g. 4217 becomes "004217".
        String code = String.format("%06d", random.nextInt(1000000));
        // A new request replaces the previous code in both maps, so only the latest code sent to a
        // phone can log it in.
        smsCodes.put(phone, code);
        lastSmsCodes.put(phone, code);
        // The SMS gateway's part: the message goes to the log.
        System.out.println("SMS to " + phone + ": " + code);
        return ok(null);
    }

    private JsonObject login(JsonObject request) {
        String phone = string(request, "phone");
        if (phone == null || !MOBILE.matcher(phone).matches()) {
            return reply(Code.INVALID_MOBILE);
        }
        String code = string(request, "verificationCode");
        // A phone with no pending code gives null from smsCodes, and code.equals(null) is false,
        // so it is rejected like a wrong code.
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return reply(Code.SMS_CODE_ERROR);
        }
        // Removed from smsCodes only after a match, so the same code cannot log in twice;
        // lastSmsCodes still returns it through smsCode().
        smsCodes.remove(phone);
        return ok(loginData(logIn(phone)));
    }

    /** Finds or creates the user of a phone and gives it a new token. */
    User logIn(String phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            // The IM password is a random long with its sign bit cleared, written in base 36, so
            // it never has a minus sign.
            user = new User(phone, Long.toString(random.nextLong() & Long.MAX_VALUE, 36));
            usersByPhone.put(phone, user);
        }
        // The old token is dropped so only the newest login's token is valid: a second login with
        // the same phone ends the first session.
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        // The 32 hex digits of a random UUID, without dashes.
        user.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(user.token, user);
        return user;
    }

    JsonObject loginData(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", user.token);
        data.addProperty("imName", user.imName);
        data.addProperty("imPassword", user.imPassword);
        data.addProperty("isFirstLogin", user.profileToComplete());
        return data;
    }

    private JsonObject getUserInfo(User user) {
        JsonObject data = new JsonObject();
        // Profile fields come in EDITABLE_PROFILE_FIELDS order, since profile is a LinkedHashMap,
        // followed by the phone, which is not editable.
        for (Map.Entry<String, String> field : user.profile.entrySet()) {
            data.addProperty(field.getKey(), field.getValue());
        }
        data.addProperty("phone", user.phone);
        return ok(data);
    }

    /** A partial update: only the fields sent (not null) change. */
    private JsonObject updateUserInfo(User user, JsonObject request) {
        Map<String, String> changes = new LinkedHashMap<>();
        for (String field : EDITABLE_PROFILE_FIELDS) {
            String value = string(request, field);
            // A field that is absent or JSON null keeps its value. One sent as "" or as spaces
            // becomes empty after trim, which clears it. Keys outside the list are ignored.
            if (value != null) {
                changes.put(field, value.trim());
            }
        }
        // A request carrying none of the editable fields changes nothing and is answered
        // PARAM_MISING.
        if (changes.isEmpty()) {
            return reply(Code.PARAM_MISING);
        }
        user.profile.putAll(changes);
        return reply(Code.SAVE_SUCCESS);
    }

    private JsonObject uploadImg(JsonObject request) {
        String base64 = string(request, "imageBase64");
        if (base64 == null || base64.isEmpty()) {
            return reply(Code.PARAM_MISING);
        }
        byte[] bytes;
        try {
            // The MIME decoder skips line breaks and other characters outside the base64 alphabet,
            // so wrapped base64 decodes. Malformed padding still throws and becomes PARAM_ERROR.
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return reply(Code.PARAM_ERROR);
        }
        String type = string(request, "imageType");
        // Only 1 to 5 ASCII letters are taken as the extension, so the stored name is digits, a
        // dot and letters; anything else falls back to jpg.
        if (type == null || !type.matches("[A-Za-z]{1,5}")) {
            type = "jpg";
        }
        // Example: the third upload with imageType "PNG" is stored as "3.png", and its URL ends in
        // images/3.png. The id only grows, so names never collide.
        String name = (nextImageId++) + "." + type.toLowerCase();
        images.put(name, bytes);
        JsonObject data = new JsonObject();
        data.addProperty("imageUrl", baseUrl + "images/" + name);
        return reply(Code.IMAGE_UPLOAD_SUCCESS, data);
    }

    /** An uploaded image by its file name (e.g. "3.jpg"), or null. */
    synchronized byte[] image(String name) {
        return images.get(name);
    }

    // ---------------------------------------------------------------- industry

    private JsonObject getIndustry(JsonObject request) {
        JsonArray list = new JsonArray();
        // Lists only first-level industries, paged; providerNum counts companies anywhere in each
        // one's subtree.
        for (Industry industry : page(firstLevel, request)) {
            JsonObject o = new JsonObject();
            o.addProperty("industryId", industry.industryId);
            o.addProperty("name", industry.name);
            o.addProperty("content", industry.content);
            o.addProperty("imgUrl", baseUrl + "icons/industry-" + industry.industryId + ".png");
            // Sent as a string here and in getSmallIndustry, while getIndustryNum sends the same
            // count as a number.
            o.addProperty("providerNum", String.valueOf(providerNum(industry)));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("industryList", list);
        return ok(data);
    }

    private JsonObject getIndustryBanner(JsonObject request) {
        // A missing industryId reads as 0. An id without banners gives an empty list rather than
        // an error, and the list is not paged.
        int industryId = integer(request, "industryId", 0);
        JsonArray list = new JsonArray();
        for (Banner b : banners) {
            if (b.industryId == industryId) {
                JsonObject o = new JsonObject();
                o.addProperty("industryBannerId", b.industryBannerId);
                o.addProperty("imgUrl", baseUrl + "icons/banner-" + b.industryBannerId + ".png");
                o.addProperty("realUrl", baseUrl + "pages/banner/" + b.industryBannerId + ".html");
                o.addProperty("title", b.title);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("industryBannerList", list);
        return ok(data);
    }

    private JsonObject industryBannerTraffic(JsonObject request) {
        Banner banner = banner(integer(request, "industryBannerId", 0));
        if (banner == null) {
            return reply(Code.PARAM_ERROR);
        }
        // The count lives only in this object, like the rest of the store.
        banner.clicks++;
        return ok(null);
    }

    /**
     * Linear search in file order; returns the first banner with the id, or null.
     */
    Banner banner(int industryBannerId) {
        for (Banner b : banners) {
            if (b.industryBannerId == industryBannerId) {
                return b;
            }
        }
        return null;
    }

    private JsonObject getIndustryNum(JsonObject request) {
        // Any level is accepted, and the count covers the whole subtree.
        Industry industry = industries.get(integer(request, "industryId", 0));
        if (industry == null) {
            return reply(Code.PARAM_ERROR);
        }
        JsonObject data = new JsonObject();
        data.addProperty("industryNum", providerNum(industry));
        return ok(data);
    }

    /** The industries one level below the given one (second level of a first, third of a second). */
    private JsonObject getSmallIndustry(JsonObject request) {
        Industry industry = industries.get(integer(request, "industryId", 0));
        if (industry == null) {
            return reply(Code.PARAM_ERROR);
        }
        JsonArray list = new JsonArray();
        // Direct children only, in file order, paged; a leaf gives an empty list rather than an
        // error.
        for (Industry child : page(industry.children, request)) {
            JsonObject o = new JsonObject();
            o.addProperty("industryId", child.industryId);
            o.addProperty("name", child.name);
            o.addProperty("providerNum", String.valueOf(providerNum(child)));
            o.addProperty("content", child.content);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("industryList", list);
        return ok(data);
    }

    private int providerNum(Industry industry) {
        return companiesIn(industry).size();
    }

    /**
     * Companies, in file order, with at least one industry at or below the given node. The break
     * adds each company once even when several of its industries fall inside, e.g. two third-level
     * industries under the same second level.
     */
    private List<Company> companiesIn(Industry industry) {
        List<Company> result = new ArrayList<>();
        for (Company c : companies) {
            for (Industry i : c.industries) {
                if (industry.isOrContains(i)) {
                    result.add(c);
                    break;
                }
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- company

    private JsonObject queryCompany(JsonObject request) {
        String text = string(request, "companyName");
        if (text == null) {
            return reply(Code.PARAM_MISING);
        }
        List<Company> found = new ArrayList<>();
        for (Company c : companies) {
            // Case-sensitive substring match on the trimmed text. An empty or all-space
            // companyName matches every company, since contains("") is true.
            if (c.registerName.contains(text.trim())) {
                found.add(c);
            }
        }
        return companyList(page(found, request));
    }

    private JsonObject queryCompanyByIndustry(JsonObject request) {
        // smallIndustryId may name a node of any level; the companies of its whole subtree are
        // listed.
        Industry industry = industries.get(integer(request, "smallIndustryId", 0));
        if (industry == null) {
            return reply(Code.PARAM_ERROR);
        }
        return companyList(page(companiesIn(industry), request));
    }

    private JsonObject companyList(List<Company> page) {
        JsonArray list = new JsonArray();
        for (Company c : page) {
            JsonObject o = new JsonObject();
            // companyId goes out as a string here, while queryRequireCompany sends it as a number.
            o.addProperty("companyId", String.valueOf(c.companyId));
            o.addProperty("registerName", c.registerName);
            o.addProperty("address", c.address);
            JsonArray tags = new JsonArray();
            for (String tag : c.tags) {
                tags.add(tag);
            }
            // The key industryList carries the company's tags, not its industries.
            o.add("industryList", tags);
            o.addProperty("logoUrl", baseUrl + "icons/company-" + c.companyId + ".png");
            o.addProperty("officialWebsite", companyPageUrl(c));
            // Computed for each listed company, so every entry scans all companies again.
            o.addProperty("similarCompanyNum", similarCompanies(c).size());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("companyList", list);
        return ok(data);
    }

    private String companyPageUrl(Company c) {
        return baseUrl + "pages/company/" + c.companyId + ".html";
    }

    /** Other companies that share a second-level industry with the given one. */
    private List<Company> similarCompanies(Company company) {
        // Second-level ancestors of the company's industries, with duplicates dropped; first-level
        // industries have none and add nothing.
        Set<Industry> seconds = new LinkedHashSet<>();
        for (Industry i : company.industries) {
            if (i.second() != null) {
                seconds.add(i.second());
            }
        }
        List<Company> result = new ArrayList<>();
        for (Company c : companies) {
            if (c == company) {
                continue;
            }
            for (Industry i : c.industries) {
                // i.second() is null for a first-level industry, and seconds never holds null, so
                // such an industry matches nothing. Example: A in third-level X under S and B in Y
                // under S makes B similar to A.
                if (seconds.contains(i.second())) {
                    result.add(c);
                    break;
                }
            }
        }
        // In file order, without the company itself; createUserRequireAddInformation takes entries
        // from the head of this order.
        return result;
    }

    Company company(int companyId) {
        return companiesById.get(companyId);
    }

    // ---------------------------------------------------------------- postion

    private JsonObject getCity(JsonObject request) {
        // status 1 lists only hot cities; any other value, or none, lists them all. The list is
        // not paged.
        boolean hotOnly = integer(request, "status", 0) == 1;
        JsonArray list = new JsonArray();
        for (City city : cities) {
            if (!hotOnly || city.hot) {
                JsonObject o = new JsonObject();
                o.addProperty("name", city.name);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("positionList", list);
        return ok(data);
    }

    // ---------------------------------------------------------------- userRequire

    private List<Demand> openDemands(User user) {
        List<Demand> result = new ArrayList<>();
        for (Demand d : demands) {
            if (d.owner == user && !STATUS_CLOSED.equals(d.status)) {
                result.add(d);
            }
        }
        return result;
    }

    /**
     * Also serves as the ownership check: another user's demand, a closed one or an unknown id all
     * give null, which callers answer with PARAM_ERROR.
     */
    private Demand openDemand(User user, long requireId) {
        for (Demand d : openDemands(user)) {
            if (d.requireId == requireId) {
                return d;
            }
        }
        return null;
    }

    private JsonObject addUserRequire(User user, JsonObject request) {
        String content = string(request, "content");
        // Checked on the trimmed text, but content is stored exactly as sent.
        if (content == null || content.trim().isEmpty()) {
            return reply(Code.PARAM_MISING);
        }
        // Only open demands count: with five open, a sixth is refused until one is closed.
        if (openDemands(user).size() >= MAX_OPEN_DEMANDS) {
            return reply(Code.FAILED.code, "最多可同时发布" + MAX_OPEN_DEMANDS + "个需求，请在“我的发布”关闭其他需求后，再来发布");
        }
        Demand d = new Demand();
        d.requireId = nextRequireId++;
        d.tribeId = nextTribeId++;
        d.owner = user;
        d.content = content;
        // cityName may be null when not sent; the numeric fields default to 0.
        d.cityName = string(request, "cityName");
        d.queryNearBy = integer(request, "queryNearBy", 0);
        d.firstIndustry = integer(request, "firstIndustry", 0);
        d.secondIndustry = integer(request, "secondIndustry", 0);
        JsonElement third = request.get("thirdIndustry");
        // thirdIndustry is read only when it is a JSON array; any other form leaves the list
        // empty.
        if (third != null && third.isJsonArray()) {
            for (JsonElement id : third.getAsJsonArray()) {
                d.thirdIndustry.add(id.getAsInt());
            }
        }
        d.createTime = new Date();
        d.status = STATUS_WAITING;
        demands.add(d);
        JsonObject data = new JsonObject();
        data.addProperty("tribeId", d.tribeId);
        data.addProperty("requireId", d.requireId);
        return ok(data);
    }

    private JsonObject queryUserRequire(User user, JsonObject request) {
        List<Demand> open = openDemands(user);
        // openDemands is in creation order, so reversing gives newest first before the page is
        // cut. The list is a copy, so demands keeps its order.
        Collections.reverse(open);
        // A new formatter per call, using the JVM's default time zone; minutes are shown, seconds
        // are not.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JsonArray list = new JsonArray();
        for (Demand d : page(open, request)) {
            JsonObject o = new JsonObject();
            o.addProperty("requireId", String.valueOf(d.requireId));
            // The number of distinct companies the demand has been sent to so far.
            o.addProperty("receiveCardNum", d.answeringCompanies.size());
            o.addProperty("createTimeStr", format.format(d.createTime));
            o.addProperty("content", d.content);
            o.addProperty("status", d.status);
            o.addProperty("tribeId", d.tribeId);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("userRequireList", list);
        return ok(data);
    }

    private JsonObject queryUserRequireNum(User user) {
        int open = openDemands(user).size();
        JsonObject data = new JsonObject();
        data.addProperty("haveRequireNum", open);
        // The remaining room, e.g. 2 open gives 3; max keeps it at 0 rather than negative.
        data.addProperty("canCreateRequireNum", Math.max(0, MAX_OPEN_DEMANDS - open));
        return ok(data);
    }

    private JsonObject queryRequireCompany(User user, JsonObject request) {
        // requireId may arrive as a number or a numeric string. longValue turns anything else into
        // 0, and no demand has id 0 because the counter starts at 1.
        Demand d = openDemand(user, longValue(request, "requireId", 0));
        if (d == null) {
            return reply(Code.PARAM_ERROR);
        }
        JsonArray list = new JsonArray();
        // In the order the companies were first recorded. The ids were checked against
        // companiesById when added, so each lookup finds a company.
        for (int companyId : d.answeringCompanies) {
            JsonObject o = new JsonObject();
            o.addProperty("companyId", companyId);
            o.addProperty("companyName", companiesById.get(companyId).registerName);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("requireCompanyList", list);
        return ok(data);
    }

    /** Closes an open demand; the reason is one of its answering companies, or 0 when none answered. */
    private JsonObject closeRequire(User user, JsonObject request) {
        Demand d = openDemand(user, longValue(request, "requireId", 0));
        if (d == null) {
            return reply(Code.PARAM_ERROR);
        }
        int companyId = integer(request, "companyId", 0);
        // With no answers, only companyId 0 is accepted; with answers, it must be one of them.
        // E.g. with answers {12, 15}, 15 closes the demand, while 0 or 20 gives PARAM_ERROR.
        if (companyId == 0 ? !d.answeringCompanies.isEmpty() : !d.answeringCompanies.contains(companyId)) {
            return reply(Code.PARAM_ERROR);
        }
        // The demand stays in demands but drops out of every open-demand lookup from here on.
        d.status = STATUS_CLOSED;
        d.closedWithCompany = companyId;
        return reply(Code.SUCCESS.code, "需求已关闭");
    }

    /**
     * Sends a demand to a company and, when asked, to that many of its similar companies; each is
     * recorded as an answering company of the demand, which is then in service.
     */
    private JsonObject createUserRequireAddInformation(User user, JsonObject request) {
        // The demand id comes under userRequireId here, not under requireId as in the other demand
        // resources.
        Demand d = openDemand(user, longValue(request, "userRequireId", 0));
        // Read as a long and cast to int, so a company id sent as a string such as "12" works too.
        Company company = companiesById.get((int) longValue(request, "companyId", 0));
        if (d == null || company == null) {
            return reply(Code.PARAM_ERROR);
        }
        // answeringCompanies is a set, so sending to a company already recorded adds nothing and
        // does not change its place.
        d.answeringCompanies.add(company.companyId);
        if (integer(request, "sendSimilarCompany", 0) == 1) {
            int count = integer(request, "similarCompanyNum", 0);
            List<Company> similar = similarCompanies(company);
            // Takes at most similarCompanyNum entries from the head of similarCompanies. Ones
            // already recorded still use up a slot, so fewer new companies may be added. E.g. a
            // count of 3 with two similar companies adds both.
            for (int i = 0; i < count && i < similar.size(); i++) {
                d.answeringCompanies.add(similar.get(i).companyId);
            }
        }
        // Set on every successful call, even when the demand was already in service.
        d.status = STATUS_IN_SERVICE;
        return reply(Code.SUCCESS.code, "发布成功");
    }

    /**
     * Finds any demand of any user, closed or not, unlike openDemand; null when the id was never
     * issued.
     */
    Demand demand(long requireId) {
        for (Demand d : demands) {
            if (d.requireId == requireId) {
                return d;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- companyCard

    private JsonObject queryUserCompanyCard(User user, JsonObject request) {
        JsonArray list = new JsonArray();
        // Latest collected first. collectedCards holds only ids that passed addUserCompanyCard's
        // check against companiesByCard, so every lookup finds a company.
        for (int cardId : page(user.collectedCards, request)) {
            list.add(cardJson(companiesByCard.get(cardId)));
        }
        JsonObject data = new JsonObject();
        data.add("cardList", list);
        return ok(data);
    }

    private JsonObject addUserCompanyCard(User user, JsonObject request) {
        int cardId = integer(request, "cardId", 0);
        if (!companiesByCard.containsKey(cardId)) {
            return reply(Code.PARAM_ERROR);
        }
        // Removing by value and then inserting at the front moves a re-collected card to the top
        // instead of listing it twice. Integer.valueOf selects remove(Object); a plain int would
        // call remove(int index).
        user.collectedCards.remove(Integer.valueOf(cardId));
        user.collectedCards.add(0, cardId);
        return reply(Code.SUCCESS.code, "收藏成功");
    }

    private JsonObject deleteUserCompanyCard(User user, JsonObject request) {
        int cardId = integer(request, "cardId", 0);
        // The same boxing removes by value. A card that was not collected, or an unknown id, gives
        // PARAM_ERROR.
        if (!user.collectedCards.remove(Integer.valueOf(cardId))) {
            return reply(Code.PARAM_ERROR);
        }
        return reply(Code.SUCCESS.code, "已取消收藏");
    }

    private JsonObject queryWhetherCollectionCard(User user, JsonObject request) {
        int cardId = integer(request, "cardId", 0);
        // An unknown card is an error here, while a known card that is not collected gives 0.
        if (!companiesByCard.containsKey(cardId)) {
            return reply(Code.PARAM_ERROR);
        }
        JsonObject data = new JsonObject();
        data.addProperty("collectionStatus", user.collectedCards.contains(cardId) ? 1 : 0);
        return ok(data);
    }

    /** A company's card with the fields of the app's BusinessCardBean, or null for no such card. */
    synchronized JsonObject card(int cardId) {
        Company c = companiesByCard.get(cardId);
        return c == null ? null : cardJson(c);
    }

    private JsonObject cardJson(Company c) {
        JsonObject o = new JsonObject();
        o.addProperty("cardId", c.cardId);
        o.addProperty("name", c.cardName);
        o.addProperty("phone", c.cardPhone);
        o.addProperty("email", c.cardEmail);
        o.addProperty("companyName", c.registerName);
        o.addProperty("address", c.address);
        o.addProperty("companyDetail", companyPageUrl(c));
        return o;
    }

    // ---------------------------------------------------------------- versionControll

    private JsonObject versionData() {
        // Copied so the added downloadurl never lands in version itself; e.g. versionId 7 gives a
        // link ending in download/app-7.apk. version must hold an integer versionId.
        JsonObject data = version.deepCopy();
        data.addProperty("downloadurl", baseUrl + "download/app-" + data.get("versionId").getAsInt() + ".apk");
        return data;
    }

    /**
     * Replaces the whole version answer. It holds no downloadurl, which versionData adds on each
     * read, and contentList keeps the given order.
     */
    synchronized void setVersion(int versionId, int updateFlag, String title, List<String> contentList) {
        JsonObject v = new JsonObject();
        v.addProperty("versionId", versionId);
        v.addProperty("updateFlag", updateFlag);
        v.addProperty("title", title);
        JsonArray lines = new JsonArray();
        for (String line : contentList) {
            lines.add(line);
        }
        v.add("contentList", lines);
        version = v;
    }

    synchronized void resetVersion() {
        // A fresh copy again, so later changes to version cannot reach fileVersion.
        version = fileVersion.deepCopy();
    }

    synchronized int versionId() {
        return version.get("versionId").getAsInt();
    }

    // ---------------------------------------------------------------- for the hooks and pages

    synchronized String smsCode(String phone) {
        // Still returned after a login has used the code, since only smsCodes loses it; null for a
        // phone that was never sent a code.
        return lastSmsCodes.get(phone);
    }

    synchronized String companyPage(int companyId) {
        // Gives null for an unknown company, as bannerPage does for an unknown banner.
        Company c = companiesById.get(companyId);
        if (c == null) {
            return null;
        }
        // Industry names are joined with "、" in the company's order, so two industries give their
        // two names with one separator between them.
        StringBuilder industriesText = new StringBuilder();
        for (Industry i : c.industries) {
            if (industriesText.length() > 0) {
                industriesText.append("、");
            }
            industriesText.append(i.name);
        }
        // Every value from the store is escaped before it goes into the body. html() escapes the
        // title itself, so the raw name is passed there.
        return html(c.registerName,
                "<h2>" + escape(c.registerName) + "</h2>"
                        + "<p>地址：" + escape(c.address) + "</p>"
                        + "<p>主营：" + escape(industriesText.toString()) + "</p>"
                        + "<p>标签：" + escape(String.join("、", c.tags)) + "</p>"
                        + "<p>联系人：" + escape(c.cardName) + "　电话：" + escape(c.cardPhone)
                        + "　邮箱：" + escape(c.cardEmail) + "</p>");
    }

    synchronized String bannerPage(int industryBannerId) {
        Banner b = banner(industryBannerId);
        if (b == null) {
            return null;
        }
        return html(b.title, "<h2>" + escape(b.title) + "</h2><p>" + escape(b.text) + "</p>");
    }

    /**
     * title is escaped here; body is inserted as given, so it must already be escaped.
     */
    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    private static String escape(String s) {
        // & goes first so the entities made by the later replacements are not escaped again: "a<b"
        // becomes "a&lt;b", whereas replacing & last would give "a&amp;lt;b".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- helpers

    /** One page of a list by the request's pageNo (from 1; a lower number is the first page) and pageSize. */
    private static <T> List<T> page(List<T> all, JsonObject request) {
        // A pageNo below 1 is read as 1, and a pageSize of 0 or less falls back to 10.
        long pageNo = Math.max(1, longValue(request, "pageNo", 1));
        long pageSize = longValue(request, "pageSize", 10);
        if (pageSize <= 0) {
            pageSize = 10;
        }
        // Example: pageNo 2 and pageSize 10 on 15 items give from 10 and to 15, five items. pageNo
        // 3 gives from 20, past the end, so an empty list.
        long from = (pageNo - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        long to = Math.min(all.size(), from + pageSize);
        // Both casts fit in int because from is below all.size() and to is at most all.size(). The
        // subList view is copied, so the page does not follow later changes to all.
        return new ArrayList<>(all.subList((int) from, (int) to));
    }

    static String string(JsonObject request, String key) {
        JsonElement e = request.get(key);
        // Absent and JSON null both give null; a number comes back as its text, e.g. 5 as "5".
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject request, String key, int otherwise) {
        // Narrowed by a plain cast, so a value outside int range wraps instead of falling back to
        // the default.
        return (int) longValue(request, key, otherwise);
    }

    static long longValue(JsonObject request, String key, long otherwise) {
        JsonElement e = request.get(key);
        // Objects and arrays give the default as well.
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return otherwise;
        }
        try {
            // Accepts a JSON number or a numeric string with spaces around it, e.g. " 42 " gives
            // 42. Text such as "abc", or a boolean, fails to parse and gives the default.
            return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : Long.parseLong(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return otherwise;
        }
    }

    static JsonObject ok(JsonElement data) {
        return reply(Code.SUCCESS, data);
    }

    static JsonObject reply(Code code) {
        return reply(code, null);
    }

    static JsonObject reply(Code code, JsonElement data) {
        JsonObject answer = reply(code.code, code.text);
        // Replaces the JsonNull that reply(String, String) put there. A null argument keeps data
        // as JSON null rather than dropping the key.
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        return answer;
    }

    /** An answer with the given code and message (success too, with code "000000"). */
    static JsonObject reply(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.add("resCode", new JsonPrimitive(code));
        answer.add("resMsg", new JsonPrimitive(message));
        // data is always present, and stays JSON null unless a caller replaces it.
        answer.add("data", JsonNull.INSTANCE);
        return answer;
    }
}
