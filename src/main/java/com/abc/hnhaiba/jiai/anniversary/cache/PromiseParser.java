/*
 * Stateless helpers that turn counts, money, timestamps, URLs and phone numbers into display text
 * and compute likes, call cost, gift totals and intimacy levels. There are no fields, and no call
 * depends on another or on call order. The greeting check and conversation time read
 * System.currentTimeMillis, and the date texts build a new SimpleDateFormat on each call, using
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数据解析与展示格式化工具类
 */

public class PromiseParser {

    /** 点赞或取消点赞后的点赞数量，取消时数量最小为0
     * @param likeCount 点赞数量
     * @param isLiked true=点赞；false=取消点赞
     * @return 修改后的点赞数量
     */
    public static int computeLikeCountAfterToggle(int likeCount, boolean isLiked) {
        // Unliking at 0 stays at 0 instead of going to -1.
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * 解析服务器返回的等级字符串
     * @param levelText 服务器返回的等级数据
     * @return 当前等级，为空或非法返回0
     */
    protected int parseUserLevel(String levelText) {
        // "  7 " gives 7, "-3" gives -3, and "7.5" or "abc" throw NumberFormatException and fall
        // back to 0.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 通话费用计算：按分钟向上取整计费
     * @param callSeconds 通话秒数
     * @param pricePerMinute 每分钟费用
     * @return 通话费用
     */
    private static long calculateCallCost(int callSeconds, int pricePerMinute) {
        if(callSeconds > 0 && pricePerMinute > 0) {
            // Adding 59 before integer division rounds up, so 61 s is billed as 2 minutes times
            // the price.
            return (long) (( callSeconds + 60  - 1 ) / 60) * pricePerMinute;
        }
        return 0;
    }

    /**
     * 手机号中段用****替换，保护隐私
     * @param phone 用户手机号
     * @return 为空或不足7位返回原号码，否则返回中段用****替换的电话号码
     */
    private String maskPhoneNumber(String phone) {
        // At least 7 chars keep the first 3 and last 4 from overlapping; "13812345678" gives
        // "138****5678", and a null phone is returned as null.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected boolean canSendGreeting(long lasttimeStamp, int totalCount) {
        // 已发送达到20条不再允许，距上次发送需满30秒
        if (totalCount >= 20) return false;
        // The count limit is checked before the clock, so a sender at 20 is refused even after a
        // long gap.
        return System.currentTimeMillis() - lasttimeStamp >= 30000;
    }

    /**
     * 财富值显示，超过千显示k，超过百万显示m
     * @param wealthValue 原始财富值
     * @return 可展示文字文案
     */
    protected String formatWealthValue(long wealthValue) {
        // Negative values show "0"; 1500000 gives "1.5m", while 999999 rounds to "1000.0k".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    /**
     * 生成年月日格式的会员到期时间显示文本
     * @param expiredTime 会员到期时间戳（毫秒）
     * @return 格式为 "Expires on YYYY/MM/DD" 的到期时间文案；无到期时间则返回空字符串
     */
    public String getMemberExpireText(long expiredTime) {
        // Zero or negative means no expiry; the date uses the default time zone.
        if (expiredTime <= 0L) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expiredTime));
    }

    /**
     * 点赞数显示，超过千显示k，超过万显示w
     * @param likeCount 点赞次数
     * @return 可展示文本，无内容返回 ""
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        // 1234 gives "1.2k" and 12345 gives "1.2w".
        if (likeCount < 10000) return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    private long calculateGiftTotal(int sendCount, int singlePrice) {
        int safeCount = Math.max(sendCount, 0);
        // The count is floored at 0 and the price at 1; the product is taken in long, so 100000 ×
        // 100000 fits.
        int safePrice = Math.max(singlePrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 点赞显示次数
     * @param count 点赞数
     * @return 显示内容
     */
    public String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean needShowMessageTime(long previousSendTime, long currentSendTime) {
        // A missing previous time always shows the time; otherwise a gap of more than 5 minutes in
        // either direction does.
        if (previousSendTime <= 0) return true;
        return Math.abs(currentSendTime - previousSendTime) > 5 * 60 * 1000;
    }

    /**
     * 给图片URL拼接 imageView2/2/w/宽度 缩略图参数
     * @param url 原始图片URL
     * @param width 缩放宽度
     * @return 缩略图URL，URL为空或宽度不合法时返回原URL
     */
    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets "&", otherwise "?" starts one.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * 消息会话列表人性化时间显示：刚刚、X分钟前、X小时前，超过24小时显示年月日
     * @param timestamp 毫秒时间戳
     * @return 人性化消息时间文案
     */
    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps give a negative difference and show "just now"; 90 minutes shows "1 h
        // ago".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 根据当前亲密度数值，获取用户亲密等级（0-5级）
     * @param level 当前亲密度数值
     * @return 当前亲密等级
     */
    public int getIntimacyLevel(int level) {
        int[] thresholds = {10, 50, 224, 520, 1314};
        int currentLevel = 0;

        // Thresholds rise, so counting stops at the first one not reached; 224 gives 3 and 9 gives
        // 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (level >= thresholds[i]) {
                currentLevel++;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    /**
     * 点赞计算
     * @param count 用户的点赞
     * @param diff true=点赞；false=取消
     * @return 修改后的点赞数量，最小为0
     */
    private int updatePraiseCount(int count, boolean isPraised) {
        return isPraised ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 分转元的价格展示文本，去除无用的 .00
     * @param cent 金额（分）
     * @return 金额字符串
     */
    public String formatPriceText(long cent) {
        // 150 cents gives "1.50", 200 gives "2".
        String s = String.format(Locale.US, "%.2f", cent / 100.0);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    protected String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A blank base gives "", while a blank user ID leaves the base unchanged.
        if (userId == null || userId.isEmpty()) return baseUrl;

        String connect = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connect + "inviteCode=" + userId;
    }

    /**
     * 展示昵称，超过指定长度时截取并拼接"..."
     * @param nickname 昵称
     * @param maxLength 最大长度，小于等于0时不截取
     * @return 处理后的昵称
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // Cuts by char count and appends "...", so the result is maxLength + 3 chars long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 计算通话费用：按分钟向上取整计费
     * @param callSeconds 通话秒数
     * @param pricePerMinute 每分钟费用
     * @return 通话费用
     */
    public long getMinuteCharge(int callSeconds, int pricePerMinute) {
        if (callSeconds > 0 && pricePerMinute > 0) {
            return (long) ((callSeconds + 59) / 60) * pricePerMinute;
        }
        return 0;
    }

    protected int getImageGridSpan(int imageCount) {
        // Zero or negative counts also get one column.
        if (imageCount <= 1) return 1;
        // 2图或4图
        if (imageCount == 2 || imageCount == 4) return 2;
        // 其他
        return 3;
    }
}
