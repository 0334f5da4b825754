/*
 * Provides display and validation helpers for the couple module: age and sign from dates, counts
 * and prices as short text, chat ids, greeting and recording limits, and link building. Nothing is
 * stored between calls and no method calls another. Age and the greeting and VIP checks read the
 * current time, so their results change as the clock moves.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 情侣模块展示文案与校验相关方法。
 */
public class CouplePresenter {

    /**
     * 计算年龄，当前月日早于生日月日时年龄减1。
     *
     * @param birthTime 出生时间戳
     * @return 年龄，birthTime 为 0 或负数返回 0
     */
    private int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Both calendars use the default time zone; on the birthday itself no year is subtracted,
        // and a birth time in the future ends up clamped to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 根据月、日获取星座，月份不在 1-12 时返回空串。
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int idx = month - 1;
        // month % 12 is the index after month - 1, with December wrapping to 0; month 1 day 19 is
        // before boundary 20, so index 0 gives Capricorn.
        int signIndex = day < dayBoundary[idx] ? idx : month % 12;
        return signs[signIndex];
    }

    /**
     * 录音时长需在 2 秒到 60 秒之间。
     */
    public boolean isVoiceDurationValid(long durationMillis) {
        // Both ends are inclusive: 2000 ms and 60000 ms are valid, 60001 is not.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    /**
     * 性别代码转换为展示文案。
     *
     * @param gender 用户性别："M"-男；"F"-女；其他-未知
     * @return 性别对应文案
     */
    private String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 未读数展示，超过 99 显示 99+。
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count); // 小于1000：直接显示原数 示例：11/118
        }
        if (count < 10000) {
            // 1000~10000：显示k格式（保留1位小数）
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // ≥10000：显示w格式（1w=1万）
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 私聊会话ID，两个用户ID按字典序拼接，保证双方得到相同ID。
     */
    private static String getPrivateChatId(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        String chatId;
        // Ordering by String.compareTo makes the id independent of the caller: ("b", "a") and
        // ("a", "b") both give a_b, and equal ids give id_id.
        if (currentUserId.compareTo(targetUserId) < 0) {
            chatId = currentUserId + "_" + targetUserId;
        } else {
            chatId = targetUserId + "_" + currentUserId;
        }
        return chatId;
    }

    /**
     * 根据性别获取展示文案
     *
     * @param sex 性别："M"-男；"F"-女；其他-未知
     * @return 性别对应文案
     */
    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * 打招呼次数未达 20 次且距上次超过 30 秒时可再次打招呼
     */
    private boolean canSendGreeting(long lastTime, int dayMessageCount) {
        // The daily count is checked before the 30000 ms gap, so once 20 have been sent the
        // elapsed time does not matter.
        if (dayMessageCount >= 20) {
            return false;
        }
        return (System.currentTimeMillis() - lastTime) >= 30000;
    }

    /**
     * 昵称去除首尾空白后长度 2-20，只允许字母、数字和下划线
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 会话摘要：换行替换为空格，超过 22 个字符截断
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Only \n is replaced; the cut keeps 22 characters and adds ..., so a digest can be 25
        // characters long.
        String clean = content.replace("\n", " ").trim();
        int maxLen = 22;
        return clean.length() > maxLen ? clean.substring(0, maxLen) + "..." : clean;
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as zero.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int getVipPackagePrice(int basePrice, int discount) {
        // discount is a percentage clamped to 0..100, and integer division floors the result: 999
        // at 88 gives 879.
        return basePrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isBalanceEnough(long balance, int price, int quantity) {
        // quantity is widened to long, so price times quantity is multiplied in 64 bits.
        return balance >= price * (long) quantity;
    }

    /**
     * 会员将在 7 天内到期时需要展示提示
     */
    private boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // Seven days is 604800000 ms; an expiry already past gives a negative remain and false.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    public String resolveVipBadge(int vipLevel) {
        // Level 1 is VIP, 2 is SVIP, and higher levels append the number, so 3 gives SVIP3; zero
        // or below shows nothing.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private boolean isValidVerifyCode(String code) {
        // Only strings of exactly four characters, each accepted by Character.isDigit, pass.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 分转元，保留两位小数
     */
    public String formatCentToYuan(long cent) {
        // Formatting with two decimals in Locale.US rounds to cents: 12345 gives 123.45, 10000
        // gives 100.00 and then 100, and -50 gives -0.50.
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // 只对整数元额（如100.00）去掉小数
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static String appendInviteCode(String inviteUrl, String inviteCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        // 邀请码以指定参数拼接到分享链接末尾
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "inviteCode=" + inviteCode;
    }
}
