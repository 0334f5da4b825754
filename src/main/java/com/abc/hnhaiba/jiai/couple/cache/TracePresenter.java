/*
 * Stateless helpers behind chat and profile views. They parse numbers, join tags, format call
 * durations, dates and badges, and build share links and conversation keys. They also answer
 * timing, recording-length and balance checks. With no fields, the methods share no state and need
 * no call order. Time checks read System.currentTimeMillis on each call.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {

    /**
     * Null, blank or unparseable text, including out-of-range numbers, returns 0.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Skips null or blank tags, trims the rest, and stops after five. For example, {" a", null,
     * "b"} gives "a, b".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagsBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) tagsBuilder.append(", ");
            tagsBuilder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return tagsBuilder.toString();
    }

    /**
     * Hours appear only when nonzero: 3725 s gives "1:02:05" and 65 s gives "01:05". Negative
     * input shows "00:00".
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A non-positive lastTime always shows the time; otherwise the gap must exceed ten minutes in
     * either direction.
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Date text follows the default locale and time zone.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    /**
     * A maxLength of zero or less disables truncation; otherwise the cut text gains "...".
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Counts above 999 collapse to "999+".
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Adds the inviter as the from parameter, after "&" if a query is already present.
     */
    public static String buildShareLink(String sharePoster, String inviterId) {
        if (sharePoster == null || sharePoster.isEmpty()) {
            return "";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return sharePoster;
        }
        String link = sharePoster.contains("?") ? sharePoster + "&" : sharePoster + "?";
        return link + "from=" + inviterId;
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Orders the two ids lexicographically so both sides get the same key, e.g. ("b","a") and
     * ("a","b") both give "a:b".
     */
    protected String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        if (uidA.compareTo(uidB) < 0) {
            return uidA + ":" + uidB;
        }
        return uidB + ":" + uidA;
    }

    /**
     * Counts the thresholds reached in order, so 60 passes 10 and 59 and gives level 2.
     */
    private int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 59, 268, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Five-minute window, whereas canRecallMessage allows two minutes.
     */
    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - messageTime <= 5 * 60 * 1000L;
    }

    public static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutoff[index]) index = month;
        return signs[index % 12];
    }

    /**
     * The long multiply avoids int overflow, and an exactly equal balance is enough.
     */
    private static boolean canAffordGift(long balance, int giftCount, int unitPrice) {
        return balance >= (long) giftCount * unitPrice;
    }

    /**
     * Accepts 1 to 30 seconds inclusive.
     */
    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30000;
    }

    /**
     * False when totalCount is zero or less; otherwise true while fewer items are loaded than the
     * total.
     */
    protected boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }
}
