/*
 * Validates and formats user-facing values for profiles, posts, chats and calls: expiry dates,
 * masked phones, hashtags, thumbnail URLs, call charges and unread badges. Every method is
 * independent and stateless, reading only its arguments and, for the expiry and recall checks, the
 * current time. Edge inputs such as null, empty or non-positive values return an empty result, the
 * input unchanged, false or a fixed default.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidator {

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; it renders in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d", m, s);
        }
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean isMessageRecallable(long messageSendTime) {
        if (messageSendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // The recall window here is two minutes, and a non-positive send time is refused.
        long timeLimit = 2 * 60 * 1000;
        return currentTime - messageSendTime <= timeLimit;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables truncation; otherwise a name over the limit keeps
        // maxLength characters plus an ellipsis.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static String resolveSexLabel(String gender) {
        // Calling equalsIgnoreCase on the literal tolerates null, so m and M both give Male and
        // null gives Unknown.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    private static int updatePraiseCount(int current, boolean isLiked) {
        if (isLiked) {
            return current + 1;
        } else {
            // Unliking never drops the count below zero.
            return Math.max(0, current - 1);
        }
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] switchDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int actualMonth = day < switchDay[index] ? month - 1 : month;
        String[] constellations = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        return constellations[actualMonth % 12];
    }

    private String[] parseHashTags(String sourceText) {
        if (sourceText == null || sourceText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each # followed by letters, digits or underscores yields one tag without the #, so "#abc
        // hi #x_1!" gives abc and x_1.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(sourceText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isMemberExpired(long expiredTime) {
        return expiredTime <= 0 || expiredTime < System.currentTimeMillis();
    }

    public boolean isVipExpired(long expiredTime) {
        return expiredTime <= 0 || expiredTime < System.currentTimeMillis();
    }

    private long getMinuteCharge(int durationSeconds, int unitPrice) {
        if (durationSeconds <= 0 || unitPrice <= 0) return 0;
        // Adding 59 rounds up to whole minutes, so 61 seconds bill as 2 minutes; the long cast
        // makes the multiplication run in long.
        int billingMinutes = (durationSeconds + 59) / 60;
        return (long) billingMinutes * unitPrice;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) bodyInfo.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so 170 and 60 give 170cm |
            // 60kg while 0 and 60 give 60kg.
            if (bodyInfo.length() > 0) bodyInfo.append(" | ");
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    private String buildThumbnailUrl(String sourceUrl, int size) {
        if (sourceUrl == null || sourceUrl.isEmpty() || size <= 0) {
            return sourceUrl;
        }
        // An existing query string means the parameter is appended with & instead of ?.
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "imageView2/2/w/" + size;
    }

    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // A blank post passes only with at least one image; otherwise the trimmed text may hold up
        // to 140 characters.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return uid1.compareTo(uid2) < 0
                ? uid1 + "-" + uid2
                : uid2 + "-" + uid1;
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 show as 99+, and zero or less as an empty string.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) return 1;
        // Blank or non-numeric text defaults to one gift.
        try { return Integer.parseInt(countText.trim()); } catch (NumberFormatException e) { return 1; }
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use 2 columns, a single image 1 column, and three or five and more
        // use 3 columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
