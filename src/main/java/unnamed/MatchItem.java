/*
 * Holds one match parsed from a server JSON object, and fromJson copies each key into a public
 * field.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One match as the match list and the results list show it (keys of /get_matches.php,
 * /get_results.php and /get_single_match.php).
 */
public final class MatchItem {
    /**
     * Filled from "matchno".
     */
    public int matchNumber;
    public String matchTitle;
    public String date;
    public String time;
    public String mapType;
    /**
     * Filled from "matchtype".
     */
    public String boardType;
    public String version;
    public String entryType;
    public String roomId;
    public String whatsappLink;
    public String prizePool;
    /**
     * The string key "game_type" is different from the integer key "gametype", which fills
     * imageType.
     */
    public String gameType;
    public int imageType;
    public int winPrize;
    public int entryFee;
    public int perKill;
    /**
     * Filled from "limit_players".
     */
    public int maxPlayers;
    /**
     * Filled from "joined".
     */
    public int playerCount;
    public String joinStatus;
    public boolean joinable;

    /**
     * Every read is an opt call, so a missing key never throws: strings become "", ints 0 and the
     * boolean false. For example, {"matchno":12} alone gives matchNumber 12, empty strings and
     * zero counts.
     */
    public static MatchItem fromJson(JSONObject json) {
        MatchItem item = new MatchItem();
        item.matchNumber = json.optInt("matchno");
        item.matchTitle = json.optString("matchtitle");
        item.date = json.optString("date");
        item.time = json.optString("time");
        item.mapType = json.optString("map");
        item.boardType = json.optString("matchtype");
        item.version = json.optString("version");
        item.entryType = json.optString("entrytype");
        item.roomId = json.optString("roomid");
        item.whatsappLink = json.optString("whatsapplink");
        item.prizePool = json.optString("prizepool");
        item.gameType = json.optString("game_type");
        item.imageType = json.optInt("gametype");
        item.winPrize = json.optInt("winprize");
        item.entryFee = json.optInt("matchentryfee");
        item.perKill = json.optInt("perkill");
        item.maxPlayers = json.optInt("limit_players");
        item.playerCount = json.optInt("joined");
        item.joinStatus = json.optString("joinStatus");
        item.joinable = json.optBoolean("joinable");
        return item;
    }
}
