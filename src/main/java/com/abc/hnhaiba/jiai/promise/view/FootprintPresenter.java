/*
 * Helpers for presenting profiles, chats, prices and VIP status. Each method turns raw numbers,
 * timestamps and strings into labels, amounts or checks by itself, with no fields and no calls
 * between methods. getVipRemainDays, formatLastActiveTime, getChatTimeLabel and calculateAge read
 * the current clock, so their output changes over time; the rest are fixed by their inputs.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {

    private static String getUnreadBadgeText(int unreadCount) {
        // Counts above 99 collapse to 99+, and zero or less gives an empty string.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static String formatLikeCount(int likeCount) {
        // Zero or less shows "0" rather than nothing. 1500 gives 1.5k and 12000 gives 1.2w.
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    public static long calculateCallCost(int seconds, int coinPerMinute) {
        // per-minute billing, partial minute rounded up
        if (seconds <= 0 || coinPerMinute <= 0) return 0;
        // Partial minutes round up, so 125 s is 3 minutes, and at 10 coins per minute that costs
        // 30.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    public static int getVipRemainDays(long expireAt) {
        // a started day counts as a whole day
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, exactly
        // 86400000 gives 1, and one more ms gives 2.
        return (int) ((remain + 86_399_999L) / 86_400_000L);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // The online window is 5 minutes. 59 gives Active 59 min ago, 130 gives Active 2 h ago,
        // and 1440 or more gives Offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's boundary keeps the sign at index month - 1; otherwise the sign
        // moves to the next index. Month 1 day 25 gives index 1, Aquarius. Month 12 day 25 gives
        // 12, which % 12 wraps to Capricorn.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    private String buildConversationKey(String selfId, String peerId) {
        if (selfId == null || peerId == null) return "";
        // The smaller id by compareTo goes first, joined by a hyphen, so both participants build
        // the same key.
        return selfId.compareTo(peerId) < 0 ? selfId + "-" + peerId : peerId + "-" + selfId;
    }

    protected String formatVisitorCount(int visitorCount) {
        // Zero or less shows 0. Rounding to one decimal turns 9999 into 10.0k.
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or size counts as zero, so (40, 20) gives 60.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String formatVoiceDuration(int seconds) {
        // mm:ss under one hour, h:mm:ss otherwise
        int total = Math.max(seconds, 0);
        // Negative input clamps to 0, giving 00:00. 3725 s splits into 1 h, 2 min and 5 s and
        // prints 1:02:05, while 125 s prints 02:05.
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int remain = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    private static String resolveMessageDigest(int messageType) {
        // message type to digest tag, other types get none
        switch (messageType) {
            // Maps the numeric message type to a bracketed tag, so 4 gives [Gift].
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String getChatTimeLabel(long messageTime) {
        // recent time becomes just now / minutes / hours, older keeps MM/dd HH:mm
        long diff = System.currentTimeMillis() - messageTime;
        // The cut-offs are one minute, one hour and one day in ms. A future message time makes
        // diff negative and shows just now. Older dates use the default locale and time zone.
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public static String appendInviteCode(String shareUrl, String inviteCode) {
        // A missing share URL gives empty text, and a missing code leaves the URL untouched. An
        // existing query string takes &, so x?a=1 with code AB gives x?a=1&code=AB.
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    public static int getImageGridSpan(int imageCount) {
        // 1 image full row, 2/4 images use 2 spans, other images use 3 spans
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // After trimming, the length must be 2 to 16, and only ASCII letters, digits and
        // underscore are allowed.
        String name = nickname.trim();
        return name.length() >= 2 && name.length() <= 16 && name.matches("[A-Za-z0-9_]+");
    }

    private static int calculateDiscountPrice(int originPrice, int discountRate) {
        // percent integer discount without floating point
        int rate = Math.max(0, Math.min(100, discountRate));
        return originPrice * rate / 100;
    }

    private static String formatPriceText(long priceFen) {
        // trim trailing .00 so whole price shows without decimal part
        String text = String.format(Locale.US, "%.2f", priceFen / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private long getMinuteCharge(int seconds, int coinPerMinute) {
        // per-minute billing, partial minute rounded up
        if (seconds <= 0 || coinPerMinute <= 0) return 0;
        // Adding 59 rounds up, so 61 s bills 2 minutes and 60 s bills 1.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    private int calculateAge(long birthday) {
        // full years between birthday and now, clamp negative to 0
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        // Start from the year difference, then subtract one if this year's birthday has not come
        // yet. Born on 15 March with today 10 March gives one year less. Both calendars use the
        // default time zone.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        int monthDiff = now.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static int getInfoCompleteness(String nickname, String avatarUrl, String bio, int tagCount) {
        // 30 for nickname, 20 each for avatar, bio, tags add 5 up to 6 tags, capped at 100
        int percent = 0;
        // The nickname is tested without trimming, unlike the avatar and bio checks below.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        // With every field filled and six or more tags the total is 70 + 30 = 100.
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }
}
