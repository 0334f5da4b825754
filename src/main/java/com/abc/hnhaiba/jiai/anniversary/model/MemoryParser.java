/*
 * Stateless helpers that turn numbers, timestamps and strings into display text and that check
 * user input against fixed rules. No method reads or writes a field, so each can be called alone
 * and in any order. Results depend only on the arguments, plus the current clock and default
 * locale for the time-based methods. Numeric text pins Locale.US so the decimal separator is a
 * dot, while date patterns follow the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本格式化与输入校验的辅助方法。
 */
public class MemoryParser {

    // 构建身高体重标签
    private String buildBodyInfo(int height, int weight) {
        // Height and weight are each dropped when not positive, and the separator is added only
        // when height was already written, so (170, 0) gives "170cm", (0, 60) gives "60kg" and (0,
        // 0) gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 获取消息类型摘要
    protected String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to bracketed labels; any other value, including 0 and negatives, yields
        // an empty string.
        switch (msgType) {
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

    // 语音时长校验
    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2000 and 60000 ms pass, while 1999 and 60001 fail.
        return durationMs >= 2000 && durationMs <= 60_000;
    }

    // 录音时长校验
    protected boolean checkRecordDuration(long durationMs) {
        // Same inclusive lower bound as isVoiceDurationValid, but the upper bound is 15 seconds.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    // 提取话题标签
    protected String[] parseHashTags(String content) {
        // Null or empty input returns an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new ArrayList<>();
        // A tag is '#' followed by one or more ASCII letters, digits or underscores, and group 1
        // drops the '#'. So "hi #a_1 #b!" yields ["a_1", "b"], duplicates are kept in order, and a
        // lone '#' is skipped.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to fit: eleven digits, starting with 1 and then a
        // digit from 3 to 9, so spaces or a leading '+' fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    public String formatCharmValue(long charmValue) {
        // Values under 1000 print as they are, with negatives clamped to "0". Larger values get
        // one decimal and a k or m suffix, e.g. 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    protected String formatMessageTime(long msgTime) {
        // Elapsed time picks the bucket, and minutes and hours are truncated, so 119 seconds gives
        // "1 min ago". A timestamp in the future makes diff negative and so shows "just now". From
        // 24 hours on, the calendar date is shown.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    public static String appendInviteCode(String baseUrl, String inviteCode) {
        // An empty base yields "" and a missing code returns the base unchanged. Otherwise the
        // parameter is joined with '&' if the URL already has a '?', else with '?', and the code
        // is appended as given.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    // 剩余会员天数，不足一天按一天计
    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, exactly
        // 86400000 ms gives 1, and 86400001 ms gives 2.
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    public int getVipPackagePrice(int basePrice, int discountPercent) {
        // The discount is clamped to 0..100 and integer division truncates, so (999, 85) gives
        // 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return basePrice * safeDiscount / 100;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so surrounding spaces don't count. Only 2 to 12
        // letters, digits or underscores pass, and inner spaces fail the pattern.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // Different calendar years always show the full date. Within a year, the day-of-year
        // difference decides: 0 shows the clock time, 1 shows "yesterday", and anything else shows
        // month and day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 两条消息间隔超过 5 分钟时显示时间分隔
    private static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the divider is shown.
        // abs makes the argument order irrelevant, and a gap of exactly 5 minutes does not show
        // it.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000L;
    }

    // 资料完整度：头像 30 分，简介、兴趣各 20 分，每张照片 5 分（最多 6 张），上限 100
    private static int calculateProfileCompletion(String avatarUrl, String bio, String interest, int photoCount) {
        int score = 0;
        // The avatar counts whenever it is non-empty, while bio and interest are trimmed first, so
        // a bio of only spaces scores nothing.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (interest != null && !interest.trim().isEmpty()) score += 20;
        // Photos are capped at 6. All three fields plus six photos sum to 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Sub-kilometre distances are truncated to whole metres, so 999.9 gives "999m". From 1000
        // on, kilometres are shown with one decimal, e.g. 1549 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // 通话费用，不足一分钟按一分钟计
    public static long calculateCallCost(int callSeconds, int ratePerMinute) {
        if (callSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds up, so 61 s bills 2 minutes. The product is
        // widened to long before multiplying.
        int fullMinutes = (callSeconds + 59) / 60;
        return (long) fullMinutes * ratePerMinute;
    }

    public static String formatCommentCount(int count) {
        // Zero and negatives give empty text. Above 999 the suffix is k for thousands and w for
        // ten-thousands, e.g. 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables truncation. Otherwise the result is the first
        // maxLength chars plus "...", three chars longer than the limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    // 校验四位数字短信验证码
    private static boolean checkSmsCode(String code) {
        // Exactly four chars are required, each passing Character.isDigit, which also accepts
        // digits from non-Latin scripts.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

}
