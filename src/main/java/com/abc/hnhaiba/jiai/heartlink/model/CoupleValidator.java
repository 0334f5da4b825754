/*
 * Stateless checks and formatters for login input, chat labels, VIP days and level progress, gift
 * counts, conversation keys and paging. Methods use only their arguments and, for time labels and
 * VIP days, the current clock and default locale or time zone, so they share no state and can be
 * called in any order. The parsing helpers return a fixed default instead of throwing, and several
 * formatters return an empty string for null or non-positive input.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {

    /**
     * 截取聊天消息摘要（换行替换为空格，超过 17 字截断）
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // The limit here is 17 after replacing newlines and trimming, so a 20-character message
        // becomes 17 characters plus "...".
        int maxLen = 17;
        return clean.length() > maxLen ? clean.substring(0, maxLen) + "..." : clean;
    }

    /**
     * 校验短信验证码（4 位数字）
     */
    public boolean checkSmsCode(String sms) {
        // The length check runs first, so the loop sees exactly four characters. Character.isDigit
        // also accepts non-ASCII Unicode digits such as full-width ones.
        if (sms == null || sms.length() != 4) return false;
        for (int i = 0; i < sms.length(); i++) {
            if (!Character.isDigit(sms.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 人民币分→元格式化（两位小数，去掉末尾 .00）
     */
    private String formatCentToYuan(long cents) {
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        // 150 cents prints "1.50", while 100 cents prints "1" after ".00" is stripped.
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * 截断昵称展示（超过 maxLen 截断）
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    /**
     * 转换未读消息数文案（>99 显示 "99+"）
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // The cap is 99 here, so 100 shows "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 安全解析字符串为 int（默认 0）
     */
    protected int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            // The text is trimmed before parsing. Overflowing and non-numeric input both return 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 为图片 URL 追加缩略图宽度参数（imageView2）
     */
    public static String buildThumbnailUrl(String url, int width) {
        // Null, empty or non-positive-width input returns the url unchanged. Width 300 appends
        // "imageView2/2/w/300" after "?" or "&".
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "imageView2/2/w/" + width;
    }

    /**
     * 转换公历 → 星座
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutOff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // month % 12 wraps December to index 0. Month 1 day 19 is below 20 and stays Capricorn,
        // while day 20 moves to Aquarius.
        int starIdx = day < cutOff[index] ? index : (month % 12);
        return signs[starIdx];
    }

    /**
     * 格式化聊天消息时间（一天内显示相对时间，其他显示 MM/dd HH:mm）
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        // Future timestamps show "just now", and 90 minutes shows "1 h ago" because the division
        // truncates.
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 判断是否系统会话
     */
    protected boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        // The prefix here is "official_", and the numeric id must match exactly.
        return sessionId.startsWith("official_") || "10000".equals(sessionId);
    }

    /**
     * 格式化聊天记录相对时间
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 计算 VIP 剩余天数（不足一天按一天算）
     */
    private static int calculateVipLeftDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long daysMs = 86_400_000L;
        // Ceiling division counts a partial day as a whole one. 1 ms left gives 1, exactly
        // 86400000 ms gives 1, and one more ms gives 2. A time at or before now gives 0.
        return (int) ((diff + daysMs - 1) / daysMs);
    }

    /**
     * 将性别代码转换为展示标签
     */
    protected String resolveSexLabel(String gender) {
        // equalsIgnoreCase returns false for null, so a null gender falls through to "Unknown".
        // "m" and "M" both map to Male.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 计算经验条百分比（用于 XP 进度条）
     */
    private static int calculateExpPercent(long currentExp, long thisLevelExp, long nextLevelExp) {
        // A zero or inverted level span returns 100 instead of dividing by zero.
        if (nextLevelExp <= thisLevelExp) return 100;
        // Multiplying by 100 before dividing keeps the integer percent precise. 150 exp between
        // 100 and 300 gives 50*100/200 = 25, and results outside 0..100 are clamped.
        long ratio = (currentExp - thisLevelExp) * 100L / (nextLevelExp - thisLevelExp);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    /**
     * 转换 VIP 等级名称
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 安全解析礼物数量（为空或解析失败时返回 1）
     */
    public int parseGiftCount(String count) {
        // Blank or unparsable text counts as 1, while a parsed 0 or negative number is returned as
        // is.
        if (count == null || count.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * 生成私聊会话唯一标识（按 ID 字典序拼接，保证双向一致）
     * 格式："smallerId:largerId"
     */
    protected String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        // Ordering by compareTo makes the id the same whichever user comes first, so ("b","a")
        // gives "a:b".
        return userIdA.compareTo(userIdB) < 0 ? userIdA + ":" + userIdB : userIdB + ":" + userIdA;
    }

    /**
     * 验证手机号格式（11位，1 开头，第二位 3~9）
     */
    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化帖子发布时间（跨年显示 yyyy-MM-dd，今天显示 HH:mm，昨天显示 "yesterday"，其他显示 MM-dd）
     */
    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // A different calendar year shows the full date before any day difference is taken,
        // because DAY_OF_YEAR only lines up within one year.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // The previous day gives "yesterday", and future timestamps or older days in the same year
        // give MM-dd.
        int diff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 列表是否还有更多（分页上拉加载用）
     */
    public static boolean hasMoreData(int loadedCount, int totalCount) {
        // A non-positive total stops paging. Loaded 20 of 45 gives true, and 45 of 45 gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
