/*
 * Formats counts, times, distances and prices for display, and builds keys and links from user ids
 * and invite codes. The class keeps no state, so each method works only on its arguments and calls
 * are independent. The VIP, greeting, conversation-time and online-status methods read the system
 * clock, so their output depends on when they run. Several thresholds here differ from the sibling
 * utility classes, such as a 10 minute online window and limits of 5 greetings.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    public int getLevelProgress(long charm, long currentLevelCharm, long nextLevelCharm) {
        if (nextLevelCharm <= currentLevelCharm) return 100;
        // For example, charm 150 between 100 and 200 gives 50. Values outside the range clamp to 0
        // or 100.
        long progress = (charm - currentLevelCharm) * 100 / (nextLevelCharm - currentLevelCharm);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A missing invite code leaves the URL unchanged. Otherwise "code=" is added after ? or &,
        // depending on whether a query string already exists.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Float division, so 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int calculateVipLeftDays(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        if (diff <= 0) return 0;
        // Rounds any partial day up, so 1 ms left counts as 1 day.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static boolean shouldShowRenewTip(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        // True when expiry is in the future and no more than 3 days away.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // Allows at most 5 greetings a day, spaced at least 30 s apart.
        if (dailyGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and shows "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Timestamps 24 h old or older show as a calendar date in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public int getInfoCompleteness(String userHeadImg, String nickname,
                                    String userBrief, int photoCount) {
        int score = 0;
        if (userHeadImg != null && !userHeadImg.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        // The total is capped at 100: head image 30, nickname 20, brief 20, and up to 6 photos at
        // 5 each.
        if (userBrief != null && !userBrief.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Stricter spacing than isGreetCooldownFinished: at most 5 greetings, and a 10 s gap is
        // enough.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags are runs of ASCII letters, digits and underscore after #, in order of appearance,
        // with duplicates kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatLastActiveTime(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastOnlineTime) / (1000 * 60);
        // Anything under 10 whole minutes counts as online, and minutes truncate.
        if (diffMinutes < 10) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 60 * 24) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    protected int getIntimacyLevel(int intimacy) {
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, 300 passes 10, 97 and 256 but not 520, giving level 3; values below 10 give
        // 0 and 1314 or more gives 5.
        int[] thresholds = {10, 97, 256, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastOnlineTime) / (1000 * 60);
        // Same thresholds as formatLastActiveTime.
        if (diffMinutes < 10) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 60 * 24) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    private String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the ids gives one key for both directions, joined with ':' rather than the '-'
        // in getPrivateChatId.
        if (uid1.compareTo(uid2) < 0) return uid1 + ":" + uid2;
        return uid2 + ":" + uid1;
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Under 1000 m the cast truncates, so 999.9 gives "999m". From 1000 m on, it shows one
        // decimal in km, e.g. 1260 gives "1.3km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The invite code is added exactly as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // The smaller id always comes first, so both users get the same id.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }

    public String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        // Trailing ".00" is removed, so 500 gives "5" while 150 gives "1.50".
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    private static int getImageGridSpan(int photoCount) {
        // Column count: 0 or 1 photos give 1, 2 or 4 give 2, and 3 or 5 and up give 3.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    private static boolean isBalanceEnough(long balance, int price, int count) {
        // Widening to long keeps price * count from overflowing int.
        return balance >= (long) price * count;
    }
}
