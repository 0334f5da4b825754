/*
 * Stateless helpers for moment and profile screens: each method turns one raw value (an image URL,
 * publish or expiry time, count, text or balance) into display text, a number or a yes/no answer.
 * No state is shared, so methods can be called independently and in any order. Checks against
 * "now" read System.currentTimeMillis or a fresh Calendar on each call. Dates use the default
 * locale, and numbers use Locale.US.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {
    /**
     * 拼接图片缩放参数
     */
    private static String appendImageResizeParam(String url, int width) {
        // Null, empty, or a non-positive width returns the URL untouched, so no resize parameter
        // is ever added with a bad width.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String join = url.contains("?") ? "&" : "?";
        // 精准控制 OSS 缩放参数格式
        return url + join + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 格式化动态发布时间
     */
    public static String formatMomentPublishTime(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(publishTime);
        // 精准控制：跨年直接展示完整日期
        if (today.get(Calendar.YEAR) != day.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
        }
        // This day difference is only meaningful within one year, which is why the year check
        // comes first. A value of 0 shows HH:mm, 1 shows "yesterday", and anything else shows
        // MM-dd.
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(day.getTime());
        if (diffDays == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(day.getTime());
    }

    /**
     * 解析话题标签 #标签名
     */
    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Tag names are ASCII letters, digits and underscores only, so "#tag-two" yields just
        // "tag". Repeated tags appear once per occurrence.
        Matcher mth = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (mth.find()) {
            tags.add(mth.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化动态发布时间
     */
    public static String getPostTimeText(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(publishTime);
        // 精准控制：跨年展示完整日期
        if (today.get(Calendar.YEAR) != day.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
        }
        // This repeats the day-difference rule of formatMomentPublishTime, with the same three
        // outcomes.
        int diff = today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(day.getTime());
        if (diff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(day.getTime());
    }

    /**
     * 格式化财富值数据
     */
    private String formatWealthValue(long wealthValue) {
        // Negative values are clamped and shown as "0". Thresholds are thousands and millions, so
        // 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk", wealthValue / 1000d);
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000d);
    }

    /**
     * 计算下一页 offset
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        // Both inputs are clamped to zero first, so the next offset is never below the current
        // non-negative offset.
        return currentOffset + pageSize;
    }

    /**
     * 计算星座
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] arr = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] range = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The month's cutoff day decides between the sign ending in this month and the next one.
        // For example, 5/20 is before cutoff 21 and gives Taurus; 5/21 gives Gemini.
        return arr[(day < range[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * 更新当前点赞数量
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Liking adds one with no upper cap. Unliking floors at 0, so unliking from 0 stays 0.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * 中间四位脱敏
     */
    private String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        // Inputs under seven characters, and null, are returned as given. Others keep only the
        // first three and last four characters.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 判断会员是否过期
     */
    public boolean isVipExpired(long expireTime) {
        // A zero or negative expiry is treated as already expired. Otherwise it is expired only
        // strictly before now.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 规范化点赞数量
     */
    private int updatePraiseCount(int currentCount, boolean liked) {
        // This applies the same plus-one or floor-at-zero rule as computeLikeCountAfterToggle.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * The result is true only when expiry lies ahead of now by at most seven days. Past or missing
     * expiry gives a non-positive diff and false.
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 判断是否系统消息会话
     */
    public boolean isSystemConversation(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // A conversation counts as system when its id has the "official_" prefix or equals the
        // single fixed id compared here.
        return uid.startsWith("official_") || "10000".equals(uid);
    }

    /**
     * 格式化会员到期时间
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // The date is dotted and the prefix is "Expire: "; zero or below gives an empty string.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 返回会员等级名称
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化粉丝数量
     */
    protected String formatFansCount(int count) {
        // A non-positive count gives an empty string. Otherwise the same k and w thresholds as the
        // other count formatters apply.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 发布内容校验：文字、图片二选一
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        // Null is treated as empty, and length is measured after trimming. Text-only posts may
        // have up to 140 characters; when text is present the image count is ignored.
        String text = content == null ? "" : content.trim();
        // Empty text is acceptable only with at least one image.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    /**
     * 在线状态文案
     */
    private static String getOnlineStatusText(long lastOnlineTime) {
        // The gap is converted to whole minutes first. Under 5 minutes shows "Online", and 90
        // minutes shows "Active 1 h ago". A full day or more shows "Offline".
        long diff = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000L);
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }

    /**
     * 余额是否足够
     */
    private static boolean isBalanceEnough(long coinBalance, int count, int price) {
        // Widening count to long before multiplying keeps large count times price products from
        // overflowing int.
        return coinBalance >= (long) count * price;
    }

    /**
     * 是否未到底
     */
    protected boolean canLoadMore(int currentSize, int totalSize) {
        if (totalSize <= 0) return false;
        return currentSize < totalSize;
    }
}
