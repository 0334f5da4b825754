/*
 * Stateless helpers that check VIP expiry, message recall windows and timestamp gaps, compute
 * paging offsets, levels, prices and remaining days, format counters and badges, and check
 * nicknames, codes and hashtags. The class has no fields and no method calls another. Each time
 * check reads System.currentTimeMillis when called, and the windows differ: three minutes in
 * isMessageRecallable and two in canRecallMessage.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {

    public static boolean needShowVipDialog(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most three days away; a past or unset time
        // gives false.
        return leftMillis > 0L && leftMillis <= 3 * 24 * 60 * 60 * 1000L;
    }

    protected int calculateNextOffset(int page, int pageSize) {
        // Page is multiplied by pageSize; negatives count as zero.
        return Math.max(page, 0) * Math.max(pageSize, 0);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // True for ids starting with "system_" or equal to "10001"; null or empty is false.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    private long calculateGiftTotal(int price, int number) {
        return (long) Math.max(price, 0) * Math.max(number, 1);
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) return false;
        // The window is three minutes inclusive, and a future send time also passes.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    protected String limitNicknameLength(String value, int maxLength) {
        if (value == null) return "";
        if (maxLength <= 0 || value.length() <= maxLength) return value;
        return value.substring(0, maxLength) + "...";
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0L) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    public static int resolveClosenessLevel(int score) {
        // Thresholds must stay ascending, since the loop stops at the first one missed; 300 passes
        // 10, 58 and 291 for level 3.
        int[] thresholds = {10, 58, 291, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateVipLeftDays(long vipCosttime) {
        long left = vipCosttime - System.currentTimeMillis();
        if (left <= 0L) return 0;
        // Any partial day counts as a whole day
        return (int) ((left + 24 * 60 * 60 * 1000L - 1L) / (24 * 60 * 60 * 1000L));
    }

    public boolean checkNicknameLegal(String value) {
        if (value == null) return false;
        String trimmed = value.trim();
        // Two to twenty characters after trimming, made only of ASCII letters, digits and
        // underscore.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000D);
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag runs from # through ASCII letters, digits and underscores, so "#a-b" yields only
        // "a".
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean checkSmsCode(String code) {
        // Exactly four characters, each accepted by Character.isDigit, which includes non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming; beyond 19 characters the first 19 are kept with
        // "...".
        if (clean.length() > 19) {
            return clean.substring(0, 19) + "...";
        }
        return clean;
    }

    public static boolean needShowMessageTime(long oldTime, long newTime) {
        // With no earlier time the stamp is always shown. Otherwise a gap over three minutes
        // either way shows it.
        if (oldTime <= 0L) return true;
        return Math.abs(newTime - oldTime) > 3 * 60 * 1000L;
    }

    public static String resolveVipBadge(int member) {
        if (member <= 0) return "";
        if (member == 1) return "VIP";
        if (member == 2) return "SVIP";
        // Levels above 2 carry their number, so 5 gives "SVIP5".
        return "SVIP" + member;
    }

    public int getVipPackagePrice(int price, int discount) {
        // The discount is a percent clamped to 0–100, and integer division floors the result.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    public static boolean hasMoreData(int currentCount, int totalCount) {
        // True while currentCount is below totalCount; a zero total gives false.
        return totalCount > 0 && currentCount < totalCount;
    }
}
