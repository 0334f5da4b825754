/*
 * Stateless helpers that format counts, timestamps and level badges, build an order-independent
 * key from two ids, and check phone numbers, four-digit codes, nicknames and post content. The
 * class has no fields and no method calls another, so each is used on its own. Time-based methods
 * read the system clock at call time and format dates in the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {

    /**
     * 计算经验条百分比。
     * 校验路径：结束经验小于等于开始经验时按 100% 展示，结果限制在 0 到 100 之间。
     */
    public static int calculateExpPercent(long current, long start, long end) {
        // A non-increasing range reports 100 and avoids dividing by zero; current 50 with start 0
        // and end 200 gives 25.
        if (end <= start) {
            return 100;
        }
        long percent = (current - start) * 100 / (end - start);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 获取性别描述。
     * M 为男，F 为女，其余按未知处理。
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 判断会话是否为系统会话。
     * 以 sys_ 开头或为 10001 的会话视为系统会话。
     */
    public boolean isSystemConversation(String conversationId) {
        // The null and empty checks come first so startsWith never runs on null; after that either
        // the "sys_" prefix or an exact "10001" qualifies.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("sys_") || "10001".equals(conversationId));
    }

    /**
     * 生成私聊会话唯一标识。
     * 两个 ID 按字典序排列，保证双方得到同一个标识。
     */
    protected String buildConversationKey(String senderId, String targetId) {
        if (senderId == null || targetId == null) {
            return "";
        }
        // Ids are joined with '-' in compareTo order, so ("u2", "u1") and ("u1", "u2") both give
        // "u1-u2".
        return senderId.compareTo(targetId) < 0 ? senderId + "-" + targetId : targetId + "-" + senderId;
    }

    /**
     * 根据用户等级解析展示徽章。
     * 边界和兜底：等级不大于 0 时不展示徽章。
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        // Levels 1 and 2 have fixed names; from 3 up the number is appended, so level 3 gives
        // "SVIP3".
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化评论数量。
     * 千位以上显示 k，万位以上显示 w。
     */
    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        // Zero and negatives show "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化访客数量。
     * 千位以上显示 k，万位以上显示 w。
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 校验手机号格式。
     */
    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 校验验证码格式：必须是 4 位数字。
     */
    private static boolean isValidVerifyCode(String code) {
        // Length is checked first so the loop only sees four characters; Character.isDigit also
        // accepts non-ASCII digits such as full-width ones.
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
     * 解析礼物数量。
     * 空文本或非数字文本返回 0。
     */
    protected int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        // Trimmed text such as " 12 " parses as 12; non-numeric or out-of-int-range text lands in
        // the catch and gives 0, while negative numbers pass through.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 校验动态发布内容是否合法。
     * 边界和兜底：无文字时必须带图片，文字不超过 140 字。
     */
    protected boolean checkPostContent(String content, int imageCount) {
        // Null content counts as empty; text-only posts need 1 to 140 characters after trimming,
        // and an empty text passes only with at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * 格式化会员有效期展示文本。
     * 有效期不大于 0 时返回空文本。
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 校验昵称是否合法。
     * 长度 1 到 16，只允许字母、数字和下划线。
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The limit here is 16 characters after trimming, against 12 in the parser's nickname
        // check.
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 手机号脱敏展示。
     * 保留前 3 位和后 4 位。
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化财富值展示。
     * 千位以上显示 k，百万以上显示 m。
     */
    public static String formatWealthValue(long value) {
        // Negatives take the first branch and show "0"; 1500 gives "1.5k" and 2,500,000 gives
        // "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 计算会话消息时间。
     * 数据流：消息时间作为输入，按刚刚、分钟、小时和更早日期展示。
     */
    public static String getChatTimeLabel(long timestamp) {
        // Bounds are exclusive and division floors: 59 s is "just now", 119 s is "1 min ago", 61
        // min is "1 h ago"; a future timestamp gives a negative diff and reads "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        // After a day the label switches to an absolute date without a year.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 判断招呼冷却时间是否结束。
     * 边界和兜底：招呼次数达到 10 次后不再允许打招呼。
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // The cooldown here is 30 seconds, half the parser's 60, and the ten-greeting cap is
        // checked before it.
        return elapsed >= 30 * 1000L;
    }

    /**
     * 解析动态文本里的话题标签。
     * 校验路径：空文本和无标签文本返回空数组。
     */
    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only letters, digits and underscores after '#' are captured, so "#a-b" yields "a".
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据图片数量计算网格列数。
     * 1 张一列，2 张或 4 张两列，其余三列。
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断分页是否还有更多数据。
     * 总数缺失时返回 false。
     */
    protected boolean hasMoreData(int loadedCount, int totalCount) {
        // A zero or unknown total means no more pages, even when nothing has been loaded yet.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }
}
