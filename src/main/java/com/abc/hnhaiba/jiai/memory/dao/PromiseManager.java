/*
 * Turns raw profile, chat, gift, level and paging values into short display strings, numbers or
 * yes/no checks. The class has no fields. Each method works on its own from its arguments, and a
 * few also read the system clock or the default locale. No method calls another, so they can be
 * used in any order.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    protected boolean hasMoreData(int loadedSize, int total) {
        // True while the loaded count is below a positive total; a total of 0 or less always gives
        // false.
        return total > 0 && loadedSize < total;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] dayAr = {20,19,21,20,21,22,23,23,23,24,23,22};
        // dayAr holds, for each month, the first day that belongs to the next sign. A day before
        // it keeps index month-1, otherwise index month, and % 12 wraps December's late days back
        // to index 0. Example: month 1, day 25 gives 25 >= 20, so index 1 is Aquarius. Month 12,
        // day 25 gives 12 % 12 = 0, Capricorn. The day itself is not range-checked.
        return signs[(day < dayAr[month-1] ? month-1 : month) % 12];
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        String s = content.replace("\n", " ").trim();
        // The preview keeps at most 13 characters and then adds "...".
        return s.length() > 13 ? s.substring(0, 13) + "..." : s;
    }

    public int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // Equal or inverted level bounds return 100, which also avoids dividing by zero below.
        if (nextLevelExp <= currentLevelExp) return 100;
        // Example: exp 150, level 100, next 200 gives 50 * 100 / 100 = 50. Exp below the level
        // start is clamped to 0, and exp beyond the next level is clamped to 100.
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    private int parseGiftCount(String giftCountInput) {
        if (giftCountInput == null || giftCountInput.trim().isEmpty()) return 0;
        // Null, blank and non-numeric input all give 0, so a real "0" cannot be told apart from
        // bad input.
        try { return Integer.parseInt(giftCountInput.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // Locale.US keeps a dot as the decimal mark. Example: 1500 gives "1.5k", and 12345 gives
        // 1.2345, shown as "1.2w".
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static int parseSafeInt(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 0;
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException e) { return 0; }
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits.
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    private static boolean needShowMessageTime(long last, long now) {
        // A non-positive last time counts as having no earlier message, so the time is shown.
        if (last <= 0) return true;
        // Math.abs makes the argument order irrelevant, and only a gap of more than 10 minutes
        // shows the time.
        return Math.abs(now - last) > 10 * 60 * 1000;
    }

    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Sorting the two ids makes either order give the same id: ("bob", "amy") and ("amy",
        // "bob") both give "amy-bob".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    public long getGiftCoinCost(int giftPrice, int giftCount) {
        long price = Math.max(giftPrice, 0);
        // A negative price counts as 0 and a count below 1 counts as 1, so price 10 with count 0
        // costs 10.
        long count = Math.max(giftCount, 1);
        return price * count;
    }

    public String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        } else {
            // Levels above 2 add the number, so level 3 gives "SVIP3".
            return "SVIP" + level;
        }
    }

    public String formatConversationTime(long timestamp) {
        // A future timestamp makes diff negative, which falls into "just now". Integer division
        // floors, so 90 minutes gives "1 h ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000 * 60) {
            return "just now";
        } else if (diff < 1000 * 60 * 60) {
            return (diff / (1000 * 60)) + " min ago";
        } else if (diff < 1000 * 60 * 60 * 24) {
            return (diff / (1000 * 60 * 60)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    protected String calculateMonthlyAverage(int total, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        // Float division: 10 over 3 months gives "3.3".
        float avg = (float) total / registerMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static boolean isOfficialAccount(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) return false;
        // Matches one exact id or any id with the sys_ prefix.
        return "8888".equals(targetUserId) || targetUserId.startsWith("sys_");
    }

    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    // Number of closeness thresholds reached
    private static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 75, 291, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so the result ranges 0 to 5. Example:
        // 300 reaches 10, 75 and 291, giving 3.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height came first. Height 0 with weight 60 gives
            // "60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts are capped at the label "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int limit = 3;
        int count = 0;
        for (String t : tags) {
            // Null or blank tags are skipped and do not count toward the limit of 3.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(t.trim());
            count++;
            if (count >= limit) break;
        }
        return sb.toString();
    }
}
