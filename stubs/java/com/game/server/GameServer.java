/*
 * Stand-in for the game's own server, which cannot be had: a small HTTP server on 127.0.0.1 at the port of
 * the setting game_server_url. It keeps one player's cash wallet, PVP contest, invite rewards, points-wall
 * points, game accounts, real-name certification, A/B groups, remote config, chat (the texts of its word
 * filter; a listed word puts the player, the last game account logged in, on its blacklist), rank scores (a
 * new best is a mail), quiz wins and finished surveys in memory, with its word list, holiday calendar and
 * survey count as data, and computes each answer from the request: POST /<call> with the call's arguments as a
 * JSON array, answered by a JSON array of values in the order that app.cdkey.GameServerClient posts them to
 * the game. GET /integralWall is the points wall's page, and GET /integralWall/complete?points=N is an offer
 * the player completed there.
 */
package com.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

import app.assets.secure.StringCodec;
import app.settings.AppSettings;

public final class GameServer {
    private final HttpServer server;
    /** The calls answered, as "/path [arguments]". */
    public final List<String> requests = new ArrayList<>();

    private int coins;
    private int cashCents;
    private int withdrawalsLeft = 3;
    private String cashAccount = "";
    private boolean signedIn;
    private final List<String> cashRecords = new ArrayList<>();

    private int pvpGames;
    private int pvpTickets = 1;
    private int pvpCents;
    private final List<String> pvpWithdrawals = new ArrayList<>();

    private final JSONObject invite = new JSONObject();
    private final List<String> inviteDraws = new ArrayList<>();

    private int points;

    private final Map<String, JSONObject> users = new HashMap<>();
    private String lastUserId = "";
    private String userData = "";
    private final List<String> gameReports = new ArrayList<>();
    private int certifiedAge = -1;

    private final List<String> abActions = new ArrayList<>();
    private String xyxConfig = "";
    private int domainType;
    private String nodes = "";

    private static final List<String> WORDS = Arrays.asList("cheat", "hack");
    private static final List<MonthDay> HOLIDAYS = Arrays.asList(MonthDay.of(1, 1), MonthDay.of(5, 1), MonthDay.of(10, 1));
    private static final int SURVEYS = 3;
    private final List<String> chat = new ArrayList<>();
    private final Set<String> blacklist = new TreeSet<>();
    private final Map<String, List<Integer>> ranks = new TreeMap<>();
    private final List<String> mails = new ArrayList<>();
    private int quizWins;
    private int surveysDone;

