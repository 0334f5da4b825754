/*
 * Formats badges, durations, phone numbers, publish times and counts, and checks codes, nicknames,
 * phones and post content. It also computes paging offsets, prices, gift costs and a closeness
 * level from a score. The class has no fields, and no method calls another.
 * formatMomentPublishTime and shouldShowRenewTip depend on the current clock. calculateNextOffset
 * and getNextPageOffset are identical.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryManager {

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static long getMinuteCharge(int durationSeconds, int hourlyPrice) {
        if (durationSeconds <= 0 || hourlyPrice <= 0) return 0;
        // 按分钟向上取整计费
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * hourlyPrice;
    }

    private static int calculateNextOffset(int currentOffset, int count) {
        // 记录下一页加载进度
        return Math.max(currentOffset, 0) + Math.max(count, 0);
    }

    private static int getNextPageOffset(int currentOffset, int size) {
        // 记录下一页加载进度
        return Math.max(currentOffset, 0) + Math.max(size, 0);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int limit = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (limit > 0) result.append(" / ");
            result.append(tag.trim());
            limit++;
            if (limit >= 5) break;
        }
        return result.toString();
    }

    private static int parseUserLevel(String levelText) {
        // A blank or unparsable level gives 0.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int getVipPackagePrice(int totalPrice, int discount) {
        // The discount is a percentage clamped to 0–100, and the int division truncates. For
        // example, 199 at 85 gives 16915 / 100 = 169.
        return totalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    private static String formatDisplayPhone(String phone) {
        // 手机号打码展示
        if (phone == null || phone.length() < 7) return phone;
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "****" + tail;
    }

    private String formatMomentPublishTime(long publishTime) {
        // Both calendars use the default time zone, so day boundaries follow the device setting.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date. For example, a post from 31
        // December seen on 1 January shows yyyy-MM-dd, not "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Within one year, a future publishTime gives a negative dayDiff and falls through to
        // MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private long getGiftCoinCost(int softCoinCost, int giftCount) {
        // The cost is clamped to at least 0 and the count to at least 1, then multiplied in long.
        return (long) Math.max(softCoinCost, 0) * Math.max(giftCount, 1);
    }

    private boolean checkPostContent(String content, int originalImageCount) {
        // 文字或图片至少有一项
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return originalImageCount > 0;
        }
        // Trimmed text here may be up to 300 characters.
        return text.length() <= 300;
    }

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String formatFansCount(int fansCount) {
        // Zero or negative returns "", unlike TravelReporter.formatFansCount, which returns "0".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String formatCallDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static int resolveClosenessLevel(int familiarityScore) {
        // The level is the number of leading thresholds reached, stopping at the first miss. For
        // example, 300 reaches 10, 50 and 260, giving 3. Below 10 gives 0, and 1314 or more gives
        // 5.
        int[] scoreThresholds = new int[]{10, 50, 260, 520, 1314};
        int level = 0;
        for (int threshold : scoreThresholds) {
            if (familiarityScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean shouldShowRenewTip(long expireTime) {
        // 会员到期前3天提醒
        long remainDay = expireTime - System.currentTimeMillis();
        // remainDay is in milliseconds. True from just after now up to 259200000 ms ahead,
        // inclusive.
        return remainDay > 0 && remainDay <= 3 * 24 * 60 * 60 * 1000;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String n = nickname.trim();
        // The trimmed name must be 2–12 ASCII letters, digits or underscores.
        if (n.length() < 2 || n.length() > 12) return false;
        return n.matches("[A-Za-z0-9_]+");
    }

    private int getImageGridSpan(int imageCount) {
        // Zero, negative and 1 all map to a span of 1.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Counts of 3, 5 and above use a span of 3. Only 2 and 4 use 2.
        return 3;
    }
}
