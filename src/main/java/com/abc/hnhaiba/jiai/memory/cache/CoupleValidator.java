/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * decisions. They cover call billing, age, VIP expiry checks and labels, activity and chat time
 * labels, body info, badge counts, topic tag extraction, profile tag joining and zodiac lookup.
 * The class has no fields, and no method calls another, so they can be used in any order.
 * Time-based methods read System.currentTimeMillis at call time. Date formatting and Calendar
 * fields follow the JVM default locale and time zone, so results change with the device clock and
 * settings.
 */
package com.abc.hnhaiba.jiai.memory.cache;

public class CoupleValidator {

    /**
     * 计算通话费用通常按分钟计费，不足一分钟按一分钟计算
     *
     * @param durationSeconds 通话时长秒
     * @param coinPerMinute   每分钟金币
     * @return 通话消耗的金币
     */
    public static long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        // 向上取整
        int minutes = (durationSeconds + 59) / 60;
        // Widening to long before multiplying keeps a large minute count times price from
        // overflowing int.
        return (long) minutes * coinPerMinute;
    }

    /**
     * 格式化最近活跃时间
     *
     * @param lastActiveTime 上次活跃时间戳
     * @return 文案响应
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        // A timestamp in the future makes diff negative, so minutes is below 5 and the result is
        // Online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;

        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            // Hours are floored, so 125 minutes gives 125 / 60 = 2 and shows Active 2 h ago; 1440
            // minutes or more falls through to Offline.
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        // Both Calendars use the default time zone, so the year, month and day compared below
        // depend on that setting.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthDay = java.util.Calendar.getInstance();
        birthDay.setTimeInMillis(birthTimestamp);

        // This is the raw year difference, for example 24. The check below lowers it to 23 if this
        // year's birthday month and day are still ahead.
        int age = today.get(java.util.Calendar.YEAR) - birthDay.get(java.util.Calendar.YEAR);
        // 如果今年生日还没过，年龄减 1
        if (today.get(java.util.Calendar.MONTH) < birthDay.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthDay.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthDay.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamping to 0 keeps a birth timestamp in the future from giving a negative age.
        return Math.max(age, 0);
    }

    public static String formatVipExpireDate(long expireTime) {
        // A zero or negative expiry means no date is set and yields an empty string instead of an
        // epoch date.
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Expire: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * 格式化身高体重展示
     *
     * @param height 身高 cm
     * @param weight 体重 kg
     * @return 例如 "165cm | 50kg"
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts exist. 165
        // and 50 give 165cm | 50kg, 0 and 50 give 50kg, and two zeros give an empty string.
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 格式化未读消息数量显示 规则：超过 999 显示 "999+"
     *
     * @param count 未读数量
     * @return 适合徽章显示的文案
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts from 1 to 999 are shown as they are, 1000 and above collapse to 999+, and zero or
        // negative counts give an empty string.
        return count > 999 ? "999+" : String.valueOf(count);
    }

    public boolean needShowVipDialog(long expireTime) {
        // True only while between 1 ms and exactly 86,400,000 ms remain; an expiry already past
        // gives a negative diff and false.
        long diff = expireTime - System.currentTimeMillis();
        // 剩余大于 0 且小于等于 1 天 (24 * 60 * 60 * 1000)
        return diff > 0 && diff <= 86400000L;
    }

    /**
     * 格式化聊天时间标签
     */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return format.format(new java.util.Date(timestamp));
        }
    }

    /**
     * Same assembly as the height and weight formatter above, but joined with a comma: 170 and 60
     * give 170cm, 60kg.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected int getVipPackagePrice(int originalPrice, int discountRate) {
        // discountRate 假设 0-100，100 表示无折扣
        discountRate = Math.max(0, Math.min(100, discountRate));
        // Multiplying before dividing, then truncating: 199 at 80 gives 15920 / 100 = 159. A rate
        // of 120 is clamped to 100 and returns the full price.
        return originalPrice * discountRate / 100;
    }

    public boolean isVipExpired(long expireTime) {
        // A zero or negative expiry counts as expired; an expiry equal to the current millisecond
        // is still treated as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed while at most 180,000 ms have passed since sending; a non-positive
        // send time is always refused.
        long diff = System.currentTimeMillis() - sendTime;
        // 3分钟内
        return diff <= 180000L;
    }

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // With no previous timestamp, the time is always shown; Math.abs makes the check work
        // whichever of the two times is newer.
        if (lastTime <= 0) return true;
        // 大于 3 分钟显示时间
        return Math.abs(currentTime - lastTime) > 180000L;
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // Truncation applies only for a positive limit, and the three dots come on top of it. With
        // maxLength 5, abcdefg becomes abcde... (8 characters); a zero or negative limit returns
        // the name unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // 匹配形如 #tag 的话题标签
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int parseGiftCount(String input) {
        // Blank, null or non-numeric input, including values beyond int range, gives 0 instead of
        // throwing.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and above append the number, so 5 gives SVIP5.
        return "SVIP" + vipLevel;
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting toward the limit; kept tags are
            // trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // Stops after four kept tags, so [a, blank, b, c, d, e] gives a | b | c | d.
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Caps at 99+, unlike the 999 limit used for unread counts above.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of the following sign in that month. Earlier days keep the
        // sign at month - 1, and days on or after it take the sign at index month.
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // January 15 is below 20, giving index 0 and Capricorn. December 25 is not below 22,
        // giving index 12, which % 12 wraps back to Capricorn.
        int index = (day < endDays[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }
}
