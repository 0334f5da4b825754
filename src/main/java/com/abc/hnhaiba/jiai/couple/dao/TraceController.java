/*
 * Display helpers for calls, VIP labels, gifts, message types, likes, balances, verification
 * codes, hashtags, phone numbers, post times, unread counts and body stats. Nothing is stored
 * between calls; each method works from its arguments, and formatMomentPublishTime also reads the
 * current date. Some methods repeat the same mapping under different names, such as
 * getVipLevelName and resolveVipBadge or getGenderText and resolveSexLabel, so a rule changed in
 * one may need the same change in the other.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态/消息的基础展示逻辑。
 */
public class TraceController {

    /**
     * 通话时长格式化，超过一小时带小时位。
     */
    private static String formatCallDuration(int seconds) {
        // Negative input is treated as 0; 65 s gives "01:05" and 3725 s gives "1:02:05", and the
        // hours are not zero-padded.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Non-positive levels give "", 1 is "VIP", 2 is "SVIP", and from 3 the number is appended, as
     * in "SVIP3".
     */
    public String getVipLevelName(int vipLevel) {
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

    /**
     * 计算礼物总价，数量至少为 1。
     */
    private static long calculateGiftTotal(int giftCost, int giftCount) {
        // The cost is floored at 0 and the count raised to 1, and the product is a long, so large
        // totals do not wrap.
        return Math.max(giftCost, 0) * (long) Math.max(giftCount, 1);
    }

    /**
     * 消息类型对应的摘要标签。
     */
    private String getMessageTypeLabel(int type) {
        // Same code-to-label mapping as PromisePresenter.resolveMessageDigest; unknown codes yield
        // "".
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 点赞切换后的计数，取消时不低于 0。
     */
    private static int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        // A liked value of true adds one; false subtracts one but not below 0.
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * 判断余额是否足够支付。
     */
    protected boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // The cast makes the multiplication a long, so a large unit price times the count does not
        // wrap before the comparison.
        return balance >= (long) unitPrice * count;
    }

    /**
     * 按月份数计算平均值，保留一位小数。
     */
    public String calculateMonthlyAverage(int totalCount, int memberMonths) {
        // Non-positive months return "0" before dividing; (7, 2) gives "3.5".
        if (memberMonths <= 0) {
            return "0";
        }
        float result = (float) totalCount / memberMonths;
        return String.format(Locale.US, "%.1f", result);
    }

    /**
     * 验证码须为 4 位数字。
     */
    public boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null) {
            return false;
        }
        // Any length other than 4 fails before the digit scan, and isDigit accepts any Unicode
        // decimal digit.
        if (verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解析整数，无效输入返回 0。
     */
    public int parseSafeInt(String content) {
        // Blank or unparsable input, including values beyond int range, returns 0, and surrounding
        // whitespace is trimmed first.
        if (content == null || content.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 提取内容中的 # 话题标签。
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Tags are runs of ASCII letters, digits and underscores after '#', returned without the
        // '#'; null or empty text gives an empty array.
        Matcher topicMatcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (topicMatcher.find()) {
            topics.add(topicMatcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 手机号格式校验。
     */
    protected boolean checkMobileNumber(String phoneNumber) {
        // Whole-string match of 11 digits starting with 1 and then 3-9.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * 动态发布时间按跨年、当天、昨天和其他日期分别格式化。
     */
    protected String formatMomentPublishTime(long timeMillis) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Different calendar years show the full date; in the same year a day-of-year difference
        // of 0 shows HH:mm, 1 shows "yesterday", and other values show MM-dd.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 判断是否为官方账号。
     */
    public boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // Only the case-sensitive "system_" prefix or the exact id "10000" counts, while
        // PromiseValidator checks "10001" instead.
        return uid.startsWith("system_") || "10000".equals(uid);
    }

    /**
     * 未读数超过 999 时显示 999+。
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Non-positive counts give "", and anything above 999 shows "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * Joins the height in cm and the weight in kg, skipping non-positive values and adding " / "
     * only when both appear: (175, 0) gives "175cm", and (175, 65) gives "175cm / 65kg".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 超长昵称截断并追加省略号。
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength keeps the name whole; longer names keep maxLength chars plus
        // "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 性别代码转换为显示文本。
     */
    private static String getGenderText(String sex) {
        // The literal goes first, so a null sex falls through to "Unknown" without throwing.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * VIP 等级对应的徽章文本。
     */
    private static String resolveVipBadge(int vipLevel) {
        // Same mapping as getVipLevelName: "" below 1, then "VIP", "SVIP", and "SVIP" plus the
        // level from 3 on.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 性别代码转换为显示文本。
     */
    private static String resolveSexLabel(String sex) {
        // Same case-insensitive mapping as getGenderText, with null giving "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 计算礼物所需金币，数量至少为 1。
     */
    public static long getGiftCoinCost(int unitPrice, int quantity) {
        // The price is floored at 0 and the quantity raised to at least 1, computed as a long:
        // (10, -2) gives 10.
        return Math.max(unitPrice, 0) * (long) Math.max(quantity, 1);
    }
}
