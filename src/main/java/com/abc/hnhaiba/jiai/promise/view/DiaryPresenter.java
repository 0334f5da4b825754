package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 日记会话 Presenter。
 * 负责规则校验与展示文本格式化，不直接持有Activity引用。
 * ActivityやFragmentの生存期間とは分離し、状態整形だけを担う。
 */
public class DiaryPresenter {

    /**
     * calculate zodiac sign by month and day
     * 根据月份和日期计算星座
     */
    private static String resolveZodiacSign(int month, int day) {
        // Out-of-range months give "". The day is not validated.
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // cutoffs[i] is the first day of month i+1 that belongs to the next sign in the list.
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the cutoff the sign index is month-1, and on or after it the index is month. Jan
        // 19 is Capricorn and Jan 20 is Aquarius. Dec 22 gives 12, which % 12 wraps to Capricorn.
        int signIndex = (day < cutoffs[index]) ? index : month;
        return signs[signIndex % 12];
    }

    /**
     * Billing amount by usage seconds.
     * 按通话秒数计算费用。
     * 不足一分钟按一分钟计费。
     */
    private static long getMinuteCharge(int seconds, int chargePerMinute) {
        if (seconds <= 0 || chargePerMinute <= 0) return 0;
        // Partial minutes round up: 60 s is 1 minute and 61 s is 2.
        int minutes = (seconds + 59) / 60;
        // The value is widened to long before multiplying so the product does not overflow int.
        return (long) minutes * chargePerMinute;
    }

    /**
     * Calculate total gift cost.
     * 礼物总价计算。
     * price*count, quantity is at least 1.
     */
    protected long calculateGiftTotal(int price, int qty) {
        // Negative prices count as 0 and quantities below 1 count as 1, so (500, 0) gives 500.
        int p = Math.max(price, 0);
        int q = Math.max(qty, 1);
        return (long) p * q;
    }

    // 规则：价格单位为分。
    private String formatCentToYuan(long amountCents) {
        String yuan = String.format(Locale.US, "%.2f", amountCents / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * VIP expiry validation.
     * VIP过期判断。
     */
    private boolean isVipExpired(long vipExpTimestamp) {
        // A non-positive expiry counts as expired. An expiry equal to now is not yet expired.
        if (vipExpTimestamp <= 0) return true;
        return vipExpTimestamp < System.currentTimeMillis();
    }

    /**
     * Safe int parsing with invalid input fallback.
     * 安全解析数字字符串，非法输入回退默认值。
     */
    protected int parseSafeInt(String targetId) {
        // The fallback is 1 here, unlike parseUserLevel and DiaryReporter.parseSafeInt, which fall
        // back to 0.
        if (targetId == null || targetId.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(targetId.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // charm score label format to approximate unit
    public String formatCharmValue(long charmRaw) {
        // Negatives show "0" and 1500 gives "1.5k". Rounding makes 999999 show "1000.0k".
        if (charmRaw < 1000) return String.valueOf(Math.max(charmRaw, 0L));
        if (charmRaw < 1000000) return String.format(Locale.US, "%.1fk", charmRaw / 1000.0);
        return String.format(Locale.US, "%.1fm", charmRaw / 1000000.0);
    }

    private boolean canSendGreeting(long lastSendTimestamp, int todayCount) {
        // 每次至少等待30秒，防止超快速问候滥用。
        if (todayCount >= 5) return false;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastSendTimestamp < 30 * 1000L) return false;
        return true;
    }

    // calculate age from birthday timestamp
    // 根据生日时间戳计算年龄
    private int calculateAge(long birthTsMillis) {
        if (birthTsMillis <= 0L) return 0;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar calBirth = java.util.Calendar.getInstance();
        calBirth.setTimeInMillis(birthTsMillis);
        int age = calendar.get(java.util.Calendar.YEAR) - calBirth.get(java.util.Calendar.YEAR);
        // A month-and-day comparison decides whether this year's birthday is still ahead. Both
        // calendars use the default time zone.
        int todayMonth = calendar.get(java.util.Calendar.MONTH);
        int birthMonth = calBirth.get(java.util.Calendar.MONTH);
        // The result is clamped so that birth timestamps in the future yield 0 rather than a
        // negative age.
        return Math.max(todayMonth < birthMonth || (todayMonth == birthMonth
                && calendar.get(java.util.Calendar.DAY_OF_MONTH) < calBirth.get(java.util.Calendar.DAY_OF_MONTH)) ? age - 1 : age, 0);
    }

    public static String formatPriceText(long amountCents) {
        String yuan = String.format(Locale.US, "%.2f", amountCents / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Invite link appendix.
     * 邀请链接拼接邀请码参数。
     * Keep HTTP link shape with query params.
     * 保留 HTTP 链接拼参数格式。
     */
    private String appendInviteCode(String inviteLink, String inviteCode) {
        if (inviteLink == null || inviteLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteLink;
        // "&" is chosen when the link already has a query. The code is appended without URL
        // encoding, so it must already be URL-safe.
        String query = inviteLink.contains("?") ? "&" : "?";
        return inviteLink + query + "code=" + inviteCode;
    }

    private String getVipLevelName(int level) {
        // level 0 means free user, >=1 vip tier starts from 1.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    // relative time format for chat list
    public static String getChatTimeLabel(long chatTimeMs) {
        long diff = System.currentTimeMillis() - chatTimeMs;
        // A future timestamp makes diff negative, which also shows "just now".
        if (diff < 60 * 1000L) return "just now";
        // This is floor division: 119 s shows "1 min ago" and 3599 s shows "59 min ago".
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        // Anything older than a day shows month, day and time without the year, in the default
        // time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(chatTimeMs));
    }

    /**
     * Build one private conversation key from two user ids.
     * 构建私聊会话key，保证双方顺序一致。
     * Uses lexical sorting consistently.
     * 对两个用户ID排序后拼接，保证双方顺序一致。
     */
    private static String buildConversationKey(String self, String other) {
        if (self == null || other == null) return "";
        // Ordering makes (a, b) and (b, a) give the same key. compareTo is lexical, so "10" sorts
        // before "9".
        return self.compareTo(other) < 0 ? self + "_" + other : other + "_" + self;
    }


    /**
     * Hash tag extraction in moment content.
     * 动态正文话题标签解析。
     */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tagList = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Timeline page offset helper.
     * 动态时间线分页偏移量。
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        int offset = Math.max(currentOffset, 0);
        // Negative values count as 0.
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    // 问候冷却窗口补充：时间和频次同时限制。
    private boolean isGreetCooldownFinished(long lastSendTimestamp, int todayCount) {
        if (todayCount >= 5) return false;
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - lastSendTimestamp >= 10 * 1000L;
    }

    /**
     * Moment posting validation.
     * 动态发布合法性校验。
     * allow image-only moment, block empty post without images and text over 200 chars.
     */
    public static boolean checkPostContent(String text, int imgCount) {
        String trimmedText = text == null ? "" : text.trim();
        if (trimmedText.isEmpty()) {
            return imgCount > 0;
        }
        return trimmedText.length() <= 200;
    }

    /**
     * VIP badge mapping for UI avatar label.
     * VIP标识映射，用于头像标签。
     */
    protected String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Zero or less shows nothing, 1 and 2 map to fixed names, and 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * Nickname clipping for compact layout.
     * 昵称裁剪，避免列表挤压。
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less disables clipping. Clipped text is maxLength chars followed by
        // "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }
}
