/*
 * Display and validation helpers: share links, level and gift-count parsing, post and chat time
 * labels, recall window, gender text, verify codes, account checks, badge and count formatting,
 * profile completeness, nickname rules, topic tag extraction and image grid span. None hold state
 * or depend on each other. Only the clock-based methods vary between calls with the same
 * arguments.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.util.Locale;

public class TravelManager {

    public String buildShareLink(String baseUrl, String inviteCode) {
        // Null or empty base yields "", and a missing code leaves the URL unchanged. Otherwise the
        // separator follows whether a "?" is already present.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "inviteCode=" + inviteCode;
    }

    // 解析用户等级数字
    private static int parseUserLevel(String level) {
        // Null, blank or unparsable text defaults to level 1.
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }



    protected String getPostTimeText(long postTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Calendar fields use the default time zone. A different year shows the full date before
        // the day-of-year comparison runs.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault()).format(post.getTime());
        }
        // Same day shows the time, one day earlier shows "yesterday", and any other difference,
        // including a future post, shows month-day.
        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = post.get(java.util.Calendar.DAY_OF_YEAR);
        if (nowDay - postDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm",
                    java.util.Locale.getDefault()).format(post.getTime());
        } else if (nowDay - postDay == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd",
                    java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    public static boolean canRecallMessage(long messageTime) {
        // A non-positive time is never recallable. Otherwise it is allowed up to and including
        // five minutes after sending, and a future timestamp also passes.
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000L;
    }

    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // 校验验证码是否为4位数字
    public static boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 检查手机号是否合格格式 */
    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 判断是否为官方账号 */
    private static boolean isOfficialAccount(String imId) {
        if (imId == null || imId.isEmpty()) return false;
        // True for ids starting with "official_" or exactly "8888". Null or empty ids are false.
        return imId.startsWith("official_") || "8888".equals(imId);
    }

    /** 格式化未读数量 */
    public static String formatUnreadCount(int count) {
        // Zero or negative returns "" so no badge is shown, and anything above 99 is capped as
        // "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static int parseGiftCount(String text) {
        // This parser defaults to 0, not 1, on null, blank or invalid text.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 格式化财富值 */
    public static String formatWealthValue(long coin) {
        // Negatives print "0". 1500 -> "1.5k" and 2,500,000 -> "2.5m", using double division with
        // Locale.US formatting.
        if (coin < 1000) return String.valueOf(Math.max(coin, 0));
        if (coin < 1000000) return String.format(java.util.Locale.US, "%.1fk", coin / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", coin / 1000000.0);
    }

    /** 计算VIP标签文案 */
    private String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /** 计算VIP剩余天数（不足一天按一天计） */
    private int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division counts any partial day as a full day. Past expiry gives 0.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        // Weights are avatar 30, nickname 20, signature 20, and 5 per photo for up to six photos,
        // totalling at most 100. An avatar and nickname with 3 photos gives 30 + 20 + 15 = 65.
        int result = 0;
        if (avatar != null && !avatar.isEmpty()) result += 30;
        if (nickname != null && !nickname.trim().isEmpty()) result += 20;
        if (signature != null && !signature.trim().isEmpty()) result += 20;
        result += Math.min(photoCount, 6) * 5;
        return Math.min(result, 100);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are allowed. The trimmed name
        // must be 1–12 ASCII letters, digits or underscores.
        return trimmed.length() >= 1 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match yields group 1, the name without "#", in text order with duplicates kept:
        // "#a_b hi #c" -> ["a_b", "c"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(
                "#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getChatTimeLabel(long timestamp) {
        // Under a minute, under an hour and under a day use truncated relative text. Older times
        // show month/day and time in the default locale.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private int getVipPackagePrice(int original, int discountPercent) {
        // The percent is clamped to 0..100, then integer division truncates the price.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return original * percent / 100;
    }

    protected String formatLikeCount(int count) {
        // Unlike TraceReporter.formatLikeCount, zero or negative here returns an empty string, not
        // "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 图片宫格列数：1张单列，2或4张两列，其余三列 */
    private static int getImageGridSpan(int imageCount) {
        // Zero and negative counts also map to a single column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
