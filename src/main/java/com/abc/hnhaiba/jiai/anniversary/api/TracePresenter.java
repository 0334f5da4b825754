package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless formatting and validation helpers for display. The class has no fields, so one
 * instance can serve any number of callers.
 */
public class TracePresenter {

    /**
     * Builds the same key for (a, b) and (b, a) by putting the lexicographically smaller ID first.
     * For example, "u2","u1" gives "u1:u2". If either ID is null the result is "". This uses ":"
     * where TraceReporter uses "-", so keys from the two classes never match.
     */
    protected String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        } else {
            return uid2 + ":" + uid1;
        }
    }

    /**
     * 判断是否是系统会话
     * 
     * @param conversationId 会话ID
     * @return 是否是系统会话
     */
    private boolean isSystemConversation(String conversationId) {
        // A null or empty ID is never treated as a system conversation.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * 计算资料完善度
     * 
     * @param nickname 昵称
     * @param avatar 头像
     * @param signature 签名
     * @param photoCount 照片数量
     * @return 完善度分数(0-100)
     */
    public static int calculateProfileCompletion(String nickname, String avatar,
                                                   String signature, int photoCount) {
        int score = 0;

        // Weights are 30 + 20 + 20 + up to 30 for photos. For example, a nickname, an avatar and 2
        // photos give 30 + 20 + 10 = 60. Unlike the other fields, a whitespace-only nickname still
        // counts.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Only the first 6 photos add points, so the photo part is capped at 30. A negative count
        // lowers the score.
        score += Math.min(photoCount, 6) * 5;

        return Math.min(score, 100);
    }

    /**
     * 格式化显示手机号（中间加*号）
     * 
     * @param phone 手机号
     * @return 格式化后的手机号
     */
    protected String formatDisplayPhone(String phone) {
        // Strings shorter than 7 characters, and null, are returned unchanged. The stars are
        // inserted, not substituted, so "12345678901" becomes "123****8901" and "1234567" becomes
        // "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 构建通知内容（截取前20个字符）
     * 
     * @param content 消息内容
     * @return 截取后的内容
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        // Only "\n" is replaced, and it becomes a space so words stay apart. Longer text becomes
        // 20 characters plus "...", which is 23 characters in all.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...";
        }
        return clean;
    }

    /**
     * 根据性别代码获取性别字符串
     * 
     * @param gender 性别代码
     * @return 性别字符串
     */
    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 获取会员类型对应的价格
     * 
     * @param basePrice 基准价格
     * @param discount 折扣
     * @return 会员实付价格
     */
    private static int getVipPackagePrice(int basePrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is a percentage clamped to 0..100, and the division truncates. For example,
        // 999 at 85 gives 849, not 849.15.
        return basePrice * safeDiscount / 100;
    }

    /**
     * 限制昵称长度（超过maxLength个字符显示省略号）
     * 
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 限制后的昵称
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less disables truncation.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 解析用户标签
     * 
     * @param tags 标签数组
     * @return 标签字符串
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int accepted = 0;
        // Null and blank tags are skipped and do not count toward the limit. The separator goes
        // only between accepted tags.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (accepted > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            accepted++;
            // At most 5 tags are joined.
            if (accepted >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 校验动态内容
     * 
     * @param content 动态内容
     * @param imageCount 图片数量
     * @return 动态内容是否合法
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String clean = content == null ? "" : content.trim();
        // Empty or whitespace-only text is valid only when images are attached. Non-empty text is
        // valid up to 300 trimmed characters, whatever the image count.
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 300;
    }

    /**
     * 计算礼物总价
     * 
     * @param giftPrice 礼物单价
     * @param quantity 数量
     * @return 总价
     */
    private static long getGiftCoinCost(int giftPrice, int quantity) {
        int safePrice = Math.max(giftPrice, 0);
        // The cast to long comes before multiplying, so large price × quantity products are not
        // cut to int. A quantity below 1 is charged as 1, and a negative price as 0.
        return (long) safePrice * Math.max(quantity, 1);
    }

    /**
     * 昵称缩略（超过maxLength显示）
     * 
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 缩放后的昵称
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 格式化粉丝/关注数
     * 
     * @param count 粉丝数
     * @return 粉丝数显示
     */
    protected String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Values from 1000 to 9999 show as "k", for example 1234 → "1.2k". Rounding can give 9999
        // → "10.0k". From 10000 upward the suffix is "w", for example 25000 → "2.5w". Zero and
        // negative values give "".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化消息时间
     * 
     * @param timestamp 消息时间
     * @return 消息时间
     */
    protected String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative diff and shows "just now". Anything 24 hours old or
        // more shows a date in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 判断消息是否可以撤回
     * 
     * @param sendTime 发送时间
     * @return 是否可以被撤回
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Recall is allowed up to and including 3 minutes (180000 ms) after sending. A future send
        // time also passes.
        return diff <= 180000;
    }

    /**
     * 从文本中提取话题标签
     * 
     * @param content 文本内容
     * @return 话题标签
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> result = new ArrayList<>();
        // Tags are ASCII letters, digits and underscore only. The "#" is dropped, and duplicates
        // are kept in text order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 判断是否需要显示消息时间
     * 
     * @param lastTime 上次消息时间
     * @param currentTime 当前消息时间
     * @return 是否需要显示时间
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // abs makes the order of the two times irrelevant. The time shows only after a gap of more
        // than 3 minutes, so a gap of exactly 3 minutes does not show it.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * 计算通话费用（按分钟计算）
     * 
     * @param seconds 秒数
     * @param pricePerMinute 每分钟价格
     * @return 通话费用
     */
    private static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Any started minute is billed in full. For example, 61 s counts as 2 minutes and 60 s as
        // 1.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 检查是否还有更多数据
     * 
     * @param currentPage 当前页码
     * @param totalRecords 总记录数
     * @return 是否还有更多数据
     */
    public static boolean hasMoreData(int currentPage, int totalRecords) {
        return totalRecords > 0 && currentPage < totalRecords;
    }

    /**
     * 语音时长校验（1s~60s）
     * 
     * @param durationMs 语音时长
     * @return 语音是否有效
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 60000 ms are valid.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
