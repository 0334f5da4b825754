/*
 * Self-contained helpers that derive display text, percentages, levels and chat keys from user,
 * chat and VIP values. No method touches a field. The chat-time, VIP-dialog, age and last-active
 * methods compare their input with the current system clock, so their output changes over time.
 * getPrivateChatId joins with "-" and buildConversationKey with "_", so the two give different
 * keys for the same pair.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    // ==================== 计算 ====================

    /** 根据出生月日计算星座 */
    public static String resolveZodiacSign(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = birthMonth - 1;
        // The birthDay check picks between this month's sign and the next. For example, month 12,
        // day 22 moves index 11 to 12 % 12 = 0, "Capricorn".
        if (birthDay >= endDays[index]) {
            index = birthMonth % 12;
        }
        return signs[index];
    }

    /** 格式化距离显示 */
    public String getDistanceText(double km) {
        if (km < 0) return "";
        // Values below 1000 are printed as whole numbers with "m", and larger values are divided
        // by 1000, so 850.7 gives "850m" and 1530 gives "1.5km". Negative input gives an empty
        // string.
        if (km < 1000) return (int) km + "m";
        return String.format(Locale.US, "%.1fkm", km / 1000);
    }

    /** 计算经验百分比 */
    public static int calculateExpPercent(long exp, long levelExp, long nextLevelExp) {
        // A level range that is empty or inverted counts as full, which also avoids dividing by
        // zero.
        if (nextLevelExp <= levelExp) return 100;
        // Example: exp 150 between 100 and 200 gives 50 × 100 / 100 = 50. Exp outside the range is
        // clamped to 0 or 100.
        long percent = (exp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 格式化聊天列表时间标签 */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes diff negative, which also yields "just now".
        if (diff < 60 * 1000) return "just now";
        // Integer division floors the value, so a 125000 ms gap shows "2 min ago".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /** 构建会话唯一标识 */
    protected String getPrivateChatId(String mine, String other) {
        if (mine == null || other == null) return "";
        // Sorting the ids makes the key independent of who is "mine". Equal ids produce "a-a".
        return mine.compareTo(other) < 0 ? mine + "-" + other : other + "-" + mine;
    }

    /** 安全解析整数 */
    public static int parseSafeInt(String value) {
        try {
            // Null, blank and unparsable text all fall back to 1. Numbers outside the int range
            // also throw NumberFormatException and end up as 1.
            if (value == null || value.trim().isEmpty()) return 1;
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) { return 1; }
    }

    /** 校验验证码 */
    private static boolean isValidVerifyCode(String code) {
        // The code must be exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 构建私有聊天 ID */
    public static String buildConversationKey(String myId, String otherId) {
        if (myId == null || otherId == null) return "";
        return myId.compareTo(otherId) < 0 ? myId + "_" + otherId : otherId + "_" + myId;
    }

    /** 格式化 VIP 到期日期 */
    public String formatVipExpireDate(long endTime) {
        if (endTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(endTime));
    }

    /** 判断 VIP 弹窗 */
    private static boolean needShowVipDialog(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        // The dialog shows only while the VIP end time lies ahead and at most three days
        // (259200000 ms) away. An expired end time gives false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    /** 计算年龄 */
    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Age drops by one when this year's month and day have not yet reached the birth month and day.
        // A future birthday is clamped to 0.
        if (today.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /** 计算亲密度等级 */
    private int resolveClosenessLevel(int closeness) {
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // Example: 300 reaches 10, 76 and 221, then stops at 520, giving level 3.
        int[] thresholds = {10, 76, 221, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Below the first threshold the level stays 0, and reaching the last one gives level
            // 5.
            if (closeness >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /** 计算礼物总花费 */
    private long calculateGiftTotal(int price, int number) {
        // A negative price counts as 0 and a count below 1 counts as 1. The long cast makes the
        // multiplication run in 64 bits, so price 50 with number 0 costs 50.
        return Math.max(price, 0) * (long) Math.max(number, 1);
    }

    /** 格式化最后活跃时间 */
    private String formatLastActiveTime(long timestamp) {
        // diff is in whole minutes, and a future timestamp gives a negative value that reads as
        // "Online".
        long diff = (System.currentTimeMillis() - timestamp) / 60000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        // Example: 125 minutes gives "Active 2 h ago". From 1440 minutes, one day, the user shows
        // "Offline".
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /** 校验短信验证码 */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 截取消息预览文本 */
    private String trimMessagePreview(String text) {
        if (text == null) return "";
        // Only "\n" is replaced before trimming, so the 13-character cut applies to the flattened
        // single-line text.
        text = text.replace("\n", " ").trim();
        if (text.length() > 13) return text.substring(0, 13) + "...";
        return text;
    }

    /** 构建角标标签文本 */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // The badge caps at "999+", and zero or negative counts hide it with an empty string.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /** 计算等级进度百分比 */
    public int getLevelProgress(long exp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        long percent = (exp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 判断是否为系统会话类型 */
    private static boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        // A session counts as system if it has the "official_" prefix or is exactly "10001".
        return sessionId.startsWith("official_") || "10001".equals(sessionId);
    }

    /** 计算九宫格列数 */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Zero or one image uses one column, two or four use a two-column grid, and every other
        // count uses three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
