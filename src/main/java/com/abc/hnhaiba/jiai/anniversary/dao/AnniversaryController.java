/*
 * Formats activity times, counts, money, levels and durations for display, and parses or checks
 * input such as levels, gift counts, codes and phone numbers. There are no fields, so methods can
 * be called independently. The time-based methods also read the system clock and default time
 * zone. Failed parsing returns a fixed default instead of throwing: 0 in most parsers and 1 in
 * parseSafeInt.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    // 将最近活跃时间映射为在线状态文字
    protected String getOnlineStatusText(long lastActiveTime) {
        // The gap is floored to whole minutes first. Under 3 minutes is Online, 150 gives Active 2
        // h ago, and 24 hours or more is Offline. A future time gives a negative gap and reads as
        // Online.
        long gap = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (gap < 3) return "Online";
        if (gap < 60) return "Active " + gap + " min ago";
        if (gap < 24 * 60) return "Active " + (gap / 60) + " h ago";
        return "Offline";
    }

    // 格式化会话时间戳为相对文本 / date string
    private static String formatMessageTime(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        // Past 24 hours the month, day and time are shown without a year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    private static String calculateMonthlyAverage(int totalCount, int totalMonths) {
        if (totalMonths <= 0) return "0";
        // Float division keeps the fraction, so 7 over 3 months gives 2.3.
        float avg = (float) totalCount / totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // Values outside int range also throw NumberFormatException and become 0. A leading
            // minus is accepted, so -3 parses to -3.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // Maps intimacy value to level tier for UI display
    private static int getIntimacyLevel(int score) {
        // The thresholds ascend, so the level is how many are met. A score of 300 passes 10, 51
        // and 278 but not 520, giving 3, and the top level is 5.
        int[] thresholds = {10, 51, 278, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    private static int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    // 校验中国大陆手机号格式
    protected boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // The matches call covers the whole string: 11 digits, the first being 1 and the second 3
        // to 9, with no spaces or country prefix.
        String regex = "1[3-9]\\d{9}";
        return mobile.matches(regex);
    }

    // 将魅力值格式化为缩写文本
    public static String formatCharmValue(long charmValue) {
        // Negative values show as 0. Otherwise 1500 gives 1.5k and 2500000 gives 2.5m, with
        // Locale.US keeping a dot.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", (double) charmValue / 1000);
        }
        return String.format(Locale.US, "%.1fm", (double) charmValue / 1_000_000);
    }

    // ===== 根据当前经验与等级区间计算进度百分比 =====
    public static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted range reports full progress. Exp 150 in a 100-to-300 level gives
        // 50*100/200 = 25, and results are clamped to 0..100.
        if (nextLevelExp <= currentLevelExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }

    // Calculates experience percentage for progress bar
    private static int calculateExpPercent(long currentExp, long baseExp, long nextLevelExp) {
        if (nextLevelExp <= baseExp) return 100;
        long range = nextLevelExp - baseExp;
        long gained = currentExp - baseExp;
        return (int) Math.max(0, Math.min(100, gained * 100 / range));
    }

    // 附加邀请码参数到分享基础链接 / share link string
    private static String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        // The code goes into a from parameter. A missing code returns the base link unchanged.
        return baseUrl + sep + "from=" + code;
    }

    // ===== 将价格从分单位格式化为元显示文本 =====
    private String formatPriceText(long priceInCents) {
        String yuan = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        // Only a whole amount drops its decimals: 1999 gives 19.99, 2000 gives 20 and 1050 keeps
        // 10.50.
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * 转换时间显示
     */
    public String formatCallDuration(int seconds){
        // Negative input counts as 0. Hours appear only when present, so 3725 gives 1:02:05 and
        // 125 gives 02:05.
        int safe=Math.max(seconds,0);
        int hours=safe/3600;
        int minutes=(safe%3600)/60;
        int secs=safe%60;
        if(hours>0){
            return String.format(Locale.US,"%d:%02d:%02d",hours,minutes,secs);
        }
        return String.format(Locale.US,"%02d:%02d",minutes,secs);
    }

    // 从字符串解析用户等级数字
    private int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 解析字符串安全转换为整数
    public static int parseSafeInt(String value) {
        // Blank or unparsable input falls back to 1, not 0 as in the other parsers here.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 判断已加载数量是否尚未达到服务端总数
    public boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected boolean isBalanceEnough(long balance, int unitPrice, int quantity) {
        // Widening to long before multiplying keeps the cost from overflowing int.
        return balance >= (long) unitPrice * quantity;
    }
}
