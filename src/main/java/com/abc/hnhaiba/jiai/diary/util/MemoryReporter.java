/*
 * Helpers turn raw profile, VIP, chat, moment and gift values into display text or yes/no checks.
 * The class has no fields, so its methods are independent and can be called in any order. The
 * time-based ones read System.currentTimeMillis on each call, so their results change as the clock
 * moves. Missing or bad input mostly ends up as a neutral value such as 0, an empty string or
 * false rather than an exception.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.util.Locale;

public class MemoryReporter {
    /**
     * Trims before parsing, so " 42 " gives 42. Null, blank, non-numeric or out-of-range text such
     * as "3.5" or "99999999999" all give 0, which a caller cannot tell apart from a real zero.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /**
     * A part is left out when it is not positive, and the separator appears only when both parts
     * are present: (175, 70) gives "175cm / 70kg", (0, 70) gives "70kg", and (0, 0) gives "".
     */
    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder result = new StringBuilder();
        if (heightCm > 0) {
            result.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weightKg).append("kg");
        }
        return result.toString();
    }
    private int calculateVipLeftDays(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Rounds any part of a day up: 1 ms left counts as 1 day, exactly 24 h as 1, and 24 h plus
        // 1 ms as 2.
        return (int) ((leftMillis + 86_400_000L - 1) / 86_400_000L);
    }
    /**
     * Keeps the first three and last four characters and puts four asterisks between them:
     * "13812345678" becomes "138****5678". A 7-character input hides nothing and just gains the
     * asterisks. Null or shorter input is returned as is.
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    /**
     * Any expiry at or below 0 counts as expired. An expiry equal to the current millisecond does
     * not, because the comparison is strict.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }
    /**
     * 1234 gives "1.2k", 9999 rounds to "10.0k", and 12345 gives "1.2w". Locale.US keeps the
     * decimal point a dot. Zero and negative counts give an empty string.
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    /**
     * True only within the final 72 hours before expiry. An expiry already past returns false.
     */
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        return leftMillis > 0 && leftMillis <= 72L * 3600_000L;
    }
    /**
     * The "..." is added after maxLength characters, so the result can be up to maxLength + 3
     * long. A maxLength of 0 or less turns truncation off.
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative arguments are clamped to 0 before the sum, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    /**
     * Text that is blank after trimming is accepted only with at least one media item. Otherwise
     * the trimmed text must be 200 characters or fewer, whatever the media count.
     */
    private static boolean isMomentContentValid(String content, int mediaCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return mediaCount > 0;
        }
        return safeContent.length() <= 200;
    }
    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Any "?" in the URL is taken to mean a query already exists: "/invite?from=app" plus "Q7"
        // becomes "/invite?from=app&code=Q7".
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "code=" + inviteCode;
    }
    /**
     * Within 24 hours the label is truncated to whole units: 90 s gives "1 min ago" and 150 min
     * gives "2 h ago". Older times use the default locale and time zone. A future time has a
     * negative delta and shows "just now".
     */
    protected String formatConversationTime(long messageTime) {
        long delta = System.currentTimeMillis() - messageTime;
        if (delta < 60_000L) return "just now";
        if (delta < 3600_000L) return (delta / 60_000L) + " min ago";
        if (delta < 86400_000L) return (delta / 3600_000L) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(messageTime));
    }
    protected boolean isValidPhone(String phone) {
        // String.matches must cover the whole string, so only exactly 11 digits pass: a leading 1,
        // then 3 to 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // The recall window is two minutes, and a message exactly two minutes old still counts.
        return System.currentTimeMillis() - messageTime <= 2 * 60_000L;
    }
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled again on every call. Tags come back in order with duplicates
        // kept, and a tag stops at the first other character: "#a-b #c" gives "a" and "c".
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    public int calculateGridColumns(int imageCount) {
        // 0 or 1 image gives one column, 2 or 4 give two columns, and any other count gives three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    protected boolean canAffordGift(long coins, int giftPrice, int giftCount) {
        // The cast to long comes before the multiplication, so 100000 × 50000 = 5e9 does not wrap.
        return coins >= (long) giftPrice * giftCount;
    }
}
