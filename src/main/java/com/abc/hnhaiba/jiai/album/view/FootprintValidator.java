/*
 * Stateless checks and formatters for chat keys, nicknames, phone numbers, distances, chat and
 * activity times, like counts, VIP levels, gift costs, post content and paging. Every method uses
 * only its arguments and, where time matters, the current system clock. None calls another or
 * keeps state, so call order doesn't matter. Some methods do the same work under different names,
 * such as the two phone masks and the two hashtag extractors.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {

    public String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) {
            return "";
        }
        // Orders the ids with String.compareTo so both sides get the same key: ("b", "a") and
        // ("a", "b") both yield "a:b", and equal ids give "a:a".
        if (userId.compareTo(targetId) < 0) {
            return userId + ":" + targetId;
        }
        return targetId + ":" + userId;
    }
    protected int getVipRemainDays(long endTime) {
        long now = System.currentTimeMillis();
        long diff = endTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days, so 1 ms left is 1 day and 36 hours left is 2.
        return (int) ((diff + 86400000L - 1L) / 86400000L);
    }
    /** 把用户昵称裁剪到指定长度，供部分列表和摘要做省略展示。 **/
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen disables trimming; otherwise the first maxLen chars are kept and
        // "..." appended, so ("Alexander", 4) gives "Alex...".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }
    /**解析动态或内容里的话题标签，直接过滤成可渲染数组。**/
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        ArrayList<String> result = new ArrayList<>();
        // Captures only ASCII letters, digits and underscores after '#', keeping duplicates in
        // order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    private static String formatDisplayPhone(String phone) {
        // Null and values shorter than 7 chars come back unchanged; longer ones keep the first 3
        // and last 4 chars, so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }
    /**把 double 距离换算成 m / km 文本，兼容缺失返回空串。**/
    public static String getDistanceText(double meters) {
        // A negative distance gives empty text; below 1000 the value is truncated, so 999.9 shows
        // "999m", and from 1000 it shows one decimal in km, 1234 giving "1.2km".
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }
    /**通过会话 id 判断目标会话是否为官方账号。**/
    private boolean isOfficialAccount(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) {
            return false;
        }
        // Ids with the sys_ prefix or exactly "8888" count as official; the match is
        // case-sensitive.
        if (targetUserId.startsWith("sys_")) {
            return true;
        }
        if ("8888".equals(targetUserId)) {
            return true;
        }
        return false;
    }

    /**把后端返回的性别缩写统一映射成用户可读文案。**/
    private String resolveSexLabel(String sex) {
        String male = "M";
        String female = "F";
        // Calling equalsIgnoreCase on the constants keeps a null argument from throwing; "m" or
        // "F" match, anything else is Unknown.
        if (male.equalsIgnoreCase(sex)) {
            return "Male";
        }
        if (female.equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    /**消息时间格式化
     * @param time 消息发送时间
     * **/
    protected String getChatTimeLabel(long time) {
        long now = System.currentTimeMillis();
        // Buckets the message age: under a minute, whole minutes under an hour, whole hours under
        // a day, else the date; 90 seconds gives "1 min ago", and a future time gives a negative
        // diff and so "just now".
        long diff = now - time;
        long min = 60 * 1000;
        long hour = 60 * min;
        long day = 24 * hour;
        if (diff < min) {
            return "just now";
        } else if (diff < hour) {
            return (diff / min) + " min ago";
        } else if (diff < day) {
            return (diff / hour) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    /**点赞格式化万
     * @param count 赞数量
     * **/
    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // One decimal with k for thousands and w for ten-thousands: 1500 gives "1.5k", 25000
            // gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }
    /**判断当前是否还能继续发打招呼消息**/
    public static boolean isGreetCooldownFinished(long lastTime, int sendCount) {
        // Five or more sends block further greetings outright; below that, at least 60 seconds
        // must have passed since lastTime.
        if (sendCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastTime >= 60 * 1000;
    }
    /**最后活跃时间**/
    protected String formatLastActiveTime(long lastTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastTime;

        long minute = 1000 * 60;
        long hour = 60 * minute;
        long day = 24 * hour;

        // Under 10 minutes counts as online, then whole minutes and whole hours, and a day or more
        // is Offline: 25 minutes gives "Active 25 min ago", 3 hours gives "Active 3 h ago".
        if (diff < 10 * minute) {
            return "Online";
        } else if (diff < hour) {
            long min = diff / minute;
            return "Active " + min + " min ago";
        } else if (diff < day) {
            long h = diff / hour;
            return "Active " + h + " h ago";
        } else {
            return "Offline";
        }
    }

    protected String getVipLevelName(int vipLevel) {
        // Same naming rule as the price helpers use: empty for zero or less, VIP, SVIP, then SVIP
        // plus the number.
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

    /**获取礼物扣币价格
     * @param count 几个
     * @param price 1个多少币
     * **/
    public static long getGiftCoinCost(int count, int price) {
        // Count is clamped to at least 0 and price to at least 1 before a long multiply, so (-2,
        // 50) costs 0 and (3, 0) costs 3.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }
    /** 把完整手机号转成掩码格式，隐藏中间段只保留首尾可辨识字符。 **/
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }
    /**校验广场帖子内容**/
    protected boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty; a blank post is valid only with at least one image, otherwise the
        // trimmed text must be at most 200 chars whether or not images are attached.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }
    /**解析话题标签
     * @return 话题 list
     * **/
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        ArrayList<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String topic = matcher.group(1);
            list.add(topic);
        }
        return list.toArray(new String[0]);
    }

    /**当前列表是否还可以继续拉更多**/
    public static boolean canLoadMore(int loadedCount, int total) {
        // A non-positive total always ends paging.
        if (total <= 0) {
            return false;
        }
        return loadedCount < total;
    }
    //判断余额是否能购买这个礼物
    protected boolean canAffordGift(long coin, int price, int count) {
        // The int price is promoted to long by the long count, so the product can't wrap in int.
        return coin >= price * (long)count;
    }

    /**
     * 判断余额是否足够
     */

    protected boolean isBalanceEnough(long balance, int unitPrice, int count) {
        return balance >= (long) unitPrice * count;
    }
}
