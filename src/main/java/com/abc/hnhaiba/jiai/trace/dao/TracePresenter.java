/*
 * Turns raw counts, timestamps, cent amounts, distances and user input into display strings and
 * yes/no checks. The class has no fields, and none of its methods call one another, so each can be
 * called on its own and in any order. The time-based methods compare against
 * System.currentTimeMillis() and format dates with the default locale and time zone, so their
 * output follows the device clock and settings. The String.format calls pin Locale.US, so decimals
 * always use a dot.
 */
package com.abc.hnhaiba.jiai.trace.dao;

public class TracePresenter {

    /**
     * Zero or negative times give an empty string. A positive epoch-millisecond value is rendered
     * as year/month/day in the default time zone, after an "Expire: " prefix.
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * Non-positive counts show "0" rather than an empty string. From 1000 the count is scaled and
     * rounded to one decimal: 1234 → 1.234 → "1.2k", and 25600 → 2.56 → "2.6w".
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        } else if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    /**
     * 格式化价格文本
     * @param priceCent 价格（分）
     * @return 格式化后的价格，如 "0.50" 或 "1"
     */
    public String formatPriceText(long priceCent) {
        // Dividing by 100.0 forces floating-point division; long division would drop the cents.
        // For example, 150 → 1.5 → "1.50", while 200 → "2.00" is trimmed to "2".
        double yuan = priceCent / 100.0;
        String priceText = String.format(java.util.Locale.US, "%.2f", yuan);
        // 如果是整数，去掉小数部分
        if (priceText.endsWith(".00")) {
            priceText = priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    /**
     * A range where max is not above min counts as complete and returns 100, which also avoids
     * dividing by zero. Otherwise integer math gives the percent: current 150, min 100, max 300 →
     * 50*100/200 = 25. Values outside the range clamp to 0 or 100.
     */
    private static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        long percent = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 处理点赞状态更新后的本地计数
     */
    public int computeLikeCountAfterToggle(int current, boolean isLiked) {
        // Liking adds one. Unliking subtracts one but floors at 0, so a count already at 0 stays
        // 0.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * Bands by elapsed time: under a minute gives "just now", under an hour gives whole minutes
     * (150 s → "2 min ago"), and under a day gives whole hours; anything older shows the calendar
     * date. A future timestamp makes diff negative, which lands in "just now".
     */
    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(new java.util.Date(timestamp));
        }
    }

    /**
     * 距离格式化（从距离算出来多少米、多少公里）
     * @param distance 距离（单位：米）
     * @return 格式化后的距离文本，如 "650m" 或 "1.2km"
     */
    protected String formatDistance(double distance) {
        // Negative input yields an empty string. Below 1000 m the value is truncated, not rounded
        // (650.9 → "650m"); from 1000 m it becomes km with one decimal (1234 → "1.2km").
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm", distance / 1000.0);
        }
    }

    /**
     * 构建通知内容（截断到29字符）
     * @param content 原始内容
     * @return 处理后的内容
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines are turned into spaces before trimming, so multi-line text becomes a single
        // line.
        String processed = content.replace("\n", " ").trim();
        // Only text longer than 29 characters is cut. The result is the first 29 characters plus
        // "...", so 32 characters at most.
        if (processed.length() > 29) {
            return processed.substring(0, 29) + "...";
        }
        return processed;
    }

    /**
     * 从字符串解析用户等级
     * @param levelStr 等级字符串
     * @return 等级整数，失败返回 1
     */
    public static int parseUserLevel(String levelStr) {
        // Null, blank or non-numeric input (such as "abc" or "1.5") falls back to 1, and so does a
        // number too large for int. Surrounding spaces are ignored, so " 3 " parses to 3.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 处理用户在线状态显示
     * @param lastActiveTime 最后活跃时间戳
     * @return 在线状态文本
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are whole and truncated, so 9 min 59 s still shows "Online". 10–59 minutes shows
        // minutes, 60–1439 shows whole hours (125 min → "Active 2 h ago"), and a day or more shows
        // "Offline". A future time gives a negative count and "Online".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutesAgo < 10) {
            return "Online";
        } else if (minutesAgo < 60) {
            return "Active " + minutesAgo + " min ago";
        } else if (minutesAgo < 1440) {
            return "Active " + (minutesAgo / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 提取文本中的话题
     * @param text 文本
     * @return 话题列表
     */
    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // A tag is '#' followed by one or more ASCII letters, digits or underscores, and the
        // capture group drops the '#'. "#go #go2 #a-b" yields ["go", "go2", "a"]. Duplicates are
        // kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 手机号校验（11位，以1开头）
     * @param phone 手机号
     * @return 是否合法
     */
    public static boolean isValidPhone(String phone) {
        // matches() must cover the whole string: a '1', then a digit 3–9, then nine more digits,
        // 11 in all. Spaces or a leading '+' fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 构建用户身高体重信息
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 身高体重文本
     */
    public static String buildBodyInfo(int height, int weight) {
        // Non-positive values are skipped, and the separator is added only when both parts exist:
        // (175, 60) → "175cm, 60kg", (0, 60) → "60kg", (0, 0) → "".
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Zero or negative counts give an empty string, and counts above 99 cap at "99+".
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Length 1–16 is checked after trimming. The pattern allows only ASCII letters, digits and
     * underscores, so inner spaces fail.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 16
                && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Refused once five have been sent. Otherwise at least 30 seconds must have passed since
     * lastTime, so a lastTime of 0 passes the time check.
     */
    private static boolean canSendGreeting(long lastTime, int sentCount) {
        if (sentCount >= 5) return false;
        
        long now = System.currentTimeMillis();
        return now - lastTime >= 30 * 1000;
    }

    /**
     * Scales like the praise text, but zero or less returns an empty string instead of "0".
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Levels above 2 keep the SVIP prefix and append the number, so 5 → "SVIP5". Zero or less
     * gives an empty string.
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Two and four images get 2 columns (2×1, 2×2), one or none get 1, and every other count,
     * including 3 and 5 or more, gets 3.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean isBalanceEnough(long balance, int price, int requiredCount) {
        // price is cast to long before multiplying so the product can't wrap in int: 1000 ×
        // 3000000 = 3,000,000,000 exceeds int's range.
        return balance >= (long) price * requiredCount;
    }

}
