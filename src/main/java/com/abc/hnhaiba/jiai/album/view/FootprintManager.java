/*
 * Stateless helpers for footprint and profile views. They format numbers and prices, append URL
 * parameters, mask phone numbers, gate greetings, build time text and choose image grid columns.
 * No fields are kept, so calls don't depend on each other, and time-based ones read the clock each
 * call. Limits differ between similar methods: canSendGreeting allows up to 20 greetings at least
 * 30 s apart, while isGreetCooldownFinished allows 5 at least a minute apart. formatLastActiveTime
 * here treats under ten minutes as Online.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FootprintManager {
    /** 计算经验/等级进度百分比 */
    private static int getLevelProgress(long current, long min, long max) {
        // An empty range gives 100 and avoids a zero divisor. Results outside the range are
        // clamped into 0..100.
        if (max <= min) return 100;
        long progress = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /** 给图片URL追加宽度参数（缩略图优化） */
    private String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL, or a non-positive width, returns the URL unchanged. A URL that
        // already has a query gets & instead of ?, so "a.jpg?x=1" at width 200 becomes
        // "a.jpg?x=1&imageView2/2/w/200".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "imageView2/2/w/" + width;
    }

    /** 给URL追加邀请码参数 */
    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        // A missing URL yields empty text, while a missing code returns the URL unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "code=" + inviteCode;
    }

    /** 获取点赞数文本展示 */
    private static String getPraiseText(int count) {
        // Zero or less hides the text. 1234 gives "1.2k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 构建身高体重展示文本 */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. (170, 0)
        // gives "170cm" and (170, 60) gives "170cm | 60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 格式化最后活跃时间（Online/Active xx min ago/Active xx h ago/Offline） */
    public static String formatLastActiveTime(long lastActive) {
        // Dividing by 60 and then by 1000 equals dividing by 60000 in truncating long arithmetic.
        // Online covers the first ten minutes.
        long diffMin = (System.currentTimeMillis() - lastActive) / 60 / 1000;
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 60 * 24) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /** 给用户头像URL追加缩略图尺寸参数 */
    protected String buildThumbnailUrl(String avatarUrl, int width) {
        // Uses the same parameter rule as appendImageResizeParam, with ? or & chosen by whether a
        // query already exists.
        if (avatarUrl == null || avatarUrl.isEmpty() || width <= 0) return avatarUrl;
        String joiner = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + joiner + "imageView2/2/w/" + width;
    }

    /** 判断是否可以发送招呼（间隔30秒且次数少于20） */
    protected boolean canSendGreeting(long lastGreetTime, int targetCount) {
        // The count limit is checked before the 30-second gap. A lastGreetTime of 0 passes the
        // time check.
        if (targetCount >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 30 * 1000;
    }

    /** 将分转换为元 */
    protected String formatCentToYuan(long fenPrice) {
        // Cents become yuan with two decimals, and only an exact .00 tail is dropped. 1500 gives
        // "15" and 1550 gives "15.50".
        String yuanStr = String.format(Locale.US, "%.2f", fenPrice / 100.0);
        if (yuanStr.endsWith(".00")) {
            return yuanStr.substring(0, yuanStr.length() - 3);
        }
        return yuanStr;
    }

    /** 手机号脱敏（前3后4隐藏中间） */
    public static String maskPhoneNumber(String mobile) {
        // Null or values shorter than 7 chars come back unchanged. "12345678901" gives
        // "123****8901".
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** 判断是否为官方账号（ID以official_开头或为8888） */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Both checks are case-sensitive: a prefix match on the literal, or an exact id match.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /** 提取文本中的#标签 */
    private static String[] extractTopicTags(String text) {
        // Only ASCII letters, digits and underscore form tag bodies, and the # is dropped from
        // each result.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            result.add(m.group(1));
        }
        return result.toArray(new String[0]);
    }

    /** 构建通知摘要（去换行+截12字） */
    private String buildNotificationContent(String originContent) {
        if (originContent == null) return "";
        // Newlines become spaces before trimming. Text longer than 12 chars is cut to 12 plus
        // "...".
        String cleanContent = originContent.replace("\n", " ").trim();
        if (cleanContent.length() > 12) {
            return cleanContent.substring(0, 12) + "...";
        }
        return cleanContent;
    }

    /** 格式化评论数展示（1.2k/1.5w） */
    protected String formatCommentCount(int count) {
        // Same bands as the praise text: empty, plain, k with one decimal, or w with one decimal.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 计算折扣后价格 */
    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // Same clamped, truncating formula as the other discount helpers: 200 at 50 gives 100.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discountPercent / 100;
    }

    /** 获取发布时间展示：HH:mm/yesterday/MM-dd/yyyy-MM-dd */
    private static String getPostTimeText(long postTime) {
        // A different year shows the full date, the same day shows the time, the previous day of
        // year shows "yesterday", and anything else shows MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 计算剩余VIP天数（向上取整） */
    public int calculateVipLeftDays(long vipExpire) {
        // Rounds up partial days, so 25 hours left gives 2 days and an expired time gives 0.
        long leftMs = vipExpire - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        return (int) ((leftMs + 86400000 - 1) / 86400000);
    }

    /** 校验验证码合法性（4位数字） */
    private static boolean isValidVerifyCode(String verifyCode) {
        // The code must be exactly four chars that each pass Character.isDigit.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /** 判断招呼是否可发送 */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // No more than four greetings per day, each at least 60000 ms after the previous one.
        if (todayGreetCount >= 5) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 60 * 1000;
    }

    /** 获取图片网格列数 */
    private static int getImageGridSpan(int imageCount) {
        // One image or none uses one column, two or four images use two, and every other count
        // uses three. For example, 3 or 5 images give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
