/*
 * Stateless helpers that turn raw profile, call, chat and post values into display strings, links
 * and yes/no checks. No fields are kept, so the methods can be called in any order. The methods
 * that read System.currentTimeMillis give answers that change as time passes. Several differently
 * named methods produce the same output and differ only in visibility, a length limit or the query
 * key they append.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 情侣模块解析器
 */
public class CoupleParser {

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // If the base URL already has a query, the code is joined with "&"; otherwise "?" starts
        // one. For example, "a.com/s?x=1" with "42" gives "a.com/s?x=1&code=42".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    protected long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds any started minute up. For example, 61 s gives
        // (61+59)/60 = 2 minutes, so a rate of 5 costs 10. The product is computed in long.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    protected boolean isVipExpired(long expireTimeMs) {
        // A non-positive timestamp counts as expired. A timestamp exactly equal to now is not yet
        // expired.
        if (expireTimeMs <= 0) return true;
        return expireTimeMs < System.currentTimeMillis();
    }

    private boolean isMemberExpired(long expireTimeMs) {
        if (expireTimeMs <= 0) return true;
        return expireTimeMs < System.currentTimeMillis();
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    private String resolveSexLabel(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is "#" followed by letters, digits or underscores. The "#" is dropped, and the tag
        // ends at the first other character, so "hi #Love_2 #x!" gives ["Love_2", "x"]. Repeated
        // tags are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatDisplayPhone(String phone) {
        // Null and strings shorter than seven characters come back unchanged. Otherwise the first
        // three and last four characters frame "****", so "13812345678" becomes "138****5678". A
        // seven-character input keeps every character plus the mask.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getLastMessageDigest(String messageContent) {
        if (messageContent == null) return "";
        String trimmed = messageContent.replace("\n", " ").trim();
        if (trimmed.length() > 27) {
            return trimmed.substring(0, 27) + "...";
        }
        return trimmed;
    }

    private static String getChatTimeLabel(long timeMs) {
        // diff is now minus timeMs. For example, 150000 ms gives "2 min ago", and anything a day
        // or older becomes a yyyy-MM-dd date in the default locale. A future time gives a negative
        // diff and falls into "just now".
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMs));
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static boolean checkPostContent(String content, int imageCount) {
        if (content == null) content = "";
        String trimmed = content.trim();
        // Blank text is accepted only when at least one image is attached. Non-blank text is
        // accepted up to 140 trimmed characters, whatever the image count.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int dailyCount) {
        if (dailyCount >= 20) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 10 * 1000;
    }

    public static boolean shouldShowRenewTip(long vipExpireTimeMs) {
        long diff = vipExpireTimeMs - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    private int getLevelProgress(long current, long levelStart, long nextLevel) {
        if (nextLevel <= levelStart) return 100;
        // The integer percentage of the way from levelStart to nextLevel is clamped to 0..100. For
        // example, current 150 between 100 and 300 gives 50*100/200 = 25. An empty or reversed
        // span returns 100 before any division by zero.
        long progress = (current - levelStart) * 100 / (nextLevel - levelStart);
        return (int) Math.min(100, Math.max(0, progress));
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    private static String trimMessagePreview(String message) {
        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 26) return cleaned.substring(0, 26) + "...";
        return cleaned;
    }

}
