/*
 * Helpers for closeness levels, counters, VIP remaining time, nickname and post checks, topic
 * tags, post-time text, and per-minute and gift charges. There are no fields; each call works from
 * its arguments and, for time-based results, the current clock and default time zone. Counts are
 * compressed with "k" and "w" suffixes. Charges multiply in long so that a product of two ints
 * does not wrap.
 */
package com.abc.hnhaiba.jiai.footprint.api;

public class CoupleController {

    /**
     * Thresholds here are 10, 63, 265, 520 and 1314; 100 passes the first two and gives level 2.
     */
    public static int resolveClosenessLevel(int intimacy) {
        int[] levelRequirements = new int[]{10, 63, 265, 520, 1314};
        int level = 0;
        // 依次比较各级门槛，达到几级门槛即为几级
        for (int index = 0; index < levelRequirements.length && intimacy >= levelRequirements[index]; index++) {
            level++;
        }
        return level;
    }
    /**
     * Zero and negatives show "0" rather than nothing; 12345 gives "1.2w".
     */
    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
    }
    /**
     * Dates use the default locale and time zone; a non-positive end time gives an empty string.
     */
    private static String getMemberExpireText(long vipEndTime) {
        if (vipEndTime <= 0) return "";
        return "Expires on " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(vipEndTime));
    }
    /**
     * 计算会员剩余天数，不足一天按一天计。
     */
    protected int getVipRemainDays(long vipEndTime) {
        // Rounds up by adding one day minus 1 ms before dividing: 1 ms left gives 1, exactly 2
        // days gives 2, and 2 days plus 1 ms gives 3.
        long leftTime = vipEndTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        return (int) ((leftTime + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }
    /**
     * After trimming, must be 1 to 12 letters, digits or underscores; null fails.
     */
    public static boolean checkNicknameLegal(String nickName) {
        if (nickName == null) {
            return false;
        }
        String trimmed = nickName.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12 || !trimmed.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }
    /**
     * 30 for any non-empty nickname, 20 each for a non-blank avatar and sign, and 5 per photo for
     * up to 6 photos, capped at 100.
     */
    public int calculateProfileCompletion(String nickName, String avatar, String sign, int photoCount) {
        int completion = 0;
        if (nickName != null && !nickName.isEmpty()) {
            completion += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 20;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            completion += 20;
        }
        // 每张照片 5 分，最多计 6 张，总分不超过 100
        return Math.min(completion + Math.min(photoCount, 6) * 5, 100);
    }
    /**
     * 999 gives "999", 1000 gives "1.0k" and 10000 gives "1.0w".
     */
    private static String formatCommentCount(int cnt) {
        if (cnt <= 0) {
            return "0";
        }
        if (cnt < 1000) {
            return String.valueOf(cnt);
        }
        if (cnt < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", cnt / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", cnt / 10000f);
    }

    private boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 60000;
    }

    /**
     * Allows fewer than 10 sends, each at least 30 seconds after lastSendTime.
     */
    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }
    /**
     * 按 0~100 的折扣比例计算价格。
     */
    private static int calculateDiscountPrice(int vipPrice, int vipDiscountRatio) {
        // Ratio clamped to 0..100; price 1000 at ratio 75 gives 750.
        return vipPrice * Math.max(0, Math.min(100, vipDiscountRatio)) / 100;
    }
    /**
     * Flattens newlines, trims, and cuts at 22 characters plus "...".
     */
    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        return value.length() > 22 ? value.substring(0, 22) + "..." : value;
    }
    /**
     * Hidden at 0 or less, and capped at "99+" so the badge is at most three characters.
     */
    private static String getUnreadBadgeText(int sessionUnread) {
        if (sessionUnread <= 0) {
            return "";
        }
        if (sessionUnread > 99) {
            return "99+";
        }
        return String.valueOf(sessionUnread);
    }
    /**
     * Treats coinPrice as hundredths: 199 gives "1.99" and 200 gives "2".
     */
    private static String formatPriceText(long coinPrice) {
        String yuan = String.format(java.util.Locale.US, "%.2f", coinPrice / 100D);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only letters, digits and underscores may follow '#', so "#a_1!#b" gives {"a_1", "b"};
        // duplicates are kept in order of appearance.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        // 收集所有 #话题 中的话题名
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    /**
     * 今天显示时分，昨天显示 "yesterday"，同年其他日期显示月日，跨年显示完整日期。
     */
    private static String getPostTimeText(long postTime) {
        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // midnight.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        // The year check above makes a day-of-year difference meaningful; a future post in the
        // same year gives a negative difference and falls through to month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    /**
     * 文字为空时须带图片，否则文字不超过 500 个字符。
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        // Whitespace-only text counts as empty and then needs at least one image.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 500;
    }
    /**
     * Whole-year age, one less before this year's birthday, never below 0.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 今年生日还没到时减一岁
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 按分钟计费，不足一分钟按一分钟计。
     */
    public long getMinuteCharge(int elapsedSeconds, int minutePrice) {
        // Seconds are rounded up to whole minutes: 61 seconds at price 10 bills 2 minutes, so 20.
        if (elapsedSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        return (long) ((elapsedSeconds + 59) / 60) * minutePrice;
    }

    /**
     * Arguments come price first; price is clamped to at least 0 and count to at least 1, so price
     * 5 with count 0 costs 5.
     */
    public long getGiftCoinCost(int giftPrice, int giftCount) {
        // 先转为 long 再相乘，避免 int 溢出
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }
    /**
     * Multiplies in long with no clamping: balance 100, price 30 and count 3 need 90, which gives
     * true.
     */
    public boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        return coinBalance >= (long) giftPrice * giftCount;
    }
}