    private GameServer() throws IOException {
        int port = URI.create(AppSettings.getInstance().getText("game_server_url")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static GameServer start() throws IOException {
        GameServer gameServer = new GameServer();
        gameServer.server.start();
        return gameServer;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        String type = "application/json";
        try {
            if (path.startsWith("/integralWall")) {
                answer = wall(exchange.getRequestURI().getQuery());
                type = "text/html";
            } else {
                String call = path.substring(path.lastIndexOf('/') + 1);
                JSONArray args = new JSONArray(read(exchange.getRequestBody()));
                answer = answer(call, args, exchange.getRemoteAddress().getHostString()).toString();
                requests.add(path + " " + args);
                System.out.println("GameServer " + path + " " + args + " -> " + answer);
            }
        } catch (JSONException | RuntimeException e) {
            answer = String.valueOf(e);
            type = "text/plain";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(type.equals("text/plain") ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONArray answer(String call, JSONArray args, String from) throws JSONException {
        switch (call) {
            // cash wallet: [cash in cents, status, withdrawals left]
            case "netCashLogin":
            case "netCashGetUserInfo":
                signedIn = true;
                return wallet("ok");
            case "netCashWXLogin":
                signedIn = true;
                cashAccount = args.getString(0);
                return wallet("ok");
            case "netCashBindAL":
            case "netCashBindWX":
                cashAccount = args.getString(0);
                return wallet("ok");
            case "netCashAwardCoins":
                coins += args.getInt(0);
                return wallet("ok");
            case "netCashQuickAward":
                coins += args.getInt(2);
                return wallet("ok");
            case "netCashWithDrawCoins":
                if (args.getInt(1) > coins) {
                    return wallet("not enough coins");
                }
                coins -= args.getInt(1);
                cashCents += Math.round(args.getDouble(2) * 100);
                return wallet("ok");
            case "netCashWithdraw":
            case "netCashLimitWithdraw":
            case "netCashCustomWithDraw":
            case "netCashGetNewWithDraw":
            case "netCashGetRequireWithDraw":
                return wallet(withdraw(args.getDouble(args.length() - 1)));
            case "netCashEnterWallet":
            case "netCashGetCoins":
            case "netCashGetPiggly":
            case "netCashGetPigglyInfo":
            case "netCashGetWithDrawConfig":
            case "netCashGetRecordRequire":
                return wallet("ok");
            // cash: [coins, signed in, record]
            case "cashMoney":
                cashAccount = args.getString(1);
                return values(coins, signedIn ? 1 : 0, withdraw(args.getDouble(3)));
            case "getCashConfig":
                return values(coins, signedIn ? 1 : 0, new JSONArray(cashRecords).toString());
            // WeChat groups: [result, message, group id]
            case "getWeChatInfo":
                return values(0, "wechat", "wx-" + args.getInt(0));
            case "getHbGroupMsg":
                return values(0, args.getString(1), "group-" + args.getInt(0) + "-" + args.getString(1));
            // PVP: [games played, tickets left, money to withdraw]
            case "pvpLogin":
            case "pvpBindWX":
                return pvp();
            case "pvpGameStart":
                if (pvpTickets > 0) {
                    pvpTickets--;
                    pvpGames++;
                }
                return pvp();
            case "pvpTicketReport":
            case "pvpAdReport":
                pvpTickets++;
                return pvp();
            case "pvpReceiveAward":
                pvpCents += 10 * Integer.parseInt(args.getString(0));
                return pvp();
            case "pvpWithDraw":
                int cents = Math.round(Float.parseFloat(args.getString(0)) * 100);
                if (cents <= pvpCents) {
                    pvpCents -= cents;
                    pvpWithdrawals.add(args.getString(0));
                }
                return pvp();
            case "pvpWithDrawList":
                return values(pvpWithdrawals.size(), page(pvpWithdrawals, args.getInt(0), args.getInt(1)), money(pvpCents));
            // invites: [result, message, invite info]; a friend's visit earns 1 yuan
            case "inviteLogin":
            case "inviteBindWX":
            case "getInviteInfo":
            case "inviteGetRankInfo":
                return inviteInfo(0, call);
            case "inviteShare":
            case "inviteVisit":
            case "inviteADReport":
                invite.put(call, invite.optInt(call) + 1);
                return inviteInfo(0, call);
            case "invitePassReport":
                invite.put(call, args.getInt(0));
                return inviteInfo(0, call);
            case "inviteWithDraw":
                if (args.getDouble(1) > inviteBalance()) {
                    return inviteInfo(1, "not enough money");
                }
                inviteDraws.add(args.getString(1));
                invite.put("drawn", invite.optDouble("drawn", 0) + args.getDouble(1));
                return inviteInfo(0, call);
            case "getInviteDrawList":
                return inviteInfo(0, page(inviteDraws, 1, args.getInt(1)));
            case "getInviteDevoteList":
                return inviteInfo(0, "visits " + invite.optInt("inviteVisit"));
            case "getRedPacketSwitch":
                return values(inviteBalance() > 0 ? "1" : "0");
            // points wall: [what, points not yet reported]
            case "getIntegralData":
                return values("integral", String.valueOf(points));
            case "reportIntegral":
                points = Math.max(0, points - Integer.parseInt(args.getString(0)));
                return values("report", String.valueOf(points));
            // game accounts: [user or data, 0 done / 1 failed, message]
            case "gameSystemLogin":
                return gameSystemLogin(args);
            case "gameSystemBind":
                JSONObject user = findUser(args.getString(0), args.getString(1));
                if (user == null) {
                    return values(args.getString(1), 1, "no such user");
                }
                user.put("phone", args.getString(4));
                return values(user.getString("id"), 0, "bound");
            case "gameSystemReport":
                gameReports.add(args.toString());
                return values(args.getString(1), 0, "reports " + gameReports.size());
            case "reportUserData":
                userData = args.getString(0);
                return values(userData, 0, "saved");
            case "getReportUserData":
                return values(userData, 0, "");
            case "reportBalance":
                return values(args.getInt(0) + "/" + args.getInt(1), 0, "saved");
            case "getUserSysInfo":
                JSONObject last = users.get(lastUserId);
                return last == null ? values("", 1, "no user") : values(last.toString(), 0, args.getString(0));
            case "getAccountInfo":
                JSONObject account = users.get(lastUserId);
                return values(account == null ? "" : account.get("level").toString());
            // real name: the certification's answer is {code, data: the encoded {authResult}}
            case "certification":
                int age = age(args.getString(1));
                if (args.getString(0).isEmpty() || age < 0) {
                    return values(new JSONObject().put("code", 1).put("msg", "invalid name or ID number").toString());
                }
                certifiedAge = age;
                String result = new JSONObject().put("authResult", authState()).toString();
                return values(new JSONObject().put("code", 0).put("data", StringCodec.encode(result)).toString());
            case "identityCardVerification":
                return values(age(args.getString(0)) >= 0);
            case "authState":
                return values(authState());
            // A/B config
            case "ohayooSetInitCallback":
                String openId = args.getString(4).isEmpty()
                        ? "u" + Integer.toHexString((args.getString(1) + args.getString(3)).hashCode()) : args.getString(4);
                return values("init_success", args.getString(1), args.getString(2), args.getString(3), openId);
            case "ohayooGetAbConfig":
                return values(new JSONObject().put("key", args.getString(0))
                        .put("group", Math.floorMod(args.getString(0).hashCode(), 2) == 0 ? "A" : "B").toString());
            case "reportAbTestAction":
                abActions.add(args.getString(0));
                return values(abActions.size());
            // remote config and nodes
            case "requestXyxConfig":
                xyxConfig = new JSONObject().put("path", args.getString(0)).put("domain", domainType).toString();
                return values(xyxConfig, 0);
            case "getXyxConfigString":
                return values(xyxConfig);
            case "setDomainType":
                domainType = args.getInt(0);
                return values(domainType);
            case "getHostUrl":
                return values(AppSettings.getInstance().getText("game_server_url") + "/" + domainType + "/"
                        + args.getString(1) + "?" + args.getString(0));
            case "setNodeInfo":
                nodes = args.getString(0);
                return values();
            case "getAutoNodeInfo":
                return values(nodes.split(",")[0]);
            // the place of the address the request comes from: the stand-in knows no places, so the address itself
            case "getCity":
                return values(from);
            // chat and blacklist: a text with the list's words is masked, and its player is blacklisted
            case "wordFilter":
                String text = args.getString(0);
                for (String word : WORDS) {
                    text = text.replaceAll("(?i)" + Pattern.quote(word), "*".repeat(word.length()));
                }
                chat.add(text);
                if (!text.equals(args.getString(0))) {
                    blacklist.add(lastUserId);
                }
                return values(text);
            case "wordFilterUpdate":
                return values(new JSONArray(WORDS).toString());
            case "getChatList":
                return values(new JSONArray(chat).toString());
            case "getBlackConfig":
                List<String> listed = new ArrayList<>(Arrays.asList(args.getString(0).split(",")));
                listed.retainAll(blacklist);
                return values(new JSONArray(listed).toString());
            case "checkAndShowDialogIfBlacklist":
                return values(blacklist.contains(lastUserId) ? "player " + lastUserId + " is on the blacklist" : "");
            // ranks: [level, the score's rank on the level, scores on the level]; a new best is a mail
            case "sumbitRankData":
                List<Integer> scores = ranks.computeIfAbsent(args.getString(0), level -> new ArrayList<>());
                int score = args.getInt(1);
                int rank = 1 + (int) scores.stream().filter(other -> other > score).count();
                if (scores.stream().allMatch(other -> other < score)) {
                    mails.add("level=" + args.getString(0) + "&score=" + score);
                }
                scores.add(score);
                return values(args.getString(0), rank, scores.size());
            case "getMailConfig":
                JSONArray links = new JSONArray();
                for (String mail : mails) {
                    links.put(args.getString(0) + "?" + mail);
                }
                return values(links.toString());
            case "getTasksActvitys":
                return values(new JSONObject().put("chat", chat.size()).put("rank", ranks.size()).toString());
            // the next holiday on the calendar: [date, days to it]
            case "gameHolidays":
                LocalDate today = LocalDate.now();
                LocalDate next = today.plusYears(1);
                for (MonthDay day : HOLIDAYS) {
                    LocalDate date = day.atYear(today.getYear());
                    date = date.isBefore(today) ? date.plusYears(1) : date;
                    next = date.isBefore(next) ? date : next;
                }
                return values(next.toString(), ChronoUnit.DAYS.between(today, next));
            // quiz: a win shows the wallet [cash, coins]; the quiz version is the one after the wins
            case "getQuestionWinConfig":
                quizWins++;
                return values(money(cashCents), String.valueOf(coins));
            case "getVerForNet":
                return values(quizWins + 1);
            // surveys: [surveys, finished]; the survey version is the next one to finish
            case "getSurveyWinConfig":
                surveysDone = Math.min(SURVEYS, surveysDone + 1);
                return values(String.valueOf(SURVEYS), String.valueOf(surveysDone));
            case "getSurveyVerForNet":
                return values(surveysDone + 1);
            // game config ids are game id * 100 + item type: [item type, game id]
            case "initGameConfig":
                return values(String.valueOf(args.getInt(0) % 100), args.getInt(0) / 100);
            default:
                throw new IllegalArgumentException("no call " + call);
        }
    }

    private static JSONArray values(Object... values) {
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.put(value);
        }
        return array;
    }

    private JSONArray wallet(String status) {
        return values(cashCents, status, String.valueOf(withdrawalsLeft));
    }

    private String withdraw(double money) {
        int cents = (int) Math.round(money * 100);
        if (cashAccount.isEmpty()) {
            return "no account bound";
        } else if (withdrawalsLeft == 0) {
            return "no withdrawals left";
        } else if (cents > cashCents) {
            return "not enough cash";
        }
        cashCents -= cents;
        withdrawalsLeft--;
        cashRecords.add(money(cents) + " to " + cashAccount);
        return "ok";
    }

    private JSONArray pvp() {
        return values(pvpGames, String.valueOf(pvpTickets), money(pvpCents));
    }

    private double inviteBalance() {
        return invite.optInt("inviteVisit") - invite.optDouble("drawn", 0);
    }

    private JSONArray inviteInfo(int result, String message) {
        return values(result, message, invite.toString());
    }

    private JSONArray gameSystemLogin(JSONArray args) throws JSONException {
        if (args.getInt(0) == 1002) {
            JSONObject user = users.get(args.getString(1));
            return user == null ? values(args.getString(1), 1, "no such user") : values(user.toString(), 0, "query");
        }
        JSONObject user = findUser(args.getString(2), args.getString(3));
        if (user == null) {
            user = new JSONObject().put("id", String.valueOf(1000 + users.size())).put("platform", args.getString(2))
                    .put("account", args.getString(3)).put("device", args.getString(4)).put("level", args.getInt(7));
            users.put(user.getString("id"), user);
        }
        lastUserId = user.getString("id");
        return values(lastUserId, 0, "login");
    }

    private JSONObject findUser(String platform, String account) {
        for (JSONObject user : users.values()) {
            if (user.optString("platform").equals(platform) && user.optString("account").equals(account)) {
                return user;
            }
        }
        return null;
    }

    /** 0 not certified, 1 an adult, 2 a minor. */
    private int authState() {
        return certifiedAge < 0 ? 0 : certifiedAge >= 18 ? 1 : 2;
    }

    /** The age that a resident ID number gives, or -1 when the number, its birth date or its check digit is wrong. */
    private static int age(String id) {
        id = id.toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            return -1;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return Period.between(birth, LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    private String wall(String query) {
        if (query != null && query.startsWith("points=")) {
            points += Integer.parseInt(query.substring("points=".length()));
        }
        StringBuilder page = new StringBuilder("<html><body><p>Points: " + points + "</p>");
        for (int offer = 10; offer <= 30; offer += 10) {
            page.append("<p><a href=\"/integralWall/complete?points=").append(offer).append("\">Offer: ")
                    .append(offer).append(" points</a></p>");
        }
        return page.append("</body></html>").toString();
    }

    private static String page(List<String> items, int page, int size) {
        int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
        return new JSONArray(items.subList(from, Math.min(items.size(), from + size))).toString();
    }

    private static String money(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
