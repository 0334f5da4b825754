/*
 * Helpers for chat, profile and moments screens: closeness levels, conversation keys, recall
 * windows, message digests, number and date labels, phone masking and media checks. The class has
 * no fields, and none of its methods calls another. Some checks here use different constants from
 * each other, such as a 2-minute recall window in canRecallMessage and a 3-minute one in
 * isMessageRecallable. Clock-based methods read System.currentTimeMillis() on each call, so
 * repeated calls can return different results.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager
{

    /** 解析计算亲密度等级：基于最新亲密度数值。 */
    public int resolveClosenessLevel(int closeness)
    {
        // The thresholds ascend, so the number reached equals the level, 0 to 5. For example, 300
        // meets 10, 59 and 275, giving 3; 9 gives 0; and 1314 or more gives 5.
        int[] thresholds = {10, 59, 275, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
        }
        return level;
    }

    /** 私聊会话标识: 两个用户id字符串升序拼接. */
    protected String buildConversationKey(String userA, String userB)
    {
        if (userA == null || userB == null) return "";
        // Lexicographic ordering makes ("b","a") and ("a","b") both give "a-b".
        if (userA.compareTo(userB) < 0) return userA + "-" + userB;
        return userB + "-" + userA;
    }

    // 验证短信验证码格式：6位数字
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // isDigit also accepts non-ASCII decimal digits, so full-width digits pass too.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 判断指定消息是否可以撤回：发送后2分钟内. */
    public static boolean canRecallMessage(long sendTimeMs) {
        if (sendTimeMs <= 0) return false;
        // The 120,000 ms window is inclusive. A send time in the future gives a negative
        // difference and also returns true.
        return System.currentTimeMillis() - sendTimeMs <= 2 * 60 * 1000;
    }

    // 最后一条消息摘要：换行替换为空格，超过20字符截断
    private String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced. The trim runs after the replacement, so leading and trailing
        // newlines disappear too.
        String singleLineTopic = message.replace("\n", " ").trim();
        if (singleLineTopic.length() <= 20) {
            return singleLineTopic;
        }
        // Longer text keeps its first 20 UTF-16 units, followed by "...".
        return singleLineTopic.substring(0, 20) + "...";
    }

    // 财富值格式化：k / m 单位
    private String formatWealthValue(long wealthValue) {
        if (wealthValue < 1_000L) {
            // Negative values print as "0".
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        if (wealthValue < 1_000_000L) {
            // 1500 gives "1.5k". 999,999 rounds to "1000.0k", because %.1f rounds.
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        // 2,500,000 gives "2.5m".
        return String.format(Locale.US, "%.1fm", wealthValue / 1_000_000.0);
    }

    // VIP到期日文案
    private String formatVipExpireDate(long expireMs) {
        if (expireMs <= 0) {
            return "";
        }
        // The default locale and time zone decide the yyyy/MM/dd date that follows "Valid until ".
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireMs));
    }

    // 消息发送后3分钟内可撤回
    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // This allows 180,000 ms, inclusive, which is wider than canRecallMessage's 120,000 ms.
        return System.currentTimeMillis() - messageTime <= (3 * 60 * 1000);
    }

    // 身高体重文案，用 " | " 分隔
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder heightWeight = new StringBuilder();
        if (height > 0) {
            heightWeight.append(height).append("cm");
        }
        if (weight > 0) {
            // (170, 0) gives "170cm", and (170, 60) gives "170cm | 60kg".
            if (heightWeight.length() > 0) {
                heightWeight.append(" | ");
            }
            heightWeight.append(weight).append("kg");
        }
        return heightWeight.toString();
    }

    // 提取内容中的 #话题 标签
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[]{};
        }
        List<String> hashTagList = new ArrayList<String>();
        Pattern hashTagPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher hashTagMatcher = hashTagPattern.matcher(content);
        while (hashTagMatcher.find()) {
            hashTagList.add(hashTagMatcher.group(1));
        }
        // The tag rule is the same as in TravelController.parseHashTags: only ASCII letters,
        // digits and underscore.
        return hashTagList.toArray(new String[hashTagList.size()]);
    }

    // 用户等级解析：空值或解析失败默认1级
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            // "0" and negative text are returned as parsed. Only blank, non-numeric or
            // out-of-int-range text falls back to 1.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignore) {
        }
        return 1;
    }

    // 会话时间展示：刚刚 / 分钟前 / 小时前 / 日期
    private String formatConversationTime(long messageTime) {
        // A future message time makes the difference negative, which shows "just now".
        long timeDiff = System.currentTimeMillis() - messageTime;
        if (timeDiff < 60_000) {
            return "just now";
        }
        if (timeDiff < 3_600_000) {
            return (timeDiff / 60_000) + " min ago";
        }
        if (timeDiff < 86_400_000) {
            return (timeDiff / 3_600_000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    // 最近活跃时间文案：10分钟内视为在线，超过一天视为离线
    private static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are floored before comparing: 9 min 59 s is still "Online", 90 min gives "Active
        // 1 h ago", and 24 h or more gives "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 动态内容校验：无文字时需有图片，有文字时不超过300字符
    public static boolean isMomentContentValid(String content, int imageCount) {
        String momentContent = content == null ? "" : content.trim();
        if (momentContent.isEmpty()) {
            // When the trimmed text is empty, only imageCount > 0 makes the content valid.
            return imageCount > 0;
        }
        // The 300 limit counts the trimmed text in UTF-16 units.
        return momentContent.length() <= 300;
    }

    // 评论数格式化：<=0 显示空，k / w 单位
    private String formatCommentCount(int count)
    {
        // Unlike TravelController.formatLikeCount, zero or negative counts give "", so no number
        // is shown.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", (float) count/1000);
        return String.format(Locale.US, "%.1fw", (float) count/10000);
    }

    // 性别代码转文案
    public String getGenderText(String genderCode) {
        // Because equalsIgnoreCase is called on the literal, a null code falls through to
        // "Unknown" without throwing, and "m" also maps to "Male".
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        }
        return "Unknown";
    }

    // 手机号脱敏：保留前3位和后4位
    private String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            // "13812345678" becomes "138****5678". Null, or text shorter than 7, comes back
            // unchanged.
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    // 会员到期文案
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Dots separate the date parts, unlike the slashes in formatVipExpireDate; the default
        // locale and time zone apply.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    // 配图网格列数：1张=1列，2/4张=2列，其他=3列
    private int calculateGridColumns(int picCount)
    {
        // Zero and negative counts also get 1 column, while 3, 5 or more get 3.
        if (picCount <= 1) return 1;
        if (picCount == 2 || picCount == 4) return 2;
        return 3;
    }

    // 语音时长有效范围：2秒 ~ 30秒
    public boolean isVoiceDurationValid(long duration) {
        // The unit is milliseconds, and both bounds are inclusive.
        return duration >= 2000 && duration <= 30000;
    }
}
