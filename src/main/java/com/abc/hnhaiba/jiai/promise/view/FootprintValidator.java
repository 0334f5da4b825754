/*
 * Input rules and display text for posts, chats, VIP status and profile fields. Each method checks
 * or formats its own arguments, with no fields and no calls between methods. The remaining-days,
 * recall, activity and age methods read the current clock, so their results depend on call time.
 * Every other method depends only on its inputs.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.util.Calendar;
import java.util.Locale;

public class FootprintValidator {

    public static boolean checkPostContent(String content, int imageCount) {
        // empty body needs at least one image, otherwise body is limited to 500 chars
        String body = content == null ? "" : content.trim();
        // Blank text after trimming is accepted only with at least one image. Otherwise the
        // trimmed length must not exceed 500.
        if (body.isEmpty()) return imageCount > 0;
        return body.length() <= 500;
    }

    public String formatPriceText(long priceFen) {
        // trim trailing .00 to show whole price
        String text = String.format(Locale.US, "%.2f", priceFen / 100.0);
        // 1234 gives 12.34 and 500 gives 5. A negative amount keeps its minus sign, so -500 gives
        // -5.
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private String resolveVipBadge(int vipLevel) {
        // Zero or less has no badge, 1 is VIP, 2 is SVIP, and higher levels append the number, so
        // 3 gives SVIP3.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static int getVipRemainDays(long expireAt) {
        // a started day counts as a whole day
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left counts as 1 day, and
        // 86400001 ms counts as 2.
        return (int) ((remain + 86_399_999L) / 86_400_000L);
    }

    private boolean shouldShowTimeDivider(long prevMessageTime, long messageTime) {
        // show time when messages are more than 5 minutes apart or there was no previous message
        if (prevMessageTime <= 0) return true;
        // abs makes the order of the two times irrelevant. Exactly 300000 ms apart shows no
        // divider; one ms more shows one.
        return Math.abs(messageTime - prevMessageTime) > 5 * 60 * 1000L;
    }

    protected String appendInviteCode(String shareUrl, String inviteCode) {
        // attach invite code as from= parameter
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // An existing query string takes &, otherwise ?, so x with code AB gives x?from=AB.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    private static int getVipPackagePrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 and integer division drops the fraction, so 999 at 50
        // gives 499.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originPrice * rate / 100;
    }

    protected String getPrivateChatId(String selfId, String peerId) {
        // build a stable 1v1 conversation id from both user ids
        // sort them so both sides always get the same conversation id
        if (selfId == null || peerId == null) return "";
        return selfId.compareTo(peerId) < 0 ? selfId + "-" + peerId : peerId + "-" + selfId;
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String body = content == null ? "" : content.trim();
        // Same rule as checkPostContent, but with a 300-character limit on the trimmed text.
        if (body.isEmpty()) return imageCount > 0;
        return body.length() <= 300;
    }

    private static String calculateMonthlyAverage(int total, int months) {
        // Zero or negative months give "0". Otherwise the result has one decimal, so 10 over 4
        // gives 2.5.
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting. The rest are trimmed, joined with "
            // | " and capped at three, so {" a ", null, "b", "c", "d"} gives a | b | c.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public static String getUnreadBadgeText(int unreadCount) {
        // Counts above 99 collapse to 99+, and zero or less gives an empty string.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // On or after the boundary day the index moves to the next sign. Month 7 day 23 meets
        // boundary 23 and gives index 7, Leo; month 7 day 22 stays at index 6, Cancer.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    protected String buildNotificationContent(String bodyContent) {
        // single-line notification text, cut after 30 chars
        if (bodyContent == null) return "";
        // Newlines become spaces before trimming. 31 characters keep the first 30 plus three dots.
        String body = bodyContent.replace("\n", " ").trim();
        return body.length() > 30 ? body.substring(0, 30) + "..." : body;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // The online window is 10 minutes; 150 minutes gives Active 2 h ago, and 1440 or more
        // gives Offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public int calculateAge(long birthday) {
        // full years between now and birthday, clamp negative results to 0
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        // Start from the year difference, then subtract one if this year's month and day are
        // before the birth month and day. Both calendars use the default time zone.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        int monthDiff = now.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private String formatWealthValue(long value) {
        // Negatives clamp to 0; 12345 gives 12.3k and 2500000 gives 2.5m.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected boolean isMessageRecallable(long sentTime) {
        // recall is allowed only within two minutes after sending
        if (sentTime <= 0) return false;
        // Inclusive at exactly 120000 ms. A send time in the future makes the gap negative, so it
        // passes.
        return System.currentTimeMillis() - sentTime <= 2 * 60 * 1000L;
    }

    public static boolean needShowMessageTime(long prevMessageTime, long messageTime) {
        // a gap of more than 10 min between adjacent messages adds a time divider
        if (prevMessageTime <= 0) return true;
        // Exactly 600000 ms apart shows no divider; one ms more shows one.
        return Math.abs(messageTime - prevMessageTime) > 10 * 60 * 1000L;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // After trimming, the length must be 1 to 20, with ASCII letters, digits and underscore
        // only. A blank name trims to empty and fails.
        return name.length() >= 1 && name.length() <= 20 && name.matches("[A-Za-z0-9_]+");
    }
}
