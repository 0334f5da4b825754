/*
 * Stateless formatting and parsing helpers for profile, moment and share screens. They build
 * display text from body data, times, counts and phone numbers, and pull hashtag words out of post
 * text. They also add an inviter parameter to share links and check nicknames, codes and time
 * windows. No fields are held, so call order never matters. Time-based methods read the clock on
 * every call, so their results change as time passes.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {

    /**
     * Either part may be missing, and the separator appears only when both are present. For
     * example, 170 and 60 give "170cm | 60kg", while 0 and 60 give "60kg".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            if (info.length() > 0) info.append(" | ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Compares calendar fields in the default time zone. Another year shows the full date, the
     * same day shows the time, and the previous day shows "yesterday"; other days show month-day.
     * A December 31 post seen on January 1 takes the year branch, since DAY_OF_YEAR is only
     * compared within one year.
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * Adds the parameter as inviteCode, choosing "?" or "&" by whether the poster string already
     * has a query.
     */
    public static String appendInviteCode(String sharePoster, String inviterId) {
        if (sharePoster == null || sharePoster.isEmpty()) {
            return "";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return sharePoster;
        }
        String link = sharePoster.contains("?") ? sharePoster + "&" : sharePoster + "?";
        return link + "inviteCode=" + inviterId;
    }

    /**
     * Accepts 1 to 20 trimmed characters.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Zero or below shows "0". 9999 gives "10.0k", because %.1f rounds 9.999 up.
     */
    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Matching ignores case, so "m" also gives Male; null or anything else gives Unknown.
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Each tag is the run of ASCII letters, digits or underscores after a "#", without the "#".
     * For example, "#a #b-c" yields "a" and "b". Duplicates are kept, in order of appearance.
     */
    public String[] parseHashTags(String content) {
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
     * Returns an empty array, never null, for null or empty content.
     */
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
     * Adds the inviter as the from parameter.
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

    /**
     * True only within the final three days before expiry, and false once it has passed.
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Text over 23 characters keeps 23 and gains "...".
     */
    public String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String content = rawContent.replace("\n", " ").trim();
        int maxLength = 23;
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...";
        }
        return content;
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Needs exactly six characters, each a digit by Character.isDigit.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutoff[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Percent of the way from currentLevelExp to nextLevelExp, clamped to 0..100. For example, exp
     * 150 between 100 and 300 gives 50 * 100 / 200 = 25. An empty or inverted range reports 100.
     */
    protected int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = ((exp - currentLevelExp) * 100L) / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Keeps the first three and last four characters, so "13812345678" becomes "138****5678". Null
     * or strings under seven characters come back unchanged.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Recallable for two minutes after sending; a non-positive time never is.
     */
    protected boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - messageTime <= 2 * 60 * 1000L;
    }
}
