/*
 * Stateless helpers that format counts, prices and post times, validate codes, nicknames and voice
 * lengths, and compute charges, paging offsets, grid columns, greeting cooldowns, levels, zodiac
 * signs and chat IDs for the UI layer. There are no fields, and no method calls another. Time
 * checks use System.currentTimeMillis() or Calendar in the default time zone. checkSmsCode and
 * isValidVerifyCode apply the same four-digit rule.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的承诺-控制器
 *
 * - 处理格式化、判断和运算类功能,以供UI层调用
 */
public class PromiseController {

    private String formatFansCount(int fansCount) {
        // Zero and negatives give an empty string. For example, 12345 gives 1.2345, which prints
        // "1.2w".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public String getPraiseText(int praiseGiftAmount) {
        // This uses the same scale as formatFansCount: 999 prints as is, and 1000 gives "1.0k".
        if (praiseGiftAmount <= 0) return "";
        if (praiseGiftAmount < 1000) return String.valueOf(praiseGiftAmount);
        if (praiseGiftAmount < 10000) return String.format(Locale.US, "%.1fk", praiseGiftAmount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseGiftAmount / 10000f);
    }

    public long getMinuteCharge(int callDuration, int pricePerMinute) {
        if (callDuration <= 0 || pricePerMinute <= 0) return 0;
        // Charged per started minute: 61 s → 2 × pricePerMinute.
        long totalMinutes = (callDuration + 59) / 60;
        return totalMinutes * pricePerMinute;
    }

    public static int getNextPageOffset(int currentOffset, int limit) {
        // A negative offset or limit is clamped to 0 before the two are added.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    private boolean checkSmsCode(String smsCode) {
        // The code must be exactly 4 characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private int calculateGridColumns(int mediaCount) {
        // A count of 0 or 1 gives 1 column, and 2 or 4 give 2 columns. Any other count, such as 3,
        // 5 or 9, gives 3 columns.
        if (mediaCount <= 1) return 1;
        if (mediaCount == 2 || mediaCount == 4) return 2;
        return 3;
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) return false;
        // This variant allows 5 greetings, with a 30000 ms wait between them.
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }

    public static int getIntimacyLevel(int levelXp) {
        int[] requiredXp = {10, 91, 255, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached: 100 passes 10 and 91, giving 2.
        for (int i = 0; i < requiredXp.length && levelXp >= requiredXp[i]; i++) {
            level++;
        }
        return level;
    }

    private String formatPriceText(long cent) {
        // For example, 990 gives "9.90" and 1000 gives "10".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private String getPostTimeText(long createTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(createTime);
        // Any year difference shows the full date, even for a post from 31 December seen on 1
        // January.
        if (nowCal.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
        // Within the same year, a day difference of 0 shows the time, and 1 shows "yesterday".
        // Other values, including negative ones for future dates, show month and day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCal.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCal.getTime());
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Bounds are inclusive here, from 1000 ms to 30000 ms.
        return durationMs >= 1000L && durationMs <= 30000L;
    }

    private String maskPhoneNumber(String phone) {
        // The first 3 and last 4 characters are kept, and null or shorter input is returned
        // unchanged.
        return (phone != null && phone.length() >= 7)
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
                : phone;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // This rule allows at most 12 trimmed characters, using only ASCII letters, digits and
        // underscore.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String[] parseHashTags(String diaryContent) {
        if (diaryContent == null || diaryContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 leaves out the "#", and any character outside the class ends a tag. For example,
        // "#fun and #run_2!" gives ["fun", "run_2"], and repeated tags are kept in order.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(diaryContent);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static int getLevelProgress(long currentExp, long startMin, long nextMin) {
        // A zero-width or inverted range counts as complete.
        if (nextMin <= startMin) return 100;
        // Computed in long and clamped to 0–100: currentExp 150 between 100 and 200 → 50. Below
        // startMin it gives 0.
        return (int) Math.max(0, Math.min(100, 100 * (currentExp - startMin) / (nextMin - startMin)));
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] firstDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Index month-1 is the sign that ends in that month, and index month is the next sign.
        // December dates on or after the 22nd wrap to index 0.
        int idx = (day < firstDay[month - 1]) ? month - 1 : month;
        return signs[idx % 12];
    }

    private int parseUserLevel(String levelInfo) {
        // Null, blank or non-numeric text gives 1. Text is trimmed before parsing, so " 7 " gives
        // 7.
        if (levelInfo == null || levelInfo.trim().isEmpty()) return 1;
        try { return Integer.parseInt(levelInfo.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    private static String getVipLevelName(int vipType) {
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        // A non-positive type gives an empty string.
        return "SVIP" + vipType;  // SVIP3/SVIP4...
    }

    protected boolean isValidVerifyCode(String smsCode) {
        // The code must be exactly 4 characters, each a digit by Character.isDigit.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /** 两个用户 ID 按字典序拼接成私聊会话 ID */
    public static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering with compareTo makes the result independent of argument order, joined with a
        // colon: ("u2", "u1") gives "u1:u2".
        return userId1.compareTo(userId2) < 0
                ? userId1 + ":" + userId2
                : userId2 + ":" + userId1;
    }
}
