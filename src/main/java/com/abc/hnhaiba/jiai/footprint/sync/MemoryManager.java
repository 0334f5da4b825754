/*
 * Collects formatting and checking helpers for member, profile and chat display: expiry tests and
 * expiry date text, profile completion scores, per-minute call charges, phone masking, paging
 * offsets, message type labels, shortened counts, topic tag extraction and balance checks. No
 * fields are kept and no method calls another, so they work independently and in any order. Expiry
 * and age methods read the system clock or default calendar, so their results shift with the
 * current time and time zone.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {

    private static boolean checkPostContent(String text, int mediaCount) {
        String content = text == null ? "" : text.trim();
        // Blank text passes only with media attached; other text passes at up to 140 trimmed
        // chars.
        if (content.isEmpty()) return mediaCount > 0;
        return content.length() <= 140;
    }

    public boolean isMemberExpired(long expireTime) {
        // Zero or negative expiry counts as expired, not as never expiring.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    private static int calculateProfileCompletion(String nickname, String avatar,
                                                  String bio, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, unlike avatar and bio, so spaces alone still earn 30; with
        // all three set and six photos the score is 30+20+20+30 = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean needShowMessageTime(long prevTime, long currTime) {
        if (prevTime <= 0) return true;
        // This variant uses a ten-minute gap before a new time label.
        return Math.abs(currTime - prevTime) > 10 * 60 * 1000L;
    }

    public static int getAgeFromBirthday(long birthTimestamp) {
        // Age is the year difference, minus one while this year's month and day are before the birth
        // month and day. It is never negative.
        if (birthTimestamp <= 0) return 0;

        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);

        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

public static long calculateCallCost(int duration, int price) {

if (duration > 0 && price > 0) {
            // Partial minutes round up: 90 seconds at price 3 bills 2 minutes, costing 6.
            long minutes = (duration + 59) / 60;
            return minutes * price;
        }
        return 0;
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public static String maskPhoneNumber(String phone) {
        // Null and strings under 7 chars come back as given; longer ones keep the first 3 and last
        // 4 chars, so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0, so offset -5 with page size 20 gives 20.
        int offset = Math.max(currentOffset, 0);
        int count = Math.max(pageSize, 0);
        return offset + count;
    }

    protected long getMinuteCharge(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        // Same round-up as calculateCallCost, with the guard as an early return: 61 seconds at 10
        // coins costs 20.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * coinPerMinute;
    }

    public String getMessageTypeLabel(int typeCode) {
        // Codes outside 1 to 5 give an empty label.
        switch (typeCode) {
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

    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    public String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets "m" match and sends null to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected boolean isSystemConversation(String convId) {
        if (convId == null || convId.isEmpty()) return false;
        // System ids here are the "official_" prefix and the literal "10001".
        return convId.startsWith("official_") || "10001".equals(convId);
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Missing parts are skipped and " / " appears only between two parts: (170, 0) gives
        // "170cm", (0, 60) gives "60kg", (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String formatLikeCount(int count) {
        // Zero and below give an empty string here, not "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less turns truncation off; otherwise the result can reach maxLength
        // plus the three dots.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag and the "#" is dropped: "hi
        // #fun_day, #x1!" gives "fun_day" and "x1"; repeats are kept and a lone "#" yields
        // nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        // Boxing price as Long makes the multiplication run in long, so large totals don't wrap
        // around as int.
        long total = new Long(price) * count;
        return balance >= total;
    }
}
