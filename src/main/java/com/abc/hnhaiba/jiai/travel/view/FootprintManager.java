/*
 * Stateless helpers validate post text, score profile completeness, price per-minute calls and VIP
 * time, and format counts, times and distances for display. No fields are shared and no method
 * calls another, so calls may come in any order. Results depend on the arguments, plus the system
 * clock, the default calendar or the default locale in the methods that read them.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {
    //动态内容与媒体是否合法。
    public boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty. A post with no text is valid only with at least one image, and
        // trimmed text may hold up to 140 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }
    // 校验发帖内容。
    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule with a 200-character limit.
        return text.length() <= 200;
    }
    // 计算资料完善度分数。
    public static int getInfoCompleteness(String nickname, String avatar, String intro, int photoCount) {
        int score = 0;
        // The nickname is tested untrimmed, so spaces alone still score, while the avatar and
        // intro need non-space text.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // Each photo adds 5, up to 6 photos (30 points), and a negative count subtracts points.
        // All fields plus 6 photos gives 30 + 20 + 20 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    // 格式化消息时间。
    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }
    // 构建用户标签文案。
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped without counting. At most three trimmed tags are
            // joined with ", ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) text.append(", ");
            text.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return text.toString();
    }
    // 为图片 URL 追加缩略图尺寸参数。
    private String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Uses & when a query already exists: "a.jpg?x=1" with size 200 becomes
        // "a.jpg?x=1&thumb=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }
    // 安全解析整数。
    protected int parseSafeInt(String value) {
        // Null, blank or unparsable input falls back to 1, not 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            // Input is trimmed first, so " 12 " gives 12. Values beyond the int range throw
            // NumberFormatException and also give 1.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    // 渲染最近消息摘要。
    private String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    // 计算按分钟計费时的消费金额。
    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Any started minute is charged in full: 61 seconds rounds up to 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        // The cast to long happens before multiplying, so a large product cannot overflow int.
        return minutes * (long) pricePerMinute;
    }
    // 计算Vip剩余天数。
    private static int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day: 1 ms left counts as 1 day, and 25 hours counts as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }
    // 格式化财富数值。
    public String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }
    // 渲染性别展示文案。
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }
    // 渲染动态发布时间文案。
    public static String getPostTimeText(long time) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(time);
        Calendar nowCal = Calendar.getInstance();
        
        // Check year
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
             return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        
        // Within the same year, dayDiff counts calendar days, not 24-hour spans, so 23:59
        // yesterday gives 1.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            // Two or more days back, and later days of this year (a negative dayDiff), show month
            // and day.
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }
    // 格式化评论数展示文案。
    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    // 计算Vip套餐支付价格。
    public int getVipPackagePrice(int price, int discount) {
        // discount is a percentage clamped to 0..100: price 3000 at 80 gives 2400, and integer
        // division drops fractions.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }
    // 判断Vip是否过期。
    public boolean isVipExpired(long endTime) {
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }
    // 按最大长度裁剪昵称展示。
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less means no limit. Otherwise the result is maxLength characters
        // plus "...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }
    // 判断消息是否允许撤回。
    public static boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - msgTime) <= (5 * 60 * 1000L);
    }
    // 格式化定位距离文案。
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // Under 1 km the meters are truncated: 999.9 gives "999m"; 1500 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }
    // 判断余额是否足以支付。
    private boolean isBalanceEnough(long balance, int price, int quantity) {
        // Widening to long before multiplying keeps price * quantity from overflowing int.
        return balance >= price * (long) quantity;
    }

}
