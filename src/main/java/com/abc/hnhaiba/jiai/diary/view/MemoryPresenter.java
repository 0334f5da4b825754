/*
 * Stateless helpers for chat list and profile screens: message previews, paging checks, gift
 * counts and costs, intimacy level, image URL sizing, money and count formatting, chat keys, tag
 * text, dates, cooldowns and durations. The class keeps no fields and no method calls another, so
 * each call stands alone. Results depend only on the arguments and, where time matters, on the
 * device clock and default locale. Null or out-of-range input falls back to an empty string, 1, 0
 * or false.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces so the preview stays on one line; text longer than 23 characters
        // is then cut to 23 plus "...".
        String temp = content.replace("\n", " ").trim();
        if (temp.length() > 23) return temp.substring(0, 23) + "...";
        return temp;
    }

    public static boolean canLoadMore(int currentCount, int total) {
        // A non-positive total means there is nothing to load.
        return total > 0 && currentCount < total;
    }

    private int parseGiftCount(String text) {
        // Blank or non-numeric input defaults to one gift: "abc" gives 1, and " 3 " gives 3.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int getIntimacyLevel(int intimacy) {
        // The level counts the thresholds reached: 300 passes 10, 75 and 250, giving level 3.
        // Below 10 gives 0, and 1314 or more gives 5.
        int[] thresholds = new int[]{10, 75, 250, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
        }
        return level;
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Uses "&" when the URL already has a query string, otherwise "?".
        String suffix = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + suffix + "imageView2/2/w/" + width;
    }

    /**
     * 人民币文字显示
     */
    public static String formatCentToYuan(long fen) {
        // Divides cents by 100 with two decimals: 1250 gives "12.50", while 1200 gives "12.00",
        // which loses its ".00" to become "12".
        String text = String.format(Locale.US, "%.2f", fen / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private static String formatVisitorCount(int count) {
        // Zero or negative hides the count; 12000 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Ordering the two ids lexicographically gives the same id for either argument order:
        // ("b", "a") and ("a", "b") both give "a_b".
        return uidA.compareTo(uidB) < 0 ? uidA + "_" + uidB : uidB + "_" + uidA;
    }

    private String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Uses the same ordering as getPrivateChatId but joins with "-".
        return uidA.compareTo(uidB) < 0 ? uidA + "-" + uidB : uidB + "-" + uidA;
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            // Keeps at most five non-blank trimmed tags joined with " / ".
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // A non-positive expiry shows nothing; otherwise the date is rendered in the default time
        // zone with dot separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) return false;
        // Ten greetings block further ones; otherwise a 10-second gap since the last one is
        // required.
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * 语音/聊天逻辑
     */
    public static boolean checkRecordDuration(long duration) {
        // Accepts 2 to 60 seconds given in milliseconds, bounds inclusive.
        return duration >= 2000 && duration <= 60000;
    }

    /**
     * 最近活跃时间
     */
    public String formatLastActiveTime(long time) {
        long min = (System.currentTimeMillis() - time) / 60000;
        // Under 3 minutes counts as online here; hours are shown between 60 minutes and a day.
        if (min < 3) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    public static String getPraiseText(int count) {
        // Zero or negative gives "", 999 stays "999", and 4500 gives "4.5k".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public long calculateGiftTotal(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    private boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        return coinBalance >= (long) giftPrice * giftCount;
    }

    /**
     * 通话按分钟计费
     */
    private static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up: 121 seconds bills 3 minutes.
        int minute = (duration + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // The hour field appears only after a full hour: 59 seconds gives "00:59".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
