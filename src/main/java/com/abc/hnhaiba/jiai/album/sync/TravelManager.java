/*
 * Turns raw counts, timestamps, ids and strings into short display labels and yes/no checks:
 * follower counts, unread badges, tag lists, VIP labels, post times, call length and charge,
 * online status, phone masking and image grid columns. The class has no fields, so the methods
 * share no state and can be called in any order. The time-based methods read the system clock, and
 * their date patterns use the default locale and time zone, so their output depends on device
 * settings.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelManager {

    /**
     * String.matches must cover the whole input, so only 11 ASCII digits pass: a 1, then 3 to 9,
     * then nine more digits; null is rejected before the regex runs.
     */
    public boolean isValidPhone(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }

    public boolean canLoadMore(int loadedCount, int totalCount) { return totalCount > 0 && loadedCount < totalCount; }

    public boolean hasMoreData(int loadedCount, int totalCount) { return totalCount > 0 && loadedCount < totalCount; }

    public String formatFansCount(int count) { // 粉丝数格式化
        // Below 1000 the raw number is shown; from 1000 it is scaled to one decimal with a k or w
        // suffix, e.g. 1500 gives "1.5k" and 12345 gives "1.2w". Locale.US keeps the decimal point
        // a dot.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String buildBadgeLabel(int count) { // 未读数徽标文本
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String formatUnreadCount(int count) { // 未读数展示
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String buildUserTagText(String[] tags) { // 标签列表拼成展示文本
        // Each tag is trimmed, null or blank tags are skipped, and the loop stops after five kept
        // tags, e.g. {" a", null, "", "b"} gives "a, b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static String resolveVipBadge(int vipLevel) { // VIP 等级文案
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String formatMomentPublishTime(long timestamp) { // 发表时间格式化
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        // The year is checked first because DAY_OF_YEAR values are only comparable within one
        // year; a post from another year gets the full date.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = publish.get(Calendar.DAY_OF_YEAR);
        if (nowDay == publishDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        // Only a difference of exactly one day reads as yesterday; other days of the same year,
        // including a future day with a negative difference, fall through to month-day.
        if (nowDay - publishDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private static String getPostTimeText(long timestamp) { // 朋友圈时间文案
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) { // 经验百分比
        // A zero or negative span would break the division, so it reports full progress; otherwise
        // current 150, start 100, next 200 gives 50*100/100 = 50, clamped to 0–100.
        if (nextLevelExp <= levelStartExp) return 100;
        long percent = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private long getMinuteCharge(int callDuration, int pricePerMinute) { // 通话费用
        if (callDuration <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole minutes, so any started minute is billed: 61 seconds gives (61+59)/60
        // = 2 minutes, 60 seconds gives 1.
        long minutes = (callDuration + 59) / 60;
        return minutes * pricePerMinute;
    }

    private static String formatCallDuration(int callDuration) { // 通话时长格式化
        // Negative input shows as zero; hours appear only when nonzero, e.g. 3725 gives "1:02:05"
        // and 125 gives "02:05".
        int safeDuration = Math.max(callDuration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public String resolveSexLabel(String sex) { // 性别文本
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String getOnlineStatusText(long lastOperationTime) { // 在线状态文本
        long diff = System.currentTimeMillis() - lastOperationTime;
        long minutes = diff / (60 * 1000L);

        // Minutes are truncated and checked in ascending order: under 10 online, under an hour in
        // minutes, under a day in whole hours. A future timestamp gives a negative count and shows
        // Online.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private static boolean isMomentContentValid(String content, int imageCount) { // 发表内容校验
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= 300;
    }

    protected String maskPhoneNumber(String phone) { // 手机号脱敏
        // Null and strings shorter than 7 come back unchanged; otherwise the first 3 and last 4
        // characters stay, e.g. "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected boolean isBalanceEnough(long balanceCent, int price, int count) { // 余额是否足够
        // Casting price to long before multiplying keeps the product from overflowing int.
        return balanceCent >= (long) price * count;
    }

    private boolean isOfficialAccount(String uid) { // 官方账号判断
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("system_") || "10001".equals(uid);
    }

    public static int getImageGridSpan(int imageCount) { // 图片九宫格列数
        // Zero or one image uses one column, two or four use two columns, and any other count uses
        // three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
