/*
 * Helpers for posts and chat: voice length text, #tag extraction, profile score, counts, gift
 * balance, nickname, VIP and code checks, paging offsets and badges. No method keeps state or
 * calls another; isMemberExpired and canRecallMessage read the current clock. Limits here differ
 * from similar methods elsewhere: a 12-char nickname, a 6-digit code, a 180-second recall window
 * and a "99+" cap in getUnreadBadgeText.
 */
package com.abc.hnhaiba.jiai.travel.sync;

public class MemoryController {
    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = (safeSeconds / 3600);
        int minutes = (safeSeconds % 3600) / 60;
        // Negative input is clamped to 0 first. 65 gives "01:05" and 3725 gives "1:02:05"; the
        // hour field appears only when it is non-zero.
        int remainSeconds = (safeSeconds % 60);
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 takes the tag without its "#", and a tag ends at any char outside ASCII letters,
        // digits and underscore. So "#trip! #day_1 #trip" gives ["trip", "day_1", "trip"], keeping
        // duplicates in order.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            String tag = m.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    private int getInfoCompleteness(String head, String intro, String place, int photoCount) {
        int score = 0;
        if (head != null && !head.isEmpty()) score += 30; // 头像加分30
        if (intro != null && !intro.trim().isEmpty()) score += 20; // 签名加分20
        if (place != null && !place.trim().isEmpty()) score += 20; // 城市加分20
        score += Math.min(photoCount, 6) * 5; // 相册最多30分，每张5分
        return Math.min(score, 100); // 总分封顶100
    }

    public String getPraiseText(int praise) {
        if (praise <= 0) return "0"; // 0及以下返回0
        if (praise < 1000) return String.valueOf(praise); // 千以下原值
        if (praise < 10000) return String.format(java.util.Locale.US, "%.1fk", praise / 1000f); // 千以上用k
        return String.format(java.util.Locale.US, "%.1fw", praise / 10000f); // 万以上用w
    }

    public boolean canAffordGift(long balance, int price, int num) {
        // The cast to long happens before the multiply, so a large price times count cannot wrap
        // as int.
        return balance >= ((long) price * num); // 足够即为true
    }

    private static boolean isValidNickname(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false; // 长度要求2-12
        return trimmed.matches("[A-Za-z0-9_]+"); // 字母数字下划线
    }

    private static boolean isMemberExpired(long vipDate) {
        if (vipDate <= 0) return true; // 未开通也视为会员过期
        return vipDate < System.currentTimeMillis();
    }

    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false; // 长度为6
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false; // 只允许数字
        }
        return true;
    }

    private int parseSafeInt(String value) {
        // Blank, non-numeric and out-of-range text all fall back to 1, so the result cannot tell a
        // parsed 1 from a failure.
        if (value == null || value.trim().isEmpty()) return 1; // 空或无效默认1
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1; // 解析异常返回默认1
        }
    }

    protected String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // 10000 * 100 is one million, the point where the suffix switches from k to m.
        if (charm < 10000 * 100) return String.format(java.util.Locale.US, "%.1fk", charm / 1000d); // 千以上用k
        return String.format(java.util.Locale.US, "%.1fm", charm / 1_000_000d); // 百万以上用m
    }

    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int calculateDiscountPrice(int vipPrice, int percent) {
        // 打折率百分比，100为不打折，50为五折
        return vipPrice * Math.max(0, Math.min(100, percent)) / 100;
    }

    private static int getIntimacyLevel(int value) {
        int[] TABLE = {10, 66, 241, 520, 1314}; // 等级对应亲密值
        int level = 0;
        for (int i = 0; i < TABLE.length; i++) {
            if (value >= TABLE[i]) level++;
        }
        return level;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Both inputs are clamped at zero, so an offset of -5 with a page of 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String getUnreadBadgeText(int num) {
        if (num <= 0) return "";
        // This caps at "99+", while buildBadgeLabel below caps at "999+".
        if (num > 99) return "99+";
        return String.valueOf(num);
    }

    public String buildBadgeLabel(int num) {
        if (num <= 0) return "";
        if (num > 999) return "999+";
        return String.valueOf(num);
    }

    private static boolean canRecallMessage(long time) {
        if (time <= 0) return false;
        // Recall is allowed for 180 seconds, boundary included; a future timestamp also passes.
        return System.currentTimeMillis() - time <= 180 * 1000;
    }

    public int updatePraiseCount(int count, boolean add) {
        if (add) return count + 1; // 点赞数+1
        return Math.max(0, count - 1); // 取消点赞数-1，不能小于0
    }

    public int getImageGridSpan(int total) {
        if (total <= 1) {
            return 1; // 单图占1列
        } else if (total == 2 || total == 4) {
            return 2; // 2图或4图占2列
        } else {
            return 3; // 3、5或6-9图占3列
        }
    }
}
