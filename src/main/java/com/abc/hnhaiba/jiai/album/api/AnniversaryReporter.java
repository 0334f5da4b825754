/*
 * Formats and checks values for chat, moment and sharing screens. It covers previews, level
 * parsing, VIP reminder timing, share and invite links, message time dividers, chat ids, ages,
 * masked phones, distances and moment checks. It also covers image width parameters, SMS codes,
 * closeness levels, recall windows, post times, type labels and gift affordability. The class
 * holds no fields, so every method depends only on its arguments, plus the current clock, default
 * locale and time zone for the time-based ones.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryReporter {

    /**
     * Newlines become spaces and the ends are trimmed. Up to 24 characters are kept, and "..." is
     * added only when text was cut.
     */
    public String trimMessagePreview(String raw) {
        if (raw == null) return "";
        String clean = raw.replace("\n", " ").trim();
        if (clean.length() > 24) {
            // 超长截断
            return clean.substring(0, 24) + "...";
        }
        return clean;
    }

    /**
     * Trims and parses an integer level, falling back to 1 for null, blank or non-numeric text.
     * Parsed values such as "0" or "-3" pass through unchanged.
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The seven-day window is 604,800,000 ms, which still fits in an int, so the int
     * multiplication does not wrap. The result is true only when a positive remaining time is
     * within that window.
     */
    public boolean needShowVipDialog(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        long sevenDays = 7 * 24 * 60 * 60 * 1000;
        return diff > 0 && diff <= sevenDays;
    }

    /**
     * Appends a "from" parameter with the user id, after "&" when the base already has "?". For
     * example, ("page", "u1") gives "page?from=u1" and ("page?a=1", "u1") gives
     * "page?a=1&from=u1". An empty base gives "", and a missing uid returns the base as is.
     */
    public String buildShareLink(String baseUrl, String uid) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (uid == null || uid.isEmpty()) {
            return baseUrl;
        }
        String linkUrl = baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        linkUrl = linkUrl + sep + "from=" + uid;
        return linkUrl;
    }

    /**
     * A divider appears before the first message, signalled by a non-positive previous time. It
     * also appears when two messages are more than five minutes apart in either direction; exactly
     * five minutes shows none.
     */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // 时间差阈值
        long span = Math.abs(currentTime - lastTime);
        long threshold = 5 * 60 * 1000;
        return span > threshold;
    }

    /**
     * Joins the two ids with "_", the lexicographically smaller one first, so both users share one
     * id. A null on either side gives "".
     */
    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // 双向字典序聊天ID
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * Non-positive timestamps give 0. Age drops by one until the birth's month and day are reached
     * this year.
     */
    private static int getAgeFromBirthday(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // For example, someone born in June is 23, not 24, when checked in May twenty-four years
        // later. A birth later this year or in the future is clamped to 0 below.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Keeps three leading and four trailing characters around "****". Null, or strings shorter
     * than 7 characters, come back unchanged.
     */
    public String formatDisplayPhone(String raw) {
        if (raw == null || raw.length() < 7) {
            return raw;
        }
        return raw.substring(0, 3) + "****" + raw.substring(raw.length() - 4);
    }

    /**
     * Shows whole metres under 1000, truncated, otherwise kilometres with one decimal in
     * Locale.US, so 1200 gives "1.2km". A negative distance gives "".
     */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * A moment with no text needs at least one image. With text, up to 200 trimmed characters pass
     * whatever the image count.
     */
    public static boolean isMomentContentValid(String content, int imgCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // 上传无文字的纯图片
            return imgCount > 0;
        }
        int maxChar = 200;
        return text.length() <= maxChar;
    }

    /**
     * Cuts to maxLen characters plus "...". A non-positive maxLen leaves the nickname whole, and
     * null becomes "".
     */
    private static String limitNicknameLength(String nick, int maxLen) {
        if (nick == null) {
            return "";
        }
        if (maxLen <= 0 || nick.length() <= maxLen) {
            return nick;
        }
        return nick.substring(0, maxLen) + "...";
    }

    /**
     * Adds "thumb=" plus the width, after "&" when "?" is already present and after "?" if not. A
     * null or empty URL, or a non-positive width, returns the URL unchanged.
     */
    public String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (targetWidth <= 0) {
            return url;
        }
        // 拼接分辨率参数
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "thumb=" + targetWidth;
    }

    /**
     * Requires exactly four characters that all pass Character.isDigit. Null or any other length
     * fails.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts consecutive thresholds met from the lowest and stops at the first miss. For example,
     * 69 gives 2, 520 gives 4, and anything under 10 gives 0.
     */
    public static int resolveClosenessLevel(int intimacy) {
        int[] levelThreshold = {10, 69, 242, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            if (intimacy >= levelThreshold[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Recall is allowed for two minutes after sending, boundary included. Non-positive send times
     * are rejected.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long maxRecallMillis = 2 * 60 * 1000;
        return now - sendTime <= maxRecallMillis;
    }

    /**
     * Builds like the share link but with an "inviteCode" parameter: ("page", "u1") gives
     * "page?inviteCode=u1". An empty URL gives "", and an empty uid returns the URL.
     */
    protected String appendInviteCode(String url, String uid) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (uid == null || uid.isEmpty()) {
            return url;
        }

        String inviteUrl = url;
        String sep = url.contains("?") ? "&" : "?";
        inviteUrl = inviteUrl + sep + "inviteCode=" + uid;
        return inviteUrl;
    }

    /**
     * A different year shows the full date, the same day shows hours and minutes, and the day
     * before shows "yesterday". Other days, including later ones this year, show month and day.
     */
    private String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar postDay = Calendar.getInstance();
        postDay.setTimeInMillis(postTime);
        if (today.get(Calendar.YEAR) != postDay.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postDay.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postDay.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postDay.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postDay.getTime());
    }

    /**
     * Type codes 1 to 5 map to bracketed labels, and anything else gives "".
     */
    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Multiplies in long, so 100000 per gift times 50000 gifts (5,000,000,000) does not wrap
     * around as an int.
     */
    public static boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        long totalCost = (long) giftPrice * giftCount;
        return coinBalance >= totalCost;
    }

    /**
     * Runs the same long-widened comparison as canAffordGift, with only the parameter names
     * changed.
     */
    public boolean isBalanceEnough(long coins, int giftPrice, int giftQuantity) {
        long totalAmount = (long) giftPrice * giftQuantity;
        return coins >= totalAmount;
    }
}
