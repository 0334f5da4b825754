package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {

    public static String[] parseHashTags(String text) {
        // parse #tag
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The tag is the run of ASCII letters, digits and underscores after each "#", so "#trip-2
        // #go" yields "trip" and "go"; duplicates and order are kept.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String buildThumbnailUrl(String origin, int width) {
        if (origin == null || origin.isEmpty()) {
            return origin;
        }
        if (width <= 0) {
            return origin;
        }
        String spl = origin.contains("?") ? "&" : "?";
        // Chooses "&" when origin already has a query string; an empty origin or a non-positive
        // width returns origin unchanged.
        return origin + spl + "x-oss-process=image/resize,w_" + width;
    }

    protected String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }

        // 24 * 3_600_000 is 86,400,000 and still fits in an int; results are truncated, so 90
        // minutes gives "1 h ago".
        if (diff < 24 * 3_600_000) {
            return (diff / 3_600_000) + " h ago";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private static String getPraiseText(int count) {
        if (count <= 0) {
            // Zero and below give an empty string; 1500 gives "1.5k" and 25000 gives "2.5w".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    public boolean isValidNickname(String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // The trimmed length must be 1 to 12, and matches needs the whole text to be ASCII
        // letters, digits or underscores.
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public int getNextPageOffset(int current, int pageSize) {
        if (current < 0) {
            current = 0;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        // Negative inputs are clamped to 0 first, so (-5, 20) gives 20.
        return current + pageSize;
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" becomes "138****5678"; null and strings under seven characters are
        // returned as given.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // Inviting code
    public static String buildShareLink(String domain, String inviteCode) {
        if (domain == null || domain.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return domain;
        }
        String spl = domain.contains("?") ? "&" : "?";
        // "&" is used when domain already has a query, giving for example "x?a=1&code=c".
        return domain + spl + "code=" + inviteCode;
    }

    protected String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            // Counts above 99 collapse to "99+", and zero or negative gives no badge text.
            return "99+";
        }
        return String.valueOf(unread);
    }

    public static boolean isSystemConversation(String conversationId) {
        // conversationid begins with sys_;
        if (conversationId != null && !conversationId.isEmpty()) {
            // True for the "sys_" prefix or the exact id "10000".
            return conversationId.startsWith("sys_") || "10000".equals(conversationId);
        }
        return false;
    }

    public static int calculateDiscountPrice(int oriPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0–100 percent and int division truncates, so 999 at 15 gives
        // 149.
        return oriPrice * discount / 100;
    }

    // cent to yuan
    public static String formatCentToYuan(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) {
            // Only an all-zero fraction is dropped: 500 gives "5", 150 gives "1.50" and 1999 gives
            // "19.99".
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division to one decimal, so 10 over 3 months gives "3.3".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String buildNotificationContent(String payload) {
        if (payload == null) {
            return "";
        }
        // Newlines become spaces before trimming; text longer than 18 characters keeps the first
        // 18 plus "...".
        String trimmed = payload.replace("\n", " ").trim();
        if (trimmed.length() > 18) {
            return trimmed.substring(0, 18) + "...";
        }
        return trimmed;
    }

    public int parseGiftCount(String input) {
        // defaults to 1 gift
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            // Parsed values are returned as they are, including 0 or negatives; only blank or
            // unparseable text falls back to 1.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        long dayMs = 24 * 3_600_000L;
        // Rounds the remaining time up to whole days: 1 ms left counts as 1 day, and 25 hours as
        // 2.
        return (int) ((remain + dayMs - 1) / dayMs);
    }

    public static boolean canLoadMore(int loaded, int pageSize) {
        // A full page means more may follow; a zero or negative page size never allows loading
        // more.
        return pageSize > 0 && loaded >= pageSize;
    }

    private boolean isVoiceDurationValid(long millis) {
        return millis >= 1000 && millis <= 15_000;
    }

    protected boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast comes before the multiplication, so price times count cannot overflow an
        // int.
        long need = (long) price * count;
        return balance >= need;
    }
}
