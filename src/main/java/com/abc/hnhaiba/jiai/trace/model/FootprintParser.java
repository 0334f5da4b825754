/*
 * Converts counts, timestamps, message types, dates and tags into short display labels. It also
 * runs a few rule checks on nicknames, membership expiry, gift affordability and recording length.
 * The class has no fields, so every call is independent and there is no required order. Membership
 * expiry is the only method here that reads the system clock. Every other result follows from the
 * arguments alone.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.util.Locale;

/**
 * 访客足迹解析器
 */
public class FootprintParser {

    /**
     * 将数字转为点赞文案
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }

        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }

        if (praiseCount < 10000) {
            // For example, 2500 gives "2.5k". From 10000 up the divisor changes to ten thousand,
            // so 23000 gives "2.3w".
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 判断会员是否过期
     */
    protected boolean isMemberExpired(long expireTime) {
        // A missing or non-positive expiry time is treated as already expired.
        if (expireTime <= 0) {
            return true;
        }

        return expireTime < System.currentTimeMillis();
    }

    /**
     * 判断昵称是否符合规则
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String name = nickname.trim();
        // Length is counted after trimming, so "  ab " passes as "ab".
        if (name.length() < 2 || name.length() > 16) {
            return false;
        }

        // Only ASCII letters, digits and underscore pass. Any space inside the name fails.
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * 根据消息类型获取摘要标签
     */
    private static String getMessageTypeLabel(int type) {
        // Only type codes 1 to 5 have labels. Any other code gives an empty string.
        switch (type) {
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
     * 生成消息摘要
     */
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        // Only "\n" is replaced before trimming. More than 12 remaining characters are cut to 12
        // and followed by "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 12) {
            return text.substring(0, 12) + "...";
        }

        return text;
    }

    /**
     * 获取 VIP 标签展示文案
     */
    protected String resolveVipBadge(int userLevel) {
        if (userLevel <= 0) {
            return "";
        }

        if (userLevel == 1) {
            return "VIP";
        }

        if (userLevel == 2) {
            return "SVIP";
        }

        return "SVIP" + userLevel;
    }

    /**
     * 格式化人气值展示
     */
    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values are shown as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }

        if (charmValue < 1000000) {
            // Uses double division. For example, 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * 使用消息数量计算未读角标
     */
    private static String buildBadgeLabel(int num) {
        if (num <= 0) {
            return "";
        }

        // Counts above 99 collapse to "99+". Zero and negative counts produce no badge text.
        if (num > 99) {
            return "99+";
        }

        return String.valueOf(num);
    }

    /**
     * 获取性别展示文案
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }

        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }

        return "Unknown";
    }

    /**
     * 手机号脱敏
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据亲密度值计算等级
     */
    private int getIntimacyLevel(int intimacy) {
        int[] levelLimits = { 10, 71, 226, 520, 1314 };
        int level = 0;

        // The level is the number of thresholds reached, from 0 to 5. For example, 100 passes 10
        // and 71, then stops at 226, giving level 2.
        for (int i = 0; i < levelLimits.length; i++) {
            if (intimacy < levelLimits[i]) {
                break;
            }
            level++;
        }

        return level;
    }

    /**
     * 根据出生月日计算星座
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        int[] dayEdge = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        String[] signs = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };

        // A day before the month's edge keeps the sign at month − 1, and a later day moves to the
        // next sign. For example, month 3, day 25 has edge 21, so the index is 3 ("Aries"). Month
        // 12, day 25 gives index 12, which the modulo wraps to "Capricorn". The day itself is not
        // range-checked.
        int signIndex = day < dayEdge[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    /**
     * 按最大长度截断昵称
     */
    public String ellipsizeNickname(String content, int maxLen) {
        if (content == null) {
            return "";
        }

        if (maxLen <= 0 || content.length() <= maxLen) {
            return content;
        }

        return content.substring(0, maxLen) + "...";
    }

    /**
     * 切换点赞后计算点赞数
     */
    public static int computeLikeCountAfterToggle(int originalCount, boolean isLiked) {
        if (isLiked) {
            return originalCount + 1;
        }

        return Math.max(0, originalCount - 1);
    }

    /**
     * 构建邀请好友的分享链接
     */
    private String appendInviteCode(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }

        // Adds the code with "&" if the link already has a query string, and with "?" otherwise.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 拼接多个用户标签展示，最多取 5 个
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // At most five non-blank tags are joined with " / ". Blank entries do not count toward
            // the limit.
            if (count >= 5) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * 格式化距离文案
     */
    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }

        if (meters < 1000) {
            // Values under 1000 are cut down to whole meters, so 850.7 gives "850m". Larger values
            // give one decimal in kilometers, so 1234 gives "1.2km".
            return (int) meters + "m";
        }

        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 计算余额是否足够兑换礼物
     */
    private boolean canAffordGift(long balance, int unitPrice, int giftCount) {
        // The long cast comes before multiplying, so the product of two ints cannot overflow.
        return balance >= (long) unitPrice * giftCount;
    }

    /**
     * 判定录音时长是否在 1 到 60 秒之间
     */
    private boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive, so exactly 1000 ms and exactly 60000 ms pass.
        return durationMillis >= 1000 && durationMillis <= 60000;
    }

    /**
     * 获取图片网格列数
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 0) {
            return 1;
        }

        if (imageCount == 1) {
            return 1;
        }

        // Two or four images give a 2-column grid. Three images, or five and more, give 3 columns.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }
}
