/*
 * Maps raw values to display text and checks simple rules: message-type tags, body info, counts,
 * badge labels, thumbnail and invite URLs, prices, discounts, gift cost and affordability, time
 * labels, age, closeness level and grid columns. The class has no fields, so no call depends on
 * another and order does not matter. Time-based methods read the system clock and default locale
 * or zone on each call. Message-type and time helpers appear twice under different names and run
 * the same steps.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * DiaryValidator — 聊天校验
 *
 * 功能: 格式验证与展示文案
 */
public class DiaryValidator {

    /** 消息类型摘要（图片/语音/视频/礼物/通话） */
    public String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed tags. Any other value, including 0 and negatives, gives an
        // empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 身高体重文案 */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // Uses " / " between the parts, so 170 and 60 give "170cm / 60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 评论数文案（过千用k，过万用w） */
    private String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        // 1500 gives "1.5k", and 9999 rounds to "10.0k".
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000.0f);
    }

    /** 拼接缩略图地址（按宽度缩放） */
    protected String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Adds a path-style resize parameter after "?" or "&": "a.jpg" with width 300 ends in
        // "w/300".
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    /** 在链接后追加邀请码参数 */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        // A null or empty base gives "" rather than null. An empty invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        // The code is appended as given, with no URL encoding.
        return baseUrl + connector + "code=" + inviteCode;
    }

    /** 角标文案（大于999显示"999+"） */
    public String buildBadgeLabel(int battleCount) {
        if (battleCount <= 0) return "";
        // 1000 and above show "999+".
        if (battleCount > 999) return "999+";
        return String.valueOf(battleCount);
    }

    /** 计算礼物总价（礼物单价 × 数量） */
    public static long getGiftCoinCost(int giftPrice, int quantity) {
        // A negative price counts as 0, and a quantity below 1 counts as 1. Price 50 with quantity
        // 3 gives 150. The cast comes before the multiply, so the product is a long.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    /** 计算资料完整度（最高100） */
    public int getInfoCompleteness(String nickname, String bio,
                                   String location, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        // Photos add 5 points each, up to 6. With every field filled the total is 30+20+20+30 =
        // 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 判断是否为平台官方账号 */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches a "system_" prefix or the exact id "10001".
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /** 计算折扣价（折扣百分比限制在0-100） */
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and integer division truncates. Price 999 at 85 gives
        // 84915 / 100 = 849.
        return originalPrice * safePercent / 100;
    }

    /** 聊天消息时间显示（刚刚/分钟前/小时前/日期） */
    public String formatMessageTime(long timestamp) {
        long diffMs = System.currentTimeMillis() - timestamp;
        if (diffMs < 60 * 1000) return "just now";
        if (diffMs < 60 * 60 * 1000) return (diffMs / (60 * 1000)) + " min ago";
        if (diffMs < 24 * 60 * 60 * 1000) return (diffMs / (60 * 60 * 1000)) + " h ago";
        // Anything a day or older uses "MM/dd HH:mm" in the default zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 会话时间格式化 */
    private static String formatConversationTime(long timestamp) {
        // Identical rules and format to formatMessageTime.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 根据生日计算年龄 */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar bird = Calendar.getInstance();
        bird.setTimeInMillis(birthday);
        // The year difference is reduced by one if this year's birthday hasn't come yet: 30 years
        // apart with the birthday still ahead gives 29.
        int age = now.get(Calendar.YEAR) - bird.get(Calendar.YEAR);
        // Subtracts one when today's month and day are still before the birthday's. The result is
        // clamped to 0.
        if (now.get(Calendar.MONTH) < bird.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bird.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bird.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /** 性别文本 */
    private static String getGenderText(String sex) {
        // A null sex falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** 消息类型文本化（用于会话列表摘要） */
    private static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 价格文本（分转元，整数时去掉 .00） */
    public String formatPriceText(long cents) {
        String raw = String.format(Locale.US, "%.2f", cents / 100.0);
        // 2000 gives "20", and 2050 gives "20.50".
        if (raw.endsWith(".00")) return raw.substring(0, raw.length() - 3);
        return raw;
    }

    /** 校验手机号格式 */
    protected boolean checkMobileNumber(String phone) {
        // The whole string must be 11 digits, starting with 1 and a second digit of 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 亲密度等级（0-5级） */
    protected int resolveClosenessLevel(int exp) {
        // Counts thresholds reached until the first miss: 200 meets 10 and 76 but not 205, so it
        // returns 2.
        int[] thresholds = {10, 76, 205, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (exp >= t) level++;
            else break;
        }
        return level;
    }

    /** 动态图片网格列数（根据图片数量自适应） */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // 2 and 4 images give 2 columns. 3, and 5 or more, give 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /** 判断用户是否可以赠送礼物（余额足够） */
    protected boolean canAffordGift(long userCoins, int giftPrice, int quantity) {
        // The product is computed in long before the compare: 100 coins covers price 30 × 3 = 90,
        // so the result is true.
        return userCoins >= (long) giftPrice * quantity;
    }

}
