/*
 * Produces activity, time, distance and count strings, share links and small checks on codes,
 * nicknames, recall windows and recording lengths. The class keeps no state; each method uses only
 * its arguments and, for results relative to now, the current system time. Some methods give the
 * same result for the same input, such as formatDistance and getDistanceText, or formatLikeCount
 * next to the two like-toggle helpers.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {
    private static String getOnlineStatusText(long activeTime) {
        // Floors minutes since the last activity: under 5 is online, under an hour shows minutes,
        // under a day shows whole hours (150 min gives "Active 2 h ago"), and anything older is
        // offline. A future time gives negative minutes and reads as online.
        long minute = (System.currentTimeMillis() - activeTime) / (60 * 1000);
        if (minute < 5) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    private static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    protected boolean needShowMessageTime(long lastMsgTime, long nowMsgTime) {
        // With no previous message the time is always shown; after that, only a gap of more than
        // five minutes in either direction shows it.
        if (lastMsgTime <= 0) return true;
        return Math.abs(nowMsgTime - lastMsgTime) > 5 * 60 * 1000;
    }

    private int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        // Counts thresholds reached in order and stops at the first miss, so 100 reaches 10 and 75
        // and gives 2.
        int[] levelDistance = {10, 75, 235, 520, 1314};
        for (int base : levelDistance) {
            if (intimacyValue >= base) level++;
            else break;
        }
        return level;
    }

    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMillis = 24 * 60 * 60 * 1000;
        // Ceiling division by one day, so 25 h left gives 2.
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // With a code, "&" joins it onto an existing query and "?" starts a new one; an empty code
        // returns the base URL unchanged.
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "code=" + inviteCode;
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int updatePraiseCount(int count, boolean isPraised) {
        // Unliking never goes below 0; liking adds 1 with no upper cap.
        return isPraised ? count + 1 : Math.max(0, count - 1);
    }

    private boolean isMessageRecallable(long msgSendTime) {
        if (msgSendTime <= 0) return false;
        // Recall is allowed up to and including two minutes after sending; a non-positive send
        // time never qualifies.
        return System.currentTimeMillis() - msgSendTime <= 2 * 60 * 1000L;
    }

    private static int computeLikeCountAfterToggle(int oldCount, boolean isNowLike) {
        return isNowLike ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String safe = nickname.trim();
        // The trimmed name must be 1 to 12 ASCII letters, digits or underscores, so inner spaces
        // fail the pattern.
        return safe.length() >= 1 && safe.length() <= 12 && safe.matches("[A-Za-z0-9_]+");
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // True only within the last day before expiry, not after it.
        return leftTime > 0 && leftTime <= ONE_DAY_MILLIS;
    }

    protected int getLevelProgress(long nowLevelExp, long minLevelExp, long maxLevelExp) {
        if (maxLevelExp <= minLevelExp) return 100;
        // Clamped to 0..100; an empty or inverted span counts as complete.
        long progress = ((nowLevelExp - minLevelExp) * 100) / (maxLevelExp - minLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Below 1000 the metres are truncated, so 999.9 gives "999m"; from 1000 on it shows
        // kilometres to one decimal, so 2500 gives "2.5km". Negative input gives an empty string.
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    private static String getLastMessageDigest(String text) {
        if (text == null) return "";
        String safeMsg = text.replace("\n", " ").trim();
        // Newlines become spaces; text over 16 characters keeps its first 16 plus "...".
        if (safeMsg.length() > 16) return safeMsg.substring(0, 16) + "...";
        return safeMsg;
    }

    public static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public String formatCentToYuan(long cent) {
        String yuanText = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuanText.endsWith(".00")) return yuanText.substring(0, yuanText.length() - 3);
        return yuanText;
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        // Needs exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String getDistanceText(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    private static boolean checkRecordDuration(long duration) {
        // Accepts 2 s to 60 s inclusive, given in milliseconds.
        long minTime = 2000L;
        long maxTime = 60 * 1000L;
        return duration >= minTime && duration <= maxTime;
    }
}
