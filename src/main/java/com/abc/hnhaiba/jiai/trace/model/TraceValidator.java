/*
 * Builds display text for badges, prices, times, profile completion and VIP state, and validates
 * account ids, moment posts and level strings. The class holds no fields and its methods do not
 * call each other. Time checks read System.currentTimeMillis on each call and compare it with
 * epoch-millisecond inputs. Money values are divided by 100, shown with two decimals, and a
 * trailing ".00" is dropped.
 */
package com.abc.hnhaiba.jiai.trace.model;

/**
 * 校验与展示拼装工具类
 */
public class TraceValidator {
    /** 未读徽标展示策略 */
    public String getUnreadBadgeText(int unreadCount) {
        // Counts above 99 collapse to "99+", and zero or a negative count gives no badge.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /** 距离格式化 */
    public static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /** 官方账号判定 */
    public boolean isOfficialAccount(String userId) {
        // Matches the "official_" prefix or exactly "10000". Null and empty ids are rejected
        // first.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /** 在线状态 */
    public String getOnlineStatusText(long lastOnlineTime) {
        // The online threshold here is five minutes. Future times give zero or negative minutes,
        // so they also show "Online".
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000);

        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /** 身高体重格式化 */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Parts are joined with ", " here, so 170 and 60 give "170cm, 60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** VIP标识 */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    /** 资料完成度 */
    public int calculateProfileCompletion(String nickName, String avatarUrl, String signature, int photoCount) {
        int percent = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still adds 30, while the
        // signature and avatar need non-blank text.
        if (nickName != null && !nickName.isEmpty()) percent += 30;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 20;
        // Each photo is worth 5, up to six photos; all three fields plus six photos give 70 + 30 =
        // 100.
        percent += Math.min(photoCount, 6) * 5;
        // A negative photoCount subtracts points, and the final clamp only caps at 100, so the
        // result can fall below zero.
        return Math.min(percent, 100);
    }

    /** 礼物总额计算 */
    private static long calculateGiftTotal(int giftCount, int giftPrice) {
        // The count is floored at 0 and the price at 1, so 3 gifts at price 0 total 3. The long
        // cast keeps the product from overflowing int.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /** 会话时间展示 */
    private static String formatConversationTime(long ts) {
        // Hours are truncated, so 2 h 30 min gives "2 h ago". Past a day it switches to "MM/dd
        // HH:mm" in the default time zone.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(ts));
        }
    }

    /** 钱包展示 */
    private String formatCentToYuan(long cent) {
        // 1500 becomes "15.00" and then "15", while 1550 stays "15.50", and -100 gives "-1".
        String value = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /** 财富展示 */
    private String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    /** VIP提醒判定 */
    private static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry lies within the next seven days. The product 7 * 24 * 60 * 60
        // * 1000 is 604800000, which still fits in an int.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    /** 系统会话识别 */
    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /** 等级解析 */
    private int parseUserLevel(String levelText) {
        // Blank or non-numeric text falls back to level 1. Surrounding spaces are trimmed and a
        // sign is accepted, so " -3 " gives -3.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 星座判断 */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the day from which the next name applies in that month. An earlier day
        // keeps index month - 1, and a later one moves to index month, wrapped by % 12. January 20
        // gives index 1, Aquarius, and December 22 gives 12 % 12 = 0, Capricorn.
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < dayBoundary[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /** 话题提取。 */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is "#" followed by letters, digits or underscores, and each tag is returned
        // without its "#".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** VIP过期判定 */
    protected boolean isVipExpired(long vipExpireTime) {
        // Zero or a negative value means no VIP. An expiry equal to the current time is not yet
        // expired because the test is strict.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /** 价格展示 */
    static public String formatPriceText(long priceInCent) {
        // 1999 gives "19.99", and 2000 gives "20".
        String price = String.format(java.util.Locale.US, "%.2f", priceInCent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /** 动态发布校验 */
    public boolean isMomentContentValid(String text, int imageCount) {
        // Null counts as empty text. Whitespace-only text passes if at least one image is
        // attached, but trimmed text over 300 characters fails even with images.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty() && imageCount <= 0) {
            return false;
        }
        return content.length() <= 300;
    }

    /** 会话摘要格式化 */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Only "\n" is replaced. After trimming, anything over 28 characters is cut to 28 plus
        // "...", so the result is at most 31 characters.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 28) {
            return normalized.substring(0, 28) + "...";
        }
        return normalized;
    }

}
