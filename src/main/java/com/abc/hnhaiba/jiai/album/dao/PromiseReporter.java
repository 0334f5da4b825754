/*
 * Turns raw numbers, timestamps and user input into display text and yes-or-no checks, such as
 * activity labels, suffixed counts, masked phones, charges and length or pattern rules. The class
 * has no fields and no method calls another, so each works alone and in any order. The methods
 * that read the clock change their answer over time.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {
    public static String getMemberExpireText(long endTime) {
        // Zero or negative means unset and gives empty text; otherwise the yyyy.MM.dd pattern uses
        // the default locale and time zone.
        if (endTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(endTime));
    }
    public static long calculateGiftTotal(int price, int count) {
        // A negative price becomes 0 and a count below 1 becomes 1, so price 500 with count 0
        // totals 500. The long cast comes before the multiply so the product does not overflow
        // int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }
    private static String formatPriceText(long centPrice) {
        // Locale.US keeps a dot as the decimal mark, so 1250 cents gives "12.50". 1200 gives
        // "12.00", which the check below trims to "12".
        String value = String.format(Locale.US, "%.2f", centPrice / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }
    private static String limitNicknameLength(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        // A maxLength of zero or less turns the cut off. A cut name gains "...", so it can be
        // three characters longer than maxLength.
        if (maxLength <= 0 || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength) + "...";
    }
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up: 61 seconds gives (61 + 59) / 60 = 2 minutes, charged at twice
        // the price.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
    private boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty text. Without text the post needs at least one image, and with text
        // only the trimmed length matters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }
    public static String getOnlineStatusText(long lastActiveTime) {
        // Minutes are truncated, so 150 gives "Active 2 h ago". A future time makes the difference
        // negative, which is below 3 and reads "Online".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000L * 60);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    private static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces so the preview stays on one line; past 20 characters it is cut to
        // 20 plus "...".
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 20) {
            return normalized.substring(0, 20) + "...";
        }
        return normalized;
    }
    private static boolean checkMobileNumber(String phone) {
        // matches needs the whole string to fit: eleven digits, a leading 1, then a digit from 3
        // to 9, so spaces or a country prefix make it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    private int getInfoCompleteness(String nickname, String intro, String interests, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so one made only of spaces still earns its 30.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (interests != null && !interests.trim().isEmpty()) {
            score += 20;
        }
        // A nickname, an intro and four photos give 30 + 20 + 20 = 70.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
     private String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // %.1f rounds, so 1234 gives "1.2k" but 9999 gives "10.0k"; 25000 gives "2.5w".
            return String.format(Locale.US,"%.1fk", count / 1000f);
        }
        return String.format(Locale.US,"%.1fw", count / 10000f);
    }
    public String buildShareLink(String baseUrl, String userUuid) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userUuid == null || userUuid.isEmpty()) {
            return baseUrl;
        }
        // "&" extends an existing query string, while "?" starts a new one.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + userUuid;
    }
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US,"%.1fk", count / 1000f);
        }
        return String.format(Locale.US,
                "%.1fw", count / 10000f);
    }
    private String formatDisplayPhone(String phone) {
        // "1234567" becomes "123****4567", so a seven-character input is shown in full with the
        // stars inserted.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped and not counted, so {"a", "", "b", "c", "d"} gives
            // "a | b | c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }
    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000L && durationMs <= 30000L;
    }
    protected boolean isBalanceEnough(long balance, int cost, int quantity) {
        // The product is formed in long so it cannot overflow int; a balance equal to the total
        // counts as enough.
        long total = (long) cost * quantity;
        return balance >= total;
    }
}
