/*
 * Checks and formats values around membership expiry, message and post timestamps, hashtags,
 * distances, gift and call costs, and profile text. The class has no fields, so its methods are
 * independent and can be called in any order. The time-based methods read the current clock and
 * use the default time zone and locale. Missing or invalid inputs are mostly turned into 0, an
 * empty result or a fixed boolean rather than an exception.
 */
package com.abc.hnhaiba.jiai.trace.api;

public class TraceValidator {

    /**
     * 会员是否过期
     */
    private boolean isVipExpired(long expireTimestamp) {
        // A non-positive timestamp means no membership and counts as expired. Only times strictly
        // after the expiry count, so the expiry millisecond itself is still valid.
        return expireTimestamp <= 0 || System.currentTimeMillis() > expireTimestamp;
    }

    /**
     * 计算每月平均收益
     */
    private String getAveragePerMonth(int total, int month) {
        if (month <= 0) return "0";
        // Casting to float before dividing keeps the fraction: 10 over 3 gives "3.3", where
        // integer division would give "3".
        return String.format(java.util.Locale.US, "%.1f", (float) total / month);
    }

    /**
     * 解析标签中的话题
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only ASCII letters, digits and underscore can form a tag, and a match ends at the first
        // other character. So "#ab-c" yields "ab", and a lone "#" yields nothing.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // group(1) is the captured part, so the leading '#' is dropped.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 安全解析数字字符串
     */
    private int parseSafeInt(String val) {
        if (val == null || val.trim().isEmpty()) return 0;
        try {
            // The text is trimmed before parsing, so " 42 " gives 42. Non-numeric text, or a
            // number outside the int range, falls back to 0.
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取好友关系亲密度等级
     * @param friendshipPoint 亲密度分值
     * @return 亲密度等级
     */
    public int getIntimacyLevel(int friendshipPoint) {
        // 等级分级规则：0-10分等级0，10-69分等级1，69-262分等级2...
        int[] levelRequirements = {10, 69, 262, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelRequirements.length; i++) {
            // The loop counts leading thresholds met, so 68 gives level 1, 69 gives level 2 and
            // 262 gives level 3.
            if (friendshipPoint >= levelRequirements[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取下一页请求的offset
     */
    private int getNextPageOffset(int currentPage, int pageSize) {
        // A negative page or size is clamped to 0, and page 0 starts at offset 0, so page 2 with
        // 20 per page gives offset 40.
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    /**
     * 会员是否过期
     * @param expireTime 会员过期时间戳(毫秒)
     * @return true=已过期
     */
    private static boolean isMemberExpired(long expireTime) {
        // Follows the same rule as isVipExpired: non-positive means expired, and the expiry
        // millisecond itself is still valid.
        return expireTime <= 0 || System.currentTimeMillis() > expireTime;
    }

    /**
     * 格式化未读消息数量显示
     * @param unreadCount 未读数量
     * @return 显示文本，超过99显示99+
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Any count of 100 or more collapses to "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 发布时间格式化显示
     */
    public static String formatMomentPublishTime(long publishTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different calendar year always gets the full date. So a post from 31 December viewed
        // on 1 January shows its date, not "yesterday".
        if (now.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

        // Within the same year, the day-of-year difference picks the format: 0 shows the time, 1
        // shows "yesterday", and anything else shows month and day. A future date in the same year
        // gives a negative value and falls into the month-day branch.
        int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    /**
     * 添加图片缩放参数
     */
    private String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // Null, empty or a non-positive width returns the URL unchanged. Otherwise "&" or "?" is
        // chosen by whether a query already exists.
        String param = (url.contains("?") ? "&" : "?") + "thumb=" + maxWidth;
        return url + param;
    }

    /**
     * 是否可以发送打招呼消息
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int totalGreetToday) {
        // The daily cap is checked first, so at 20 greetings the cooldown no longer matters.
        if (totalGreetToday >= 20) return false; // 每日上限
        // Requires at least 30000 ms since the last greeting. A lastGreetTime of 0 passes because
        // the whole clock value counts as elapsed.
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000; // 30秒冷却
    }

    /**
     * 格式化距离显示
     */
    private static String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) {
            // Below 1000 m the cast truncates, so 999.9 gives "999m". From 1000 m up, kilometres
            // are shown with one decimal, so 1540 gives "1.5km".
            return (int) distanceMeter + "m";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm", distanceMeter / 1000);
        }
    }

    /**
     * 消息发送时间格式化
     */
    public String formatMessageTime(long msgTime) {
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        // The thresholds run from narrow to wide: under a minute, then under an hour in floored
        // minutes, then under a day in floored hours, then a month/day time. A future msgTime
        // gives a negative diff and shows "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(msgTime));
    }

    /**
     * 计算礼物总价
     */
    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        // A negative count is clamped to 0 and the price is raised to at least 1, so 3 gifts at
        // price 0 cost 3. Widening to long keeps the product from overflowing int.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 构建图片缩略图地址
     */
    protected String buildThumbnailUrl(String imgUrl, int targetWidth) {
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) return imgUrl;
        String separator = imgUrl.contains("?") ? "&" : "?";
        // Chooses the separator the same way as appendImageResizeParam but appends a path-style
        // resize parameter.
        return imgUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    /**
     * 获取用户信息展示文本
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Same joining as the tag builder: blanks are skipped, tags are trimmed, and " | "
            // goes between them. Here the cap is 3 kept tags.
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(t.trim());
                count++;
                if (count >= 3) break; // 最多展示3个
            }
        }
        return sb.toString();
    }

    /**
     * 视频通话时长计费
     * 1分钟起计费
     */
    private static long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        // 59 s and 60 s both cost one minute, and 61 s costs two.
        return (long) ((durationSeconds + 59) / 60) * coinPerMinute;
    }

    /**
     * 是否显示消息时间分割线
     * @param preMsgTime 上一条消息时间
     * @param curMsgTime 当前消息时间
     * @return true=显示时间
     */
    private boolean needShowMessageTime(long preMsgTime, long curMsgTime) {
        // A non-positive previous time, such as for the first message, always shows the time.
        // Otherwise a gap of more than 10 minutes in either direction shows it; exactly 10 minutes
        // does not.
        if (preMsgTime <= 0) return true;
        return Math.abs(curMsgTime - preMsgTime) > 10 * 60 * 1000; // 10分钟间隔显示
    }

    /**
     * 获取身高体重展示文本
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height came first, so (170, 0) gives "170cm" and
            // (170, 60) gives "170cm / 60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 检查余额是否足够支付
     */
    private boolean isBalanceEnough(long balance, int count, int price) {
        // The cost is widened to long before the multiply, so large count-times-price values
        // compare correctly against the balance.
        return balance >= (long) count * price;
    }
}
