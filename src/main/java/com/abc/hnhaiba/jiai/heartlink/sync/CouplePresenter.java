/*
 * Presentation helpers for the chat list, message thread, posts and membership. They produce
 * relative and calendar time labels, message type tags, unread and nickname text, and rules for
 * voice length, recall, greeting cooldown and VIP expiry. There are no fields and no method calls
 * another, so each can be used on its own. Time rules compare against System.currentTimeMillis()
 * at call time, and date text uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CouplePresenter {
    /**
     * 格式化会话列表的友好时间显示
     */
    public String formatConversationTime(long lastTime) {
        // A future lastTime gives a negative diff and reads "just now". Minutes and hours are
        // floored, and from a full day on the text is month, day and time.
        long diff = System.currentTimeMillis() - lastTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastTime));
    }

    /**
     * 判断语音时长是否在允许范围内（1秒到60秒，单位毫秒）
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive: 1000 ms and 60000 ms pass, while 999 ms and 60001 ms fail.
        return durationMs >= 1000 && durationMs <= 60 * 1000L;
    }

    /**
     * 判断VIP会员是否过期
     */
    public static boolean isVipExpired(long vipExpireTime) {
        // An expiry time of 0 or less counts as expired; an expiry equal to the current
        // millisecond does not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算VIP会员剩余天数（不足一天按一天计）
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Any leftover part of a day rounds up to a whole day, so 1 ms left still gives 1.
        return (int) ((remain + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 判断动态文案与图片数量是否在有效范围
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Text-only posts may have up to 200 trimmed characters; blank text needs at least one
        // image.
        return text.length() <= 200;
    }

    /**
     * 格式化消息未读数（超过999显示999+）
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // The cap here is 999, so 1000 shows "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 判断两条消息之间是否需要展示时间分隔
     */
    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // abs makes the argument order irrelevant. A gap of exactly 5 minutes shows no divider,
        // and a lastTime of 0 or less always shows one.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * 判断问候冷却是否结束并限制最大问候次数
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        final long cooldown = 10 * 1000L;
        // The count limit is checked first, so after 20 greetings the result is false however long
        // ago the last one was. Below that, at least 10 seconds must have passed.
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * 校验手机号是否为大陆11位手机号
     */
    protected boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断消息是否在可撤回时间内（5分钟）
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window includes exactly 5 minutes from sendTime. A sendTime of 0 or less is never
        // recallable.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Only ASCII letters, digits and underscore directly after # form a tag. Matches keep text
        // order and duplicates.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    protected String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        // A different year shows the full date first, so 1 January seen against 31 December shows
        // a date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year, the day-of-year difference picks the label: 0 gives the time, 1 gives
        // "yesterday", and anything else gives month and day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static long calculateGiftTotal(int giftCount, int giftPrice) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPrice, 1);
        // The count is floored at 0 and the price at 1, and the long cast keeps the product from
        // overflowing int.
        return (long) safeCount * safePrice;
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters around four asterisks. Null and input under 7
        // characters are returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取消息类型对应的展示标签
     */
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                // Codes 1 to 5 map to bracketed tags; any other code yields an empty string.
                return "";
        }
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less means no limit. Otherwise "abcdef" with 4 becomes "abcd...", so
        // the result can be three characters longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断会话ID是否属于系统消息
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // IDs with the official_ prefix, or exactly "10000", count as system conversations; null
        // and empty IDs never do.
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    /**
     * 获取消息类型对应的会话摘要
     */
    private static String resolveMessageDigest(int messageType) {
        // Same mapping as getMessageTypeLabel: codes 1 to 5 get tags, all others "".
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 解析性别字符并返回性别标签
     */
    public String resolveSexLabel(String sex) {
        // equalsIgnoreCase also accepts "m" and "f" and returns false for null, so null and any
        // other value give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
}
