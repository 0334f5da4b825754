/*
 * Provides stateless helpers for chat and profile screens: conversation keys, compact count text,
 * phone masking, age and VIP expiry text, greeting cooldown, gift totals and paging offsets. The
 * class has no fields, so methods can be called in any order. Date methods use the default time
 * zone and locale through Calendar and SimpleDateFormat.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {

    /**
     * 根据两个用户ID生成会话Key（按字典序排序拼接，保证一致性）
     */
    protected String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering the IDs with String.compareTo makes the key independent of argument order.
        // ("u9", "u1") and ("u1", "u9") both give "u1:u9".
        return userId1.compareTo(userId2) < 0
                ? userId1 + ":" + userId2
                : userId2 + ":" + userId1;
    }

    /**
     * 将点赞数格式化为"1.2k"/"3.5w"形式
     */
    public String formatLikeCount(int count) {
        // Zero or less gives an empty string. 1234 gives "1.2k", and 15000 gives "1.5w" in units
        // of ten thousand.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 生成手机号脱敏显示：中间4位替换为*
     */
    protected String maskPhoneNumber(String phone) {
        // The first 3 and last 4 characters are kept, so "13812345678" gives "138****5678". Null
        // and strings shorter than 7 characters are returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算等级进度百分比（满级时恒定返回100）
     */
    public int getLevelProgress(long currentExp, long curLevelExp, long nextLevelExp) {
        if (nextLevelExp <= curLevelExp) return 100;
        // Exp 150 between 100 and 300 gives 50*100/200 = 25. The result is clamped to the range
        // 0–100.
        long percent = (currentExp - curLevelExp) * 100 / (nextLevelExp - curLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 计算VIP会员到期文本
     */
    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    /**
     * 根据等级整数生成VIP徽标文本
     * 1→VIP, 2→SVIP, 其他→SVIP{level}
     */
    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 将用户标签拼接为展示文本（最多3个，以 " | " 分隔）
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped without counting, so up to three non-blank tags,
            // each trimmed, are joined.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 将未读消息数转为徽标文本
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化语音时长
     * @param durationSec 时长（秒）
     * @return "mm:ss" 或 "h:mm:ss"
     */
    protected String formatVoiceDuration(int durationSec) {
        int safe = Math.max(durationSec, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 判断打招呼冷却是否结束（次数达到20次则不可再打，间隔至少30秒）
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // At 20 greetings the answer is false whatever the time. Below that, 30000 ms must have
        // passed.
        if (greetCount >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 30 * 1000L;
    }

    /**
     * 计算礼物总价
     * @param giftPrice 礼物单价（分）
     * @param giftCount 礼物数量
     * @return 总价（分）
     */
    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        // The price is widened to long before multiplying, so large totals do not wrap. A negative
        // price counts as 0 and a count below 1 as 1, so (500, 0) gives 500.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 根据生日时间戳计算年龄
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        // Both calendars use the default time zone, so the birthday is read as a local year, month
        // and day.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one when today's month and day have not reached the birth month and day. A future
        // birthday gives 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * 提取文本中的 #话题 标签（仅英文/数字/下划线）
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 检查昵称合法性
     * 合法：1-12 个字符，仅允许 英文/数字/下划线
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The limit here is 12 trimmed characters, and the pattern must cover the whole string.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 将动态评论数格式化为显示文本
     */
    public String formatCommentCount(int count) {
        // Zero or less shows "0". 2500 gives "2.5k", and 120000 gives "12.0w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 计算下一页偏移量
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size is treated as 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 将性别code转为文本
     * "M" → "Male", "F" → "Female", 其他 → "Unknown"
     */
    private static String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    /**
     * 消息类型编码转为可读文本（用于会话列表预览）
     * @param type 消息类型编码（1图片 2语音 3视频 4礼物 5通话，其他返回空）
     */
    public String getMessageTypeLabel(int type) {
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
     * 判断余额是否足够购买礼物
     */
    private static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The product is computed in long, so price 100000 times count 50000 is compared without
        // wrapping.
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * 根据图片数量返回网格列数（1张→1列，2/4张→2列，其余→3列）
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
