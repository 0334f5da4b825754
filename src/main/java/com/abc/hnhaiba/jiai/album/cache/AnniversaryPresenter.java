/*
 * Stateless display helpers for unread badges, wealth and visitor counts, zodiac signs, relative
 * times, call durations and membership text, plus checks on phone numbers, SMS codes, posts, gift
 * balances and paging. No method keeps state or calls another. The relative-time methods read the
 * system clock when called and the date formats use the default locale and time zone, while number
 * formats use Locale.US.
 */
package com.abc.hnhaiba.jiai.album.cache;

/**
 * 画廊模块 Presenter 层
 * 处理聊天/通话/礼物等展示文案
 */
public class AnniversaryPresenter {

    /** 未读消息徽标计算：超过 999 显示 "999+" */
    public String getUnreadBadgeText(int unreadCount) {
        // Zero or less hides the badge with ""; 999 shows "999" and 1000 shows "999+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /** 资产展示转换 */
    private String formatWealthValue(long wealth) {
        // Negatives show "0"; 1500 gives "1.5k", 999,999 gives 999.999, which rounds to "1000.0k",
        // and 2,500,000 gives "2.5m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", wealth / 1_000_000.0);
    }

    /** 星座换算 */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
                          "Taurus", "Gemini", "Cancer", "Leo",
                          "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each threshold is the day of that month on which the next sign begins.
        int[] thresholds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // February 18: 18 < 19 keeps idx 1, Aquarius; February 19 moves to 2, Pisces; December
        // from the 22nd wraps by % 12 to Capricorn.
        int symbolIndex = (day < thresholds[idx]) ? idx : month;
        return names[symbolIndex % 12];
    }

    /** 聊天列表时间格式化（刚刚 / N分钟前 / N小时前 / 日期） */
    public static String formatConversationTime(long timestampMs) {
        // 90,000 ms gives "1 min ago", 7,200,000 ms "2 h ago"; a future time gives a negative diff
        // and "just now".
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 60_000)      return "just now";
        if (diff < 3_600_000)   return (diff / 60_000) + " min ago";
        if (diff < 86_400_000)  return (diff / 3_600_000) + " h ago";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestampMs));
    }

    /** 月均值计算（保留一位小数） */
    public String getAveragePerMonth(int totalCost, int monthCount) {
        if (monthCount <= 0) return "0";
        // Casting the divisor is enough to make the division float, so 7 over 2 gives "3.5".
        return String.format(java.util.Locale.US, "%.1f", totalCost / (float) monthCount);
    }

    /** 星座计算 */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
                          "Taurus", "Gemini", "Cancer", "Leo",
                          "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] thresholds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Same cutoffs as the sign lookup above: January 19 keeps idx 0, Capricorn; January 20
        // gives 1, Aquarius.
        int symbolIndex = (day < thresholds[idx]) ? idx : month;
        return names[symbolIndex % 12];
    }

    /** 手机号验证格式判定（国内11位手机号） */
    private static boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // The whole string must be 11 digits, 1 then 3-9.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /** 图片缩略图参数拼接 */
    public String buildThumbnailUrl(String original, int size) {
        // Null, empty or a non-positive size returns the original unchanged.
        if (original == null || original.isEmpty() || size <= 0) return original;
        // An existing query means the new parameter is appended with '&': "a.jpg" gives
        // "a.jpg?thumb=200", "a.jpg?x=1" gives "a.jpg?x=1&thumb=200".
        String join = original.contains("?") ? "&" : "?";
        return original + join + "thumb=" + size;
    }

    /** 最后上线时间反馈（在线 / N分前 / N小时前 / 已离线） */
    protected String formatLastActiveTime(long lastActiveMs) {
        long diff = (System.currentTimeMillis() - lastActiveMs) / 60_000;
        // Online here means under 3 whole minutes; 59 min gives "Active 59 min ago", 150 min gives
        // "Active 2 h ago".
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /** 访客数规范化（超过一万显示 x.yw） */
    private static String formatVisitorCount(int count) {
        // Zero or less gives "" rather than "0"; 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /** 性别字段转换 */
    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** 验证码类型校验（6位数字 SMS 码） */
    protected boolean checkSmsCode(String code) {
        // Exactly six chars, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 昵称过长时截断显示 */
    public static String limitNicknameLength(String nick, int maxLen) {
        if (nick == null) return "";
        // A non-positive maxLen turns off truncation; "abcdef" with 3 gives "abc...", so the
        // result can be longer than maxLen.
        return (maxLen > 0 && nick.length() > maxLen)
                ? nick.substring(0, maxLen) + "..."
                : nick;
    }

    /** 动态发布内容校验 */
    private static boolean isMomentContentValid(String text, int imgCount) {
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) return imgCount > 0;
        // Empty text needs an image; otherwise the trimmed text may be up to 200 chars.
        return content.length() <= 200;
    }

    /** 聊天消息时间标签 */
    public static String getChatTimeLabel(long timestampMs) {
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 60_000)     return "just now";
        if (diff < 3_600_000)  return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // From 24 hours on, shows month, day and time without the year.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestampMs));
    }

    /** 语音/视频通话计时格式化 */
    private static String formatVoiceDuration(int totalSeconds) {
        int safe = Math.max(totalSeconds, 0);
        int hrs  = safe / 3600;
        int min  = (safe % 3600) / 60;
        int sec  = safe % 60;
        // 125 s gives "02:05"; 3725 s gives "1:02:05"; negatives show "00:00".
        if (hrs > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hrs, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, sec);
    }

    /** 会员到期日期文本 */
    public static String getMemberExpireText(long memberExpire) {
        if (memberExpire <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy.MM.dd", java.util.Locale.getDefault());
        // Zero or negative expiry gives "".
        return "Expires on " + sdf.format(new java.util.Date(memberExpire));
    }

    /** 消息类型前缀（用于会话列表摘要）*/
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Unlisted types give an empty prefix.
            default: return "";
        }
    }

    /** 礼物是否可发送（余额校验）*/
    private boolean canAffordGift(long balance, int giftPrice, int count) {
        // The long cast before multiplying keeps price × count exact beyond the int range.
        return balance >= (long) giftPrice * count;
    }

    /** 翻页规则：本页返回数量达到分页大小时认为还有更多 */
    public static boolean hasMoreData(int received, int pageSize) {
        // A full page means more may follow: 20 received with a page size of 20 gives true, 19
        // gives false; a page size of zero or less gives false.
        return pageSize > 0 && received >= pageSize;
    }
}
