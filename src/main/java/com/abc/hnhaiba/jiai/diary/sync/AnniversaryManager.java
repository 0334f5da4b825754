/*
 * Builds display text and applies small pricing and profile rules: averages, image-resize and
 * share URLs, message previews and type labels, fan counts, per-minute charges, experience and
 * profile-completion percentages, discounts, VIP badges, tag lists, dates and gender labels. The
 * class keeps no state and no method calls another, so calls may come in any order. Each result
 * depends only on the arguments, except for the methods that read the current time and format with
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryManager {

    /**
     * 计算月平均值
     */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // The float cast keeps the fraction, so 7 over 2 gives "3.5"; zero or negative months give
        // "0" instead of dividing.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 为图片地址追加缩放参数
     */
    public static String appendImageResizeParam(String rawUrl, int width) {
        // Null, empty or non-positive-width input is returned as given, including null.
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        // Uses "&" when the URL already has a query, so "a.jpg" becomes "a.jpg?imageView2/2/w/200"
        // and "a.jpg?x=1" becomes "a.jpg?x=1&imageView2/2/w/200".
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "imageView2/2/w/" + width;
    }

    protected String getLastMessageDigest(String raw) {
        if (raw == null) {
            return "";
        }
        // Newlines become spaces so the preview stays on one line. Text over 24 characters is cut
        // to 24 and "..." is added, for at most 27 characters.
        String plain = raw.replace("\n", " ").trim();
        if (plain.length() <= 24) {
            return plain;
        }
        return plain.substring(0, 24) + "...";
    }

    /**
     * 格式化粉丝数展示
     */
    private static String formatFansCount(int count) {
        // Unlike AnniversaryController.getPraiseText, zero or a negative count gives empty text
        // rather than "0"; 12,345 gives "1.2w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String resolveMessageDigest(int msgType) {
        // Only codes 1 to 5 have labels; any other code falls through to empty text.
        switch (msgType) {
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
        }
        return "";
    }

    /**
     * 按分钟计算费用
     */
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Partial minutes are billed as whole minutes: 61 s gives 2 minutes and 60 s gives 1. The
        // cast to long before the multiply avoids int overflow.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 判断会员是否到期
     */
    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, and an expiry equal to the current millisecond
        // does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算经验条百分比
     */
    private static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range reports a full bar. Otherwise 150 in the range 100 to 300
        // gives 50 × 100 / 200 = 25, truncated, and values outside the range are clamped to 0 or
        // 100.
        if (maxExp <= minExp) {
            return 100;
        }
        long ratio = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    /**
     * 计算资料完善度
     */
    protected int calculateProfileCompletion(String nickname, String signature, String avatarUrl, int labelCount) {
        // The nickname gives 30 points and a non-blank signature and avatar give 20 each. Each
        // label gives 5, up to 6 labels (30), so a full profile reaches exactly 100; a nickname
        // plus 2 labels gives 40.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(labelCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 计算折扣后的礼物价格
     */
    public static int calculateDiscountPrice(int price, int discount) {
        // The discount is the clamped percentage of the price that is kept, and integer division
        // truncates: price 99 at 80 gives 79, and 150 is treated as 100.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    /**
     * 解析会员等级徽标
     */
    public String resolveVipBadge(int vipLevel) {
        // Level 0 or below gives no badge, 1 gives "VIP", 2 gives "SVIP", and higher levels add
        // the number, as 3 gives "SVIP3".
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

    /**
     * 组装资料页标签
     */
    protected String joinProfileTags(String[] tags) {
        // Null or blank tags are skipped and do not count. The rest are trimmed and joined with ",
        // ", and the loop stops once 5 have been added.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 格式化昵称展示
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off; otherwise "abcdef" with 3 gives "abc...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 组装分享链接
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        // Missing base gives "", a missing code returns the base unchanged, and the code is added
        // with "?" or "&" by the same query check as appendImageResizeParam.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 格式化动态发送时间
     */
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // A different calendar year shows the full date. In the same year, a difference of 0 days
        // shows HH:mm, 1 day shows "yesterday", and anything else shows MM-dd.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Same 24-character, newline-flattening rule as getLastMessageDigest, but static.
     */
    public static String trimMessagePreview(String raw) {
        if (raw == null) {
            return "";
        }
        String plain = raw.replace("\n", " ").trim();
        if (plain.length() <= 24) {
            return plain;
        }
        return plain.substring(0, 24) + "...";
    }

    /**
     * 计算VIP到期剩余天数
     */
    private int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Rounds up, so any part of a day left counts as a full day: 1 ms gives 1, and 86,400,001
        // ms gives 2.
        return (int) ((leftMillis + (24L * 60L * 60L * 1000L) - 1L) / (24L * 60L * 60L * 1000L));
    }

    private static String resolveSexLabel(String gender) {
        // equalsIgnoreCase on the constant handles null, so null gives "Unknown", and lower-case
        // "m" or "f" still match.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean canAffordGift(long balance, int giftPrice, int count) {
        // The price is widened to long before multiplying, so large counts do not overflow int.
        return balance >= (long) giftPrice * count;
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 1,000 to 30,000 ms inclusive, a shorter cap than the 60,000 ms in
        // AnniversaryController.
        if (durationMillis < 1000L) {
            return false;
        }
        return durationMillis <= 30_000L;
    }
}
