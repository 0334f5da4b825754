/*
 * Display and validation helpers for message previews, like counts, nicknames, post content, user
 * levels, wealth values, call durations and charges, phone masking, profile completeness, official
 * accounts, thumbnails and image grid layout. The class has no fields and no method calls another,
 * so each result depends only on its arguments and the methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.Locale;

public class TraceController {

    /**
     * 截取消息预览文本（超过14个字符截断加省略号）
     * 用于消息列表、通知等场景展示最后一条消息摘要
     */
    public static String trimMessagePreview(String fullText) {
        if (fullText == null) return "";
        // Newlines become spaces before trimming, and the 14-character limit applies after that: a
        // 20-character preview becomes its first 14 characters plus "...".
        String cleaned = fullText.replace("\n", " ").trim();
        if (cleaned.length() > 14) {
            return cleaned.substring(0, 14) + "...";
        }
        return cleaned;
    }

    /**
     * 计算点赞后的新计数值（点赞+1，取消点赞-1，最小值为0）
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // A like adds 1 with no upper cap. An unlike subtracts 1 but never goes below 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 验证昵称是否合法（1-12位字母数字下划线）
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String clean = nickname.trim();
        // Length is counted after trimming, so a single character is enough. Inner spaces and
        // non-ASCII letters fail the pattern.
        return clean.length() >= 1 && clean.length() <= 12 && clean.matches("[A-Za-z0-9_]+");
    }

    /**
     * 验证动态内容是否合法（文本或图片至少有一个，文字不超过140字）
     */
    protected boolean isMomentContentValid(String momentText, int imgCount) {
        // Null text counts as empty. Text that is blank after trimming needs at least one image.
        // Otherwise the text must be 140 characters or fewer, and the image count is not checked.
        String text = momentText == null ? "" : momentText.trim();
        if (text.isEmpty()) {
            // 文字为空时必须有图片
            return imgCount > 0;
        }
        if (text.length() > 140) {
            return false;
        }
        return true;
    }

    /**
     * 格式化点赞数量显示（1000以上显示k，10000以上显示w）
     */
    private static String formatLikeCount(int count) {
        // Non-positive counts show "0". From 1000 a "k" suffix is used, and from 10,000 a "w"
        // suffix with one decimal: 1500 gives "1.5k" and 25,000 gives "2.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 解析用户等级（处理 null/空字符串 兜底返回 1）
     */
    public static int parseUserLevel(String userLevel) {
        // Null, blank, non-numeric or out-of-range text falls back to 1. The text is trimmed
        // before parsing.
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化财富值显示（k/m三档显示）
     */
    public String formatWealthValue(long cents) {
        // The thresholds apply to the raw argument with no division by 100: 2500 gives "2.5k" and
        // 1,200,000 gives "1.2m". Negative values show "0".
        if (cents < 1000) {
            return String.valueOf(Math.max(cents, 0));
        } else if (cents < 1000000) {
            return String.format(Locale.US, "%.1fk", cents / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", cents / 1000000.0);
        }
    }

    /**
     * 格式化通话时长显示（秒 → h:mm:ss 或 mm:ss）
     */
    protected String formatCallDuration(int seconds) {
        // Negative input is clamped to "00:00". The hour field appears only from 3600 seconds:
        // 3661 gives "1:01:01".
        int safeSec = Math.max(seconds, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 隐藏手机号中间4位
     */
    public String maskPhoneNumber(String phoneNumber) {
        // Null and inputs under 7 characters are returned as they are. Otherwise "13812345678"
        // gives "138****5678".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 根据时长计算通话计费（不足1分钟按1分钟算）
     */
    protected long getMinuteCharge(int durationSeconds, int ratePerMinuteCent) {
        if (durationSeconds <= 0 || ratePerMinuteCent <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up, so 61 s bills 2 minutes. The product is
        // computed in long.
        int chargeMinutes = (durationSeconds + 59) / 60;
        return (long) chargeMinutes * ratePerMinuteCent;
    }

    /**
     * 资料完整度百分比计算（昵称30分，简介、兴趣各20分，每张照片5分，最多6张）
     */
    private int getInfoCompleteness(String nickname, String introduce, String interest, int photoCount) {
        int total = 0;
        // Unlike the two trimmed fields, the nickname only needs to be non-empty. Example: "Li",
        // "Hi", a blank interest and 2 photos give 30 + 20 + 0 + 10 = 60.
        if (nickname != null && !nickname.isEmpty()) total += 30;
        if (introduce != null && !introduce.trim().isEmpty()) total += 20;
        if (interest != null && !interest.trim().isEmpty()) total += 20;
        // Photos are capped at 6, worth 30 points, and the three text fields at 70, so the total
        // never exceeds 100.
        int photoScore = Math.min(photoCount, 6) * 5;
        total += photoScore;
        return Math.min(total, 100);
    }

    private String resolveMessageDigest(int msgtype) {
        // Codes 1 to 5 map to bracketed placeholders. Any other code gives "".
        return switch (msgtype) {
            case 1 -> "[Image]";
            case 2 -> "[Voice]";
            case 3 -> "[Video]";
            case 4 -> "[Gift]";
            case 5 -> "[Call]";
            default -> "";
        };
    }


    /**
         * 判断是否为官方账号
         * 官方账号ID匹配时返回true
         */
        private static boolean isOfficialAccount(String accountId) {
            if (accountId == null || accountId.isEmpty()) return false;
            // 约定平台官方账号ID以 "official_" 开头，或为固定账号
            return accountId.startsWith("official_") || "10001".equals(accountId);
        }

        /**
         * 解析VIP徽章等级
         */
        public String resolveVipBadge(int vipLevel) {
            // Levels 1 and 2 have fixed names, and higher levels append the number. Zero and
            // negative levels give "".
            if (vipLevel <= 0) return "";
            if (vipLevel == 1) return "VIP";
            if (vipLevel == 2) return "SVIP";
            return "SVIP" + vipLevel;
        }

    /**
     * 拼接通知文本（截取前16个字符作为摘要）
     */
    protected String buildNotificationContent(String fullReplyText) {
        if (fullReplyText == null) return "";
        // 去除换行符，截取前16个字符用于通知展示
        String cleanText = fullReplyText.replace("\n", " ").trim();
        // The limit is checked after trimming, so a long reply becomes its first 16 characters
        // plus "...".
        if (cleanText.length() > 16) {
            return cleanText.substring(0, 16) + "...";
        }
        return cleanText;
    }

    /**
     * 分转元
     */
    public String formatCentToYuan(long cent) {
        // 保留2位小数，例如：1250分 -> 12.50
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        // 去掉末尾的 .00
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * 计算通话费用（按分钟向上取整）
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinuteCent) {
        if (durationSeconds <= 0 || pricePerMinuteCent <= 0) return 0;
        // Partial minutes round up: 90 s at 50 cents bills 2 minutes, so 100.
        int billableMinutes = (durationSeconds + 59) / 60;
        return (long) billableMinutes * pricePerMinuteCent;
    }

    /**
     * 拼接OSS图片缩放参数（URL已含?时用&连接）
     */
    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets "&" and a bare URL gets "?". Null, empty or non-positive
        // width inputs are returned unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 计算动态图片网格列数
     * @param imageCount 图片数量
     * @return 网格列数
     */
    private int calculateGridColumns(int imageCount) {
        // Zero, one or negative counts use one column. Two and four use two columns, which gives
        // four images a 2×2 layout. Every other count, such as 3 or 5, uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 判断是否有更多数据（用于分页加载）
     */
    public static boolean hasMoreData(int currentCount, int totalCount) {
        // True only when totalCount is positive and currentCount is still below it. A total
        // of 0 always gives false.
        return totalCount > 0 && currentCount < totalCount;
    }


}
