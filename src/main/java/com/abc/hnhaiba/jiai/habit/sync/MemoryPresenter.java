/*
 * Stateless helpers that build share links, shorten and check nicknames, format counts, times and
 * wealth values, and work out levels and ages. The class has no fields and no method calls
 * another. The time-based checks read the current clock or a fresh Calendar on each call, so the
 * same input can give a different answer later.
 */
package com.abc.hnhaiba.jiai.habit.sync;

public class MemoryPresenter {

    /**
     * 拼接带邀请码的分享链接
     */
    private static String buildShareLink(String friendRequestLink, String inviteCode) {
        // An empty base link gives "" whatever the code is. With no code, the link is returned
        // unchanged.
        if (friendRequestLink == null || friendRequestLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return friendRequestLink;
        }
        // "&" is used when the link already has a query, so "a?x=1" becomes "a?x=1&inviteCode=C"
        // and "a" becomes "a?inviteCode=C". The code is appended without URL encoding.
        String joiner = friendRequestLink.contains("?") ? "&" : "?";
        return friendRequestLink + joiner + "inviteCode=" + inviteCode;
    }

    /**
     * 昵称超长截断
     */
    protected String ellipsizeNickname(String rawName, int maxLength) {
        if (rawName == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off. ("abcdef", 4) gives "abcd...", so the
        // result can be up to three characters longer than maxLength.
        if (maxLength > 0 && rawName.length() > maxLength) {
            return rawName.substring(0, maxLength) + "...";
        }
        return rawName;
    }

    /**
     * 计算通话费用
     */
    protected long calculateCallCost(int callSeconds, int minuteRate) {
        if (callSeconds <= 0 || minuteRate <= 0) {
            return 0;
        }
        // Every started minute is billed: 61 s gives 2 minutes. The long cast keeps the product
        // from overflowing.
        int billMinutes = (callSeconds + 59) / 60;
        return (long) billMinutes * minuteRate;
    }

    /**
     * 校验昵称
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed name must be 2 to 12 characters, using only ASCII letters, digits and
        // underscore.
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化到访人数
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        // For example, 1234 gives "1.2k" and 56789 gives "5.7w" (units of 10,000). Zero or
        // negative counts give "".
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 判断是否显示时间分割线
     */
    public static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A divider is forced when there is no usable previous time. Otherwise one is shown only
        // when the gap in either direction exceeds 600,000 ms.
        if (prevTime <= 0L) {
            return true;
        }
        final long TEN_MINUTES_MS = 10 * 60 * 1000L;
        return Math.abs(currentTime - prevTime) > TEN_MINUTES_MS;
    }

    /**
     * 校验动态内容（无文字时需有图片）
     */
    private boolean isMomentContentValid(String rawContent, int imageCount) {
        // Null and whitespace-only text count as empty. An empty post is valid only with at least
        // one image, while text of up to 300 trimmed characters is valid whatever the image count.
        String content = rawContent == null ? "" : rawContent.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 300;
    }

    /**
     * 消息是否可撤回（2 分钟内）
     */
    public boolean canRecallMessage(long sendTime) {
        // A non-positive send time is never recallable. A send time in the future gives a negative
        // difference and passes.
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * 未读数文本
     */
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Any count of 100 or more collapses to "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 解析用户等级
     */
    protected int parseUserLevel(String userLevelText) {
        if (userLevelText == null || userLevelText.trim().isEmpty()) {
            return 0;
        }
        // Surrounding spaces are trimmed first, so " 12 " gives 12. Input like "abc", "1.5" or a
        // value outside int range gives 0.
        try {
            return Integer.parseInt(userLevelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断续费提醒
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        // This is true from 604,800,000 ms (seven days) before expiry up to the expiry itself.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= (7 * 24 * 60 * 60 * 1000L); // 7天内提醒
    }

    /**
     * 消息时间文本
     */
    private String formatMessageTime(long timestamp) {
        // This uses the same elapsed-time buckets as the other relative-time formatters. Anything
        // older than a day is shown as "MM-dd HH:mm" in the default locale.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / 60000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / 3600000) + " h ago";
        } else {
            String pattern = "MM-dd HH:mm";
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 亲密度等级
     */
    private int resolveClosenessLevel(int value) {
        // The level is the number of thresholds reached in ascending order. For example, 100
        // passes 10 and 87 and then stops at 212, giving 2. Anything below 10 gives 0, and 1314 or
        // more gives 5.
        int[] thresholds = {10, 87, 212, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (value >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 消息类型摘要
     */
    public static String resolveMessageDigest(int type) {
        // Codes 1 to 5 map to bracketed placeholders, and any other code gives "".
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
     * 性别键转文本
     */
    private String getGenderText(String key) {
        // The match ignores case. Null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(key)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(key)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 根据生日计算年龄
     */
    protected int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the result can shift near midnight for
        // other zones.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // A year is taken off if this year's birthday is still to come, comparing month first and
        // then day. For example, someone born on 10 March is one year younger on 9 March.
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 下一页 offset
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 是否需要显示 VIP 到期弹窗
     */
    protected boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= (7 * 24 * 60 * 60 * 1000L);
    }

    /**
     * 财富值自动缩放
     */
    private static String formatWealthValue(long value) {
        // Negative values display as "0". For example, 1500 gives "1.5k" and 2,500,000 gives
        // "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * Trim message preview to at most 24 characters
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming and measuring, so the preview stays on one line.
        // Text over 24 characters keeps its first 24 characters plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 24) {
            return text.substring(0, 24) + "...";
        }
        return text;
    }
}
